// Stand-in for the Bukkit API, which no registry serves here: only the members this plug-in calls.
package org.bukkit.command;

/** A command that the server hands to a plug-in */
public class Command{
}
