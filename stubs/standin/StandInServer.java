// Stand-in for the Bukkit server (the host's part): loads the plug-in jar through plugin.yml, enables it,
// and reads player and console lines from standard input.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer extends Server {
	private final Map<String, Player> players = new HashMap<>();
	private final CommandSender console = new CommandSender("CONSOLE", true);
	private final JavaPlugin plugin;

	@SuppressWarnings("unchecked")
	public StandInServer(File jar, File folder) throws Exception {
		Bukkit.setServer(this);
		// The jar's own classes and resources come first, as in a server's plug-in class loader.
		URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader()) {
			@Override
			protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
				synchronized (getClassLoadingLock(name)) {
					Class<?> loaded = findLoadedClass(name);
					try {
						return loaded != null ? loaded : findClass(name);
					} catch (ClassNotFoundException e) {
						return super.loadClass(name, resolve);
					}
				}
			}

			@Override
			public URL getResource(String name) {
				URL url = findResource(name);
				return url != null ? url : super.getResource(name);
			}
		};
		// Only the usage of each command is read, whereas Bukkit also takes its description,
		// aliases and permission from plugin.yml.
		Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		((Map<String, Map<String, Object>>) description.get("commands")).forEach((name, properties) ->
				commands.put(name, new PluginCommand(name, String.valueOf(properties.get("usage")))));
		plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, new File(folder, "plugins/" + description.get("name")));
		getPluginManager().enablePlugin(plugin);
	}

	/** "op NAME", "NAME: TEXT" (a player types TEXT) or "/COMMAND ARGS" (the console runs it). */
	public void handle(String line) {
		int colon = line.indexOf(": ");
		if (line.startsWith("op ")) {
			// Players exist from the first time they are named and are never removed, and no join
			// or quit events are fired as on a Bukkit server.
			players.computeIfAbsent(line.substring(3), Player::new).setOp(true);
		} else if (line.startsWith("/")) {
			dispatchCommand(console, line.substring(1));
		} else if (colon > 0) {
			players.computeIfAbsent(line.substring(0, colon), Player::new).chat(line.substring(colon + 2));
		}
	}

	public void stop() {
		getPluginManager().disablePlugin(plugin);
	}

	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
		StandInServer server = new StandInServer(new File(args[0]), new File("."));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			server.handle(line);
		}
		server.stop();
	}
}
