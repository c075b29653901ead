/*
 * Integration test that copies the built plug-in jar into a fresh plugins folder, runs the proxy's
 * main with console lines on standard input and captures what it prints. proxy() runs one scripted
 * session before all tests, and each test then searches that shared output or the files the
 * session left.
 */
package de.ixlabex;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.md_5.bungee.BungeeCord;

/** The plug-in jar, loaded by the proxy stand-in from an empty plugins/ folder with the default config. */
class WartungIT {

	static final Path CONFIG = Path.of("plugins", "Wartung", "config.yml");
	/**
	 * The config bundled in the plug-in's resources, reached two folders above the working
	 * directory.
	 */
	static final Path DEFAULT = Path.of("../../src/main/resources/config.yml");
	static String out;

	/** Starts the stand-in as the README does, the given config already in place, and returns what it prints. */
	static String start(String config, String... lines) throws Exception {
		// The file must go before its folder, because deleting a folder that still holds files
		// throws.
		Files.deleteIfExists(CONFIG);
		Files.deleteIfExists(CONFIG.getParent());
		Files.createDirectories(Path.of("plugins"));
		Files.copy(Path.of("../wartung-1.0.jar"), Path.of("plugins", "wartung-1.0.jar"), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		// With a null config the folder stays absent, so the plug-in itself has to create the
		// file.
		if(config != null) Files.writeString(Files.createDirectories(CONFIG.getParent()).resolve("config.yml"), config);
		// Once these lines are read, readLine returns null, main's loop ends and start returns.
		System.setIn(new ByteArrayInputStream(String.join("\n", lines).getBytes(UTF_8)));
		PrintStream console = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, UTF_8));
		try {
			BungeeCord.main(new String[0]);
		} finally {
			System.setOut(console);
		}
		return printed.toString(UTF_8);
	}

	@BeforeAll
	static void proxy() throws Exception {
		// The script pings and joins in normal mode, and the console enables maintenance. It pings
		// and joins again, Admin joins holding only wartung.bypass and tries the command, and the
		// console disables maintenance.
		out = start(null, "ping", "join Gast", "wartung", "ping", "join Gast", "join Admin wartung.bypass", "as Admin wartung", "wartung");
	}

	@Test
	void enableCopiesDefaultConfig() throws Exception {
		assertArrayEquals(Files.readAllBytes(DEFAULT), Files.readAllBytes(CONFIG));
	}

	@Test
	void toggleBroadcastsAndNeedsPermission() {
		assertTrue(out.contains("Version: BungeeCord 1.21 (767)\nGast online\n§cDer Wartungsmodus wurde von CONSOLE aktiviert.\n"), out);
		assertTrue(out.contains("[Admin] §cDazu hast du keine Rechte!\n§aDer Wartungsmodus wurde von CONSOLE deaktiviert.\n"), out);
	}

	@Test
	void joinGuardDisconnectsInMaintenance() {
		assertTrue(out.contains("Gast disconnected: §f§8[§cWartung§8] §cDer Server ist im Wartungsmodus!\nAdmin online\n"), out);
	}

	@Test
	void pingShowsMotd() {
		assertTrue(out.contains("§f§6Willkommen auf dem Netzwerk!\n§aViel Spass beim Spielen!\nVersion: BungeeCord 1.21 (767)\n"), out);
		assertTrue(out.contains("§f§6Willkommen auf dem Netzwerk!\n§cWartungsarbeiten - bald sind wir zurueck!\nVersion: §4Wartung (29000)\n"), out);
	}

	@Test
	void getInstanceReturnsEnabledPlugin() throws Exception {
		Object plugin = BungeeCord.getInstance().getPluginManager().getPlugin("Wartung");
		// Called by reflection, so the test needs no compile-time link to the plug-in class.
		assertSame(plugin, plugin.getClass().getMethod("getInstance").invoke(null));
	}

}
