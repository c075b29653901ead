/*
 * Starts the proxy with an edited config already in place and checks that the plug-in neither
 * overwrites nor ignores it.
 */
package de.ixlabex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

/** An edited config.yml already in plugins/Wartung/ is kept and its values are used. */
class EditedConfigIT {

	@Test
	void enableKeepsEditedConfig() throws Exception {
		String edited = Files.readString(WartungIT.DEFAULT).replace("COMMAND: wartung", "COMMAND: baustelle").replace("%player% aktiviert", "%player% eingeschaltet");
		String out = WartungIT.start(edited, "wartung", "baustelle");
		assertEquals(edited, Files.readString(WartungIT.CONFIG));
		// The renamed command makes "wartung" unknown, while "baustelle" toggles maintenance and
		// broadcasts the edited text.
		assertTrue(out.contains("unknown command\n§cDer Wartungsmodus wurde von CONSOLE eingeschaltet.\n"), out);
	}

}
