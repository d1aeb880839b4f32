package org.sytevik.arcade.shmup;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.codedisaster.steamworks.SteamAPI;
import com.codedisaster.steamworks.SteamException;

import org.sytevik.global.Global;
import org.sytevik.screens.MenuScreen;

/**
 * This file contains the main Game class.
 */

public class WhenItHitsTheFan extends Game
{
		
	/**
	 * the create method creates the game
	 */
	@Override
	public void create()
	{
		
		// The four preferences stores are opened before any of the Global setup calls below run.
		Global.prefsHighscore 		= Gdx.app.getPreferences("wihtf_highscores");
		Global.prefsLevelsUnlocked 	= Gdx.app.getPreferences("wihtf_unlocks");
		Global.prefsPreferences 	= Gdx.app.getPreferences("wihtf_prefs");
		Global.prefsStats 			= Gdx.app.getPreferences("wihtf_stats");
		
		// calling methods from the Global class (Global class holds many static variables used throughout game)
		Global.setupHighscoreTablesFirstTime();
		Global.setupPreferencesFile();
		Global.setupLevelsToBeAccessed();
		Global.setupLocalGameStats();		
		// This runs before both ARCADE tests below, which choose between starting Steam and going
		// fullscreen.
		Global.checkIfArcade();
		
		// if we're not an arcade unit, then initialise the steamworks API and log any failure
		if (!Global.ARCADE)
		{
			// A SteamException is only logged, so the game still reaches the menu screen without
			// Steam.
			try
			{
		    	SteamAPI.init();
		    	// Builds the achievements controller now that Steam has started.
		    	Global.init();
			}
			catch (SteamException ex)
			{
				Gdx.app.log("ERROR", "Error extracting or loading native libraries");
				Gdx.app.log("ERROR", "Exception", ex);
			}
		}
		
		// if we're an arcade unit, then switch to fullscreen using the current display mode
		if (Global.ARCADE)
		{
			Gdx.graphics.setFullscreenMode(Gdx.graphics.getDisplayMode());
			Global.FULLSCREEN = 2;
		}
		
		// navigate to menu screen
		this.setScreen(new MenuScreen(this, false));
	}
}
