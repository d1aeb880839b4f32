package org.sytevik.screens;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.viewport.Viewport;
import java.util.Iterator;
import org.sytevik.actors.Player;
import org.sytevik.actors.enemies.Enemy;
import org.sytevik.actors.enemies.LavaSpitter;
import org.sytevik.actors.enemies.TurretFlamethrower;
import org.sytevik.tiledobjects.ButtonFloor;
import org.sytevik.tiledobjects.TiledObject;

/**
 * Screen that also takes raw input, and holds every per-level scripting switch. Any switch added
 * here must also be reset in resetLevelSwitches, or its state carries over into the next level.
 */
public class GameScreen implements Screen, InputProcessor
{
	
	// - the Viewport with which we handle how the game world is displayed on the screen.
	private Viewport viewport;
	
	// Last known screen size.
	private int screenWidth, screenHeight;
	
	// Stores the screen coordinates of the mouse.
	private Vector3 mousePosition;
	
	// Map width in tiles.
	// It is accessed internally to help determine level boundaries.
	private int mapWidth;
	
	
	//---------------------------------------------------------------------------
	//   Switches for tile interactions, level scripting, and special conditions
	//---------------------------------------------------------------------------
	
	private boolean sw_level1_lockedCamAtEnd = false;		// Camera is locked at the end section.
	private boolean sw_level1_endLevel = false;				// Sensor for ending the first level.
	private boolean sw_level1_cameraPanAtEnd = false;		// Sensor for panning to the end section.
	
	
	private boolean sw_level0_endLevel = false;	// Sensor for ending the 0th level.
	
	/**
	 * Cleared to 0 on every level reset.
	 */
	private float deltaOutOfTime = 0.0f;	// Tracks how much time has passed at the 0th level for the conditional.
	
	private float deltaSpawnMob = 5.0f;
	
	
	private boolean sw_level2_lockedCamAtEnd = false;
	private boolean sw_level2_cameraPanAtEnd = false;
	private boolean sw_level2_endLevel = false;
	
	private boolean sw_level2_bossAlive = false;				// Switch for when the boss is alive and fighting.
	private boolean sw_level2_bossExploding = false;			// Switch for when the boss is undergoing his final explosion sequence.
	private float sw_level2_bossExplosionDelta = 0.0f;			// Delta for how long the dying boss has been exploding for.
	private int sw_level2_explosionCount = 0;					// Delta for the count of explosions -- we generate random explosions around the boss as he explodes.
	private Vector2 sw_level2_bossPosition = new Vector2();		// Stores the last known position of the boss.
	private int sw_level2_bossPhase = 0;						// Delta for what phase of the fight the boss is in.
	/**
	 * Starts at 1.0, and resetLevelSwitches sets it back to 1.0.
	 */
	private float sw_level2_bossRedValue = 1.0f;				// Red value used to color the boss.
	
	private boolean sw_level2_summonZombiesForBoss = false;		// Switch for when to summon ground-based enemies near the boss.
	
	private boolean sw_level2_spawnBossShotExplosion = false;	// Switch -- If TRUE, we spawn a couple explosions whenever a shot has hit the boss.
	
	
	private float sw_level2_BossMoveDirection = 0.0f;
	
	
	
	/**
	 * Guards a one-time action; resetLevelSwitches clears it for the next level.
	 */
	private boolean sw_level_sentPlayersToHighscore = false;	// If TRUE, we have already sent everyone to the high score -- so do NOT do it again.
	
	
	
	
	private float deltaTankTreads = 0.0f;
	private float deltaBoss2ShotExplosion = 0.0f;
	
	
	private boolean sw_level3_lockedCamAtEnd = false;
	private boolean sw_level3_endLevel = false;
	private boolean sw_level3_cameraPanAtEnd = false;
	
	
	
	
	private boolean sw_level4_lockedAtBranchPath = false;
	private boolean sw_level4_scrolling1 = false;
	/**
	 * Stays at -1 until a button picks a path, and resetLevelSwitches restores -1.
	 */
	private int sw_level4_chosenPath = -1;	// Set when a button has been pressed -- determines which path is accessible.
	private boolean sw_level4_lockedAfterChoice = false;
	private boolean sw_level4_scrolling2_done = false;
	private boolean sw_level4_endStage = false;
	
	private boolean sw_level4_died_during_scrolling = false;	// If TRUE, we died during scrolling.
	
	
	private boolean sw_level5_killedFirstEnemies = false;
	private boolean sw_level5_cameraPanAtStart = false;
	private boolean sw_level5_cameraLockedAtStart = false;
	
	private boolean sw_level5_cameraPanAtEnd = false;
	private boolean sw_level5_cameraLockedAtEnd = false;
	private boolean sw_level5_endLevel = false;
	
	
	
	
	
	private boolean sw_level7_cameraPanAtStart = false;
	/**
	 * Starting lock position for level 7. Keep it equal to the value set in resetLevelSwitches.
	 */
	private int sw_level7_lastLockedX = 8460;
	private int sw_level7_lastLockedY = 0;
	
	private boolean sw_level7_lockedCamAtEndOfScrollSection = false;
	
	/**
	 * Sized to 11 slots in resetLevelSwitches, so door indexes run 0..10.
	 */
	private boolean[] sw_level7_passedDoor;					// Indexes that pertain to enemies that guard a door. Once it's been passed through, we set it to TRUE.
	private boolean[] sw_level7_lockedPassedDoor;
	private boolean[] sw_level7_enemies_defeated;
	
	
	private boolean[] sw_level8_cameraPan;
	private boolean[] sw_level8_cameraLocked;
	private boolean[] sw_level8_killedEnemies;
	
	private boolean sw_level8_endLevel = false;					// Sensor for ending the 8th level.
	private boolean sw_level8_bossAlive = false;				// Switch for when the boss is alive and fighting.
	private boolean sw_level8_bossExploding = false;			// Switch for when the boss is undergoing his final explosion sequence.
	private float sw_level8_bossExplosionDelta = 0.0f;			// Delta for how long the dying boss has been exploding for.
	private int sw_level8_explosionCount = 0;					// Delta for the count of explosions -- we generate random explosions around the boss as he explodes.
	private boolean sw_level8_bossSetup = false;
	private boolean sw_level8_spawnedBoss = false;				// Boolean to see if we've spawned the boss.
	private float sw_level8_deltaHellHole = 0.0f;				// Tracks how long the hell hole has been open.
	private int sw_level8_hellHoleSfx = 0;						// SFX to play when the hell pipe is open.
	
	private boolean sw_level8_diedDuringBossFight = false;		// If TRUE, we died during boss fight.
	
	
	private boolean sw_level9_checkPoint1Passed = false;
	private boolean sw_level9_checkPoint2Passed = false;
	private boolean sw_level9_checkPoint3Passed = false;
	
	
	private boolean sw_level11_scroll1 = false;
	private boolean sw_level11_scroll2 = false;
	private boolean sw_level11_scroll3 = false;
	private boolean sw_level11_scroll4 = false;
	private boolean sw_level11_scroll5 = false;
	private boolean sw_level11_scroll6 = false;
	private boolean sw_level11_scroll7 = false;
	
	private boolean sw_level12_spawnedBoss;
	private boolean sw_level12_bossSetup;
	private boolean sw_level12_cameraPan;
	private boolean sw_level12_bossAlive;
	private float sw_level12_bossExplosionDelta;
	private int sw_level12_explosionCount;
	private boolean sw_level12_bossExploding;
	private boolean sw_level12_endLevel;
	private boolean sw_level12_cameraLocked;
	
	private LavaSpitter level12_lavaSpitter1, level12_lavaSpitter2, level12_lavaSpitter3, level12_lavaSpitter4;
	private boolean level12_lavaSpitterHasBeenKilled = false;
	
	
	private boolean sw_level13_endLevel = false;	// Sensor for ending the 13th level.
	
	private boolean sw_level13_scrolling1 = false;	// First scrolling sequence.
	private boolean sw_level13_scrolling2 = false;	// 2nd scrolling sequence.
	private boolean sw_level13_scrolling3 = false;	// 3rd scrolling sequence.
	
	private boolean sw_level13_finalRoomScrolling = false;
	private boolean sw_level13_finalRoom = false;
	
	
	
	private boolean sw_level13_scrolling_left = false;	// Scrolling left sequence.
	
	
	
	/**
	 * Every call overwrites all five flags, so any arrow not passed true is hidden.
	 */
	private void showArrows(boolean up, boolean down, boolean left, boolean right, boolean upright)
	{
		showUpArrow = up;
		showDownArrow = down;
		showLeftArrow = left;
		showRightArrow = right;
		showUpRightArrow = upright;
	}
	
	
	
	/*
	 * resize - Resizes the given viewport
	 */
	@Override
	public void resize(int width, int height)
	{
		// Stored before initializeFBO runs, so anything it reads from these fields already has the
		// new size.
		screenWidth = width;
		screenHeight = height;
		
		initializeFBO();
		

		viewport.update(width,height);
		
		// Any earlier mouse position is dropped on resize and the mouse reads as the origin until
		// it is updated again.
		mousePosition = new Vector3(0, 0, 0);
		
		// Runs after the mouse position is reset, so it sees the origin rather than a stale
		// position.
		determineHideMouse();
	}
	
	/*
	 * resetLevelSwitches - Resets all level switches.
	 */
	private void resetLevelSwitches()
	{
		sw_level1_lockedCamAtEnd = false;
		sw_level1_endLevel = false;
		sw_level1_cameraPanAtEnd = false;
		
		sw_level0_endLevel = false;
		deltaOutOfTime = 0.0f;
		deltaSpawnMob = 0.0f;
		
		
		sw_level2_lockedCamAtEnd = false;
		sw_level2_cameraPanAtEnd = false;
		sw_level2_endLevel = false;
		
		sw_level2_bossAlive = false;
		sw_level2_bossExploding = false;
		sw_level2_bossExplosionDelta = 0.0f;
		sw_level2_explosionCount = 0;
		// A fresh vector replaces the old one, so anything still holding the previous instance
		// keeps the old boss position.
		sw_level2_bossPosition = new Vector2();
		sw_level2_bossPhase = 0;
		sw_level2_bossRedValue = 1.0f;
		
		sw_level2_summonZombiesForBoss = false;
		
		sw_level2_spawnBossShotExplosion = false;
		
		sw_level2_BossMoveDirection = 0.0f;
		
		sw_level_sentPlayersToHighscore = false;
		
		deltaTankTreads = 0.0f;
		deltaBoss2ShotExplosion = 0.0f;
		
		sw_level3_lockedCamAtEnd = false;
		sw_level3_endLevel = false;
		sw_level3_cameraPanAtEnd = false;
		
		
		sw_level4_lockedAtBranchPath = false;
		sw_level4_scrolling1 = false;
		// -1 means no path has been chosen yet.
		sw_level4_chosenPath = -1;
		sw_level4_lockedAfterChoice = false;
		sw_level4_scrolling2_done = false;
		sw_level4_endStage = false;
		
		sw_level4_died_during_scrolling = false;
		
		
		sw_level5_killedFirstEnemies = false;
		sw_level5_cameraPanAtStart = false;
		sw_level5_cameraLockedAtStart = false;
		
		sw_level5_cameraPanAtEnd = false;
		sw_level5_cameraLockedAtEnd = false;
		sw_level5_endLevel = false;
		
		sw_level7_cameraPanAtStart = false;
		// Must match the field initializer so a reset level 7 starts from the same locked camera
		// position.
		sw_level7_lastLockedX = 8460;
		sw_level7_lastLockedY = 0;
		
		sw_level7_lockedCamAtEndOfScrollSection = false;
		
		// These arrays are null until this method runs, so it must run before any level 7 or level
		// 8 logic indexes them. Their sizes fix the valid indexes at 0..10 here and 0..6 below.
		sw_level7_passedDoor = new boolean[11];
		sw_level7_lockedPassedDoor = new boolean[11];
		sw_level7_enemies_defeated = new boolean[11];
		for(int i = 0; i < sw_level7_passedDoor.length; i++)
		{
			sw_level7_passedDoor[i] = false;
			sw_level7_lockedPassedDoor[i] = false;
			sw_level7_enemies_defeated[i] = false;
			sw_level7_lockedPassedDoor[i] = false;
		}
		
		// Seven slots each, so level 8 sections are indexed 0..6.
		sw_level8_cameraPan = new boolean[7];
		sw_level8_cameraLocked = new boolean[7];
		sw_level8_killedEnemies = new boolean[7];
		for(int i = 0; i < sw_level8_cameraPan.length; i++)
		{
			sw_level8_cameraPan[i] = false;
			sw_level8_cameraLocked[i] = false;
			sw_level8_killedEnemies[i] = false;
		}
		
		sw_level8_endLevel = false;
		sw_level8_bossAlive = false;
		sw_level8_bossExploding = false;
		sw_level8_bossExplosionDelta = 0.0f;		
		sw_level8_explosionCount = 0;
		sw_level8_bossSetup = false;
		sw_level8_spawnedBoss = false;
		sw_level8_deltaHellHole = 0.0f;
		sw_level8_hellHoleSfx = 0;
		
		sw_level8_diedDuringBossFight = false;
		
		
		sw_level9_checkPoint1Passed = false;
		sw_level9_checkPoint2Passed = false;
		sw_level9_checkPoint3Passed = false;
		
		
		sw_level11_scroll1 = false;
		sw_level11_scroll2 = false;
		sw_level11_scroll3 = false;
		sw_level11_scroll4 = false;
		sw_level11_scroll5 = false;
		sw_level11_scroll6 = false;
		sw_level11_scroll7 = false;
		
		sw_level12_bossSetup = false;
		sw_level12_cameraPan = false;
		sw_level12_bossAlive = false;
		sw_level12_bossExplosionDelta = 0.0f;
		sw_level12_explosionCount = 0;
		sw_level12_bossExploding = false;
		sw_level12_endLevel = false;
		sw_level12_spawnedBoss = false;
		sw_level12_cameraLocked = false;
		
		level12_lavaSpitter1 = null;
		level12_lavaSpitter2 = null;
		level12_lavaSpitter3 = null;
		level12_lavaSpitter4 = null;
		level12_lavaSpitterHasBeenKilled = false;
		
		
		sw_level13_endLevel = false;
		sw_level13_scrolling1 = false;
		sw_level13_scrolling2 = false;
		sw_level13_scrolling3 = false;
		sw_level13_finalRoom = false;
		sw_level13_finalRoomScrolling = false;
		sw_level13_scrolling_left = false;
		sw_level13_scrolling_right = false;
		sw_level13_scrolling_up = false;
		sw_level13_scrolling_down = false;
		sw_level13_zeldaMode = false;
		sw_level13_roomsFromCenterHorizontal = 0;
		sw_level13_roomsFromBottomVertical = 0;
		sw_level13_currentCamCenterY = 0;
		
		
		sw_level16_secret1found = false;
		sw_level16_secret2found = false;
		sw_level16_secret3found = false;
		
		sw_level17_spawnedBoss = false;
		sw_level17_bossExploding = false;
		sw_level17_bossExploding2 = false;
		sw_level17_bossSetup = false;
		sw_level17_bossAlive = false;
		
		sw_level17_backdropFadeoutValue = 1.0f;
		sw_level17_bossColorValue = 0.0f;
		sw_level17_bossPhase2Active = false;
		sw_level17_endLevel = false;
		
		sw_level17_explosionCount = 0;
		sw_level17_bossExplosionDelta = 0.0f;
		

		
		sw_level17_bossPhase2Setup = false;
		
		sw_level17_deltaBossPhase2Start = 0.0f;

		sw_level17_playedNotDeadYetSfx = false;
		
		sw_level2_toLabOpenDoorSfx = false;
		
		sw_finalScene_explosionCount = 0;
		sw_finalScene_ExplosionDelta = 0.0f;
		sw_finalScene_playedExplosion = false;
		
	}

	
	/*
	 * hasOnePlayerPassedPoint - We check to see if one of the active players is ahead of our point.
	 * If so, we return true.
	 */
	private boolean hasOnePlayerPassedPoint(float x, float y)
	{
		// Both axes must be strictly greater, so a player level with the point on either axis does
		// not count. Inactive players are ignored, and player 1 is only checked when player 0 has
		// not passed.
		if((Player.getPlayer(0).isActive() && Player.getPlayer(0).getX() > x && Player.getPlayer(0).getY() > y) ||
			(Player.getPlayer(1).isActive() && Player.getPlayer(1).getX() > x && Player.getPlayer(1).getY() > y))
			return true;
		
		return false;	
	}
	
	/*
	 * hasOnePlayerPassedBelowPoint - Like hasOnePlayerPassedPoint, but checks left of and below the point.
	 * A coordinate of -1 stands for the map's far edge.
	 */
	private boolean hasOnePlayerPassedBelowPoint(float x, float y)
	{
		// Converts the -1 sentinel from tiles to pixels at 32 per tile, e.g. a 100-tile-wide map
		// gives x = 3200. A player only counts while strictly left of and below that edge.
		if(x == -1) x = mapWidth * 32;
		if(y == -1) y = mapHeight * 32;
		
		if((Player.getPlayer(0).isActive() && Player.getPlayer(0).getX() < x && Player.getPlayer(0).getY() < y) ||
			(Player.getPlayer(1).isActive() && Player.getPlayer(1).getX() < x && Player.getPlayer(1).getY() < y))
			return true;
		
		return false;
	}
	
	
	
	/*
	 * getEnemiesLeftOnScreen - Returns how many enemies are alive or spawning on the screen,
	 * plus, if asked, how many Enemy Spawn Blocks and unpressed floor buttons are on the screen.
	 */
	private int getEnemiesLeftOnScreen(boolean careAboutSpawners)
	{
		// An enemy counts once whether it is alive, spawning or both, and only while its rect
		// overlaps the camera rect, even partly.
		int num_z = 0;
		for(Enemy z : zombies)
			// Count enemies that are alive or being spawned on-screen.
			// We do not include the side-facing flamethrowers or lava spitters in the check.
			if((z.isAlive() || z.isSpawning()) && z.getRect().overlaps(cameraRect) && !(z instanceof TurretFlamethrower) && !(z instanceof LavaSpitter))
				num_z++;
		
		// When false, only enemies are counted. Live mob spawners and unpressed floor buttons on
		// screen then do not hold the count above zero.
		if(careAboutSpawners)
			for(TiledObject o : tiledObjects)
			{
				// If our enemy spawner is on-screen.
				if(o.isAlive() && o.getTileType() == TiledObject.TileType.MobSpawner && o.getRect().overlaps(cameraRect))
					num_z++;
				
				// If a button floor is still unpressed and on-screen.
				if(o instanceof ButtonFloor && ((ButtonFloor)o).isPressed() == false && o.getRect().overlaps(cameraRect))
					num_z++;
			}
		
		return num_z;
	}

}
