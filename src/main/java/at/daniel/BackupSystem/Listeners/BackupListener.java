/*
 * Tells a joining player who holds backup.receive that no backup exists yet, using the plug-in's
 * InfoNoBackup text, whenever BackupLog reports an empty list right after checkCurBackups.
 */
package at.daniel.BackupSystem.Listeners;

import at.daniel.BackupSystem.Main;
import at.daniel.BackupSystem.Utils.BackupLog;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

//Hinweis beim Join, wenn noch kein Backup existiert
public class BackupListener implements Listener {

	private Main plugin;

	public BackupListener(Main plugin) {
		this.plugin = plugin;
		// Registering here means constructing the listener is enough for it to get join events.
		Bukkit.getPluginManager().registerEvents(this, plugin);
	}

	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		if (e.getPlayer().hasPermission("backup.receive")) {
			BackupLog.checkCurBackups();
			if (BackupLog.getBackups().isEmpty()) {
				e.getPlayer().sendMessage(plugin.InfoNoBackup);
			}
		}
	}
}
