/*
 * Plugin entry point that owns the static state the other classes read: the loaded config, the
 * message prefix, the maintenance state and the last normal MOTD. On enable it copies the bundled
 * config.yml into the data folder if it is absent and loads it. It then reads the prefix and
 * switches maintenance off. Only after that does it register the command and the join and ping
 * listeners.
 */
package de.ixlabex;

import com.google.common.io.ByteStreams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.logging.Level;

import net.md_5.bungee.BungeeCord;
import net.md_5.bungee.api.plugin.Plugin;
import net.md_5.bungee.config.Configuration;
import net.md_5.bungee.config.ConfigurationProvider;
import net.md_5.bungee.config.YamlConfiguration;

public class Wartung extends Plugin {

	public static String prefix;
	private static Configuration config;
	
	private static ServerState ss;
	private static Wartung instance;
	
	public static String motd = "";
	
	public void onEnable() {
		instance = this;
		// The config must load before loadeinstellungen and before MessageReader is first touched,
		// since both read from it.
		loadConfig();
		loadeinstellungen();
		// Maintenance always starts off after enable, whatever state the previous run ended in.
		Wartung.setserverstate(ServerState.NONWARTUNG);
		System.out.println("[MOTD]Aktiviert! Plugin von ExampleDev / Sam. / Beispielnutzer");
		System.out.println("[MOTD]  Lade MOTD");
		System.out.println("[MOTD] Lade PREFIX");
		System.out.println("[MOTD]  Lade LIT");
		System.out.println("[MOTD] Lade SETTINGS");
		BungeeCord.getInstance().getPluginManager().registerCommand(this, new ToggleCMD(Wartung.getConfig().getString("Messages.COMMAND")));
		BungeeCord.getInstance().getPluginManager().registerListener(this, new Join());
		BungeeCord.getInstance().getPluginManager().registerListener(this, new Ping());
	}
	public void onDisable() {}
	
	public static ServerState getserverstate() {return ss;}
	public static void setserverstate(ServerState srv) {ss = srv;}
	
	public void loadConfig() {
		try {
			// On an IOException the config is left unset and only a warning is logged.
			setConfig(ConfigurationProvider.getProvider(YamlConfiguration.class).load(
					loadResource("config.yml")
					));
			getLogger().log(Level.INFO, "Config erstellt und gelesen.");
		} catch (IOException e) {
			getLogger().log(Level.WARNING, "Fehler beim Lesen der Config", e);
		}
	}
	
	public static Configuration getConfig() {return config;}
	public static void loadeinstellungen() {
		Wartung.prefix = Wartung.getConfig().getString("Messages.Prefix").replace("&", "§");
	}
	public static void setConfig(Configuration config) {
		Wartung.config = config;
	}
	
	/**
	 * Returns the file for the resource in the plugin data folder, creating the folder and copying
	 * the bundled copy from the jar on first run; copy errors are logged and the file is still
	 * returned, possibly empty.
	 */
	public File loadResource(String resource) {
		File folder = getDataFolder();
		if(!folder.exists()) folder.mkdir();
		
		File resourceFile = new File(folder,resource);
		try {
			if(!resourceFile.exists()) {
				resourceFile.createNewFile();
				try (InputStream in = getResourceAsStream(resource);
						OutputStream os = new FileOutputStream(resourceFile)) {
		            ByteStreams.copy(in, os);
		        }
			}
		} catch(Exception e){
			getLogger().log(Level.SEVERE, "Fehler beim Erstellen der Config", e);
		}
		return resourceFile;
	}
	
	public static Wartung getInstance() { return instance;}
	
}
