/*
 * Stand-in for the Steam client, used in place of steamworks4j by the tests and by the
 * steam-standin Maven profile. It keeps stats and achievements in memory for one session.
 */
package com.codedisaster.steamworks;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayDeque;
import java.util.Queue;

public class SteamAPI {
	private static boolean running;
	static int appId;
	static final Queue<Runnable> pendingCallbacks = new ArrayDeque<>();

	/** Starts the stand-in for the app whose id stands in steam_appid.txt in the working directory. */
	public static boolean init() throws SteamException {
		try {
			appId = Integer.parseInt(new String(Files.readAllBytes(Paths.get("steam_appid.txt"))).trim());
		} catch (IOException | NumberFormatException e) {
			throw new SteamException("steam_appid.txt holds no app id", e);
		}
		running = true;
		System.out.println("[Steam stand-in] started for app " + appId);
		return true;
	}

	public static boolean isSteamRunning() {
		return running;
	}

	/** Answers the requests made since the last call, in the order they were made. */
	public static void runCallbacks() {
		for (int i = pendingCallbacks.size(); i > 0; i--) {
			pendingCallbacks.poll().run();
		}
	}

	public static void shutdown() {
		running = false;
		pendingCallbacks.clear();
		System.out.println("[Steam stand-in] shut down");
	}
}
