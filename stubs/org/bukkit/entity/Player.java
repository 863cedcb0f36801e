// Stand-in for the Bukkit server API.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class Player extends CommandSender {
	public Player(String name) {
		super(name, false);
	}

	@Override
	public void sendMessage(String message) {
		super.sendMessage("[to " + getName() + "] " + message);
	}

	/** Runs a /command, or else says the message in chat unless a listener cancels it. */
	public void chat(String message) {
		if (message.startsWith("/")) {
			Bukkit.getServer().dispatchCommand(this, message.substring(1));
			return;
		}
		AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(this, message);
		Bukkit.getServer().getPluginManager().callEvent(event);
		if (!event.isCancelled()) {
			Bukkit.getServer().broadcastMessage("<" + getName() + "> " + message);
		}
	}
}
