/*
 * Handles the /backup command: the sender needs backup.use, then a single argument picks create,
 * reload, list or version, each but version behind its own permission. No arguments sends the help
 * lines, and any other argument or count sends nothing. Messages come from the texts Main loaded
 * from the config, and the work goes to BackupLog, BackupCreateMethod and Main.reloadPlugin.
 */
package at.daniel.BackupSystem.Commands;

import at.daniel.BackupSystem.Main;
import at.daniel.BackupSystem.Utils.BackupCreateMethod;
import at.daniel.BackupSystem.Utils.BackupLog;
import at.daniel.BackupSystem.Utils.BackupMessages;

import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

//Befehl /backup
public class command_backup implements CommandExecutor {

	private Main plugin;

	public command_backup(Main plugin) {
		this.plugin = plugin;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		if (sender.hasPermission("backup.use")) {
			if (args.length == 0) {
				BackupMessages.sendHelp(sender, label);
			} else if (args.length == 1) {
				//Backup erstellen
				if (args[0].equalsIgnoreCase("create")) {
					if (sender.hasPermission("backup.create")) {
						// Create only runs once the stored next-backup time has passed; otherwise
						// the sender sees the remaining time.
						if (BackupLog.canBeCreated()){
						BackupCreateMethod.createBackup();
						} else {
							sender.sendMessage(BackupLog.getTimeToNextBackup());
						}
					} else {
						sender.sendMessage(plugin.noperm);
					}
					//Reload
				} else if (args[0].equalsIgnoreCase("reload")) {
					if (sender.hasPermission("backup.reload")){
						sender.sendMessage(plugin.ReloadMessageStart);
						plugin.reloadPlugin();
						// Read after the reload, so this shows the text from the freshly loaded
						// config.
						sender.sendMessage(plugin.ReloadMessageFinished);
					} else {
						sender.sendMessage(plugin.noperm);
					}
				} else if (args[0].equalsIgnoreCase("list")) {
					if (sender.hasPermission("backup.list")) {
						// Drops log entries whose backup folder no longer exists before listing.
						BackupLog.checkCurBackups();
						List<String> backups = BackupLog.getBackups();
						StringBuilder builder = new StringBuilder();
						for (String name : backups) {
							// Each name is green followed by a blue comma, e.g. a and b give
							// "§aa§b, §ab§b, " before the reset code; an empty log yields only the
							// reset code.
							builder.append("§a" + name + "§b, ");
						}
						builder.append("§r");
						String message = plugin.ListMessage;
						message=message.replaceAll("%backups%", builder.toString());
						sender.sendMessage(message);
						return false;
					} else {
						sender.sendMessage(plugin.noperm);
					}
					//Version anzeigen
				} else if (args[0].equalsIgnoreCase("version")) {
					sender.sendMessage(Main.getInstance().prefix +" §6Version: §b" + plugin.getDescription().getVersion());
					sender.sendMessage(Main.getInstance().prefix +" §6Plugin by §b" + plugin.getDescription().getAuthors());
					
				}
			}
		} else {
			sender.sendMessage(plugin.noperm);
		}
		return false;
	}

}
