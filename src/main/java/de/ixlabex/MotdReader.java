/*
 * Builds the two-line server-list description from config: MOTD.1 plus MOTD.Wartung or MOTD.2,
 * depending on the maintenance state.
 */
package de.ixlabex;

public class MotdReader {

	public static String get() {
		if(Wartung.getserverstate() == ServerState.WARTUNG) {
			return Wartung.getConfig().getString("MOTD.1").replace("&", "§") + "\n" + Wartung.getConfig().getString("MOTD.Wartung").replace("&", "§");
		} else if(Wartung.getserverstate() == ServerState.NONWARTUNG){
			Wartung.motd = Wartung.getConfig().getString("MOTD.1").replace("&", "§") + "\n" + Wartung.getConfig().getString("MOTD.2").replace("&", "§");
			return Wartung.motd;
		} else {
			// Reached only while the state is still unset.
			return "NULL";
		}
	}
	
}
