/*
 * Handles a player command: its arguments are joined into one message, translated into German by
 * Translate.execute and posted to chat as that player, followed by the translation in gray
 * parentheses.
 */
package quarodor.chattranslate.cmd;

import com.memetix.mst.language.Language;
import com.memetix.mst.translate.Translate;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Ge implements CommandExecutor {
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {

		if(args.length < 1) {
			sender.sendMessage("パラメタが足りない");
			// Returning false makes Bukkit show the command's usage text after this message.
			return false;
		}

		if(!(sender instanceof Player)) {
			sender.sendMessage("プレイヤーから実行して下さい");
			return false;
		}
		
		if (("ge").equalsIgnoreCase(cmd.getName())) {
			String message = "";
			
			for(String m : args){
				message += m + " ";
			}
			
			// Cuts the space the loop leaves after the last argument, so [guten, tag] gives "guten
			// tag"; the length check above ensures there is one.
			message = message.substring(0, message.length() - 1);
			
			try {
				String translateText = Translate.execute(message, Language.GERMAN);
				((Player) sender).chat(message + ChatColor.GRAY + "(" + translateText + ")");
				return true;
			}catch(Exception e) {
				Bukkit.getLogger().info(ChatColor.YELLOW + "翻訳に失敗しました");
				((Player) sender).sendMessage(ChatColor.YELLOW + "翻訳に失敗しました");
				return true;
			}
		}
		return false;
	}

}
