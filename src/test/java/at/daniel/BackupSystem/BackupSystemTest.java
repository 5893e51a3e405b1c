/*
 * Runs the BackupSystem plug-in end to end in a StandInServer: before each test it rewrites world,
 * logs, eula.txt and config.yml and captures System.out, then tests send console lines and ticks
 * and check the printed text, § codes included, and the files written. run and tick reset the
 * buffer first, so each returns only its own output.
 */
package at.daniel.BackupSystem;

import static org.junit.jupiter.api.Assertions.*;

import at.daniel.BackupSystem.Utils.BackupLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.apache.commons.io.FileUtils;
import org.bukkit.StandInServer;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

//Tests über den Stand-in-Server; Arbeitsordner ist target/server
public class BackupSystemTest {
	private final Path config = Paths.get("plugins/BackupSystem/config.yml");
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private StandInServer server;

	@BeforeEach
	public void start() throws Exception {
		// Leftovers from an earlier test, Backups and the plug-in's data folder included, are
		// removed so every test starts from the same files.
		for (String name : new String[] { "plugins", "Backups", "world", "logs", "eula.txt" }) {
			FileUtils.deleteQuietly(new File(name));
		}
		FileUtils.write(new File("world/level.dat"), "level", StandardCharsets.UTF_8);
		FileUtils.write(new File("logs/latest.log"), "log", StandardCharsets.UTF_8);
		FileUtils.write(new File("eula.txt"), "eula=true", StandardCharsets.UTF_8);
		// missing.txt is listed but never created, which drives the could-not-be-saved message;
		// keys absent here are added by the plug-in on enable, as cooldown: 60 shows.
		FileUtils.write(config.toFile(), "FilesToSave: [eula.txt, missing.txt]\nDirectorysToSave: [logs]\n"
				+ "CommandHelp: ['%prefix% /%label% create']\nSavingCooldownFileSeconds: 0\n"
				+ "SavingCooldownPluginSeconds: 0\nSavingCooldownWorldSeconds: 0\n", StandardCharsets.UTF_8);
		// Console and player messages are printed with System.out.println, so redirecting it into
		// out before the server loads lets the tests read them.
		System.setOut(new PrintStream(out, true, "UTF-8"));
		server = new StandInServer();
		server.load();
	}

	private String run(String line) throws Exception {
		out.reset();
		server.console(line);
		return out.toString("UTF-8");
	}

	private String tick(int ticks) throws Exception {
		out.reset();
		for (int i = 0; i < ticks; i++) {
			server.tick();
		}
		return out.toString("UTF-8");
	}

	/**
	 * 200 ticks matches the delay the create test measures, so the copy has finished when this
	 * returns; get(0) is the first name in the backup log.
	 */
	private String createBackup() throws Exception {
		run("backup create");
		tick(200);
		return BackupLog.getBackups().get(0);
	}

	@Test
	public void enableWritesConfigAndLog() throws Exception {
		String text = new String(Files.readAllBytes(config), StandardCharsets.UTF_8);
		assertTrue(text.startsWith("# --- BackupSystem by example_author"));
		assertTrue(text.contains("cooldown: 60"));
		assertTrue(text.contains("- eula.txt"));
		assertTrue(new File("plugins/BackupSystem/Backups.yml").exists());
	}

	@Test
	public void helpHasPrefixAndLabel() throws Exception {
		assertEquals("§b[§aBackupSystem§b]§r  /backup create\n", run("backup"));
	}

	@Test
	public void createCopiesEverythingAfterTheDelay() throws Exception {
		assertTrue(run("backup create").contains("The Backup has been started"));
		String name = BackupLog.getBackups().get(0);
		// Nothing is printed and no Backups folder exists after 199 ticks, while the 200th tick
		// copies everything: a delay of 200 ticks, ten seconds at 20 ticks a second.
		assertEquals("", tick(199));
		assertFalse(new File("Backups").exists());
		String saved = tick(1);
		// world is saved because it holds level.dat, next to the listed file, the listed logs
		// directory and the plug-in's own folder.
		for (String file : new String[] { "eula.txt", "logs/latest.log", "world/level.dat", "plugins/BackupSystem/config.yml" }) {
			assertTrue(new File("Backups/" + name + "/" + file).exists(), file);
		}
		for (String file : new String[] { "eula.txt", "logs", "world", "BackupSystem" }) {
			assertTrue(saved.contains("§9" + file + " §ahas been saved!"), file);
		}
		assertTrue(saved.contains("§9missing.txt §ccould not be saved!"));
		assertTrue(run("backup create").startsWith("§b[§aBackupSystem§b]§r  §6Next Backup avaible in"));
	}

	@Test
	public void listDropsDeletedBackups() throws Exception {
		String name = createBackup();
		assertTrue(run("backup list").contains("§a" + name + "§b, "));
		FileUtils.deleteDirectory(new File("Backups/" + name));
		assertFalse(run("backup list").contains(name));
		assertTrue(BackupLog.getBackups().isEmpty());
	}

	@Test
	public void reloadAppliesEditedConfig() throws Exception {
		String text = new String(Files.readAllBytes(config), StandardCharsets.UTF_8);
		Files.write(config, text.replace("&aBackupSystem", "&aSicherung").getBytes(StandardCharsets.UTF_8));
		assertTrue(run("backup reload").endsWith("§b[§aSicherung§b]§r  §aAll Files have been reloaded!\n"));
	}

	@Test
	public void versionShowsVersionAndAuthor() throws Exception {
		String version = run("backup version");
		assertTrue(version.contains("Version: §b1.0"));
		assertTrue(version.contains("Plugin by §b[example_author]"));
	}

	@Test
	public void missingPermissionGetsNoPermissionMessage() throws Exception {
		String noperm = "§b[§aBackupSystem§b]§r  §cYou don't have enough permissions!";
		// user holds only backup.use, which the loop shows is not enough for create, list or
		// reload.
		run("join guest");
		run("join user backup.use");
		assertEquals("[guest] " + noperm + "\n", run("as guest backup list"));
		for (String sub : new String[] { "create", "list", "reload" }) {
			assertEquals("[user] " + noperm + "\n", run("as user backup " + sub));
		}
	}

	@Test
	public void joinWarnsOnlyWhileNoBackupExists() throws Exception {
		String info = "§cAchtung! §bDerzeit existiert noch kein Backup!";
		assertTrue(run("join player1 backup.receive").contains("[player1] §b[§aBackupSystem§b]§r  " + info));
		// guest lacks backup.receive and gets nothing; once a backup exists, even a player with
		// the permission is not warned.
		assertEquals("", run("join guest"));
		createBackup();
		assertEquals("", run("join player2 backup.receive"));
	}
}
