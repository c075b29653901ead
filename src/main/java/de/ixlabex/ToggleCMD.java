/*
 * Proxy command, named from config, that flips the maintenance state for senders with the
 * configured toggle permission and broadcasts the on or off message with %player% replaced by the
 * sender's name.
 */
package de.ixlabex;

import net.md_5.bungee.BungeeCord;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.plugin.Command;

public class ToggleCMD extends Command {

	public ToggleCMD(String name) {
		super(name);
	}

	@Override
	public void execute(CommandSender cs, String[] args) {
		if(cs.hasPermission(Wartung.getConfig().getString("Perms.ToggleWartung"))) {
			if(Wartung.getserverstate() == ServerState.WARTUNG) {
				Wartung.setserverstate(ServerState.NONWARTUNG);
				BungeeCord.getInstance().broadcast(MessageReader.ondi.replace("%player%", cs.getName()));
			} else if(Wartung.getserverstate() == ServerState.NONWARTUNG) {
				Wartung.setserverstate(ServerState.WARTUNG);
				BungeeCord.getInstance().broadcast(MessageReader.onen.replace("%player%", cs.getName()));
			} else {
				// Only an unset state lands here, and the state stays unchanged.
				BungeeCord.getInstance().getConsole().sendMessage("§cFehler beim ToggleCMD! (CMD CANNOT CHANGE STATES THAT DONT EXISTS)");
			}
		} else {
			cs.sendMessage(MessageReader.noperm);
		}
	}
	
}
