// Stand-in for the Bukkit server API: static access to the running server.
package org.bukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
	static StandInServer server;

	// an die Konsole und jeden Spieler mit der Permission
	public static int broadcast(String message, String permission) {
		List<CommandSender> senders = new ArrayList<CommandSender>(server.players.values());
		senders.add(0, server.console);
		int count = 0;
		for (CommandSender sender : senders) {
			if (sender.hasPermission(permission)) {
				sender.sendMessage(message);
				count++;
			}
		}
		return count;
	}

	public static BukkitScheduler getScheduler() {
		return server;
	}

	// die Ordner des Serverordners mit einer level.dat
	public static List<World> getWorlds() {
		// Bukkit lists the loaded worlds; this stub scans the folder on every call.
		List<World> worlds = new ArrayList<>();
		for (File folder : new File(".").listFiles()) {
			if (new File(folder, "level.dat").exists()) {
				worlds.add(folder::getName);
			}
		}
		return worlds;
	}

	public static PluginManager getPluginManager() {
		return server;
	}
}
