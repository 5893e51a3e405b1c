// Stand-in for the Bukkit server API: the host. It loads the plug-in that plugin.yml names, runs console lines and ticks the scheduler 20 times a second; its working folder is the server folder.
package org.bukkit;

import java.lang.reflect.Method;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class StandInServer implements PluginManager, BukkitScheduler {
	final Map<String, Player> players = new LinkedHashMap<>();
	// die Konsole hat jede Permission
	final CommandSender console = new CommandSender() {
		public void sendMessage(String message) {
			System.out.println(message);
		}

		public boolean hasPermission(String permission) {
			return true;
		}
	};
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final List<Listener> listeners = new ArrayList<>();
	private final List<Map.Entry<Long, Runnable>> tasks = new ArrayList<>();
	private long ticks;
	private int taskIds;

	public StandInServer() {
		// Each new instance overwrites Bukkit's static server, so a fresh server can be built per
		// run, whereas Bukkit refuses to set its server a second time.
		Bukkit.server = this;
	}

	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer();
		server.load();
		BlockingQueue<String> lines = new LinkedBlockingQueue<>();
		Thread reader = new Thread(() -> {
			Scanner in = new Scanner(System.in);
			while (in.hasNextLine()) {
				lines.add(in.nextLine());
			}
		});
		reader.setDaemon(true);
		reader.start();
		while (true) {
			for (String line; (line = lines.poll()) != null;) {
				try {
					if (!server.console(line)) {
						return;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			server.tick();
			Thread.sleep(50);
		}
	}

	// lädt das Plugin aus plugin.yml und aktiviert es
	public void load() throws ReflectiveOperationException {
		PluginDescriptionFile description = new PluginDescriptionFile(getClass().getResourceAsStream("/plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(description);
		plugins.add(plugin);
		plugin.setEnabled(true);
	}

	// eine Konsolenzeile; false nach stop
	public boolean console(String line) throws ReflectiveOperationException {
		List<String> words = new ArrayList<>(Arrays.asList(line.trim().split(" +")));
		if (words.get(0).equals("stop")) {
			for (JavaPlugin plugin : plugins) {
				plugin.setEnabled(false);
			}
			return false;
		} else if (words.get(0).equals("join")) {
			join(words.get(1), words.subList(2, words.size()));
		} else if (words.get(0).equals("as")) {
			run(players.get(words.get(1)), words.subList(2, words.size()));
		} else {
			run(console, words);
		}
		return true;
	}

	private void join(final String name, final List<String> permissions) throws ReflectiveOperationException {
		Player player = new Player() {
			public void sendMessage(String message) {
				System.out.println("[" + name + "] " + message);
			}

			public boolean hasPermission(String permission) {
				return permissions.contains(permission);
			}
		};
		players.put(name, player);
		PlayerJoinEvent event = new PlayerJoinEvent(player);
		for (Listener listener : listeners) {
			for (Method method : listener.getClass().getMethods()) {
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
					method.invoke(listener, event);
				}
			}
		}
	}

	private void run(CommandSender sender, List<String> words) {
		for (JavaPlugin plugin : plugins) {
			PluginCommand command = plugin.getCommand(words.get(0));
			if (command != null) {
				// No permission from plugin.yml is tested before the executor runs, unlike
				// Bukkit's PluginCommand, which tests it first and sends the usage text when the
				// executor returns false.
				command.execute(sender, words.get(0), words.subList(1, words.size()).toArray(new String[0]));
				return;
			}
		}
		sender.sendMessage("Unknown command. Type \"/help\" for help.");
	}

	// ein Tick: fällige Aufgaben laufen auf diesem Thread
	public void tick() {
		ticks++;
		for (Map.Entry<Long, Runnable> task : new ArrayList<>(tasks)) {
			if (task.getKey() <= ticks) {
				tasks.remove(task);
				task.getValue().run();
			}
		}
	}

	@Override
	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
		tasks.add(new AbstractMap.SimpleEntry<>(ticks + delay, task));
		return ++taskIds;
	}

	@Override
	public Plugin[] getPlugins() {
		return plugins.toArray(new Plugin[0]);
	}

	@Override
	public void registerEvents(Listener listener, Plugin plugin) {
		listeners.add(listener);
	}
}
