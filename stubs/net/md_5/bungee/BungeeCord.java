/*
 * Stand-in for the BungeeCord proxy, a host program that no registry serves. It is not the real
 * proxy: it has no network, and a console on standard input drives the API's own PluginManager.
 * Console lines: ping | join NAME [PERMISSION...] | as NAME COMMAND [ARGS...] | any proxy command.
 */
package net.md_5.bungee;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.logging.Logger;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.ProxyConfig;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.ReconnectHandler;
import net.md_5.bungee.api.ServerPing;
import net.md_5.bungee.api.Title;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.config.ConfigurationAdapter;
import net.md_5.bungee.api.config.ServerInfo;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.event.PostLoginEvent;
import net.md_5.bungee.api.event.ProxyPingEvent;
import net.md_5.bungee.api.plugin.PluginManager;
import net.md_5.bungee.api.scheduler.TaskScheduler;

public class BungeeCord extends ProxyServer {

	private final Logger logger = Logger.getLogger("BungeeCord");
	private final PluginManager pluginManager = new PluginManager(this);
	private final CommandSender console = sender(CommandSender.class, "CONSOLE", perm -> true, "");
	private final Map<String, ProxiedPlayer> players = new TreeMap<>();

	public static BungeeCord getInstance() {return (BungeeCord) ProxyServer.getInstance();}

	public static void main(String[] args) throws Exception {
		BungeeCord proxy = new BungeeCord();
		ProxyServer.setInstance(proxy);
		proxy.pluginManager.detectPlugins(proxy.getPluginsFolder());
		proxy.pluginManager.loadPlugins();
		proxy.pluginManager.enablePlugins();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for(String line; (line = in.readLine()) != null;) proxy.console(line.trim());
	}

	private void console(String line) {
		List<String> words = Arrays.asList(line.split(" +"));
		if(line.equals("ping")) {
			ServerPing ping = new ServerPing(new ServerPing.Protocol(getName() + " " + getGameVersion(), getProtocolVersion()), null, "A proxy stand-in", (String) null);
			ping = pluginManager.callEvent(new ProxyPingEvent(null, ping, (r, e) -> {})).getResponse();
			System.out.println(ping.getDescription());
			System.out.println("Version: " + ping.getVersion().getName() + " (" + ping.getVersion().getProtocol() + ")");
		} else if(words.get(0).equals("join") && words.size() > 1) {
			String name = words.get(1);
			ProxiedPlayer player = sender(ProxiedPlayer.class, name, words.subList(2, words.size())::contains, "[" + name + "] ");
			players.put(name, player);
			pluginManager.callEvent(new PostLoginEvent(player, null, (r, e) -> {}));
			if(players.containsKey(name)) System.out.println(name + " online");
		} else if(words.get(0).equals("as") && words.size() > 2) {
			ProxiedPlayer player = players.get(words.get(1));
			if(player == null) System.out.println(words.get(1) + " is not online");
			else if(!pluginManager.dispatchCommand(player, String.join(" ", words.subList(2, words.size())))) System.out.println("unknown command");
		} else if(!pluginManager.dispatchCommand(console, line)) {
			System.out.println("unknown command");
		}
	}

	/** A console or player that answers only the members that the plug-in and the PluginManager call. */
	private <T extends CommandSender> T sender(Class<T> type, String name, Predicate<String> permissions, String tag) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (self, method, args) -> {
			switch(method.getName()) {
				case "getName": case "toString": return name;
				case "hasPermission": return permissions.test((String) args[0]);
				case "sendMessage": System.out.println(tag + args[0]); return null;
				case "disconnect":
					players.remove(name);
					System.out.println(name + " disconnected: " + ((BaseComponent) args[0]).toLegacyText());
					return null;
				default: throw new UnsupportedOperationException(method.getName());
			}
		}));
	}

	public String getName() {return "BungeeCord";}
	public String getVersion() {return "stand-in";}
	/**
	 * Returns the key itself, while the real proxy looks the key up in its message bundle.
	 */
	public String getTranslation(String name, Object... args) {return name;}
	public Logger getLogger() {return logger;}
	public Collection<ProxiedPlayer> getPlayers() {return players.values();}
	public ProxiedPlayer getPlayer(String name) {return players.get(name);}
	/**
	 * Always null here, while the real proxy finds the online player with that UUID.
	 */
	public ProxiedPlayer getPlayer(UUID uuid) {return null;}
	/**
	 * Always empty, while the real proxy returns its configured servers.
	 */
	public Map<String, ServerInfo> getServers() {return Map.of();}
	public ServerInfo getServerInfo(String name) {return null;}
	public PluginManager getPluginManager() {return pluginManager;}
	public ConfigurationAdapter getConfigurationAdapter() {return null;}
	public void setConfigurationAdapter(ConfigurationAdapter adapter) {}
	public ReconnectHandler getReconnectHandler() {return null;}
	public void setReconnectHandler(ReconnectHandler handler) {}
	/**
	 * Does nothing, while the real proxy shuts down.
	 */
	public void stop() {}
	public void stop(String reason) {}
	public void registerChannel(String channel) {}
	public void unregisterChannel(String channel) {}
	public Collection<String> getChannels() {return List.of();}
	public String getGameVersion() {return "1.21";}
	public int getProtocolVersion() {return 767;}
	public ServerInfo constructServerInfo(String name, InetSocketAddress address, String motd, boolean restricted) {return null;}
	public ServerInfo constructServerInfo(String name, SocketAddress address, String motd, boolean restricted) {return null;}
	public CommandSender getConsole() {return console;}
	public File getPluginsFolder() {return new File("plugins");}
	/**
	 * Null here, while the real proxy returns its task scheduler, so any call on it throws
	 * NullPointerException.
	 */
	public TaskScheduler getScheduler() {return null;}
	public int getOnlineCount() {return players.size();}
	/**
	 * Prints only to the console, while the real proxy also sends the message to every online
	 * player.
	 */
	public void broadcast(String message) {console.sendMessage(message);}
	public void broadcast(BaseComponent... message) {console.sendMessage(BaseComponent.toLegacyText(message));}
	public void broadcast(BaseComponent message) {console.sendMessage(message.toLegacyText());}
	public Collection<String> getDisabledCommands() {return List.of();}
	public ProxyConfig getConfig() {return (ProxyConfig) Proxy.newProxyInstance(ProxyConfig.class.getClassLoader(), new Class<?>[] {ProxyConfig.class}, (self, method, args) -> false);}
	/**
	 * Always empty, while the real proxy returns the online players whose names match.
	 */
	public Collection<ProxiedPlayer> matchPlayer(String partialName) {return List.of();}
	public Title createTitle() {return null;}
	public Unsafe unsafe() {return null;}

}
