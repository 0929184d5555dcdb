// Stand-in for the Bukkit API, which no registry serves here: only the members this plug-in calls.
package org.bukkit.command;

/** Whoever sends a command: the console or a player */
public interface CommandSender{
	void sendMessage(String message);
	boolean hasPermission(String name);
}
