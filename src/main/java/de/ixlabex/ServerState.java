/*
 * The two maintenance states: on (WARTUNG) and off (NONWARTUNG).
 */
package de.ixlabex;

public enum ServerState {

	WARTUNG,NONWARTUNG;
	
}
