/*
 * Stand-in for the Steam client, used in place of steamworks4j by the tests and by the
 * steam-standin Maven profile. It keeps stats and achievements in memory for one session.
 */
package com.codedisaster.steamworks;

public class SteamUser {
	static final SteamID currentUser = new SteamID(76561197960265729L);

	public SteamUser(SteamUserCallback callback) {
	}

	public void endAuthSession(SteamID steamID) {
	}
}
