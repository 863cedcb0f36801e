/*
 * Handles the translate command, which turns per-player automatic translation on or off by editing
 * the shared ChatListener.map keyed by player name, or reloads the plugin. Missing or unknown
 * arguments are answered in both Japanese and English.
 */
package quarodor.chattranslate.cmd;

import com.memetix.mst.language.Language;

import quarodor.chattranslate.listener.ChatListener;
import quarodor.chattranslate.main.QuarodorChatTranslate;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class QuarodorCommands implements CommandExecutor {
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		
		if(args.length < 1) {
			sender.sendMessage(ChatColor.GRAY + "パラメタが足りない");
			sender.sendMessage(ChatColor.GRAY + "Not enough arguments!");
			// Returns true rather than false, so Bukkit prints only these messages and not the
			// usage text.
			return true;
		}

		
		
		if (("translate").equalsIgnoreCase(cmd.getName())) {
			
			// The digits 1 and 0 act as on and off; these labels are matched exactly and
			// case-sensitively, unlike the command name above.
			switch(args[0]) {
				case "1":
				case "on":
					
					if(on(sender, args)){
						return true;
					}
					
					break;
				
				case "0":
				case "off":
					if(off(sender, args)){
						return true;
					}
					
					break;
				
				case "reload":
					if(!sender.hasPermission("mincrachattranslate.admin")){
						sender.sendMessage("mincrachattranslate.adminの権限を持っていません。");
						sender.sendMessage("You no have permission.");
						return true;
					}
					
					// Disabling and then enabling the same plugin instance runs its shutdown and
					// startup again.
					Bukkit.getServer().getPluginManager().disablePlugin(QuarodorChatTranslate.plugin);
					Bukkit.getServer().getPluginManager().enablePlugin(QuarodorChatTranslate.plugin);
					
					
					return true;
					
				default:
					// An unknown first argument returns false, so Bukkit shows the usage text.
					return false;
				}
			
			//上手くいかないときのために
			if(on(sender, args)){
				return true;
			}
			
			if(off(sender, args)){
				return true;
			}
			
			return false;
		}
		
		return false;
	}
	
	/**
	 * Removes the sender's entry from ChatListener.map; when there is none, no message is sent.
	 * Returns true on every path, console included.
	 */
	private Boolean off(CommandSender sender, String[] args){
		if(!(sender instanceof Player)) {
			sender.sendMessage("Playerから実行して下さい");
			return true;
		}
		
		if(ChatListener.map.containsKey(sender.getName())){
			ChatListener.map.remove(sender.getName());
			sender.sendMessage("offにしました.");
			sender.sendMessage("Done off");
		}
	

		
		return true;
	}
	
	/**
	 * Replaces the sender's map entry with the language named by args[1]; for example "/translate
	 * on fr" stores Language.FRENCH under the player's name. Returns true on every path.
	 */
	private Boolean on(CommandSender sender, String[] args){
		if(!(sender instanceof Player)) {
			sender.sendMessage("Playerから実行して下さい");
			return true;
		}
		
		Player p = (Player)sender;
		
		if(args.length < 2) {
			sender.sendMessage(ChatColor.GRAY + "パラメタが足りない");
			sender.sendMessage(ChatColor.GRAY + "Not enough arguments!");
			sender.sendMessage(ChatColor.GRAY + "/translate on <jp/eng/fr/ge>");
			return true;
		}
		
		// The old entry is removed before the language is checked, so an invalid language leaves
		// the player with translation off.
		if(ChatListener.map.containsKey(sender.getName())){
			ChatListener.map.remove(sender.getName());
		}
		
		switch(args[1]) {
			case "jp":
				ChatListener.map.put(p.getName(), Language.JAPANESE);
				sender.sendMessage(ChatColor.GRAY + "日本語に自動翻訳");
				sender.sendMessage(ChatColor.GRAY + "Automatically translated into Japanese.");
				return true;
			case "eng":
				ChatListener.map.put(p.getName(), Language.ENGLISH);
				sender.sendMessage(ChatColor.GRAY + "英語に自動翻訳");
				sender.sendMessage(ChatColor.GRAY + "Automatically translated into English.");
				return true;
			case "fr":
				ChatListener.map.put(p.getName(), Language.FRENCH);
				sender.sendMessage(ChatColor.GRAY + "フランス語に自動翻訳");
				sender.sendMessage(ChatColor.GRAY + "Automatically translated into French.");
				return true;
			case "ge":
				ChatListener.map.put(p.getName(), Language.GERMAN);
				sender.sendMessage(ChatColor.GRAY + "ドイツ語に自動翻訳");
				sender.sendMessage(ChatColor.GRAY + "Automatically translated into German.");
				return true;
			
			default:
				sender.sendMessage(ChatColor.GRAY + "引数が不正!");
				sender.sendMessage(ChatColor.GRAY + "Invalid argument!");
				sender.sendMessage(ChatColor.GRAY + "/translate on <jp/eng/fr/ge>");
			
				return true;
		}
	}

}
