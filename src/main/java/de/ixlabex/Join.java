/*
 * After a player finishes logging in through the proxy, disconnects them with the prefixed
 * anti-join message when maintenance is on and they lack the bypass permission named in the
 * config.
 */
package de.ixlabex;

import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.event.PostLoginEvent;
import net.md_5.bungee.api.plugin.Listener;
import net.md_5.bungee.event.EventHandler;
import net.md_5.bungee.event.EventPriority;

public class Join implements Listener {

	@EventHandler(priority=EventPriority.HIGHEST)
	public void onjoinlogin(PostLoginEvent e) {		
		ProxiedPlayer pp = e.getPlayer();		
		if(Wartung.getserverstate() == ServerState.WARTUNG) {
			if(!pp.hasPermission(Wartung.getConfig().getString("Perms.BypassWartung"))) {
				pp.disconnect(new TextComponent(Wartung.prefix + MessageReader.antijoin));
			}
		}
	}
	
}
