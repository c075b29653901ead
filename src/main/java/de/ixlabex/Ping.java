/*
 * Rewrites each proxy ping response: the description always comes from MotdReader, and during
 * maintenance the version entry is replaced so clients show the configured maintenance text.
 */
package de.ixlabex;

import net.md_5.bungee.api.ServerPing;
import net.md_5.bungee.api.event.ProxyPingEvent;
import net.md_5.bungee.api.plugin.Listener;
import net.md_5.bungee.event.EventHandler;
import net.md_5.bungee.event.EventPriority;

public class Ping implements Listener {

	@EventHandler(priority = EventPriority.HIGHEST)
	public void onPing(ProxyPingEvent e) {
		
		ServerPing ping = e.getResponse();
		ping.setDescription(MotdReader.get());
		// Errors while editing the version are printed and swallowed, and the description already
		// set stays in place.
		try {
			if(Wartung.getserverstate() == ServerState.WARTUNG) {
				// Unmatched protocol number so the client shows the version name text
				ServerPing.Protocol version = ping.getVersion();
				version.setName(Wartung.getConfig().getString("Protocol.Wartung").replace("&", "§"));
				version.setProtocol(29000);
				ping.setVersion(version);
			}
		} catch(Exception ex) {ex.printStackTrace();}
		
	}
	
}
