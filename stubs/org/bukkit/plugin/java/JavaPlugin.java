// Stand-in for the Bukkit API, which no registry serves here: only the members this plug-in calls.
package org.bukkit.plugin.java;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

/** A plug-in that the server creates, enables, hands its commands to and disables */
public abstract class JavaPlugin{
	private boolean enabled = false;

	public void onEnable(){}

	public void onDisable(){}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args){
		return false;
	}

	public final boolean isEnabled(){
		return enabled;
	}

	/** Marks the plug-in enabled or disabled and, on a change, runs onEnable or onDisable */
	public final void setEnabled(boolean enabled){
		if(this.enabled != enabled){
			this.enabled = enabled;
			if(enabled)
				onEnable();
			else
				onDisable();
		}
	}
}
