/*
 * Plugin entry point holding the settings and message texts that the other classes read through
 * getInstance. On enable it registers the /backup executor, writes any missing defaults into
 * config.yml, and copies the config values into the public fields with & color codes turned into §
 * and %prefix% filled in. It then loads the backup log from Backups.yml. Reload disables and
 * re-enables the plugin, so the same path refreshes both the fields and the log.
 */
package at.daniel.BackupSystem;

import at.daniel.BackupSystem.Commands.command_backup;
import at.daniel.BackupSystem.Listeners.BackupListener;
import at.daniel.BackupSystem.Utils.BackupCreateMethod;
import at.daniel.BackupSystem.Utils.BackupLog;
import at.daniel.BackupSystem.Utils.BackupMessages;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	public static Plugin plugin;
	public String prefix = "";
	/**
	 * Minutes between backups; BackupLog multiplies it by 60.
	 */
	public int cooldown = 0;
	public String noperm = "";
	public List<String> help = new ArrayList<String>();
	public List<String> saveFiles = new ArrayList<String>();
	public List<String> saveDir = new ArrayList<String>();
	public String ReloadMessageStart = "";
	public String ReloadMessageFinished = "";
	public boolean savePlugins=false;
	public boolean saveWorlds=false;
	/**
	 * Still holds %seconds%, %minutes%, %hours% and %days%, filled in by
	 * BackupLog.getTimeToNextBackup.
	 */
	public String TimeToNextBackup = "";
	/**
	 * Name pattern with %day%, %month%, %year%, %hour%, %minute% and %second% placeholders; unlike
	 * the messages it gets no color conversion.
	 */
	public String DateFormat = "";
	/**
	 * Backup folder pattern; %backupname% is swapped for a generated name when creating and for
	 * logged names when checking.
	 */
	public String path = "";
	public String ListMessage = "";
	public String BackupStart = "";
	public String BackupFinished = "";
	public String SavingMessage = "";
	public String SavingSucess = "";
	public String SavingError = "";
	/**
	 * Seconds of extra delay per scheduled copy step; BackupCreateMethod turns them into ticks at
	 * 20 per second, and the file value also paces directory steps.
	 */
	public int SaveCooldownFile = 0;
	public int SaveCooldownPlugin=0;
	public int SaveCooldownWorld = 0;
	public String InfoNoBackup = "";
	//Backup logging
	public File logfile;
	public FileConfiguration log;
	
	/**
	 * Set first in onEnable because the other classes reach the plugin only through getInstance.
	 */
	private static Main instance;

	@Override
	public void onEnable() {
		System.out.println(ChatColor.YELLOW + "BackupSystem will be activated soon...");
		instance = this;
		this.getCommand("backup").setExecutor(new command_backup(this));
		new BackupMessages();
		new BackupCreateMethod();
		new BackupLog();
		new BackupListener(this);
		// Defaults must be written before setMessages reads them, so every key it asks for exists.
		setDefaults();
		setMessages();
		logfile = new File(getDataFolder(), "Backups.yml");
		log = YamlConfiguration.loadConfiguration(logfile);
		// Saving right after loading creates Backups.yml on first start.
		saveLog();
		System.out.println(ChatColor.GREEN + "BackupSystem has been activated!");
	}
	@Override
	public void onDisable() {
		System.out.println(ChatColor.YELLOW + "BackupSystem will be deactivated soon...");
		System.out.println(ChatColor.RED + "BackupSystem has been deactivated!");
	}
	//Reload Method
	public void reloadPlugin(){
		// Disabling and enabling again runs onEnable anew, which re-reads config.yml and
		// Backups.yml and replaces the executor and all fields.
		this.setEnabled(false);
		this.setEnabled(true);
	}
	public static Main getInstance() {
		return instance;
	}
	/**
	 * Writes the in-memory log to Backups.yml; every change in BackupLog calls this, and a write
	 * failure is only printed.
	 */
	public void saveLog(){
		try {
			log.save(logfile);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	// Default config
	public void setDefaults() {
		// Rereads config.yml from disk so edits made while the server runs are picked up on
		// reload.
		this.reloadConfig();
		List<String> help = new ArrayList<String>();
		help.add("%prefix% &6/backup version");
		help.add("%prefix% &6/backup create");
		help.add("%prefix% &6/backup list");
		help.add("%prefix% &6/backup reload");
		List<String> files = new ArrayList<String>();
		files.add("spigot_server.jar");
		files.add("banned-players.json");
		List<String> directorys = new ArrayList<>();
		directorys.add("/plugins/testDirectory");
		this.getConfig().options()
				.header("--- BackupSystem by example_author --- \n "
						+ "--- backup permission: backup.create --- \n "
						+ "--- backup list permission: backup.list --- \n "
						+ "--- backup default permission: backup.use --- \n "
						+ "--- backup reload permission: backup.reload --- \n "
						+ "--- Info: The cooldown is spcified in minutes --- \n "
						+ "--- Everyone with backup.receive permission receives the progress --- \n ");
		this.getConfig().addDefault("prefix", "&b[&aBackupSystem&b]&r ");
		this.getConfig().addDefault("cooldown", 60);
		this.getConfig().addDefault("CommandHelp", help);
		this.getConfig().addDefault("FilesToSave", files);
		this.getConfig().addDefault("DirectorysToSave", directorys);
		this.getConfig().addDefault("NoPermissionMessage", "%prefix% &cYou don't have enough permissions!");
		this.getConfig().addDefault("ReloadMessageStart", "%prefix% &eReloading the Files...!");
		this.getConfig().addDefault("ReloadMessageFinished", "%prefix% &aAll Files have been reloaded!");
		this.getConfig().addDefault("savePlugins", true);
		this.getConfig().addDefault("saveWorlds", true);
		this.getConfig().addDefault("FileFormat", "%day%.%month%.%year% %hour%:%minute%");
		this.getConfig().addDefault("Path", "Backups/%backupname%");
		//Messages
		this.getConfig().addDefault("ListMessage", "%prefix% &6currently saved backups: %backups%");
		this.getConfig().addDefault("TimeToNextBackupMessage", "%prefix% &6Next Backup avaible in &b%seconds% &eseconds, &b%minutes% &eminutes, &b%hours% &ehours, &b%days% &edays");
		this.getConfig().addDefault("BackupStartBroadcast", "%prefix% &6The Backup has been started...");
		this.getConfig().addDefault("BackupFinishedBroadcast", "%prefix% &eBackup will be finished in &b%time% &eseconds!");
		this.getConfig().addDefault("SavingMessage", "%prefix% &eSaving file &9%file%");
		this.getConfig().addDefault("SavingComplete", "%prefix% &aFile &9%file% &ahas been saved!");
		this.getConfig().addDefault("SavingError", "%prefix% &cFile &9%file% &ccould not be saved!");
		this.getConfig().addDefault("SavingCooldownFileSeconds", 5);
		this.getConfig().addDefault("SavingCooldownPluginSeconds", 50);
		this.getConfig().addDefault("SavingCooldownWorldSeconds", 15);
		this.getConfig().addDefault("InfoNoBackupcreated", "%prefix% &cAchtung! &bDerzeit existiert noch kein Backup!");
		//Complete config
		this.getConfig().options().copyDefaults(true);
		this.saveConfig();

	}
	//get Settings & Messages from Config
	public void setMessages() {
		// The prefix is converted first because formatList and every %prefix% replacement below
		// use this field.
		prefix = this.getConfig().getString("prefix").replaceAll("&", "§");
		cooldown = this.getConfig().getInt("cooldown");
		help = BackupMessages
				.formatList(this.getConfig().getStringList("CommandHelp"));
		saveFiles = this.getConfig().getStringList("FilesToSave");
		// Each message is stored ready to send: & becomes the § color sign and %prefix% the
		// converted prefix, while other placeholders stay for the callers.
		noperm = this.getConfig().getString("NoPermissionMessage").replaceAll("&", "§").replaceAll("%prefix%", prefix);
		ReloadMessageStart = this.getConfig().getString("ReloadMessageStart").replaceAll("&", "§").replaceAll("%prefix%", prefix);
		ReloadMessageFinished = this.getConfig().getString("ReloadMessageFinished").replaceAll("&", "§").replaceAll("%prefix%", prefix);
		saveDir = this.getConfig().getStringList("DirectorysToSave");
		savePlugins = this.getConfig().getBoolean("savePlugins");
		saveWorlds = this.getConfig().getBoolean("saveWorlds");
		TimeToNextBackup = this.getConfig().getString("TimeToNextBackupMessage").replaceAll("&", "§").replaceAll("%prefix%", prefix);
		// DateFormat and path are stored without color conversion and keep all their placeholders.
		DateFormat = this.getConfig().getString("FileFormat");
		path = this.getConfig().getString("Path");
		ListMessage = this.getConfig().getString("ListMessage").replaceAll("&", "§").replaceAll("%prefix%", prefix);
		BackupStart = this.getConfig().getString("BackupStartBroadcast").replaceAll("&", "§").replaceAll("%prefix%", prefix);
		BackupFinished = this.getConfig().getString("BackupFinishedBroadcast").replaceAll("&", "§").replaceAll("%prefix%", prefix);
		SavingSucess = this.getConfig().getString("SavingComplete").replaceAll("&", "§").replaceAll("%prefix%", prefix);
		SavingError = this.getConfig().getString("SavingError").replaceAll("&", "§").replaceAll("%prefix%", prefix);
		SavingMessage = this.getConfig().getString("SavingMessage").replaceAll("&", "§").replaceAll("%prefix%", prefix);
		SaveCooldownFile = this.getConfig().getInt("SavingCooldownFileSeconds");
		SaveCooldownWorld = this.getConfig().getInt("SavingCooldownWorldSeconds");
		SaveCooldownPlugin = this.getConfig().getInt("SavingCooldownPluginSeconds");
		InfoNoBackup = this.getConfig().getString("InfoNoBackupcreated").replaceAll("&", "§").replaceAll("%prefix%", prefix);
	}
}
