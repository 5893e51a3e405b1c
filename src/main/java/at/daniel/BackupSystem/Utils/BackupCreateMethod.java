/*
 * Builds a backup named after the current date and time by scheduling one delayed main-thread task
 * per configured file, directory, world folder and plugin folder, each copying its source below
 * the backup path. Delays grow step by step, so the copies run one after another and each
 * broadcasts progress to holders of backup.receive. The cooldown is set and the backup name logged
 * right away, while the copies still run later.
 */
package at.daniel.BackupSystem.Utils;

import at.daniel.BackupSystem.Main;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;

import org.apache.commons.io.FileUtils;
import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.plugin.Plugin;

public class BackupCreateMethod {
	
	//Datum erstellen für Namen des Backups
	public static String getDate() {
		Calendar cal = Calendar.getInstance();
		int day = cal.get(Calendar.DAY_OF_MONTH);
		// Zero-based, hence the + 1 when filled in.
		int month = cal.get(Calendar.MONTH);
		int year = cal.get(Calendar.YEAR);
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		int minute = cal.get(Calendar.MINUTE);
		int second = cal.get(Calendar.SECOND);
		String format = Main.getInstance().DateFormat;
		format=format.replaceAll("%minute%", minute+"");
		format=format.replaceAll("%hour%", hour+"");
		format=format.replaceAll("%month%", (month + 1)+"");
		format=format.replaceAll("%day%", day+"");
		format=format.replaceAll("%year%", year+"");
		// %second% is replaced before the colon step, so a pattern using it still gets the plain
		// seconds.
		format=format.replaceAll("%second%", second+"");
		// Every colon becomes a dash followed by the current second, so the default pattern leaves
		// no colon in the name.
		format=format.replaceAll(":", "-"+second);
		return format;
	}
	
	//Backup erstellen und Spieler feedback geben (Broadcast)
	@SuppressWarnings("deprecation")
	public static void createBackup() {
		// The cooldown starts before any copy runs, so a second create is blocked even while this
		// backup is in progress.
		BackupLog.setTimeForNextBackup();
		// Removes a /Backups entry from the files list, which changes the shared config list for
		// later backups too.
		if (Main.getInstance().saveFiles.contains("/Backups")){
			Main.getInstance().saveFiles.remove("/Backups");
		}
		String date = getDate();
		// Backup folder for this run, e.g. the default Backups/%backupname% becomes Backups/ plus
		// the date name, resolved from the working directory.
		String path = Main.getInstance().path.replaceAll("%backupname%", date);
		String perm = "backup.receive";
		String saveMessage = Main.getInstance().SavingMessage;
		String errormessage = Main.getInstance().SavingError;
		String savingsuccess = Main.getInstance().SavingSucess;
		Bukkit.broadcast(Main.getInstance().BackupStart, perm);
		// Delay in ticks (20 ticks per second)
		int time = 200;
		//Kopieren der Files
        for(final String file : Main.getInstance().saveFiles){
        	// Ticks accumulate across all loops, starting from 200 (10 s): with default values two
        	// files run at 300 and 400 ticks, one directory at 500, and each world then adds 300.
        	time = time + (20*Main.getInstance().SaveCooldownFile);
        	 Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), new Runnable()
             {
                   @Override
                   public void run()
                   {
                        Bukkit.broadcast(saveMessage.replaceAll("%file%", file),perm);
                        try {
        					// Entries are resolved from the server's working directory; a copy
        					// that throws IOException reports the error message instead.
        					FileUtils.copyFileToDirectory(new File(file + "/"), new File(path));
        					Bukkit.broadcast(savingsuccess.replaceAll("%file%", file),perm);
        				} catch (IOException e) {
        					Bukkit.broadcast(errormessage.replaceAll("%file%", file),perm);
        				}
                    }
                 }, time);
           
        }
        //Kopiert die Directorys
        for(final String dir : Main.getInstance().saveDir){
        	time = time + (20*Main.getInstance().SaveCooldownFile);
        	 Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), new Runnable()
             {
                   @Override
                   public void run()
                   {
                        Bukkit.broadcast(saveMessage.replaceAll("%file%", dir),perm);
                        try {
        					FileUtils.copyDirectoryToDirectory(new File(dir + "/"), new File(path));
        					Bukkit.broadcast(savingsuccess.replaceAll("%file%", dir),perm);
        				} catch (IOException e) {
        					Bukkit.broadcast(errormessage.replaceAll("%file%", dir),perm);
        				}
                    }
                 }, time);  
        }
        //Worlds
        if (Main.getInstance().saveWorlds){
        	for (World w : Bukkit.getWorlds()){
        		final String name =w.getName();
        		time = time + (20*Main.getInstance().SaveCooldownWorld);
           	 Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), new Runnable()
                {
                      @Override
                      public void run()
                      {
                           Bukkit.broadcast(saveMessage.replaceAll("%file%", name),perm);
                           try {
           					// World folders are copied by world name from the working directory.
           					FileUtils.copyDirectoryToDirectory(new File(name + "/"), new File(path));
           					Bukkit.broadcast(savingsuccess.replaceAll("%file%", name),perm);
           				} catch (IOException e) {
           					Bukkit.broadcast(errormessage.replaceAll("%file%", name),perm);
           				}
                       }
                    }, time);
        	}
        }
        //Plugins
       if (Main.getInstance().savePlugins){
    	 for (Plugin plugin : Bukkit.getPluginManager().getPlugins()){
    		final String name = plugin.getName();
    		final File f = new File("plugins/" + name);
    		// Only plugins with a folder named after them under plugins get a step and a delay;
    		// their copies land in the backup's plugins subfolder.
    		if (f.exists()){
    			time = time + (20*Main.getInstance().SaveCooldownPlugin);
            	 Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), new Runnable()
                 {
                       @Override
                       public void run()
                       {
                            Bukkit.broadcast(saveMessage.replaceAll("%file%", name),perm);
                            try {
            					FileUtils.copyDirectoryToDirectory(f, new File(path + "/plugins"));
            					Bukkit.broadcast(savingsuccess.replaceAll("%file%", name),perm);
            				} catch (IOException e) {
            					Bukkit.broadcast(errormessage.replaceAll("%file%", name),perm);
            				}
                        }
                     }, time);
    		}
    	}
       }
        // Sent immediately; %time% is the delay of the last step in seconds, e.g. 1400 ticks give
        // 70.
        Bukkit.broadcast(Main.getInstance().BackupFinished.replaceAll("%time%", (time / 20)+""), perm);
        // Logged now, before the scheduled copies finish or even start.
        BackupLog.addBackupToLog(date);
	}
}
