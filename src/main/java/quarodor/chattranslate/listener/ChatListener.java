/*
 * Translates chat from players who have an entry in the shared static map, which is keyed by
 * player name and holds a target language. It rebroadcasts each message with its translation in
 * grey in place of normal chat. Players without an entry chat unchanged.
 */
package quarodor.chattranslate.listener;

import com.memetix.mst.language.Language;
import com.memetix.mst.translate.Translate;

import java.util.concurrent.ConcurrentHashMap;

import quarodor.chattranslate.main.QuarodorChatTranslate;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatListener implements Listener {

	QuarodorChatTranslate plugin;
	/**
	 * Concurrent because AsyncPlayerChatEvent fires off the main thread while other code may add
	 * or remove entries.
	 */
	public static ConcurrentHashMap<String, Language> map = new ConcurrentHashMap<String, Language>();

	public ChatListener(QuarodorChatTranslate plugin) {
		this.plugin = plugin;
	}

	@EventHandler(priority = EventPriority.LOWEST)
	public void onPlayerChatEvent(AsyncPlayerChatEvent e) {
		// The map lookup by player name is the only switch.
		if (map.containsKey(e.getPlayer().getName())) {
			Player player = e.getPlayer();
			String message = e.getMessage();
			try {
				String translatedText = Translate.execute(message,
						map.get(player.getName()));
				// Cancelling happens only after translation succeeds, so on failure the original
				// chat still goes out normally.
				e.setCancelled(true);
				Bukkit.getServer().broadcastMessage(
						"<" + player.getName() + ">" + message
								+ ChatColor.GRAY + "(" + translatedText + ")" );
			} catch (Exception e2) {
				// On failure, the console log and the sender alone see the error.
				Bukkit.getLogger().info(
						ChatColor.YELLOW + "翻訳に失敗しました(Failed to translate.)");
				player.sendMessage(
						ChatColor.YELLOW + "翻訳に失敗しました。(Failed to translate.)");
			}
		}
	}
}
