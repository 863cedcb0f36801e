/*
 * On enable, stores itself in a static field and loads config.yml into the static config. It binds
 * five chat commands to their executors, registers the chat listener, and hands CLIENT_ID and
 * CLIENT_SECRET from the config to the Translate client.
 */
package quarodor.chattranslate.main;

import com.memetix.mst.translate.Translate;

import java.io.File;

import quarodor.chattranslate.cmd.Eng;
import quarodor.chattranslate.cmd.Fr;
import quarodor.chattranslate.cmd.Ge;
import quarodor.chattranslate.cmd.Jp;
import quarodor.chattranslate.cmd.QuarodorCommands;
import quarodor.chattranslate.listener.ChatListener;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class QuarodorChatTranslate extends JavaPlugin {

	private File configFile;
	public static FileConfiguration config;
	public static Plugin plugin;

	@Override
	public void onDisable() {
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onEnable() {
		plugin = this;

		// Writes the bundled config.yml only when none exists, so the load below finds a file.
		saveDefaultConfig();
		configFile = new File(this.getDataFolder(), "config.yml");
		config = this.getConfig();
		try {
			// A failed reload is only printed; enabling continues with whatever getConfig
			// returned.
			config.load(configFile);
		} catch (Exception e) {
			e.printStackTrace();
		}

		getCommand("translate").setExecutor(new QuarodorCommands());

		getCommand("jp").setExecutor(new Jp());

		getCommand("eng").setExecutor(new Eng());

		getCommand("ge").setExecutor(new Ge());

		getCommand("fr").setExecutor(new Fr());

		getServer().getPluginManager().registerEvents(new ChatListener(this),
				this);
		// getString yields null for a missing key, leaving the Translate client without
		// credentials.
		Translate.setClientId(config.getString("CLIENT_ID"));
		Translate.setClientSecret(config.getString("CLIENT_SECRET"));
	}
}
