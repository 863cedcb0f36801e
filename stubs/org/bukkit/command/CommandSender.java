// Stand-in for the Bukkit server API.
package org.bukkit.command;

public class CommandSender {
	private final String name;
	private boolean op;

	public CommandSender(String name, boolean op) {
		this.name = name;
		this.op = op;
	}

	public String getName() {
		return name;
	}

	/**
	 * Ignores the permission name and answers with the op flag alone, whereas Bukkit checks the
	 * named permission.
	 */
	public boolean hasPermission(String permission) {
		return op;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	public void sendMessage(String message) {
		System.out.println(message);
	}
}
