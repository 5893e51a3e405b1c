/*
 * Sends the help lines with %label% replaced by the alias used, and formats config lists with §
 * color codes and the current prefix, which must already be set.
 */
package at.daniel.BackupSystem.Utils;

import at.daniel.BackupSystem.Main;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.CommandSender;

//Backup Nachrichten
public class BackupMessages {
	public static void sendHelp(CommandSender sender, String label) {
		List<String> help = Main.getInstance().help;
		for (String h : help) {
			sender.sendMessage(h.replaceAll("%label%", label));
		}
	}

	public static List<String> formatList(List<String> list) {
		List<String> lnew = new ArrayList<String>();
		for (String string : list) {
			lnew.add(string.replaceAll("&", "§").replaceAll("%prefix%",
					Main.getInstance().prefix));
		}
		return lnew;
	}
}
