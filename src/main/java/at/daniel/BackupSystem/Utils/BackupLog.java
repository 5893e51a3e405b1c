/*
 * Keeps the backup cooldown and the list of created backups in Main's Backups.yml log, saving it
 * after every change.
 */
package at.daniel.BackupSystem.Utils;

import at.daniel.BackupSystem.Main;

import java.io.File;
import java.util.List;

//Backuplog managing
public class BackupLog {
	
	//Überprüft ob ein Backup erstellt werden kann
	public static boolean canBeCreated(){
		long cur = (System.currentTimeMillis()/1000);
		long set = Main.getInstance().log.getLong("Time");
		// True when the stored time is now or past; with no Time key Bukkit's getLong gives 0, so
		// the first backup is allowed.
		if ((set-cur)<=0){
			return true;	
		} else return false;
	}
	//Zeit bis zum nächsten Backup anfordern
	public static String getTimeToNextBackup(){
		long cur = (System.currentTimeMillis()/1000);
		long set = Main.getInstance().log.getLong("Time");
		// Remaining seconds split into parts, e.g. 3725 gives 5 seconds, 2 minutes, 1 hour, 0
		// days.
		long t = set-cur;
		long s = (t / 1) % 60;
		long m = (t / 60) % 60;
		long h = (t / (60 * 60)) % 24;
		long d = (t / (24 * 60 * 60));
		String message = Main.getInstance().TimeToNextBackup;
		message=message.replaceAll("%seconds%", s+"");
		message=message.replaceAll("%minutes%", m+"");
		message=message.replaceAll("%hours%", h+"");
		message=message.replaceAll("%days%", d+"");
		return message;
	}
	//Aktuelle vorhandene Backups überprüfen
	public static void checkCurBackups(){
		for (String name : getBackups()){
			String path = Main.getInstance().path;
			// Each logged name is put into the path pattern; a name with no folder there is
			// removed from the log.
			File f =new File(path.replaceAll("%backupname%", name));
			if (!f.exists()){
				removeBackupFromList(name);
			}
		}
	}
	//Nächste Backupzeit festlegen
	public static void setTimeForNextBackup(){
		long cur = (System.currentTimeMillis()/1000);
		// Next allowed time is now plus the cooldown minutes in seconds.
		cur = cur + (Main.getInstance().cooldown*60);
		Main.getInstance().log.set("Time", cur);
		Main.getInstance().saveLog();
	}
	//Backup einem log hinzufügen
	public static void addBackupToLog(String name){
		List<String> list = getBackups();
		// Appends without checking for an existing equal name.
		list.add(name);
		Main.getInstance().log.set("List", list);
		Main.getInstance().saveLog();
	}
	
	//Backup aus Log löschen
	public static void removeBackupFromList (String name){
		List<String> list = getBackups();
		// Removes only the first equal entry.
		list.remove(name);
		Main.getInstance().log.set("List", list);
		Main.getInstance().saveLog();
	}
	
	public static List<String> getBackups(){
		return Main.getInstance().log.getStringList("List");
	}
	
}
