/*
 * Stand-in for the Steam client, used in place of steamworks4j by the tests and by the
 * steam-standin Maven profile. It keeps stats and achievements in memory for one session.
 */
package com.codedisaster.steamworks;

public interface SteamUserCallback {
	void onValidateAuthTicket(SteamID steamID, SteamAuth.AuthSessionResponse authSessionResponse, SteamID ownerSteamID);

	void onMicroTxnAuthorization(int appID, long orderID, boolean authorized);

	void onEncryptedAppTicket(SteamResult result);
}
