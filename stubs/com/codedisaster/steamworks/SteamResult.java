/*
 * Stand-in for the Steam client, used in place of steamworks4j by the tests and by the
 * steam-standin Maven profile. It keeps stats and achievements in memory for one session.
 */
package com.codedisaster.steamworks;

public enum SteamResult {
	OK, InvalidParam
}
