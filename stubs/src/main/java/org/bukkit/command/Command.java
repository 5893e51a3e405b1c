// Stand-in for the Bukkit server API: a command the server knows.
package org.bukkit.command;

public abstract class Command {
	public abstract boolean execute(CommandSender sender, String label, String[] args);
}
