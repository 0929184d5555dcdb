// Stand-in for the Bukkit API, which no registry serves here: only the members this plug-in calls.
package org.bukkit;

import org.bukkit.command.CommandSender;

public final class Bukkit{
	/** The server console: prints each message on its own line to standard output */
	private static final CommandSender console = new CommandSender(){
		public void sendMessage(String message){
			System.out.println(message);
		}
		public boolean hasPermission(String name){
			return true;
		}
	};

	private Bukkit(){}

	public static CommandSender getConsoleSender(){
		return console;
	}
}
