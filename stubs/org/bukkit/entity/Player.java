// Stand-in for the Bukkit API, which no registry serves here: only the members this plug-in calls.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

/** A player on the server, who sends commands as a CommandSender */
public interface Player extends CommandSender{
}
