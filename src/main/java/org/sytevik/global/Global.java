/*
 * Holds game-wide settings, flags and persistent data as static fields, with static helpers that
 * load, apply and save them through four libGDX Preferences stores for highscores, unlocked
 * levels, settings and stats. At startup, checkIfArcade and init set the arcade, debug and demo
 * flags. setupPreferencesFile fills in missing settings and applies the saved display mode,
 * volumes, credits and key bindings. setupLevelsToBeAccessed decodes the stored unlock marker into
 * LEVELS_UNLOCKED, and checkSteamRunning is meant to be ticked each frame to pump Steam callbacks
 * and achievements. LEVELS_UNLOCKED is written by init, checkIfArcade, setupLevelsToBeAccessed and
 * unlockLevel, so whichever of these runs last decides its value.
 */
package org.sytevik.global;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Cursor;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.utils.I18NBundle;
import com.codedisaster.steamworks.SteamAPI;
import com.codedisaster.steamworks.SteamID;

import java.util.ArrayList;

import org.sytevik.achievements.AchievementsAndStats;
import org.sytevik.actors.Player;
import org.sytevik.controllers.ControllerManager;

/**
 * Every member is static, so the package-private constructor is never needed to use the class.
 */
public class Global {
	
	// Global Preferences files - used between Levels too
	public static Preferences prefsHighscore;
	/**
	 * None of the four Preferences fields is assigned in this class, so they must be set before
	 * any method here that reads or writes one is called, such as applyFullscreen,
	 * setupPreferencesFile or unlockLevel.
	 */
	public static Preferences prefsLevelsUnlocked;
	public static Preferences prefsPreferences;
	public static Preferences prefsStats;
	/**
	 * Stays null unless Steam is running; it is created in init, or later on the one-second tick
	 * of checkSteamRunning if it is still missing.
	 */
	public static AchievementsAndStats achievementsAndStats;
	
	/**
	 * When true, setMouseGraphicsApply installs the blank cursor image instead of a target image.
	 */
	public static boolean cursorHidden;
	/**
	 * Refers to one of the three cached pixmaps below, whichever the last setMouseGraphicsApply
	 * call chose.
	 */
	public static Pixmap mouseTarget;
	/**
	 * Each is loaded the first time setMouseGraphicsApply needs it and then reused on later calls.
	 */
	private static Pixmap mouseBlank, mouseTargetx1, mouseTargetx2;
	/**
	 * Remembered so the previous cursor can be disposed once a replacement is installed.
	 */
	private static Cursor currentCursor;

	public static final String VERSION = "1.0.7";
	
	// SteamWorks Values
	public static final int steamAppId = 522900;
	public static SteamID steamIDUser;

	// Screen Size
	public static final int CAMERA_WIDTH = 960;
	public static final int CAMERA_HEIGHT = 540;

	// Tile Values
	public static final int TILE_SIZE = 32;
	/**
	 * Integer division: 960 / 32 gives 30 tiles across, and 540 / 32 gives 16 tiles down, with the
	 * last 28 pixels of height not filling a whole tile.
	 */
	public static final int TILES_WIDE = CAMERA_WIDTH / TILE_SIZE;
	public static final int TILES_HIGH = CAMERA_HEIGHT / TILE_SIZE;

	/**
	 * Display mode code: 0 is a 960x540 window, 1 is an undecorated window the size of the desktop
	 * (true fullscreen on arcade), and 2 is exclusive fullscreen at the current display mode.
	 * toggleFullscreen cycles this value and applyFullscreen acts on it.
	 */
	public static int FULLSCREEN = 1;
	public static boolean VSYNC_ENABLED = false;

	public static boolean DEMO = false;
	public static boolean ARCADE = false; 	// Dependent on if the File ARCADE exists on the classpath
	public static boolean DEBUG = false;
	public static boolean FREEPLAY = false;	// Only set for the arcade machine

	/**
	 * setupPreferencesFile loads these three from preferences, with stored defaults 1, 1 and 2
	 * that match these initial values.
	 */
	public static int COINS_PER_CREDIT = 1;
	public static int CREDITS_PER_COIN_PER_CREDIT = 1;
	public static int COIN_SLOTS = 2;
	/**
	 * Holds 0 to 4 after setupLevelsToBeAccessed decodes the stored marker.
	 */
	public static int LEVELS_UNLOCKED = 0;		// When a boss dies this gets updated
	
	/**
	 * setupPreferencesFile replaces a stored value outside this range with 3.
	 */
	public static int DESKTOP_STARTING_CREDITS = 3;	// Values 0 to 9
	public static boolean SHARE_CREDITS = true;
	public static boolean SHOW_COMBOS = true;
	
	public static enum GameMode {EASY, NORMAL, HARD}
	public static GameMode GAME_MODE = GameMode.NORMAL;
	public static float UNIVERSAL_SPEED_MODIFIER = 1.25f;
	public static boolean SHOW_FPS = false;			// Show FPS counter
	
	// Translation Dependency - List of languages the game is playable in
	public static ArrayList<String> LANGUAGES = new ArrayList<String>() {
		// The list is an anonymous ArrayList subclass filled by an instance initializer, and
		// because ArrayList is Serializable the subclass declares its own serialVersionUID.
		private static final long serialVersionUID = 1L;
		{
			// Position matters: CURRENT_LANGUAGE indexes into this list, and index 0 is the
			// starting language.
			add ("ENGLISH");
			add ("ESPA\uff83\u524dL");
			add ("FRAN\uff83\u2461IS");
			add ("ITALIANO");
			add ("PORTUGU\uff83\u6168");
			add ("DEUTSCH");
			add ("\u8b4c\uff65\u8b5b\uff6c\u96b1\ufffd");
			add ("\u9082\ufffd\u83f4\u8b0e\uff78\uff6d\u8b41\ufffd");
			add ("\ufa11\u61cb\uff75\uff6d\ufffd\u725f");
			add ("\uff90\ufffd\uff90\uff63\uff90\uff61\uff90\uff61\uff90\u589f\u4f91\ufffd");
		}
	};
	/**
	 * Index into LANGUAGES. LANGUAGE below is derived from it only once, at class load, so
	 * changing this index later does not update LANGUAGE by itself.
	 */
	public static int CURRENT_LANGUAGE = 0;
	/**
	 * Static initializers run in textual order, so LANGUAGES is already filled when this line
	 * reads entry 0.
	 */
	public static String LANGUAGE = Global.LANGUAGES.get(Global.CURRENT_LANGUAGE);
	/**
	 * Null until initText runs.
	 */
	public static I18NBundle translationBundle;
	
	public static boolean STARTED_FROM_CITY = false;
	
	public static boolean PRINT_INFO = false;
	public static int CHEAT_WEAPON = 0;
	public static boolean MAX_CREDIT_MODE = false;
	public static boolean CHEATING = false;
	
	public static InputMultiplexer inputMultiplexer;	// Manages all the inputs and who captures what

	Global() { }

	// Checks if Steam is running and initializes the achievements/stats controller if so
	public static void init() {
		// Arcade forces exclusive fullscreen (mode 2) whatever the saved setting is.
		if (ARCADE) {
			FULLSCREEN = 2;		// Automatically sets the fullscreen flag to fullscreen if Arcade
		}
		
		// Make sure SteamWorks is intialized before loading Achievements/Stats controller
		if(SteamAPI.isSteamRunning()) {			
			// A construction failure is logged rather than thrown, so startup continues with
			// achievementsAndStats left null until checkSteamRunning creates it on a later tick.
			try {
				achievementsAndStats = new AchievementsAndStats();
			} catch (Exception e) {
				Gdx.app.log("ERROR", "Achievements and Stats loading Exception", e);
			}
		}
		
		// Debug and demo start with three levels unlocked, but a later setupLevelsToBeAccessed
		// call replaces this with the decoded stored value.
		if (DEBUG || DEMO) {
			LEVELS_UNLOCKED = 3;
		}
	}

	// Cycles through 0->1->2 and loops around
	public static void toggleFullscreen() {
		// A value outside 0 to 2 matches no branch and is left as it is. Toggling changes only the
		// field; applyFullscreen must then be called for the display to change.
		if (Global.FULLSCREEN == 0) {
			Global.FULLSCREEN = 1;
		} else if (Global.FULLSCREEN == 1) {
			Global.FULLSCREEN = 2;
		} else if (Global.FULLSCREEN == 2) {
			Global.FULLSCREEN = 0;
		}
	}
	
	public static void applyFullscreen() {
		// Applies or re-applies the current fullscreen variable
		if (Global.FULLSCREEN == 0) // Sets windowed-mode
		{
			// Window decorations are restored through the LWJGL system property before the window
			// is resized to the 960x540 camera size.
			Gdx.graphics.setResizable(true);
			System.setProperty("org.lwjgl.opengl.Window.undecorated", "false");
			Gdx.graphics.setWindowedMode(Global.CAMERA_WIDTH, Global.CAMERA_HEIGHT);
		} else if (Global.FULLSCREEN == 1) { // Sets fullscreen_windowed_mode
			Gdx.graphics.setResizable(false);
			// On arcade, mode 1 becomes a real fullscreen switch; elsewhere it is an undecorated
			// window sized to the desktop display mode.
			if (Global.ARCADE) {
				Gdx.graphics.setFullscreenMode(Gdx.graphics.getDisplayMode());
			} else {
				System.setProperty("org.lwjgl.opengl.Window.undecorated", "true");
				Gdx.graphics.setWindowedMode(Gdx.graphics.getDisplayMode().width,
											 Gdx.graphics.getDisplayMode().height);
			}
		} else if (Global.FULLSCREEN == 2) { // Sets fullscreen_mode
			Gdx.graphics.setFullscreenMode(Gdx.graphics.getDisplayMode());
		}
		if (Global.ARCADE) {
			// Arcade always catches the cursor
			Gdx.input.setCursorCatched(true);
		} else {
			Gdx.input.setCursorCatched(false);
		}
		// The mode is saved under the same "screen" key that setupPreferencesFile reads at
		// startup, and it is flushed so it is written out at once.
		prefsPreferences.putInteger("screen", Global.FULLSCREEN);
        prefsPreferences.flush();
	}
	
	/**
	 * A true argument always hides the cursor. A false argument leaves visibility to ARCADE:
	 * hidden and caught on arcade, shown and free elsewhere. setMouseGraphicsApply decides which
	 * image to use from cursorHidden, not from its argument.
	 */
	public static void setMouseGraphics(boolean hideMouseAlwaysTrue) {
		// Can be re-called to refresh mouse changes (AKA new mousecursor)
		if (ARCADE) {
			Gdx.input.setCursorCatched(true);
			cursorHidden = true;
		}
		else {
			Gdx.input.setCursorCatched(false);
			cursorHidden = false;
		}
		if (hideMouseAlwaysTrue) {
			cursorHidden = true;
		}
		setMouseGraphicsApply(hideMouseAlwaysTrue);
	}
	// Applies the above actions
	public static void setMouseGraphicsApply(boolean hideMouseAlwaysTrue) {
		// The images are loaded once, so repeated calls only build and swap the Cursor object.
		if (mouseBlank == null)
			mouseBlank = new Pixmap(Gdx.files.internal("data/blankMouse.png"));
		if (mouseTargetx1 == null)
			mouseTargetx1 = new Pixmap(Gdx.files.internal("data/target.png"));
		if (mouseTargetx2 == null)
			mouseTargetx2 = new Pixmap(Gdx.files.internal("data/targetx2.png"));

		if (!cursorHidden) {
			// The larger target is used once the window is wider than the 960-pixel camera width.
			// For example, a 1920-wide window gets targetx2 and a 960-wide window gets target.
			if (Gdx.graphics.getWidth() <= CAMERA_WIDTH) {
				mouseTarget = mouseTargetx1;	// Generates target mouse1x
			} else {
				mouseTarget = mouseTargetx2;	// Generates target mouse2x
			}
		} else { mouseTarget = mouseBlank; }	// Generates blank mouse
		// The hotspot sits at a quarter of the image width and height; an image 32 pixels square,
		// for example, gets its hotspot at (8, 8).
		Cursor newCursor = Gdx.graphics.newCursor(mouseTarget, mouseTarget.getWidth() / 4, mouseTarget.getHeight() / 4);
		Gdx.graphics.setCursor(newCursor);
		// The new cursor is installed before the old one is disposed, so the active cursor is
		// never a disposed one.
		if (currentCursor != null) currentCursor.dispose();
		currentCursor = newCursor;
	}
	
	/**
	 * Wall-clock milliseconds of the previous freezeScreenForHitMob call, where 0 means it has not
	 * run yet.
	 */
	public static double lastTimeFrozenScreen = 0;
	/**
	 * Sleeps the calling thread for 50 ms only when at least 100 ms have passed since the previous
	 * call. For example, with calls at t=0, 60 and 250 ms, the first call seeds the timer and sees
	 * 0 ms, the second sees 60 ms and does not pause, and the third sees 190 ms and sleeps.
	 */
	public static void freezeScreenForHitMob() {
		// Seeding here makes the very first call measure a gap of 0 ms, so it never pauses.
		if (lastTimeFrozenScreen == 0) {
			lastTimeFrozenScreen = System.currentTimeMillis();
		}
		if (System.currentTimeMillis() - lastTimeFrozenScreen >= 100) {
			System.out.println("" + (System.currentTimeMillis() - lastTimeFrozenScreen));
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// The timestamp is taken after any sleep, so the next gap is measured from the end of the
		// pause.
		lastTimeFrozenScreen = System.currentTimeMillis();
	}
	
	/**
	 * Arcade mode is switched on when a resource named ARCADE is present on the classpath. Only in
	 * that case does a FREEPLAY resource switch on free play.
	 */
	public static void checkIfArcade() {
		try {
			FileHandle fileHandle = Gdx.files.classpath("ARCADE");
			if (fileHandle.exists()) {
				ARCADE = true; // PRESENCE OF THE ARCADE FILE ACTIVATES ARCADE FLAG
				DEMO = false;
				DEBUG = true;
				FULLSCREEN = 2;
				LEVELS_UNLOCKED = 3;
				VSYNC_ENABLED = false;
				// VSync is applied here directly, because setupPreferencesFile skips applying it
				// while it is off.
				Gdx.graphics.setVSync(VSYNC_ENABLED);
				
				SHARE_CREDITS = false;
				GAME_MODE = GameMode.NORMAL;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// FREEPLAY is checked only once ARCADE is set, so it stays false on desktop even if the
		// FREEPLAY file exists.
		if (ARCADE) {
			try {
				FileHandle fileHandle = Gdx.files.classpath("FREEPLAY");
				if (fileHandle.exists()) {
					FREEPLAY = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public static void initText() {
		// I18NBundle.createBundle with only a file handle picks the variant for the JVM default
		// locale, not the one for CURRENT_LANGUAGE.
		FileHandle baseFileHandle = Gdx.files.internal("i18n/MyBundle"); //MyBundle.properties
		translationBundle = I18NBundle.createBundle(baseFileHandle);
	}
	
	public static boolean SET_INPUT_DEVICES = false;
	
	// Timers for the Steam callback, achievement and stats checks
	static float deltaSteamCheck = 0;
	static float deltaAchievementCheck = 0;
	static float deltaStatsCheck = 0;

	/**
	 * Meant to be called every frame with the frame time in seconds. While Steam is not running
	 * nothing happens, and the timers do not advance.
	 */
	public static void checkSteamRunning(float delta) {
		if(SteamAPI.isSteamRunning()) {
			// Prepare to run Steam IPC
			deltaSteamCheck += delta;
	        // At 60 frames a second the total crosses 0.04 s roughly every two to three frames.
	        // Each call runs callbacks at most once, so the surplus from a long frame is used up
	        // on later frames.
	        if (deltaSteamCheck >= 1/25f) { // 25 times a second
	            deltaSteamCheck -= 1/25f;
	            SteamAPI.runCallbacks();
	        }
	        
	        deltaAchievementCheck += delta;
			if(deltaAchievementCheck >= 1) {
				deltaAchievementCheck -= 1;
				// Creating the controller here covers the case where init did not create it, for
				// example when Steam was not yet running or construction failed.
				if (achievementsAndStats == null) {
					achievementsAndStats = new AchievementsAndStats();
				}
				achievementsAndStats.update();
			}
			deltaStatsCheck += delta;
			// Uses a strict greater-than, unlike the other two checks, and asks the controller to
			// store stats about every 10 seconds. Both timers start at 0 and grow by the same
			// delta, and the one-second branch runs first, so the controller has been created
			// before this branch first runs.
			if (deltaStatsCheck > 10) {
				deltaStatsCheck -= 10;
				achievementsAndStats.setStoreStats(true);
			}
		}
	}
	
	/**
	 * Reports the kill to the Steam controller only while Steam is running. Any exception is
	 * logged, and the kill is then not counted there.
	 */
	public static void addEnemyKilled() {
		if(SteamAPI.isSteamRunning()) {
			try {
				achievementsAndStats.addEnemiesKilled();
			} catch (Exception e) {
				Gdx.app.log("ERROR", "Exception", e);
			}
		}
	}
	
	// Stored values marking which boss was beaten last
	private static final int ZONE1VALUE = 7; // 1st boss killed
	private static final int ZONE2VALUE = 47; // 2nd boss killed
	private static final int ZONE3VALUE = 666; // 3rd boss killed
	private static final int ZONE4VALUE = 31337; // final boss killed
	/**
	 * The stored value is a marker, not a count: only the four marker values map to levels 1 to 4,
	 * and anything else, including the default 0, becomes 0. For example, a stored 47 gives 2 and
	 * a stored 2 gives 0.
	 */
	public static void setupLevelsToBeAccessed() {
		// Writes the key back with 0 when it is missing, so the key exists in the file from then
		// on.
		prefsLevelsUnlocked.putInteger("levelsUnlocked", prefsLevelsUnlocked.getInteger("levelsUnlocked", 0));
	    prefsLevelsUnlocked.flush();
	    
	    LEVELS_UNLOCKED = prefsLevelsUnlocked.getInteger("levelsUnlocked");
	    if (LEVELS_UNLOCKED == ZONE1VALUE) {
	    	LEVELS_UNLOCKED = 1;
	    } else if (LEVELS_UNLOCKED == ZONE2VALUE) {
	    	LEVELS_UNLOCKED = 2;
	    } else if (LEVELS_UNLOCKED == ZONE3VALUE) {
	    	LEVELS_UNLOCKED = 3;
	    } else if (LEVELS_UNLOCKED == ZONE4VALUE) {
	    	LEVELS_UNLOCKED = 4;
	    } else {
	    	LEVELS_UNLOCKED = 0;
	    }
	}
	
	/**
	 * Only raises the unlock level, storing the matching marker so the next
	 * setupLevelsToBeAccessed call decodes the same level. For example, beating boss 2 when
	 * LEVELS_UNLOCKED is already 3 writes nothing. Boss 4 writes every time, since 4 is the
	 * highest level, and any other boss number does nothing.
	 */
	public static void unlockLevel(int whichBossBeaten) {
		// Unlocks level properties
		if (whichBossBeaten == 4) {
			LEVELS_UNLOCKED = 4;
			prefsLevelsUnlocked.putInteger("levelsUnlocked", ZONE4VALUE);
			prefsLevelsUnlocked.flush();
		} else if (whichBossBeaten == 3 && LEVELS_UNLOCKED < 3) {
			LEVELS_UNLOCKED = 3;
			prefsLevelsUnlocked.putInteger("levelsUnlocked", ZONE3VALUE);
			prefsLevelsUnlocked.flush();
		} else if (whichBossBeaten == 2 && LEVELS_UNLOCKED < 2) {	
			LEVELS_UNLOCKED = 2;
			prefsLevelsUnlocked.putInteger("levelsUnlocked", ZONE2VALUE);
			prefsLevelsUnlocked.flush();
		} else if (whichBossBeaten == 1 && LEVELS_UNLOCKED < 1) {
			LEVELS_UNLOCKED = 1;
			prefsLevelsUnlocked.putInteger("levelsUnlocked", ZONE1VALUE);
			prefsLevelsUnlocked.flush();
		}
	}
	
	/**
	 * Writes the default bindings to preferences only. ControllerManager's KB_ fields keep their
	 * current values until setupPreferencesFile loads them again.
	 */
	public static void resetKeyboardControls() {
		prefsPreferences.putInteger("kb_movePlayerUp", Keys.W);
		prefsPreferences.putInteger("kb_movePlayerDown", Keys.S);
		prefsPreferences.putInteger("kb_movePlayerLeft", Keys.A);
		prefsPreferences.putInteger("kb_movePlayerRight", Keys.D);
		prefsPreferences.putInteger("kb_enterGame", Keys.ENTER);
		
		prefsPreferences.putInteger("kb_pauseGame", Keys.ESCAPE);
		prefsPreferences.putInteger("kb_quitGame", Keys.Q);
		prefsPreferences.flush();
	}
	
	/**
	 * Copies the three current initials of player 0 or 1 into the keys read by getDefaultInitials.
	 * Any other player index writes nothing but still flushes.
	 */
	public static void setDefaultInitials(int player) {
		if (player == 0) {
			prefsPreferences.putString("player1_defaultInitial_1", "" + Player.getPlayer(0).getInitial(0));
			prefsPreferences.putString("player1_defaultInitial_2", "" + Player.getPlayer(0).getInitial(1));
			prefsPreferences.putString("player1_defaultInitial_3", "" + Player.getPlayer(0).getInitial(2));
		} else if (player == 1) {
			prefsPreferences.putString("player2_defaultInitial_1", "" + Player.getPlayer(1).getInitial(0));
			prefsPreferences.putString("player2_defaultInitial_2", "" + Player.getPlayer(1).getInitial(1));
			prefsPreferences.putString("player2_defaultInitial_3", "" + Player.getPlayer(1).getInitial(2));
		} else {
			System.err.println("ERROR: Developer didn't set 'player' int correctly in saving initials");
		}
		prefsPreferences.flush();
	}
	
	/**
	 * Returns the first character of the stored string, falling back to "A" for the first position
	 * and a space for the other two. An unknown player or a position outside 0 to 2 falls through
	 * to a space.
	 */
	public static char getDefaultInitials(int player, int position) {
		if (player == 0) {
			if (position == 0) {
				return prefsPreferences.getString("player1_defaultInitial_1", "A").charAt(0);
			} else if (position == 1) {
				return prefsPreferences.getString("player1_defaultInitial_2", " ").charAt(0);
			} else if (position == 2) {
				return prefsPreferences.getString("player1_defaultInitial_3", " ").charAt(0);
			}
		} else if (player == 1) {
			if (position == 0) {
				return prefsPreferences.getString("player2_defaultInitial_1", "A").charAt(0);
			} else if (position == 1) {
				return prefsPreferences.getString("player2_defaultInitial_2", " ").charAt(0);
			} else if (position == 2) {
				return prefsPreferences.getString("player2_defaultInitial_3", " ").charAt(0);
			}
		} else {
			System.err.println("ERROR: Developer didn't set 'player' int correctly in setting initials");
		}
		return ' ';
	}

	public static void setupPreferencesFile() {
		//Still used preferences to remember items
	    prefsPreferences.putInteger("screen", prefsPreferences.getInteger("screen", 1));
	    prefsPreferences.putInteger("musicVolumeInt", prefsPreferences.getInteger("musicVolumeInt", 5));
	    prefsPreferences.putInteger("soundFXVolumeInt", prefsPreferences.getInteger("soundFXVolumeInt", 10));
	    
	    prefsPreferences.putInteger("startingCredits", prefsPreferences.getInteger("startingCredits", 3));
	    prefsPreferences.putBoolean("comboCounter", prefsPreferences.getBoolean("comboCounter", true));
	    prefsPreferences.putBoolean("vsyncOn", prefsPreferences.getBoolean("vsyncOn", false));
	    prefsPreferences.putBoolean("shareCredits", prefsPreferences.getBoolean("shareCredits", true));

	    // Set Control defaults and load them into memory
	    prefsPreferences.putInteger("kb_movePlayerUp", prefsPreferences.getInteger("kb_movePlayerUp", Keys.W));
	    prefsPreferences.putInteger("kb_movePlayerDown", prefsPreferences.getInteger("kb_movePlayerDown", Keys.S));
	    prefsPreferences.putInteger("kb_movePlayerLeft", prefsPreferences.getInteger("kb_movePlayerLeft", Keys.A));
	    prefsPreferences.putInteger("kb_movePlayerRight", prefsPreferences.getInteger("kb_movePlayerRight", Keys.D));
	    prefsPreferences.putInteger("kb_enterGame", prefsPreferences.getInteger("kb_enterGame", Keys.ENTER));
	    prefsPreferences.putInteger("kb_pauseGame", prefsPreferences.getInteger("kb_pauseGame", Keys.ESCAPE));
	    prefsPreferences.putInteger("kb_quitGame", prefsPreferences.getInteger("kb_quitGame", Keys.Q));
	    // The KB_ fields are the bindings used in memory, so they are filled only after the
	    // defaults are in place.
	    ControllerManager.KB_UP = prefsPreferences.getInteger("kb_movePlayerUp", Keys.W);
	    ControllerManager.KB_DOWN = prefsPreferences.getInteger("kb_movePlayerDown", Keys.S);
	    ControllerManager.KB_LEFT = prefsPreferences.getInteger("kb_movePlayerLeft", Keys.A);
	    ControllerManager.KB_RIGHT = prefsPreferences.getInteger("kb_movePlayerRight", Keys.D);
	    ControllerManager.KB_ENTER = prefsPreferences.getInteger("kb_enterGame", Keys.ENTER);
	    ControllerManager.KB_ESC = prefsPreferences.getInteger("kb_pauseGame", Keys.ESCAPE);
	    ControllerManager.KB_Q = prefsPreferences.getInteger("kb_quitGame", Keys.Q);
	    
	    // Set Initial Defaults
	    prefsPreferences.putString("player1_defaultInitial_1", prefsPreferences.getString("player1_defaultInitial_1", "A"));
	    prefsPreferences.putString("player1_defaultInitial_2", prefsPreferences.getString("player1_defaultInitial_2", " "));
	    prefsPreferences.putString("player1_defaultInitial_3", prefsPreferences.getString("player1_defaultInitial_3", " "));
	    prefsPreferences.putString("player2_defaultInitial_1", prefsPreferences.getString("player2_defaultInitial_1", "A"));
	    prefsPreferences.putString("player2_defaultInitial_2", prefsPreferences.getString("player2_defaultInitial_2", " "));
	    prefsPreferences.putString("player2_defaultInitial_3", prefsPreferences.getString("player2_defaultInitial_3", " "));
	    
	    String coinsPerCredit = "coinsPerCredit";
	    prefsPreferences.putInteger(coinsPerCredit, prefsPreferences.getInteger(coinsPerCredit, 1));
	    String creditsPerCoin = "creditsPerCoin";
	    prefsPreferences.putInteger(creditsPerCoin, prefsPreferences.getInteger(creditsPerCoin, 1));
	    String coinSlots = "coinSlots";
	    prefsPreferences.putInteger(coinSlots, prefsPreferences.getInteger(coinSlots, 2));
	    prefsPreferences.flush();

	    if (!Global.ARCADE) {	// Skips setting these values if using arcade version
		    // A stored value below 0 or above 2 falls back to mode 1; for example, 5 or -1 opens a
		    // borderless window the size of the desktop. The corrected value is not written back
		    // to the preferences.
		    int screenInt = prefsPreferences.getInteger("screen");
		    if (screenInt < 0)
		    	screenInt = 1; // Set Key to 1 if it's invalid
		    if (screenInt > 2)
		    	screenInt = 1;
		    if (screenInt == 0) {
		    	FULLSCREEN = 0;
		    	Gdx.graphics.setResizable(true);
				System.setProperty("org.lwjgl.opengl.Window.undecorated", "false");
				Gdx.graphics.setWindowedMode(Global.CAMERA_WIDTH, Global.CAMERA_HEIGHT);
		    } else if (screenInt == 1) {
		    	FULLSCREEN = 1;
		    	System.setProperty("org.lwjgl.opengl.Window.undecorated", "true");
				Gdx.graphics.setWindowedMode(Gdx.graphics.getDisplayMode().width,
											 Gdx.graphics.getDisplayMode().height);
		    } else if (screenInt == 2) {
				FULLSCREEN = 2;
				Gdx.graphics.setFullscreenMode(Gdx.graphics.getDisplayMode());
		    }
	    }
	    // Load Music volume
	    int musicVolume = prefsPreferences.getInteger("musicVolumeInt");
	    // Both volumes run from 0 to 10, and out-of-range values fall back to the same defaults
	    // that were used when the keys were created.
	    if (musicVolume < 0 || musicVolume > 10) { musicVolume = 5; } // Resets out-of-range values
	    SoundFX.setMusicVolume(musicVolume);
	    int soundFXVolume = prefsPreferences.getInteger("soundFXVolumeInt");
	    if (soundFXVolume < 0 || soundFXVolume > 10) { soundFXVolume = 10; } // Resets out-of-range values
	    SoundFX.setSoundFXVolume(soundFXVolume);
	    
	    // Load starting credits
	    int startingCredits = prefsPreferences.getInteger("startingCredits");
	    // Credits must be 0 to 9; any other value becomes 3, which matches the stored default.
	    if (startingCredits < 0 || startingCredits > 9) { startingCredits = 3; }
	    DESKTOP_STARTING_CREDITS = startingCredits;
	    SHOW_COMBOS = prefsPreferences.getBoolean("comboCounter");
	    VSYNC_ENABLED = prefsPreferences.getBoolean("vsyncOn", false);
	    // VSync is applied only when it is on; when it is off, no setVSync(false) call is made
	    // here.
	    if (VSYNC_ENABLED) {
	    	Gdx.graphics.setVSync(VSYNC_ENABLED);
	    }
	    SHARE_CREDITS = prefsPreferences.getBoolean("shareCredits", true);

	    // Load coin/credits/slots
	    COINS_PER_CREDIT = prefsPreferences.getInteger(coinsPerCredit, 1);
	    CREDITS_PER_COIN_PER_CREDIT = prefsPreferences.getInteger(creditsPerCoin, 1);
	    COIN_SLOTS = prefsPreferences.getInteger(coinSlots, 2);
    }

	// Fills in default highscore values where none are saved yet
	public static void setupHighscoreTablesFirstTime() {
		// Ten ranked slots, each with a three-letter name, a nine-digit zero-padded score stored
		// as a string and an integer medal. Existing entries are kept and only missing ones get
		// the defaults.
		prefsHighscore.putString("HS_name1", prefsHighscore.getString("HS_name1", "WIN"));
		prefsHighscore.putString("HS_name2", prefsHighscore.getString("HS_name2", "ITH"));
		prefsHighscore.putString("HS_name3", prefsHighscore.getString("HS_name3", "ITS"));
		prefsHighscore.putString("HS_name4", prefsHighscore.getString("HS_name4", "THE"));
		prefsHighscore.putString("HS_name5", prefsHighscore.getString("HS_name5", "FAN"));
		prefsHighscore.putString("HS_name6", prefsHighscore.getString("HS_name6", "AAA"));
		prefsHighscore.putString("HS_name7", prefsHighscore.getString("HS_name7", "AAA"));
		prefsHighscore.putString("HS_name8", prefsHighscore.getString("HS_name8", "AAA"));
		prefsHighscore.putString("HS_name9", prefsHighscore.getString("HS_name9", "AAA"));
		prefsHighscore.putString("HS_name10", prefsHighscore.getString("HS_name10", "AAA"));
		
		prefsHighscore.putString("HS1", prefsHighscore.getString("HS1", "000025000"));
		prefsHighscore.putString("HS2", prefsHighscore.getString("HS2", "000010000"));
		prefsHighscore.putString("HS3", prefsHighscore.getString("HS3", "000005000"));
		prefsHighscore.putString("HS4", prefsHighscore.getString("HS4", "000002500"));
		prefsHighscore.putString("HS5", prefsHighscore.getString("HS5", "000001000"));
		prefsHighscore.putString("HS6", prefsHighscore.getString("HS6", "000000500"));
		prefsHighscore.putString("HS7", prefsHighscore.getString("HS7", "000000000"));
		prefsHighscore.putString("HS8", prefsHighscore.getString("HS8", "000000000"));
		prefsHighscore.putString("HS9", prefsHighscore.getString("HS9", "000000000"));
		prefsHighscore.putString("HS10", prefsHighscore.getString("HS10", "000000000"));

		prefsHighscore.putInteger("HS_medal1", prefsHighscore.getInteger("HS_medal1", 0));
		prefsHighscore.putInteger("HS_medal2", prefsHighscore.getInteger("HS_medal2", 0));
		prefsHighscore.putInteger("HS_medal3", prefsHighscore.getInteger("HS_medal3", 0));
		prefsHighscore.putInteger("HS_medal4", prefsHighscore.getInteger("HS_medal4", 0));
		prefsHighscore.putInteger("HS_medal5", prefsHighscore.getInteger("HS_medal5", 0));
		prefsHighscore.putInteger("HS_medal6", prefsHighscore.getInteger("HS_medal6", 0));
		prefsHighscore.putInteger("HS_medal7", prefsHighscore.getInteger("HS_medal7", 0));
		prefsHighscore.putInteger("HS_medal8", prefsHighscore.getInteger("HS_medal8", 0));
		prefsHighscore.putInteger("HS_medal9", prefsHighscore.getInteger("HS_medal9", 0));
		prefsHighscore.putInteger("HS_medal10", prefsHighscore.getInteger("HS_medal10", 0));

	    prefsHighscore.flush();
	}
	public static void resetHighscores() {
		// Unlike setupHighscoreTablesFirstTime, this overwrites every slot with the defaults,
		// discarding any saved scores.
		prefsHighscore.putString("HS_name1", "WIN"); //Player Name
	    prefsHighscore.putString("HS_name2", "ITH");
	    prefsHighscore.putString("HS_name3", "ITS");
	    prefsHighscore.putString("HS_name4", "THE");
	    prefsHighscore.putString("HS_name5", "FAN");	// WITHIT'STHEFAN!
	    prefsHighscore.putString("HS_name6", "AAA");
	    prefsHighscore.putString("HS_name7", "AAA");
	    prefsHighscore.putString("HS_name8", "AAA");
	    prefsHighscore.putString("HS_name9", "AAA");
	    prefsHighscore.putString("HS_name10", "AAA");
		
		prefsHighscore.putString("HS1", "000025000"); //Player Score
		prefsHighscore.putString("HS2", "000010000");
		prefsHighscore.putString("HS3", "000005000");
		prefsHighscore.putString("HS4", "000002500");
		prefsHighscore.putString("HS5", "000001000");
		prefsHighscore.putString("HS6", "000000500");
		prefsHighscore.putString("HS7", "000000000");
		prefsHighscore.putString("HS8", "000000000");
		prefsHighscore.putString("HS9", "000000000");
		prefsHighscore.putString("HS10", "000000000");

		prefsHighscore.putInteger("HS_medal1", 0);
		prefsHighscore.putInteger("HS_medal2", 0);
		prefsHighscore.putInteger("HS_medal3", 0);
		prefsHighscore.putInteger("HS_medal4", 0);
		prefsHighscore.putInteger("HS_medal5", 0);
		prefsHighscore.putInteger("HS_medal6", 0);
		prefsHighscore.putInteger("HS_medal7", 0);
		prefsHighscore.putInteger("HS_medal8", 0);
		prefsHighscore.putInteger("HS_medal9", 0);
		prefsHighscore.putInteger("HS_medal10", 0);

	    prefsHighscore.flush();
	}
	
	/*
	 * Local game stats
	 * 
	 * Stats = Singular Value
	 * Achievements = Goal is reached
	 */
	public static void setupLocalGameStats() {
		String timesGameStarted = "timesGameStarted";
		// Uses the same put-of-get pattern, so each counter is created at 0 when missing and is
		// never reset here.
		prefsStats.putInteger(timesGameStarted, prefsStats.getInteger(timesGameStarted, 0));
		
		String player1Joined = "player1Joined";
		prefsStats.putInteger(player1Joined, prefsStats.getInteger(player1Joined, 0));
		String player2Joined = "player2Joined";
		prefsStats.putInteger(player2Joined, prefsStats.getInteger(player2Joined, 0));

		String creditsInserted = "creditsInserted";
		prefsStats.putInteger(creditsInserted, prefsStats.getInteger(creditsInserted, 0));
		String creditsReset = "creditsReset";
		prefsStats.putInteger(creditsReset, prefsStats.getInteger(creditsReset, 0));
		
		// Cummulative enemies killed
		prefsStats.putInteger("zombiesKilled", prefsStats.getInteger("zombiesKilled", 0));
		prefsStats.putInteger("superZombiesKilled", prefsStats.getInteger("superZombiesKilled", 0));
		prefsStats.putInteger("roachesKilled", prefsStats.getInteger("roachesKilled", 0));
		prefsStats.putInteger("miniRoachesKilled", prefsStats.getInteger("miniRoachesKilled", 0));
		prefsStats.putInteger("hoverbotsKilled", prefsStats.getInteger("hoverbotsKilled", 0));
		prefsStats.putInteger("hoverbotBulletstormKilled", prefsStats.getInteger("hoverbotBulletstormKilled", 0));
		prefsStats.putInteger("minebotsKilled", prefsStats.getInteger("minebotsKilled", 0));
		prefsStats.putInteger("turretsKilled", prefsStats.getInteger("turretsKilled", 0));
		prefsStats.putInteger("turretFlamethrowersKilled", prefsStats.getInteger("turretFlamethrowersKilled", 0));
		prefsStats.putInteger("alienBabiesKilled", prefsStats.getInteger("alienBabiesKilled", 0));
		prefsStats.putInteger("slimesKilled", prefsStats.getInteger("slimesKilled", 0));
		prefsStats.putInteger("impsKilled", prefsStats.getInteger("impsKilled", 0));
		prefsStats.putInteger("impRedsKilled", prefsStats.getInteger("impRedsKilled", 0));
		prefsStats.putInteger("devilsKilled", prefsStats.getInteger("devilsKilled", 0));
		prefsStats.putInteger("lavaSpittersKilled", prefsStats.getInteger("lavaSpittersKilled", 0));
		prefsStats.putInteger("aliensKilled", prefsStats.getInteger("aliensKilled", 0));
		prefsStats.putInteger("alienBluesKilled", prefsStats.getInteger("alienBluesKilled", 0));
		prefsStats.putInteger("alienHulksKilled", prefsStats.getInteger("alienHulksKilled", 0));
		
		// Kills per weapon
		prefsStats.putInteger("killedWithPistol", prefsStats.getInteger("killedWithPistol", 0));
		prefsStats.putInteger("killedWithDualPistols", prefsStats.getInteger("killedWithDualPistols", 0));
		prefsStats.putInteger("killedWithShotgun", prefsStats.getInteger("killedWithShotgun", 0));
		prefsStats.putInteger("killedWithMachinegun", prefsStats.getInteger("killedWithMachinegun", 0));
		prefsStats.putInteger("killedWithLaserPistol", prefsStats.getInteger("killedWithLaserPistol", 0));
		prefsStats.putInteger("killedWithGrenadeLauncher", prefsStats.getInteger("killedWithGrenadeLauncher", 0));
		prefsStats.putInteger("killedWithFlamethrower", prefsStats.getInteger("killedWithFlamethrower", 0));
		prefsStats.putInteger("killedWithChainsaw", prefsStats.getInteger("killedWithChainsaw", 0));
		prefsStats.putInteger("killedWithLaserCannon", prefsStats.getInteger("killedWithLaserCannon", 0));
		
		// Boss fights started and won
		prefsStats.putInteger("zombieTankBossStarted", prefsStats.getInteger("zombieTankBossStarted", 0));
		prefsStats.putInteger("zombieTankBossKilled", prefsStats.getInteger("zombieTankBossKilled", 0));
		prefsStats.putInteger("madMechStarted", prefsStats.getInteger("madMechStarted", 0));
		prefsStats.putInteger("madMechKilled", prefsStats.getInteger("madMechKilled", 0));
		prefsStats.putInteger("demonBossStarted", prefsStats.getInteger("demonBossStarted", 0));
		prefsStats.putInteger("demonBossKilled", prefsStats.getInteger("demonBossKilled", 0));
		prefsStats.putInteger("alienBossStarted", prefsStats.getInteger("alienBossStarted", 0));
		prefsStats.putInteger("alienBossKilled", prefsStats.getInteger("alienBossKilled", 0));
		prefsStats.putInteger("fullGameCleared", prefsStats.getInteger("fullGameCleared", 0));
		
		// Player Death stats incrementer... deaths by enemy type
		prefsStats.putInteger("zombiesDiedTo", prefsStats.getInteger("zombiesDiedTo", 0));
		prefsStats.putInteger("superZombiesDiedTo", prefsStats.getInteger("superZombiesDiedTo", 0));
		prefsStats.putInteger("roachesDiedTo", prefsStats.getInteger("roachesDiedTo", 0));
		prefsStats.putInteger("miniRoachesDiedTo", prefsStats.getInteger("miniRoachesDiedTo", 0));
		prefsStats.putInteger("hoverbotsDiedTo", prefsStats.getInteger("hoverbotsDiedTo", 0));
		prefsStats.putInteger("hoverbotBulletstormDiedTo", prefsStats.getInteger("hoverbotBulletstormDiedTo", 0));
		prefsStats.putInteger("minebotsDiedTo", prefsStats.getInteger("minebotsDiedTo", 0));
		prefsStats.putInteger("turretsDiedTo", prefsStats.getInteger("turretsDiedTo", 0));
		prefsStats.putInteger("turretFlamethrowersDiedTo", prefsStats.getInteger("turretFlamethrowersDiedTo", 0));
		prefsStats.putInteger("alienBabiesDiedTo", prefsStats.getInteger("alienBabiesDiedTo", 0));
		prefsStats.putInteger("slimesDiedTo", prefsStats.getInteger("slimesDiedTo", 0));
		prefsStats.putInteger("impsDiedTo", prefsStats.getInteger("impsDiedTo", 0));
		prefsStats.putInteger("impRedsDiedTo", prefsStats.getInteger("impRedsDiedTo", 0));
		prefsStats.putInteger("devilsDiedTo", prefsStats.getInteger("devilsDiedTo", 0));
		prefsStats.putInteger("lavaSpitterDiedTo", prefsStats.getInteger("lavaSpitterDiedTo", 0));
		prefsStats.putInteger("aliensDiedTo", prefsStats.getInteger("aliensDiedTo", 0));
		prefsStats.putInteger("alienBluesDiedTo", prefsStats.getInteger("alienBluesDiedTo", 0));
		prefsStats.putInteger("alienHulksDiedTo", prefsStats.getInteger("alienHulksDiedTo", 0));
		// Player Death from Boss and trap stats
		prefsStats.putInteger("zombieTankBossCannonDiedTo", prefsStats.getInteger("zombieTankBossCannonDiedTo", 0));
		prefsStats.putInteger("zombieTankBossTurretDiedTo", prefsStats.getInteger("zombieTankBossTurretDiedTo", 0));
		prefsStats.putInteger("zombieTankBossBodyDiedTo", prefsStats.getInteger("zombieTankBossBodyDiedTo", 0));
		prefsStats.putInteger("madMechLaserDiedTo", prefsStats.getInteger("madMechLaserDiedTo", 0));
		prefsStats.putInteger("madMechBlueFollowerDiedTo", prefsStats.getInteger("madMechBlueFollowerDiedTo", 0));
		prefsStats.putInteger("madMechRedDiedTo", prefsStats.getInteger("madMechRedDiedTo", 0));
		prefsStats.putInteger("madMechGreenSplitterDiedTo", prefsStats.getInteger("madMechGreenSplitterDiedTo", 0));
		prefsStats.putInteger("demonBossFireSpitDiedTo", prefsStats.getInteger("demonBossFireSpitDiedTo", 0));
		prefsStats.putInteger("demonBossBodyDiedTo", prefsStats.getInteger("demonBossBodyDiedTo", 0));
		prefsStats.putInteger("demonBossRockfallDiedTo", prefsStats.getInteger("demonBossRockfallDiedTo", 0));
		prefsStats.putInteger("alienBossBodyDiedTo", prefsStats.getInteger("alienBossBodyDiedTo", 0));
		prefsStats.putInteger("alienBossArmDiedTo", prefsStats.getInteger("alienBossArmDiedTo", 0));
		prefsStats.putInteger("alienBossLaserDiedTo", prefsStats.getInteger("alienBossLaserDiedTo", 0));
		prefsStats.putInteger("alienBossSlimeShotDiedTo", prefsStats.getInteger("alienBossSlimeShotDiedTo", 0));
		prefsStats.putInteger("minesDiedTo", prefsStats.getInteger("minesDiedTo", 0));
		prefsStats.putInteger("teslasDiedTo", prefsStats.getInteger("teslasDiedTo", 0));
		prefsStats.putInteger("lasersDiedTo", prefsStats.getInteger("lasersDiedTo", 0));
		
		String totalPlayerDeaths = "totalPlayerDeaths";
		prefsStats.putInteger(totalPlayerDeaths, prefsStats.getInteger(totalPlayerDeaths, 0));
		
		prefsStats.putInteger("coinsCollected", prefsStats.getInteger("coinsCollected", 0));
		prefsStats.putInteger("diamondsCollected", prefsStats.getInteger("diamondsCollected", 0));
		prefsStats.putInteger("crossesCollected", prefsStats.getInteger("crossesCollected", 0));
		prefsStats.putInteger("invincibilityCollected", prefsStats.getInteger("invincibilityCollected", 0));
		prefsStats.putInteger("forceShieldCollected", prefsStats.getInteger("forceShieldCollected", 0));
		prefsStats.putInteger("livesCollected", prefsStats.getInteger("livesCollected", 0));
		prefsStats.putInteger("doublePistolCollected", prefsStats.getInteger("doublePistolCollected", 0));
		prefsStats.putInteger("shotgunCollected", prefsStats.getInteger("shotgunCollected", 0));
		prefsStats.putInteger("machinegunCollected", prefsStats.getInteger("machinegunCollected", 0));
		prefsStats.putInteger("grenadeLauncherCollected", prefsStats.getInteger("grenadeLauncherCollected", 0));
		prefsStats.putInteger("flamethrowerCollected", prefsStats.getInteger("flamethrowerCollected", 0));
		prefsStats.putInteger("laserPistolCollected", prefsStats.getInteger("laserPistolCollected", 0));
		prefsStats.putInteger("laserCannonCollected", prefsStats.getInteger("laserCannonCollected", 0));
		
		prefsStats.putInteger("city1completed", prefsStats.getInteger("city1completed", 0));
		prefsStats.putInteger("cityBonusTimesLost", prefsStats.getInteger("cityBonusTimesLost", 0));
		prefsStats.putInteger("cityBonusTimesFinished", prefsStats.getInteger("cityBonusTimesFinished", 0));
		prefsStats.putInteger("city2completed", prefsStats.getInteger("city2completed", 0));
		prefsStats.putInteger("city3completed", prefsStats.getInteger("city3completed", 0));
		
		prefsStats.putInteger("lab1completed", prefsStats.getInteger("lab1completed", 0));
		prefsStats.putInteger("labBonusTimesLost", prefsStats.getInteger("labBonusTimesLost", 0));
		prefsStats.putInteger("labBonusTimesFinished", prefsStats.getInteger("labBonusTimesFinished", 0));
		prefsStats.putInteger("lab2completed", prefsStats.getInteger("lab2completed", 0));
		prefsStats.putInteger("lab3completed", prefsStats.getInteger("lab3completed", 0));
		
		prefsStats.putInteger("hell1completed", prefsStats.getInteger("hell1completed", 0));
		prefsStats.putInteger("hellBonusTimesLost", prefsStats.getInteger("hellBonusTimesLost", 0));
		prefsStats.putInteger("hellBonusTimesFinished", prefsStats.getInteger("hellBonusTimesFinished", 0));
		prefsStats.putInteger("hell2completed", prefsStats.getInteger("hell2completed", 0));
		prefsStats.putInteger("hell3completed", prefsStats.getInteger("hell3completed", 0));
		
		prefsStats.putInteger("alien1completed", prefsStats.getInteger("alien1completed", 0));
		prefsStats.putInteger("alienBonusTimesLost", prefsStats.getInteger("alienBonusTimesLost", 0));
		prefsStats.putInteger("alienBonusTimesFinished", prefsStats.getInteger("alienBonusTimesFinished", 0));
		prefsStats.putInteger("alien2completed", prefsStats.getInteger("alien2completed", 0));
		prefsStats.putInteger("alien3completed", prefsStats.getInteger("alien3completed", 0));
		prefsStats.putInteger("alien4completed", prefsStats.getInteger("alien4completed", 0));
		
		prefsStats.putInteger("gameovers", prefsStats.getInteger("gameovers", 0));
		prefsStats.putInteger("quitGame", prefsStats.getInteger("quitGame", 0));
		
		prefsStats.putInteger("maxCombo", prefsStats.getInteger("maxCombo", 0));
		prefsStats.flush();
	}
	
	public static int getEnemiesKilled() {
		// Sums the eighteen per-enemy kill totals from prefsStats, reading each with a default of
		// 0. Boss kills are not part of the sum.
		return prefsStats.getInteger("zombiesKilled", 0)
			+ prefsStats.getInteger("superZombiesKilled", 0)
			+ prefsStats.getInteger("roachesKilled", 0)
			+ prefsStats.getInteger("miniRoachesKilled", 0)
			+ prefsStats.getInteger("hoverbotsKilled", 0)
			+ prefsStats.getInteger("hoverbotBulletstormKilled", 0)
			+ prefsStats.getInteger("minebotsKilled", 0)
			+ prefsStats.getInteger("turretsKilled", 0)
			+ prefsStats.getInteger("turretFlamethrowersKilled", 0)
			+ prefsStats.getInteger("alienBabiesKilled", 0)
			+ prefsStats.getInteger("slimesKilled", 0)
			+ prefsStats.getInteger("impsKilled", 0)
			+ prefsStats.getInteger("impRedsKilled", 0)
			+ prefsStats.getInteger("devilsKilled", 0)
			+ prefsStats.getInteger("lavaSpittersKilled", 0)
			+ prefsStats.getInteger("aliensKilled", 0)
			+ prefsStats.getInteger("alienBluesKilled", 0)
			+ prefsStats.getInteger("alienHulksKilled", 0);
	}
	
	/**
	 * Counters for the current game, kept apart from the running totals in prefsStats;
	 * resetCurrentGameStats sets them back to 0.
	 */
	public static int statZombiesKilled;
	public static int statSuperZombiesKilled;
	public static int statRoachesKilled;
	public static int statMiniRoachesKilled;
	public static int statHoverbotsKilled;
	public static int statHoverbotBulletstormKilled;
	public static int statMinebotsKilled;
	public static int statTurretsKilled;
	public static int statTurretFlamethrowersKilled;
	public static int statAlienBabiesKilled;
	public static int statSlimesKilled;
	public static int statImpsKilled;
	public static int statImpRedsKilled;
	public static int statDevilsKilled;
	public static int statLavaSpittersKilled;
	public static int statAliensKilled;
	public static int statAlienBluesKilled;
	public static int statAlienHulksKilled;
	/**
	 * Not zeroed like the counters above: resetCurrentGameStats loads it from the running
	 * hell3completed total.
	 */
	public static int statBoss3Killed = 0;

	public static void resetCurrentGameStats() {
		statZombiesKilled = 0;
		statSuperZombiesKilled = 0;
		statRoachesKilled = 0;
		statMiniRoachesKilled = 0;
		statHoverbotsKilled = 0;
		statHoverbotBulletstormKilled = 0;
		statMinebotsKilled = 0;
		statTurretsKilled = 0;
		statTurretFlamethrowersKilled = 0;
		statAlienBabiesKilled = 0;
		statSlimesKilled = 0;
		statImpsKilled = 0;
		statImpRedsKilled = 0;
		statDevilsKilled = 0;
		statLavaSpittersKilled = 0;
		statAliensKilled = 0;
		statAlienBluesKilled = 0;
		statAlienHulksKilled = 0;
		// Reads prefsStats, so that field must already be assigned; the default 0 covers a missing
		// key.
		statBoss3Killed = prefsStats.getInteger("hell3completed", 0);
	}
}
