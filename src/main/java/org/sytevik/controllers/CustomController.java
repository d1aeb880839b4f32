/*
 * Keeps two lazily created mapping objects, one per controller slot, that hold button, axis and
 * D-pad codes in public mutable fields. setupCustomConfigs first writes a default into
 * Global.prefsPreferences for every key that is missing and flushes. It then copies the stored
 * values into both instances, so callers should run it before reading the mapped codes. Any code
 * calling getCustomController shares the same instance for a given slot, so a field change is seen
 * everywhere.
 */
package org.sytevik.controllers;

import com.badlogic.gdx.controllers.PovDirection;

import org.sytevik.global.Global;

public class CustomController {
	/**
	 * Returns the instance for slot 0 or 1, creating it on first request; any other number prints
	 * an error and falls back to whatever slot 0 currently holds, so a request for 5 gets
	 * controller 0's mapping.
	 */
	public static CustomController getCustomController(int controllerNum) {

		if (controllerNum == 0) {
			if (customControllers[0] == null) {
				// Created once and cached, so later calls return this same object and see any
				// edits made to its fields.
				customControllers[0] = new CustomController(0);
			}
			return customControllers[0];
		} else if (controllerNum == 1) {
			if (customControllers[1] == null) {
				customControllers[1] = new CustomController(1);
			}
			return customControllers[1];
		} else {
			System.err.println("ERROR: customController[" + controllerNum + "] not found.  Please contact developer and show this message.");
			return customControllers[0];
		}

	}

	// Writes defaults for any missing keys, then loads the stored values
	public static void setupCustomConfigs() {
		// Reading with a default and writing the result back keeps an existing stored value and
		// only fills absent keys; a missing CUSTOM_0_BUTTON_BACK is stored as 6, while a stored 9
		// stays 9.
		Global.prefsPreferences.putInteger("CUSTOM_0_BUTTON_ACCEPT", Global.prefsPreferences.getInteger("CUSTOM_0_BUTTON_ACCEPT", 0));
		Global.prefsPreferences.putInteger("CUSTOM_0_BUTTON_CANCEL", Global.prefsPreferences.getInteger("CUSTOM_0_BUTTON_CANCEL", 1));
		Global.prefsPreferences.putInteger("CUSTOM_0_BUTTON_BACK", Global.prefsPreferences.getInteger("CUSTOM_0_BUTTON_BACK", 6));
		Global.prefsPreferences.putInteger("CUSTOM_0_BUTTON_START", Global.prefsPreferences.getInteger("CUSTOM_0_BUTTON_START", 7));
		Global.prefsPreferences.putInteger("CUSTOM_0_AXIS_LEFT_X", Global.prefsPreferences.getInteger("CUSTOM_0_AXIS_LEFT_X", 1));
		Global.prefsPreferences.putInteger("CUSTOM_0_AXIS_LEFT_Y", Global.prefsPreferences.getInteger("CUSTOM_0_AXIS_LEFT_Y", 0));
		Global.prefsPreferences.putInteger("CUSTOM_0_AXIS_RIGHT_X", Global.prefsPreferences.getInteger("CUSTOM_0_AXIS_RIGHT_X", 3));
		Global.prefsPreferences.putInteger("CUSTOM_0_AXIS_RIGHT_Y", Global.prefsPreferences.getInteger("CUSTOM_0_AXIS_RIGHT_Y", 2));
		Global.prefsPreferences.putBoolean("CUSTOM_0_CHANGED_DEFAULT", Global.prefsPreferences.getBoolean("CUSTOM_0_CHANGED_DEFAULT", false));

		Global.prefsPreferences.putInteger("CUSTOM_1_BUTTON_ACCEPT", Global.prefsPreferences.getInteger("CUSTOM_1_BUTTON_ACCEPT", 0));
		Global.prefsPreferences.putInteger("CUSTOM_1_BUTTON_CANCEL", Global.prefsPreferences.getInteger("CUSTOM_1_BUTTON_CANCEL", 1));
		Global.prefsPreferences.putInteger("CUSTOM_1_BUTTON_BACK", Global.prefsPreferences.getInteger("CUSTOM_1_BUTTON_BACK", 6));
		Global.prefsPreferences.putInteger("CUSTOM_1_BUTTON_START", Global.prefsPreferences.getInteger("CUSTOM_1_BUTTON_START", 7));
		Global.prefsPreferences.putInteger("CUSTOM_1_AXIS_LEFT_X", Global.prefsPreferences.getInteger("CUSTOM_1_AXIS_LEFT_X", 1));
		Global.prefsPreferences.putInteger("CUSTOM_1_AXIS_LEFT_Y", Global.prefsPreferences.getInteger("CUSTOM_1_AXIS_LEFT_Y", 0));
		Global.prefsPreferences.putInteger("CUSTOM_1_AXIS_RIGHT_X", Global.prefsPreferences.getInteger("CUSTOM_1_AXIS_RIGHT_X", 3));
		Global.prefsPreferences.putInteger("CUSTOM_1_AXIS_RIGHT_Y", Global.prefsPreferences.getInteger("CUSTOM_1_AXIS_RIGHT_Y", 2));
		Global.prefsPreferences.putBoolean("CUSTOM_1_CHANGED_DEFAULT", Global.prefsPreferences.getBoolean("CUSTOM_1_CHANGED_DEFAULT", false));

		// Flushing here persists the filled-in defaults before the values are loaded into the
		// instances below.
		Global.prefsPreferences.flush();

		// This may be the first call that creates the slot 0 instance; the fallback defaults
		// repeat the ones above but no longer matter, since every key was just written.
		getCustomController(0).BUTTON_ACCEPT = Global.prefsPreferences.getInteger("CUSTOM_0_BUTTON_ACCEPT", 0);
		getCustomController(0).BUTTON_CANCEL = Global.prefsPreferences.getInteger("CUSTOM_0_BUTTON_CANCEL", 1);
		getCustomController(0).BUTTON_BACK = Global.prefsPreferences.getInteger("CUSTOM_0_BUTTON_BACK", 6);
		getCustomController(0).BUTTON_START = Global.prefsPreferences.getInteger("CUSTOM_0_BUTTON_START", 7);
		getCustomController(0).AXIS_LEFT_X = Global.prefsPreferences.getInteger("CUSTOM_0_AXIS_LEFT_X", 1);
		getCustomController(0).AXIS_LEFT_Y = Global.prefsPreferences.getInteger("CUSTOM_0_AXIS_LEFT_Y", 0);
		getCustomController(0).AXIS_RIGHT_X = Global.prefsPreferences.getInteger("CUSTOM_0_AXIS_RIGHT_X", 3);
		getCustomController(0).AXIS_RIGHT_Y = Global.prefsPreferences.getInteger("CUSTOM_0_AXIS_RIGHT_Y", 2);
		// The flag is read from the key ending in CHANGED_DEFAULT, not CONFIG_CHANGED, so the two
		// names must stay paired.
		getCustomController(0).CONFIG_CHANGED = Global.prefsPreferences.getBoolean("CUSTOM_0_CHANGED_DEFAULT", false);

		getCustomController(1).BUTTON_ACCEPT = Global.prefsPreferences.getInteger("CUSTOM_1_BUTTON_ACCEPT", 0);
		getCustomController(1).BUTTON_CANCEL = Global.prefsPreferences.getInteger("CUSTOM_1_BUTTON_CANCEL", 1);
		getCustomController(1).BUTTON_BACK = Global.prefsPreferences.getInteger("CUSTOM_1_BUTTON_BACK", 6);
		getCustomController(1).BUTTON_START = Global.prefsPreferences.getInteger("CUSTOM_1_BUTTON_START", 7);
		getCustomController(1).AXIS_LEFT_X = Global.prefsPreferences.getInteger("CUSTOM_1_AXIS_LEFT_X", 1);
		getCustomController(1).AXIS_LEFT_Y = Global.prefsPreferences.getInteger("CUSTOM_1_AXIS_LEFT_Y", 0);
		getCustomController(1).AXIS_RIGHT_X = Global.prefsPreferences.getInteger("CUSTOM_1_AXIS_RIGHT_X", 3);
		getCustomController(1).AXIS_RIGHT_Y = Global.prefsPreferences.getInteger("CUSTOM_1_AXIS_RIGHT_Y", 2);
		getCustomController(1).CONFIG_CHANGED = Global.prefsPreferences.getBoolean("CUSTOM_1_CHANGED_DEFAULT", false);
	}

	/**
	 * Indexed by controller number; entries stay null until getCustomController first asks for
	 * them.
	 */
	public static CustomController[] customControllers = new CustomController[2];

	/**
	 * These initial values match the preference defaults, so an instance that has not yet been
	 * loaded from preferences maps the same way as a fresh install.
	 */
	public int BUTTON_ACCEPT = 0;
	public int BUTTON_CANCEL = 1;
	public int BUTTON_BACK = 6;
	public int BUTTON_START = 7;

	/**
	 * D-pad directions are not stored in preferences, so these values hold unless other code
	 * assigns them.
	 */
	public PovDirection BUTTON_DPAD_UP = PovDirection.north;
	public PovDirection BUTTON_DPAD_DOWN = PovDirection.south;
	public PovDirection BUTTON_DPAD_RIGHT = PovDirection.east;
	public PovDirection BUTTON_DPAD_LEFT = PovDirection.west;

	public int AXIS_LEFT_X = 1;
	public int AXIS_LEFT_Y = 0;
	public int AXIS_RIGHT_X = 3;
	public int AXIS_RIGHT_Y = 2;

	public boolean CONFIG_CHANGED = false;

	/**
	 * The slot number is ignored; an instance knows its slot only through its position in
	 * customControllers.
	 */
	public CustomController(int customNum) {

	}
}
