// Stand-in for the Bukkit server API.
package org.bukkit;

import java.util.logging.Logger;

public final class Bukkit {
	private static Server server;

	public static Server getServer() {
		return server;
	}

	/**
	 * Unlike Bukkit, which throws once a server has been set, this stub replaces the server on
	 * every call.
	 */
	public static void setServer(Server server) {
		Bukkit.server = server;
	}

	public static Logger getLogger() {
		return server.getLogger();
	}
}
