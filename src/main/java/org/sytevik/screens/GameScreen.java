package org.sytevik.screens;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Buttons;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.codedisaster.steamworks.SteamAPI;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Random;
import org.sytevik.actors.Actor;
import org.sytevik.actors.Explosion;
import org.sytevik.actors.Explosion.ExplosionType;
import org.sytevik.actors.Player;
import org.sytevik.actors.Player.PlayerState;
import org.sytevik.actors.Player.Weapon;
import org.sytevik.actors.PointsGiven;
import org.sytevik.actors.ThrowableProjectile;
import org.sytevik.actors.bullets.Bullet;
import org.sytevik.actors.bullets.Bullet.BulletType;
import org.sytevik.actors.bullets.BulletChainsaw;
import org.sytevik.actors.bullets.BulletDoubleHandgun;
import org.sytevik.actors.bullets.BulletFlameThrower;
import org.sytevik.actors.bullets.BulletGrenadeLauncher;
import org.sytevik.actors.bullets.BulletHandgun;
import org.sytevik.actors.bullets.BulletLaserCannon;
import org.sytevik.actors.bullets.BulletLaserPistol;
import org.sytevik.actors.bullets.BulletMachineGun;
import org.sytevik.actors.bullets.BulletRaycast;
import org.sytevik.actors.bullets.BulletShotgun;
import org.sytevik.actors.enemies.Alien;
import org.sytevik.actors.enemies.AlienBaby;
import org.sytevik.actors.enemies.AlienBlue;
import org.sytevik.actors.enemies.AlienBlueInvader;
import org.sytevik.actors.enemies.AlienBoss;
import org.sytevik.actors.enemies.AlienBossArmSegment;
import org.sytevik.actors.enemies.AlienBossLaserCannon;
import org.sytevik.actors.enemies.AlienHulk;
import org.sytevik.actors.enemies.AlienInvader;
import org.sytevik.actors.enemies.DemonBoss;
import org.sytevik.actors.enemies.Devil;
import org.sytevik.actors.enemies.Enemy;
import org.sytevik.actors.enemies.Hoverbot;
import org.sytevik.actors.enemies.HoverbotBulletstorm;
import org.sytevik.actors.enemies.Imp;
import org.sytevik.actors.enemies.ImpTeleporting;
import org.sytevik.actors.enemies.LavaSpitter;
import org.sytevik.actors.enemies.MechLaserCannon;
import org.sytevik.actors.enemies.MechMadScientist;
import org.sytevik.actors.enemies.Minebot;
import org.sytevik.actors.enemies.Roach;
import org.sytevik.actors.enemies.RoachMini;
import org.sytevik.actors.enemies.Slime;
import org.sytevik.actors.enemies.SuperZombie;
import org.sytevik.actors.enemies.Turret;
import org.sytevik.actors.enemies.TurretFlamethrower;
import org.sytevik.actors.enemies.Zombie;
import org.sytevik.actors.enemies.ZombieTankHead;
import org.sytevik.actors.enemies.ZombieTankTurret;
import org.sytevik.collectables.Ammo;
import org.sytevik.collectables.AmmoChainsaw;
import org.sytevik.collectables.AmmoFlameThrower;
import org.sytevik.collectables.AmmoGrenadeLauncher;
import org.sytevik.collectables.AmmoHandGun;
import org.sytevik.collectables.AmmoLaserCannon;
import org.sytevik.collectables.AmmoLaserGun;
import org.sytevik.collectables.AmmoMachineGun;
import org.sytevik.collectables.AmmoShotGun;
import org.sytevik.collectables.Collectable;
import org.sytevik.collectables.CollectableCloakingDevice;
import org.sytevik.collectables.CollectableForceShield;
import org.sytevik.collectables.CollectableHolyCross;
import org.sytevik.collectables.CollectableLife;
import org.sytevik.collectables.CollectablePointsLarge;
import org.sytevik.collectables.CollectablePointsSmall;
import org.sytevik.global.Fonts;
import org.sytevik.global.Global;
import org.sytevik.global.SoundFX;
import org.sytevik.particles.ParticleCratePiece;
import org.sytevik.particles.ParticleGlassPiece;
import org.sytevik.particles.ParticleLavaRock;
import org.sytevik.particles.ParticleShell;
import org.sytevik.tiledobjects.AlienSpaceship;
import org.sytevik.tiledobjects.Block;
import org.sytevik.tiledobjects.Breakable;
import org.sytevik.tiledobjects.ButtonFloor;
import org.sytevik.tiledobjects.ButtonIndicator;
import org.sytevik.tiledobjects.Car;
import org.sytevik.tiledobjects.Crate;
import org.sytevik.tiledobjects.Explosive;
import org.sytevik.tiledobjects.LabGlassTube;
import org.sytevik.tiledobjects.LaserTrap;
import org.sytevik.tiledobjects.LavaVent;
import org.sytevik.tiledobjects.MobSpawner;
import org.sytevik.tiledobjects.MobSpawner.SpawnerType;
import org.sytevik.tiledobjects.SlidingDoor;
import org.sytevik.tiledobjects.SurpriseMob;
import org.sytevik.tiledobjects.SurprisePanel;
import org.sytevik.tiledobjects.TiledObject;
import org.sytevik.tiledobjects.TiledObject.TileType;
import org.sytevik.tiledobjects.Waypoint;
import org.sytevik.tiledobjects.Zapper;

/**
 * One object is both the rendered Screen and the InputProcessor, so input events it receives act
 * on the same state it draws.
 */
public class GameScreen implements Screen, InputProcessor {

	private Game game;
	/**
	 * SpriteBatch, FrameBuffer and ShapeRenderer hold native GL resources that garbage collection
	 * does not free. Each needs dispose() on the rendering thread once it is no longer used.
	 */
	/***************************
	Class & Engine Variables
	 ***************************/
	//Level
	private SpriteBatch spriteBatch;								// Main sprite batch for the game
	// Sprites and Cameras //
	private SpriteBatch spriteBatchUi;
	private SpriteBatch frameBufferSpriteBatch;
	// RENDERING
	private FrameBuffer frameBuffer;
	private ShapeRenderer shapeRenderer;
	private OrthographicCamera camera;
	// - the Viewport with which we handle how the game world is displayed on the screen.
	private Viewport viewport;

	/**
	 * States of a level. currentState is static, so one value is shared by all GameScreen
	 * instances.
	 */
	// Game Engine //
	//All possible game states
	// Stages of play.
	public static enum gameState {
		/**
		 * Java assigns ordinals in declaration order, so reordering or inserting constants changes
		 * ordinal() and compareTo results and any switch or saved value keyed on them.
		 */
		INITIALIZE, LEVEL_START, PLAYING, GAMEOVER, STAGE_CLEAR
	}

	/**
	 * Static, so one value is shared by every GameScreen instance and by any class that reads
	 * GameScreen.currentState. It is null, not INITIALIZE, until something assigns it.
	 */
	/**
	 * These fields are static, so they are shared by every instance and outlive this screen.
	 */
	/**
	 * This is static and shared by all screens. The laser cannon charge loop reads it to stop during
	 * STAGE_CLEAR.
	 */
	// SETTINGS
	public static gameState currentState;							// State of the game at the moment

	// Last known screen size.
	private int screenWidth;
	private int screenHeight;

	private CharSequence str;
	private CharSequence player1str;
	private CharSequence player2str;
	private CharSequence displayCenterStr;

	private Random random;
	// Stores the screen coordinates of the mouse.
	private Vector3 mousePosition;

	// Power Ups //
	// screen shake radius
	private float offsetRadius;						// For the screen shaker

	private boolean surpriseMode;
	/**
	 * Static like currentState, so it keeps its value when a new GameScreen is created.
	 */
	/**
	 * Static so other classes read the same level. It is overwritten from levelStart on each
	 * show().
	 */
	/**
	 * This is shared through the static field and selects the branch taken in updateLevelEvents.
	 */
	/**
	 * Lava rocks break into pieces only when this is 9 to 12.
	 */
	/**
	 * Static and shared, and read by the debug level cycling. Defaults to level 0.
	 */
	public static int currentLevel = 0;
	/**
	 * When true, the next loadTiledMap calls setup instead of reset on active players and then
	 * clears this flag.
	 */
	private boolean reloadPlayer;
	// Misc //
	private float deltaFadeoutAlpha; // for fading out the stage before the final scene

	// Cameras
	private boolean cameraLocked;
	private boolean scrolling; // true while the camera is scrolling
	private boolean dontSpawn;
	private boolean gaveScoreForTime;
	private boolean gaveScoreForAccuracy;
	private boolean gaveScoreForKills;
	private boolean gaveScoreForCombo;

	private int targetTime;

	/**
	 * Static atlases are shared by every instance and by any class that reads them. A TextureAtlas
	 * owns its textures, so disposing it invalidates every region taken from it.
	 */
	/**
	 * Shared atlases, assigned in show(). Anything reading them before then gets null.
	 */
	/**
	 * This is shared by every instance and used for region lookups when bosses spawn.
	 */
	// TEXTURES
	public static TextureAtlas atlas; // packed spritesheet image
	public static TextureAtlas atlasScenes;

	private int levelStart;

	/**
	 * A static pause flag, shared with any class that reads or writes it.
	 */
	public static boolean pausedGame;

	private boolean levelStartShakeTriggered;
	private boolean bossWarningActive; // boss warning is playing

	/**
	 * A final instance field, so the scroll speed is fixed at 80 for every instance.
	 */
	private final float SCROLL_SPEED = 80f;
	/**
	 * One-shot flag read and cleared by loadTiledMap. It keeps the current music playing for the
	 * next load only.
	 */
	private boolean transistionedFromBoss = false;

	// LEVEL
	private TiledMap map;
	// Tiled stuff
	private OrthogonalTiledMapRenderer renderer;
	/**
	 * These static layer references point at whichever map an instance assigned to them last.
	 */
	// Tilemap layers
	public static TiledMapTileLayer groundLayer;
	// LEVEL RELATED
	//Actors
	public static TiledMapTileLayer objectLayer;

	// Map width in tiles.
	// It is accessed internally to help determine level boundaries.
	private int mapWidth; // tiles count
	private int mapHeight; // tiles count

	// Boolean switches
	private boolean arenaMode;										// Is arena mode currently active?
	// go arrows
	private boolean showGoArrows;
	private boolean showUpArrow;
	private boolean showDownArrow;
	private boolean showLeftArrow;
	private boolean showRightArrow;
	private boolean showUpRightArrow;
	private boolean needToCameraCorrect; // camera lock was released and the camera has to catch up again

	// Level vars, these are modified during gameplay according to the events
	// the player does
	private float time; // elapsed level time
	private float deltaGunAmmoSpawner;
	private float deltaScreenShake;
	private float deltaResultsTime;
	private float deltaLevelStart;
	private float deltaGameOverState;
	private float deltaDirectionPointer;
	private float deltaGoArrows;
	private float deltaBossWarning;
	private float deltaFreeplayTimeout;
	private float deltaInitialEntryAlpha;

	// Array with bullets
	// LIBGDX SPRITES AND INFO
	// Objects
	// SPRITES
	private Array<Bullet> bullets;
	/**
	 * Unlike bullets, this list is static, so other classes can reach it directly and all
	 * instances share it.
	 */
	/**
	 * Static and replaced with a new array by init. A reference taken before init keeps pointing
	 * at the previous level's array.
	 */
	/**
	 * Unlike bullets, raycast bullets are static so other classes can reach them.
	 */
	public static Array<BulletRaycast> raycastBullets;
	// Array with zombies
	// ENEMY RELATED
	private Array<Enemy> zombies;
	/**
	 * Pickup ids are the list size at the moment each one is added.
	 */
	private Array<Collectable> pickups;
	/**
	 * Also receives the lava rock pieces spawned when a rock lands.
	 */
	private Array<ThrowableProjectile> shells;
	private Array<Waypoint> waypoints;
	private Array<Enemy> deadErraticZombies;
	// Array with tiled objects
	private Array<TiledObject> tiledObjects;
	private Array<Rectangle> spawnableTiles;
	private Array<SurprisePanel> surprisePanels;
	// Explosions / Effects
	private Array<Explosion> explosions;
	private Array<PointsGiven> pointsGiven;

	// === particles
	/**
	 * Pools are static and replaced on each show(), so users must obtain from the current pool.
	 */
	public static ParticleEffectPool particleFiringPool;
	/**
	 * The pools are static, so they outlive any single screen and are shared across instances.
	 */
	public static ParticleEffectPool particleChargingPool;

	/**
	 * A PooledEffect returns to its ParticleEffectPool only through free(). If one is dropped from
	 * this array without free(), the pool allocates a new effect next time instead of reusing it.
	 */
	public Array<ParticleEffectPool.PooledEffect> pooledEffects;

	// Overlays
	private Sprite fadeout;
	private Sprite fadeoutRed;

	private TextureRegion tileBlock;

	private TextureRegion bulletPistolTexture;

	private TextureRegion bulletMachinegunTexture;
	private TextureRegion bulletShotgunTexture;
	private TextureRegion bulletLaserPistolTexture;

	// HUD
	private TextureRegion handgunIconTexture;
	private TextureRegion doubleHandgunIconTexture;
	private TextureRegion machinegunIconTexture;
	private TextureRegion shotgunIconTexture;
	private TextureRegion grenadeLauncherIconTexture;
	private TextureRegion laserGunIconTexture;
	private TextureRegion flameThrowerIconTexture;
	private TextureRegion laserCannonIconTexture;
	private TextureRegion chainsawIconTexture;

	private TextureRegion[] carTexture;

	private TextureRegion alienSpaceshipTexture;
	private TextureRegion shellTexture;

	private TextureRegion crossSpinTexture;

	private TextureRegion crateCityTexture;
	private TextureRegion crateLabTexture;
	private TextureRegion crateHellTexture;
	private TextureRegion crateAlienTexture;

	//Textures and animations
	private TextureRegion lavaRockTexture;

	// textures
	private TextureRegion p1LivesRemaining;
	private TextureRegion p2LivesRemaining;

	private TextureRegion resultsP1;
	private TextureRegion resultsP2;

	private TextureRegion p1locator;
	private TextureRegion p2locator;

	private TextureRegion goTexture;

	private TextureRegion[] stageTexture;

	private TextureRegion comboTexture;
	private TextureRegion comboBonusScoreTexture;
	private TextureRegion comboBonus1upTexture;
	private TextureRegion comboBonusAmmoTexture;

	private TextureRegion[] boxPieceCityTexture;
	private TextureRegion[] boxPieceLabTexture;
	private TextureRegion[] boxPieceHellTexture;
	private TextureRegion[] boxPieceAlienTexture;

	private TextureRegion[] glassPieceTexture;
	private TextureRegion[] zombieParticle;
	// Textures
	private TextureRegion[] lavaRockPieceTexture;

	private Animation<TextureRegion> currentFrame;

	private Animation<TextureRegion> scene5_1;
	private Animation<TextureRegion> scene5_2;
	private Animation<TextureRegion> scene6_1;
	private Animation<TextureRegion> scene6_2;
	private Animation<TextureRegion> scene6_3;
	private Animation<TextureRegion> scene7_1;
	private Animation<TextureRegion> scene7_2;
	private Animation<TextureRegion> scene7_3;
	private Animation<TextureRegion> scene8_1;
	private Animation<TextureRegion> scene8_2;

	private float deltaSceneAnimation;
	/**
	 * This is checked before level transitions.
	 */
	private int playScene; // index of the cutscene to play, -1 when none
	private boolean doneWithScene;

	private TextureRegion player1Hud;
	private TextureRegion player2Hud;

	/**
	 * Animation frame durations are in seconds. 0.04f is 25 frames per second, 0.03f about 33,
	 * 0.05f 20 and 0.07f about 14. Changing one changes only that animation's playback speed, not
	 * its frame count.
	 */
	private final float pistolAnimationFrameTime = 0.04f;
	private final float machinegunAnimationFrameTime = 0.03f;
	private final float shotgunAnimaitonFrameTime = 0.04f;
	private final float grenadeLauncherAnimationFrameTime = 0.07f;
	private final float flameThrowerAnimationFrameTime = 0.03f;
	private final float laserPistolAnimationFrameTime = 0.03f;
	private final float laserCannonAnimationFrameTime = 0.04f;
	private final float laserCannonBeamAnimationFrameTime = 0.04f;
	private final float chainsawAnimationFrameTime = 0.05f;

	private Animation<TextureRegion> explosionLargeAnimation;
	private Animation<TextureRegion> forceShieldAnimation;
	private Animation<TextureRegion> targetLockOnAnimation;
	private Animation<TextureRegion> bulletSplashAnimation;
	private Animation<TextureRegion> crateExplosionAnimation;
	public static Animation<TextureRegion> mineAnimation;

	private Sprite forceShieldSprite;

	private Animation<TextureRegion> labDoorAnimation;
	//Tiled Objects
	private Animation<TextureRegion> zapperAnimation;
	private Animation<TextureRegion> electricityAnimation;
	private Animation<TextureRegion> buttonAnimation;
	private Animation<TextureRegion> lavaVentAnimation;
	private Animation<TextureRegion> labGlassAnimation;
	private Animation<TextureRegion> labGlassAlienAnimation;
	private Animation<TextureRegion> hellHoleAnimation;
	private Animation<TextureRegion> hellHoleSmallAnimation;
	private Animation<TextureRegion> spaceDoorAnimation;
	private Animation<TextureRegion> spaceButtonAnimation;
	private Animation<TextureRegion> laserTrapAnimation;
	private Animation<TextureRegion> laserTrapLaserAnimation;
	private Animation<TextureRegion> buttonIndicatorAnimation;

	private Animation<TextureRegion> pointsSmallAnimation;
	private Animation<TextureRegion> pointsLargeAnimation;

	private Animation<TextureRegion> doubleHandgunIconAnimation;
	private Animation<TextureRegion> machinegunIconAnimation;
	private Animation<TextureRegion> shotgunIconAnimation;
	private Animation<TextureRegion> grenadeLauncherIconAnimation;
	private Animation<TextureRegion> laserGunIconAnimation;
	private Animation<TextureRegion> flameThrowerIconAnimation;
	private Animation<TextureRegion> laserCannonIconAnimation;
	private Animation<TextureRegion> chainsawIconAnimation;
	private Animation<TextureRegion> cloakingDeviceAnimation;

	private Animation<TextureRegion> crossIconAnimation;
	private Animation<TextureRegion> forceShieldIconAnimation;
	private Animation<TextureRegion> extraLifeAnimation;
	private Animation<TextureRegion> extraLife2Animation;

	private Animation<TextureRegion> numbersAnimation;
	private Animation<TextureRegion> numbersComboAnimation;

	private TextureRegion[] player1Score;
	private TextureRegion[] player2Score;
	private TextureRegion[] player1Ammo;
	private TextureRegion[] player2Ammo;

	// animations
	// === standing still, walking (normal zombies) ======================
	public static Animation<TextureRegion> zombieNormalAnimation;
	public static Animation<TextureRegion> zombieSuperAnimation;
	public static Animation<TextureRegion> impAnimation;
	public static Animation<TextureRegion> roachAnimation;
	//Enemy Animations
	public static Animation<TextureRegion> roachMiniAnimation;
	public static Animation<TextureRegion> hoverbotAnimation;
	public static Animation<TextureRegion> alienAnimation;
	public static Animation<TextureRegion> turretAnimation;
	public static Animation<TextureRegion> minebotAnimation;
	public static Animation<TextureRegion> slimeAnimation;
	public static Animation<TextureRegion> slimeRedAnimation;
	public static Animation<TextureRegion> slimeMiniAnimation;
	public static Animation<TextureRegion> devilAnimation;
	public static Animation<TextureRegion> alienHulkAnimation;
	public static Animation<TextureRegion> lavaSpitterAnimation;
	public static Animation<TextureRegion> turretFlamethrowerAnimation;

	public static Animation<TextureRegion> hoverbotBSAnimation;
	public static Animation<TextureRegion> impRedAnimation;
	public static Animation<TextureRegion> alienBlueAnimation;

	public static Animation<TextureRegion> alienBabyAnimation;

	// === spawning
	public static Animation<TextureRegion> zombieSpawnAnimation;
	public static Animation<TextureRegion> robotSpawnAnimation;
	public static Animation<TextureRegion> alienSpawnAnimation;
	public static Animation<TextureRegion> devilSpawnAnimation;
	public static Animation<TextureRegion> lavaSpitterSpawnAnimation;

	// === death
	public static Animation<TextureRegion>[] zombieDeathAnimation;

	// =======================
	// tank zombie
	public static Animation<TextureRegion> zombieTankTreadsAnimation;
	public static Animation<TextureRegion> zombieTankBlastAnimation;
	public static Animation<TextureRegion> zombieTankTurretAnimation;

	private TextureRegion zombieTankBodyTexture;
	private TextureRegion zombieTankHeadTexture;

	// =======================
	private Animation<TextureRegion> zombieSpawnerAnimation;
	private Animation<TextureRegion> robotSpawnerAnimation;
	private Animation<TextureRegion> demonSpawnerAnimation;

	private Animation<TextureRegion> alienSpawnerAnimation;

	/*************************************
	Animations for all player graphics
	 *************************************/
	private Animation<TextureRegion> pistolSingleAnimation;
	private Animation<TextureRegion> pistolDoubleAnimation;
	private Animation<TextureRegion> machinegunAnimation;
	private Animation<TextureRegion> shotgunAnimation;
	private Animation<TextureRegion> grenadeLauncherAnimation;
	private Animation<TextureRegion> flameThrowerAnimation;
	private Animation<TextureRegion> laserPistolAnimation;
	private Animation<TextureRegion> laserCannonAnimation;
	private Animation<TextureRegion> chainsawAnimation;

	// ANIMATIONS
	private Animation<TextureRegion> grenadeLauncherAmmoAnimation;
	private Animation<TextureRegion> flameThrowerAmmoAnimation;

	private Animation<TextureRegion> enemyBulletRedAnimation;
	private Animation<TextureRegion> enemyBulletRedLargeAnimation;

	/**
	 * Private static, so all GameScreen instances share a single beam animation.
	 */
	private static Animation<TextureRegion> laserCannonBeamAnimation;

	/**
	 * Indices run from 0 to 17 in this order. Inserting or removing an entry shifts the file that
	 * every later index selects. An index of 18 or more throws ArrayIndexOutOfBoundsException.
	 */
	String level[] = {
			"arena1.tmx",
			"city1.tmx",
			"city2.tmx",
			"city3.tmx",
			"city4.tmx",
			"lab1.tmx",
			"arena2.tmx",
			"lab2.tmx",
			"lab3.tmx",
			"hell1.tmx",
			"arena3.tmx",
			"hell2.tmx",
			"hell3.tmx",
			"space1.tmx",
			"arena4.tmx",
			"space2.tmx",
			"space3.tmx",
			"space4.tmx"
	};

	// triggers
	// === level 1
	//---------------------------------------------------------------------------
	//   Switches for tile interactions, level scripting, and special conditions
	//---------------------------------------------------------------------------
	/**
	 * The sw_ fields are per-level step flags. Most only ever turn on during a level. The level 1
	 * end flags are reused by levels 9 and 11.
	 */
	private boolean sw_level1_lockedCamAtEnd = false;		// Camera is locked at the end section.
	private boolean sw_level1_endLevel = false;				// Sensor for ending the first level.
	private boolean sw_level1_cameraPanAtEnd = false;		// Sensor for panning to the end section.

	// === level 0
	private boolean sw_level0_endLevel = false;	// Sensor for ending the 0th level.
	/**
	 * Cleared to 0 on every level reset.
	 */
	private float deltaOutOfTime = 0.0f;	// Tracks how much time has passed at the 0th level for the conditional.
	/**
	 * It starts at 5, so the first level 6 slime pair comes 3 s after the 8 s threshold begins
	 * counting.
	 */
	private float deltaSpawnMob = 5.0f;

	// === level 2
	// Level 2 boss switches
	private boolean sw_level2_lockedCamAtEnd = false;
	private boolean sw_level2_cameraPanAtEnd = false;
	private boolean sw_level2_endLevel = false;
	private boolean sw_level2_bossAlive = false;				// Switch for when the boss is alive and fighting.
	private boolean sw_level2_bossExploding = false;			// Switch for when the boss is undergoing his final explosion sequence.
	private float sw_level2_bossExplosionDelta = 0.0f;			// Delta for how long the dying boss has been exploding for.
	private int sw_level2_explosionCount = 0;					// Delta for the count of explosions -- we generate random explosions around the boss as he explodes.
	/**
	 * Allocated once at (0, 0). It can be updated in place with set() without allocating a new
	 * vector.
	 */
	//Switches
	private Vector2 sw_level2_bossPosition = new Vector2();		// Stores the last known position of the boss.
	/**
	 * This int is passed to the turret update by value, so that call cannot change this field
	 * through the argument. The boss position Vector2 is passed as a reference.
	 */
	private int sw_level2_bossPhase = 0;						// Delta for what phase of the fight the boss is in.
	/**
	 * Starts at 1.0, and resetLevelSwitches sets it back to 1.0.
	 */
	/**
	 * Used for green and blue when tinting the boss; 1 means no tint.
	 */
	private float sw_level2_bossRedValue = 1.0f;				// Red value used to color the boss.
	private boolean sw_level2_summonZombiesForBoss = false;		// Switch for when to summon ground-based enemies near the boss.
	private boolean sw_level2_spawnBossShotExplosion = false;	// Switch -- If TRUE, we spawn a couple explosions whenever a shot has hit the boss.
	/**
	 * The sign sets the tread direction and the size sets the tread speed.
	 */
	private float sw_level2_BossMoveDirection = 0f;
	/**
	 * Guards a one-time action; resetLevelSwitches clears it for the next level.
	 */
	/**
	 * This is shared by the bonus stages and level 17, so players are sent to highscore entry only
	 * once.
	 */
	private boolean sw_level_sentPlayersToHighscore = false;	// If TRUE, we have already sent everyone to the high score -- so do NOT do it again.
	private float deltaTankTreads = 0.0f;
	private float deltaBoss2ShotExplosion = 0.0f;

	// === level3
	private boolean sw_level3_lockedCamAtEnd = false;
	private boolean sw_level3_endLevel = false;
	private boolean sw_level3_cameraPanAtEnd = false;

	// === level 4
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

	// === level 5
	private boolean sw_level5_killedFirstEnemies = false;
	private boolean sw_level5_cameraPanAtStart = false;
	private boolean sw_level5_cameraLockedAtStart = false;
	private boolean sw_level5_cameraPanAtEnd = false;
	private boolean sw_level5_cameraLockedAtEnd = false;
	private boolean sw_level5_endLevel = false;

	// === level 7
	/*
	 * LEVEL SECTION SWITCHES
	 */
	// Level 7
	private boolean sw_level7_cameraPanAtStart = false;
	/**
	 * Starting lock position for level 7. Keep it equal to the value set in resetLevelSwitches.
	 */
	/**
	 * The starting value matches the first locked X set when the level 7 scroll begins.
	 */
	private int sw_level7_lastLockedX = 8460;
	private int sw_level7_lastLockedY = 0;
	private boolean sw_level7_lockedCamAtEndOfScrollSection = false;

	/**
	 * These arrays are declared without allocation, so they are null until assigned. Indexing one
	 * before that throws NullPointerException.
	 */
	/**
	 * Sized to 11 slots in resetLevelSwitches, so door indexes run 0..10.
	 */
	/**
	 * These are indexed by door number up to 10, so they need at least 11 entries.
	 */
	private boolean[] sw_level7_passedDoor;					// Indexes that pertain to enemies that guard a door. Once it's been passed through, we set it to TRUE.
	private boolean sw_level7_lockedPassedDoor[];
	private boolean sw_level7_enemies_defeated[];

	// lvl 8
	/**
	 * These are indexed by room number 0..6 in level 8 and 0..5 in level 13.
	 */
	// Level 8
	private boolean sw_level8_cameraPan[];
	private boolean sw_level8_cameraLocked[];
	//Level 8, 12 & 13 booleans
	private boolean sw_level8_killedEnemies[];
	private boolean sw_level8_endLevel = false;					// Sensor for ending the 8th level.
	private boolean sw_level8_bossAlive = false;				// Switch for when the boss is alive and fighting.
	private boolean sw_level8_bossExploding = false;			// Switch for when the boss is undergoing his final explosion sequence.
	private float sw_level8_bossExplosionDelta = 0.0f;			// Delta for how long the dying boss has been exploding for.
	private int sw_level8_explosionCount = 0;					// Delta for the count of explosions -- we generate random explosions around the boss as he explodes.
	/**
	 * Null until assigned, as are the level 12 and level 17 boss objects and the level 12 lava
	 * spitters. Any read before that must handle null.
	 */
	private MechMadScientist sw_level8_bossObject;
	private boolean sw_level8_bossSetup = false;
	private boolean sw_level8_spawnedBoss = false;				// Boolean to see if we've spawned the boss.
	private float sw_level8_deltaHellHole = 0.0f;				// Tracks how long the hell hole has been open.
	private int sw_level8_hellHoleSfx = 0;						// SFX to play when the hell pipe is open.
	private boolean sw_level8_diedDuringBossFight = false;		// If TRUE, we died during boss fight.

	// === level 9
	private boolean sw_level9_checkPoint1Passed = false;
	private boolean sw_level9_checkPoint2Passed = false;
	private boolean sw_level9_checkPoint3Passed = false;

	// === level 11
	// Level 11
	private boolean sw_level11_scroll1 = false;
	private boolean sw_level11_scroll2 = false;
	private boolean sw_level11_scroll3 = false;
	private boolean sw_level11_scroll4 = false;
	private boolean sw_level11_scroll5 = false;
	private boolean sw_level11_scroll6 = false;
	private boolean sw_level11_scroll7 = false;

	// === level 12
	private boolean sw_level12_spawnedBoss;
	private boolean sw_level12_bossSetup;
	private boolean sw_level12_cameraPan;
	private boolean sw_level12_bossAlive;
	private float sw_level12_bossExplosionDelta;
	private DemonBoss sw_level12_bossObject;
	private int sw_level12_explosionCount;
	private boolean sw_level12_bossExploding;
	private boolean sw_level12_endLevel;
	private boolean sw_level12_cameraLocked;

	private LavaSpitter level12_lavaSpitter1;
	private LavaSpitter level12_lavaSpitter2;
	private LavaSpitter level12_lavaSpitter3;
	private LavaSpitter level12_lavaSpitter4;

	private boolean level12_lavaSpitterHasBeenKilled = false;

	// === level 13
	private boolean sw_level13_endLevel = false;	// Sensor for ending the 13th level.
	// Level 13
	private boolean sw_level13_scrolling1 = false;	// First scrolling sequence.
	private boolean sw_level13_scrolling2 = false;	// 2nd scrolling sequence.
	private boolean sw_level13_scrolling3 = false;	// 3rd scrolling sequence.
	private boolean sw_level13_finalRoomScrolling = false;
	private boolean sw_level13_finalRoom = false;

	// level 13 global
	private boolean sw_level13_scrolling_left = false;	// Scrolling left sequence.
	private boolean sw_level13_scrolling_right = false;
	private boolean sw_level13_scrolling_up = false;
	private boolean sw_level13_scrolling_down = false;
	private boolean sw_level13_zeldaMode = false;
	private int sw_level13_roomsFromCenterHorizontal = 0;
	private int sw_level13_roomsFromBottomVertical = 0;
	private int sw_level13_currentCamCenterY = 0;

	// === level 16
	private boolean sw_level16_secret1found = false;
	private boolean sw_level16_secret2found = false;
	private boolean sw_level16_secret3found = false;

	// === level 17
	//Level 17 booleans
	// Level 17 boss variables
	private boolean sw_level17_spawnedBoss = false;
	private boolean sw_level17_bossExploding = false;
	private boolean sw_level17_bossExploding2 = false;
	private AlienBoss sw_level17_bossObject;
	private boolean sw_level17_bossSetup = false;
	private boolean sw_level17_bossAlive = false;
	// Backdrop fadeout value for level 17
	private float sw_level17_backdropFadeoutValue = 1.0f;
	private float sw_level17_bossColorValue = 0.0f;
	private boolean sw_level17_bossPhase2Active = false;

	private boolean sw_level17_endLevel = false;

	private int sw_level17_explosionCount = 0;
	private float sw_level17_bossExplosionDelta = 0.0f;
	private boolean sw_level17_bossPhase2Setup = false;
	private float sw_level17_deltaBossPhase2Start = 0.0f;
	private boolean sw_level17_playedNotDeadYetSfx = false;

	private boolean sw_level2_toLabOpenDoorSfx = false;

	// === finalscene
	private int sw_finalScene_explosionCount = 0;
	private float sw_finalScene_ExplosionDelta = 0.0f;
	private boolean sw_finalScene_playedExplosion = false;

	// map layer indices used when rendering
	// Tile map layers
	private final int[] background = new int[1];
	/**
	 * Each array holds a tiled map layer index. The background array is new int[1], so it defaults
	 * to { 0 }.
	 */
	private final int[] topLayerBg = {3};
	//Constants
	private final int[] foreground = {4};
	private final int[] shadows = {1};

	Vector3 viewportCenter = new Vector3();		// Holds where on the map we are via camera
	Vector3 viewportOffset = new Vector3(0,0,0);	// Holds the offset amount of the camera.  Used to screen shake.
	// CAMERA
	float camCenterX;
	float camCenterY;

	/**
	 * Static and mutable, so every reader sees the rectangle most recently written by any
	 * instance.
	 */
	/**
	 * The rectangle is static and shared across screens.
	 */
	public static Rectangle cameraRect = new Rectangle();

	Vector3 viewportModified;

	/**
	 * Pixmap memory is also native and is released only by dispose().
	 */
	Pixmap screenBufferCanvas;

	/***********************************
	Final values for the laser cannon
	 ***********************************/
	//Laser Cannon timing
	float laserCannonDelta = 1f;						// This is the real value of delta for the animation

	/**
	 * Sized 2, so only indices 0 and 1 are valid.
	 */
	//HUD Variables
	/**
	 * Holds one ammo value per player, indexed 0 and 1. drawHUD reduces each value while splitting
	 * it into digits.
	 */
	int[] hudammo = new int[2];

	// === profile measurements
	private long currentTimeMillis;

	private int framesCount = 0;
	private int framesCountAvg = 0;
	private long framesTimer = 0;

	private float deltaButtonIndicatorGroup;

	private static int[] $SWITCH_TABLE$org$sytevik$actors$enemies$Enemy$EnemyType;

	//Maps each drop's ordinal to its case number
	private static int[] $SWITCH_TABLE$org$sytevik$actors$Actor$Drops;



	/**
	 * Only game, levelStart and random are set here. Every other instance field keeps its declared
	 * initializer or its Java default (null, false, 0) until something assigns it. Static fields
	 * are never reset by building a new screen, so they keep whatever an earlier GameScreen or
	 * another class left in them.
	 */
	public GameScreen(Game game, int levelStart, int gameMode) {
		this.game = game;

		this.levelStart = levelStart;

		// Unseeded, so the random sequence differs on every run.
		this.random = new Random();

	}

     
    /**
     * Resets all per-level state, then loads the map for the given level. The arrays are recreated
     * before loadTiledMap because the map scan fills zombies, pickups, waypoints, tiledObjects,
     * surprisePanels and spawnableTiles. If the load ran first, it would hit null arrays on the
     * first call, or its results would be thrown away when the arrays are reassigned afterwards.
     */
    private void init(int level)
    {
        time = 0f;
        
        deltaGunAmmoSpawner = 0f;
        deltaGunAmmoSpawner = 0f;
        
        deltaScreenShake = 0f;
        deltaFadeoutAlpha = 0.5f;
        deltaResultsTime = 0f;
        offsetRadius=0f;
        deltaLevelStart = 0f;
        deltaGoArrows = 0f;
        deltaDirectionPointer = 0f;
        deltaButtonIndicatorGroup = 0f;
        
        playScene = -1;
        doneWithScene = false;
        deltaSceneAnimation = 0f;
        
        zombies = new Array<>(); 
        bullets = new Array<>();
        raycastBullets = new Array<>();
        pickups = new Array<>();
        shells = new Array<>();
        waypoints = new Array<>();
        dontSpawn = false;
        gaveScoreForTime = false;
        gaveScoreForAccuracy = false;
        gaveScoreForCombo = false;
        gaveScoreForKills = false;
        // The bonus flag is cleared for every player returned, active or not.
        Player[] players = Player.getPlayers();
        for (Player player : players)
        {
            player.setBonusLevelWon(false);
        }
        
        deltaGameOverState = 0f;
        pausedGame = false;
        
        levelStartShakeTriggered = false;
        bossWarningActive = false;
        deltaBossWarning = 0f;
        deltaFreeplayTimeout = 0f;
        deltaInitialEntryAlpha = 0f;
        
        deadErraticZombies = new Array<>();
        tiledObjects = new Array<>();
        surprisePanels = new Array<>();
        spawnableTiles = new Array<>();
        explosions = new Array<>();
        pointsGiven = new Array<>();

        // Must stay below the array creation above; see the note on init.
        loadTiledMap(level);

        resetLevelSwitches();
        surpriseMode = false;
        cameraLocked = false;
        scrolling = false;
        needToCameraCorrect = false;
        showGoArrows = false;
        showUpArrow = false;
        showDownArrow = false;
        showLeftArrow = false;
        showRightArrow = false;
        showUpRightArrow = false;
        
        // Set last, so every level begins in INITIALIZE whatever state the previous level ended
        // in.
        currentState = gameState.INITIALIZE;
    }

    
    /**
     * Builds a level from the TMX file named by level[whichLevel], so whichLevel must be a valid
     * index into level. Only 0 to 17 have branches below. Any other index still loads the map, but
     * targetTime keeps the previous level's value, no player is placed, and music is only stopped.
     * Every animation and texture used in the scan must already be assigned, because each sprite
     * is built from its first frame.
     */
    public void loadTiledMap(int whichLevel)
    {
        String tmxFile = "data/level/" + level[whichLevel];
        
        arenaMode = false;
        
        //
        // Keep the music playing when coming from a boss fight
        //
        if (!transistionedFromBoss)
        {
            SoundFX.stopMusic();
        }
        // Cleared right after it is read, so it keeps the music for one load only. The next level
        // stops the music again unless the flag is set anew.
        transistionedFromBoss = false;
        
        // Levels 0, 6, 10 and 14 are the arena levels. They set arenaMode, use a target time of 30
        // and play the bonus intro without looping. arenaMode is reset to false above and must be
        // decided here, before the object scan, because every MobSpawner created below receives
        // its value.
        if (whichLevel == 0)
        {
            arenaMode = true;
            targetTime = 30;
            
            // reloadPlayer chooses setup over reset for active players. Inactive players are not
            // touched in either case. The same pattern repeats in every level branch.
            if (reloadPlayer)
            {
                if (Player.getPlayer(0).isActive()) Player.getPlayer(0).setup(14, 10);
                if (Player.getPlayer(1).isActive()) Player.getPlayer(1).setup(16, 10);
                
            }
            else
            {
                if (Player.getPlayer(0).isActive()) Player.getPlayer(0).reset(14, 10, false);
                if (Player.getPlayer(1).isActive()) Player.getPlayer(1).reset(16, 10, false);
            }
            
            SoundFX.playMusic("data/music/bonus_stage_intro.ogg", false);
        }
        else if (whichLevel == 1)
        {
            targetTime = 450;
            
            if (reloadPlayer)
            {
                if (Player.getPlayer(0).isActive()) Player.getPlayer(0).setup(15, 57);
                if (Player.getPlayer(1).isActive()) Player.getPlayer(1).setup(15, 55);
                
            }
            else
            {
                if (Player.getPlayer(0).isActive()) Player.getPlayer(0).reset(15, 57, false);
                if (Player.getPlayer(1).isActive()) Player.getPlayer(1).reset(15, 55, false);
            }
            
            SoundFX.playMusic("data/music/level1_city.ogg", true);
        } 
        else if (whichLevel == 2)
        {
            targetTime = 200;
            
            if (reloadPlayer)
            {
                if (Player.getPlayer(0).isActive()) Player.getPlayer(0).setup(14, 10);
                if (Player.getPlayer(1).isActive()) Player.getPlayer(1).setup(16, 10);
                
            }
            else
            {
                if (Player.getPlayer(0).isActive()) Player.getPlayer(0).reset(14, 10, false);
                if (Player.getPlayer(1).isActive()) Player.getPlayer(1).reset(16, 10, false);
            }
            
            SoundFX.playMusic("data/music/level1_city.ogg", true);
        }
        else if (whichLevel == 3)
        {
            targetTime = 180;
            
            if (reloadPlayer)
            {
                if (Player.getPlayer(0).isActive()) Player.getPlayer(0).setup(14, 10);
                if (Player.getPlayer(1).isActive()) Player.getPlayer(1).setup(16, 10);
                
            }
            else
            {
                if (Player.getPlayer(0).isActive()) Player.getPlayer(0).reset(14, 10, false);
                if (Player.getPlayer(1).isActive()) Player.getPlayer(1).reset(16, 10, false);
            }
            
            SoundFX.playMusic("data/music/level1_city.ogg", true);
        }
        else if (whichLevel == 4)
        {
            targetTime = 200;
            
            if (reloadPlayer)
            {
                if (Player.getPlayer(0).isActive()) Player.getPlayer(0).setup(14, 25);
                if (Player.getPlayer(1).isActive()) Player.getPlayer(1).setup(16, 25);
                
            }
            else
            {
                if (Player.getPlayer(0).isActive()) Player.getPlayer(0).reset(14, 25, false);
                if (Player.getPlayer(1).isActive()) Player.getPlayer(1).reset(16, 25, false);
            }
            
            SoundFX.playMusic("data/music/level1_city.ogg", true);
        }
        else if (whichLevel == 5)
        {
            targetTime = 350;
            
            if (reloadPlayer)
            {
                if (Player.getPlayer(0).isActive()) Player.getPlayer(0).setup(78, 2);
                if (Player.getPlayer(1).isActive()) Player.getPlayer(1).setup(80, 2);
                
            }
            else
            {
                if (Player.getPlayer(0).isActive()) Player.getPlayer(0).reset(78, 2, false);
                if (Player.getPlayer(1).isActive()) Player.getPlayer(1).reset(80, 2, false);
            }
            
            // Starts the laboratory track only if nothing is playing, so a track that is already
            // running carries into this level unchanged. Levels 9 and 13 do the same. This
            // requires SoundFX.getMusic() to be non-null at this point.
            if (!SoundFX.getMusic().isPlaying()) SoundFX.playMusic("data/music/level2_laboratory.ogg", true);
        }
        else if (whichLevel == 6)
        {
            arenaMode = true;
            targetTime = 30;
            
            if (reloadPlayer)
            {
                if (Player.getPlayer(0).isActive()) Player.getPlayer(0).setup(14, 10);
                if (Player.getPlayer(1).isActive()) Player.getPlayer(1).setup(16, 10);
            }
            else 
            {
                if (Player.getPlayer(0).isActive()) Player.getPlayer(0).reset(14, 10, false);
                if (Player.getPlayer(1).isActive()) Player.getPlayer(1).reset(16, 10, false);
            }
            
            SoundFX.playMusic("data/music/bonus_stage_intro.ogg", false);
        }
        else if (whichLevel == 7)
        {
            targetTime = 450;
            
            if (reloadPlayer)
            {
                if (Player.getPlayer(0).isActive()) Player.getPlayer(0).setup(7, 27);
                if (Player.getPlayer(1).isActive()) Player.getPlayer(1).setup(7, 24);
                
            }
            else
            {
                if (Player.getPlayer(0).isActive()) Player.getPlayer(0).reset(7, 27, false);
                if (Player.getPlayer(1).isActive()) Player.getPlayer(1).reset(7, 24, false);
            }
            
            SoundFX.playMusic("data/music/level2_laboratory.ogg", true);
        }
        else if (whichLevel == 8)
        {
            targetTime = 450;
            
            if (reloadPlayer)
            {
                if (Player.getPlayer(0).isActive()) Player.getPlayer(0).setup(61, 6);
                if (Player.getPlayer(1).isActive()) Player.getPlayer(1).setup(63, 6);
                
            }
            else
            {
                if (Player.getPlayer(0).isActive()) Player.getPlayer(0).reset(61, 6, false);
                if (Player.getPlayer(1).isActive()) Player.getPlayer(1).reset(63, 6, false);
            }
            
            SoundFX.playMusic("data/music/level2_laboratory.ogg", true);
        }
        else if (whichLevel == 9)
        {
            targetTime = 350;
            
            if (reloadPlayer)
            {
                if (Player.getPlayer(0).isActive()) Player.getPlayer(0).setup(6, 29);
                if (Player.getPlayer(1).isActive()) Player.getPlayer(1).setup(6, 31);
                
            }
            else
            {
                if (Player.getPlayer(0).isActive()) Player.getPlayer(0).reset(6, 29, false);
                if (Player.getPlayer(1).isActive()) Player.getPlayer(1).reset(6, 31, false);
            }
            
            // Same check as level 5: a running track is kept.
            if (!SoundFX.getMusic().isPlaying()) SoundFX.playMusic("data/music/level3_hell.ogg", true);
        }
        else if (whichLevel == 10)
        {
            arenaMode = true;
            targetTime = 30;
            
            if (reloadPlayer)
            {
                if (Player.getPlayer(0).isActive()) Player.getPlayer(0).setup(14, 10);
                if (Player.getPlayer(1).isActive()) Player.getPlayer(1).setup(16, 10);
            }
            else 
            {
                if (Player.getPlayer(0).isActive()) Player.getPlayer(0).reset(14, 10, false);
                if (Player.getPlayer(1).isActive()) Player.getPlayer(1).reset(16, 10, false);
            }
            
            SoundFX.playMusic("data/music/bonus_stage_intro.ogg", false);
        }
        else if (whichLevel == 11)
        {
            targetTime = 350;
            
            if (reloadPlayer)
            {
                if (Player.getPlayer(0).isActive()) Player.getPlayer(0).setup(7, 50);
                if (Player.getPlayer(1).isActive()) Player.getPlayer(1).setup(9, 50);
                
            }
            else
            {
                if (Player.getPlayer(0).isActive()) Player.getPlayer(0).reset(7, 50, false);
                if (Player.getPlayer(1).isActive()) Player.getPlayer(1).reset(9, 50, false);
            }
            
            SoundFX.playMusic("data/music/level3_hell.ogg", true);
        }
        else if (whichLevel == 12)
        {
            targetTime = 350;
            
            if (reloadPlayer)
            {
                if (Player.getPlayer(0).isActive()) Player.getPlayer(0).setup(1, 3);
                if (Player.getPlayer(1).isActive()) Player.getPlayer(1).setup(2, 2);
                
            }
            else
            {
                if (Player.getPlayer(0).isActive()) Player.getPlayer(0).reset(1, 3, false);
                if (Player.getPlayer(1).isActive()) Player.getPlayer(1).reset(2, 2, false);
            }
            
            SoundFX.playMusic("data/music/level3_hell.ogg", true);
        }
        else if (whichLevel == 13)
        {
            targetTime = 450;
            
            if (reloadPlayer)
            {
                if (Player.getPlayer(0).isActive()) Player.getPlayer(0).setup(5, 7);
                if (Player.getPlayer(1).isActive()) Player.getPlayer(1).setup(5, 9);
                
            }
            else
            {
                if (Player.getPlayer(0).isActive()) Player.getPlayer(0).reset(5, 7, false);
                if (Player.getPlayer(1).isActive()) Player.getPlayer(1).reset(5, 9, false);
            }
            
            // Same check as level 5. The intro plays without looping.
            if (!SoundFX.getMusic().isPlaying()) SoundFX.playMusic("data/music/level4_alien_intro.ogg", false);
        }
        else if (whichLevel == 14)
        {
            arenaMode = true;
            targetTime = 30;
            
            if (reloadPlayer)
            {
                if (Player.getPlayer(0).isActive()) Player.getPlayer(0).setup(14, 4);
                if (Player.getPlayer(1).isActive()) Player.getPlayer(1).setup(16, 4);
            }
            else 
            {
                if (Player.getPlayer(0).isActive()) Player.getPlayer(0).reset(14, 4, false);
                if (Player.getPlayer(1).isActive()) Player.getPlayer(1).reset(16, 4, false);
            }
            
            SoundFX.playMusic("data/music/bonus_stage_intro.ogg", false);
        }
        else if (whichLevel == 15)
        {
            targetTime = 450;
            
            if (reloadPlayer)
            {
                if (Player.getPlayer(0).isActive()) Player.getPlayer(0).setup(74, 4);
                if (Player.getPlayer(1).isActive()) Player.getPlayer(1).setup(76, 4);
                
            }
            else
            {
                if (Player.getPlayer(0).isActive()) Player.getPlayer(0).reset(74, 4, false);
                if (Player.getPlayer(1).isActive()) Player.getPlayer(1).reset(76, 4, false);
            }
            
            SoundFX.playMusic("data/music/level4_alien_intro.ogg", false);
        }
        else if (whichLevel == 16)
        {
            targetTime = 450;
            
            if (reloadPlayer)
            {
                if (Player.getPlayer(0).isActive()) Player.getPlayer(0).setup(74, 4);
                if (Player.getPlayer(1).isActive()) Player.getPlayer(1).setup(76, 4);
                
            }
            else
            {
                if (Player.getPlayer(0).isActive()) Player.getPlayer(0).reset(74, 4, false);
                if (Player.getPlayer(1).isActive()) Player.getPlayer(1).reset(76, 4, false);
            }
            
            SoundFX.playMusic("data/music/level4_alien_intro.ogg", false);
        }
        else if (whichLevel == 17)
        {
            targetTime = 450;
            
            if (reloadPlayer)
            {
                if (Player.getPlayer(0).isActive()) Player.getPlayer(0).setup(13, 4);
                if (Player.getPlayer(1).isActive()) Player.getPlayer(1).setup(15, 4);
                
            }
            else
            {
                if (Player.getPlayer(0).isActive()) Player.getPlayer(0).reset(13, 4, false);
                if (Player.getPlayer(1).isActive()) Player.getPlayer(1).reset(15, 4, false);
            }
            
            SoundFX.playMusic("data/music/level4_alien_intro.ogg", false);
        }
        
        // Cleared after the branches, so only the first load after reloadPlayer is set uses setup.
        // Later loads use reset.
        reloadPlayer = false;
                
        TmxMapLoader loader = new TmxMapLoader();
        map = loader.load(tmxFile);
        renderer = new OrthogonalTiledMapRenderer(map);
               
        // The map must contain tile layers named "objects" and "ground". MapLayers.get returns
        // null for a missing name, which makes the scans below throw NullPointerException. A layer
        // of another kind with one of these names throws ClassCastException on the cast. Both
        // fields are static and are replaced on every load, so readers elsewhere always see the
        // current map's layers.
        objectLayer = (TiledMapTileLayer) map.getLayers().get("objects");
        groundLayer = (TiledMapTileLayer) map.getLayers().get("ground");
        
        // Map size in tiles, read from the TMX map properties.
        mapWidth = map.getProperties().get("width", Integer.class);
        mapHeight = map.getProperties().get("height", Integer.class);
        
        //
        // Search ground and find spawnable tiles
        //
        for (int x=0; x < groundLayer.getWidth(); x++)
        {
            for (int y=0; y < groundLayer.getHeight(); y++)
            {
                if (groundLayer.getCell(x, y) != null && groundLayer.getCell(x, y).getTile() != null)
                {
                    if (groundLayer.getCell(x, y).getTile().getProperties().containsKey("spawnable"))
                    {
                        spawnableTiles.add(new Rectangle(x * 32, y * 32, 32, 32));
                    }
                }
            }
        }
        
        //
        // Find objects
        //
        for (int x=0; x < objectLayer.getWidth(); x++)
        {
            for (int y=0; y < objectLayer.getHeight(); y++)
            {
                if (objectLayer.getCell(x, y) != null && objectLayer.getCell(x, y).getTile() != null)
                {
                    if (objectLayer.getCell(x, y).getTile().getProperties().containsKey("tnt"))
                    {
                        tiledObjects.add(new Explosive(tiledObjects.size, new Sprite(), x, y, TiledObject.TileType.Tnt));
                    }
                    else if (objectLayer.getCell(x, y).getTile().getProperties().containsKey("uzi"))
                    {
                        pickups.add(new AmmoMachineGun(pickups.size, new Sprite(machinegunIconAnimation.getKeyFrame(0)), x, y, machinegunIconAnimation));
                    }
                    else if (objectLayer.getCell(x, y).getTile().getProperties().containsKey("shotgun"))
                    {
                        pickups.add(new AmmoShotGun(pickups.size, new Sprite(shotgunIconAnimation.getKeyFrame(0)), x, y, shotgunIconAnimation));
                    }
                    else if (objectLayer.getCell(x, y).getTile().getProperties().containsKey("zombieSpawn"))
                    {
                        // Spawners receive the arenaMode value decided above and the static
                        // currentLevel, not whichLevel. currentLevel should therefore already hold
                        // this level before the load.
                        tiledObjects.add(new MobSpawner(tiledObjects.size, new Sprite(zombieSpawnerAnimation.getKeyFrame(0)), x, y, MobSpawner.SpawnerType.ZOMBIE, arenaMode, currentLevel)); 
                    }
                    else if (objectLayer.getCell(x, y).getTile().getProperties().containsKey("normal_zombie"))
                    {
                        // Enemy positions are multiplied by 32 here, unlike pickups and tiled
                        // objects, which take the raw cell.
                        zombies.add(new Zombie(zombies.size, new Sprite(zombieNormalAnimation.getKeyFrame(0)), Enemy.EnemyType.Zombie, x*32, y*32, false, false));
                    }
                    else if (objectLayer.getCell(x, y).getTile().getProperties().containsKey("super_zombie"))
                    {
                        zombies.add(new SuperZombie(zombies.size, new Sprite(zombieSuperAnimation.getKeyFrame(0)), Enemy.EnemyType.SuperZombie, x*32, y*32));
                    }
                    else if (objectLayer.getCell(x, y).getTile().getProperties().containsKey("handgun"))
                    {
                        pickups.add(new AmmoHandGun(pickups.size, new Sprite(doubleHandgunIconAnimation.getKeyFrame(0)), x, y, doubleHandgunIconAnimation));
                    }
                    else if (objectLayer.getCell(x, y).getTile().getProperties().containsKey("grenade_launcher"))
                    {
                        pickups.add(new AmmoGrenadeLauncher(pickups.size, new Sprite(grenadeLauncherIconAnimation.getKeyFrame(0)), x, y, grenadeLauncherIconAnimation));
                    }
                    else if (objectLayer.getCell(x, y).getTile().getProperties().containsKey("waypoint"))
                    {
                        waypoints.add(new Waypoint(waypoints.size, new Sprite(), x, y));
                    }
                    else if (objectLayer.getCell(x, y).getTile().getProperties().containsKey("hoverRobot1"))
                    {
                        zombies.add(new Hoverbot(zombies.size, new Sprite(hoverbotAnimation.getKeyFrame(0)), Enemy.EnemyType.Hover1, x*32, y*32, false));
                    }
                    else if (objectLayer.getCell(x, y).getTile().getProperties().containsKey("robotBlack"))
                    {
                        zombies.add(new HoverbotBulletstorm(zombies.size, new Sprite(hoverbotBSAnimation.getKeyFrame(0)), Enemy.EnemyType.HoverBulletStorm, x*32, y*32, false));
                    }
                    else if (objectLayer.getCell(x, y).getTile().getProperties().containsKey("robotLarge"))
                    {
                        zombies.add(new Minebot(zombies.size, new Sprite(minebotAnimation.getKeyFrame(0)), Enemy.EnemyType.Minebot1, x*32, y*32, false, false));
                    }
                    else if (objectLayer.getCell(x, y).getTile().getProperties().containsKey("1up"))
                    {
                        pickups.add(new CollectableLife(pickups.size, new Sprite(extraLifeAnimation.getKeyFrame(0)), x, y, extraLifeAnimation));
                    }
                    else if (objectLayer.getCell(x, y).getTile().getProperties().containsKey("100pts"))
                    {
                        pickups.add(new CollectablePointsSmall(pickups.size, new Sprite(pointsSmallAnimation.getKeyFrame(0)), x, y, pointsSmallAnimation));
                    }
                    else if (objectLayer.getCell(x, y).getTile().getProperties().containsKey("1000pts"))
                    {
                        pickups.add(new CollectablePointsLarge(pickups.size, new Sprite(pointsLargeAnimation.getKeyFrame(0)), x, y, pointsLargeAnimation));
                    }
                    else if (objectLayer.getCell(x, y).getTile().getProperties().containsKey("crateCity"))
                    {
                        tiledObjects.add(new Crate(tiledObjects.size, new Sprite(crateCityTexture), x, y, Crate.CrateType.City));
                    }
                    else if (objectLayer.getCell(x, y).getTile().getProperties().containsKey("crateLab"))
                    {
                        tiledObjects.add(new Crate(tiledObjects.size, new Sprite(crateLabTexture), x, y, Crate.CrateType.Lab));
                    }
                    else if (objectLayer.getCell(x, y).getTile().getProperties().containsKey("crateHell"))
                    {
                        tiledObjects.add(new Crate(tiledObjects.size, new Sprite(crateHellTexture), x, y, Crate.CrateType.Hell));
                    }
                    else if (objectLayer.getCell(x, y).getTile().getProperties().containsKey("crateAlien"))
                    {
                        tiledObjects.add(new Crate(tiledObjects.size, new Sprite(crateAlienTexture), x, y, Crate.CrateType.Alien));
                    }
                    else if (objectLayer.getCell(x, y).getTile().getProperties().containsKey("block"))
                    {
                        tiledObjects.add(new Block(tiledObjects.size, new Sprite(tileBlock), x, y, true, false, false));
                    }
                    else if (objectLayer.getCell(x, y).getTile().getProperties().containsKey("laserGun"))
                    {
                        pickups.add(new AmmoLaserGun(pickups.size, new Sprite(laserGunIconAnimation.getKeyFrame(0)), x, y, laserGunIconAnimation));
                    }
                    else if (objectLayer.getCell(x, y).getTile().getProperties().containsKey("flameThrower"))
                    {
                        pickups.add(new AmmoFlameThrower(pickups.size, new Sprite(flameThrowerIconAnimation.getKeyFrame(0)), x, y, flameThrowerIconAnimation));
                    }
                    else if (objectLayer.getCell(x, y).getTile().getProperties().containsKey("laserCannon"))
                    {
                        pickups.add(new AmmoLaserCannon(pickups.size, new Sprite(laserCannonIconAnimation.getKeyFrame(0)), x, y, laserCannonIconAnimation));
                    }
                    else if (objectLayer.getCell(x, y).getTile().getProperties().containsKey("chainsaw"))
                    {
                        pickups.add(new AmmoChainsaw(pickups.size, new Sprite(chainsawIconAnimation.getKeyFrame(0)), x, y, chainsawIconAnimation));
                    }
                    else if (objectLayer.getCell(x, y).getTile().getProperties().containsKey("alien"))
                    {
                        zombies.add(new Alien(zombies.size, new Sprite(alienAnimation.getKeyFrame(0)), Enemy.EnemyType.Alien1, x*32, y*32, false));
                    }
                    else if (objectLayer.getCell(x, y).getTile().getProperties().containsKey("alienSeeking"))
                    {
                        zombies.add(new AlienBlue(zombies.size, new Sprite(alienBlueAnimation.getKeyFrame(0)), Enemy.EnemyType.AlienBlue, x*32, y*32, false));
                    }
                    else if (objectLayer.getCell(x, y).getTile().getProperties().containsKey("blocksMovement"))
                    {
                        // The same Block arguments as "block", but the texture is cleared on the
                        // entry just added. The three invisible variants below differ only in the
                        // boolean flags passed to Block.
                        tiledObjects.add(new Block(tiledObjects.size, new Sprite(tileBlock), x, y, true, false, false));
                        tiledObjects.get(tiledObjects.size-1).setTexture(null);
                    }
                    else if (objectLayer.getCell(x, y).getTile().getProperties().containsKey("blockNotBullets"))
                    {
                        tiledObjects.add(new Block(tiledObjects.size, new Sprite(tileBlock), x, y, false, false, false));
                        tiledObjects.get(tiledObjects.size-1).setTexture(null);
                    }
                    else if (objectLayer.getCell(x, y).getTile().getProperties().containsKey("blockOnlyPlayer"))
                    {
                        tiledObjects.add(new Block(tiledObjects.size, new Sprite(tileBlock), x, y, false, true, false));
                        tiledObjects.get(tiledObjects.size-1).setTexture(null);
                    }
                    else if (objectLayer.getCell(x, y).getTile().getProperties().containsKey("mine"))
                    {
                        tiledObjects.add(new Explosive(tiledObjects.size, new Sprite(mineAnimation.getKeyFrame(0)), x, y, TiledObject.TileType.Mine));
                    }
                    else if (objectLayer.getCell(x, y).getTile().getProperties().containsKey("robotSpawner"))
                    {
                        tiledObjects.add(new MobSpawner(tiledObjects.size, new Sprite(robotSpawnerAnimation.getKeyFrame(0)), x, y, MobSpawner.SpawnerType.ROBOT, arenaMode, currentLevel));
                    }
                    else if (objectLayer.getCell(x, y).getTile().getProperties().containsKey("devilSpawner"))
                    {
                        tiledObjects.add(new MobSpawner(tiledObjects.size, new Sprite(demonSpawnerAnimation.getKeyFrame(0)), x, y, MobSpawner.SpawnerType.DEMON, arenaMode, currentLevel));
                    }
                    else if (objectLayer.getCell(x, y).getTile().getProperties().containsKey("alienSpawner"))
                    {
                        tiledObjects.add(new MobSpawner(tiledObjects.size, new Sprite(alienSpawnerAnimation.getKeyFrame(0)), x, y, MobSpawner.SpawnerType.ALIEN, arenaMode, currentLevel));
                    }
                    else if (objectLayer.getCell(x, y).getTile().getProperties().containsKey("imp"))
                    {
                        zombies.add(new Imp(zombies.size, new Sprite(impAnimation.getKeyFrame(0)), Enemy.EnemyType.Imp, x*32, y*32));
                    }
                    else if (objectLayer.getCell(x, y).getTile().getProperties().containsKey("impTeleporting"))
                    {
                        zombies.add(new ImpTeleporting(zombies.size, new Sprite(impRedAnimation.getKeyFrame(0)), Enemy.EnemyType.ImpTeleporting, x*32, y*32, false));
                    }
                    else if (objectLayer.getCell(x, y).getTile().getProperties().containsKey("surprise"))
                    {
                        surprisePanels.add(new SurprisePanel(surprisePanels.size, new Sprite(), x, y));
                    }
                    else if (objectLayer.getCell(x, y).getTile().getProperties().containsKey("zombieAmbush"))
                    {
                        tiledObjects.add(new SurpriseMob(tiledObjects.size, new Sprite(), x, y, Enemy.EnemyType.Zombie));
                    }
                    else if (objectLayer.getCell(x, y).getTile().getProperties().containsKey("superZombieAmbush"))
                    {
                        tiledObjects.add(new SurpriseMob(tiledObjects.size, new Sprite(), x, y, Enemy.EnemyType.SuperZombie));
                    }
                    else if (objectLayer.getCell(x, y).getTile().getProperties().containsKey("roachAmbush"))
                    {
                        tiledObjects.add(new SurpriseMob(tiledObjects.size, new Sprite(), x, y, Enemy.EnemyType.Roach));
                    }
                    else if (objectLayer.getCell(x, y).getTile().getProperties().containsKey("alienAmbush"))
                    {
                        tiledObjects.add(new SurpriseMob(tiledObjects.size, new Sprite(), x, y, Enemy.EnemyType.Alien1));
                    }
                    else if (objectLayer.getCell(x, y).getTile().getProperties().containsKey("impAmbush"))
                    {
                        tiledObjects.add(new SurpriseMob(tiledObjects.size, new Sprite(), x, y, Enemy.EnemyType.Imp));
                    }
                    else if (objectLayer.getCell(x, y).getTile().getProperties().containsKey("devilAmbush"))
                    {
                        tiledObjects.add(new SurpriseMob(tiledObjects.size, new Sprite(), x, y, Enemy.EnemyType.Devil));
                    }
                    else if (objectLayer.getCell(x, y).getTile().getProperties().containsKey("invincibility"))
                    {
                        pickups.add(new CollectableCloakingDevice(pickups.size, new Sprite(cloakingDeviceAnimation.getKeyFrame(0)), x, y, cloakingDeviceAnimation));
                    }
                    else if (objectLayer.getCell(x, y).getTile().getProperties().containsKey("holyCross"))
                    {
                        pickups.add(new CollectableHolyCross(pickups.size, new Sprite(crossIconAnimation.getKeyFrame(0)), x, y, crossIconAnimation));
                    }
                    else if (objectLayer.getCell(x, y).getTile().getProperties().containsKey("forceShield"))
                    {
                        pickups.add(new CollectableForceShield(pickups.size, new Sprite(forceShieldIconAnimation.getKeyFrame(0)), x, y, forceShieldIconAnimation));
                    }
                    else if (objectLayer.getCell(x, y).getTile().getProperties().containsKey("car"))
                    {
                        // A car index from 0 to 9 is drawn before the direction is checked, so
                        // carTexture must hold at least 10 regions. The same index is also passed
                        // as the last argument. The direction maps up to 0, left to 90, down to
                        // 180 and right to 270 degrees. Any other value adds no car, though the
                        // random draw is still consumed.
                        int car = random.nextInt(10);
                        if (objectLayer.getCell(x, y).getTile().getProperties().get("car", String.class).equals("up"))
                        {
                            tiledObjects.add(new Car(tiledObjects.size, new Sprite(carTexture[car]), x, y, TiledObject.TileType.Car, 0.0f, car));
                        }
                        if (objectLayer.getCell(x, y).getTile().getProperties().get("car", String.class).equals("left"))
                        {
                            tiledObjects.add(new Car(tiledObjects.size, new Sprite(carTexture[car]), x, y, TiledObject.TileType.Car, 90.0f, car));
                        }
                        if (objectLayer.getCell(x, y).getTile().getProperties().get("car", String.class).equals("down"))
                        {
                            tiledObjects.add(new Car(tiledObjects.size, new Sprite(carTexture[car]), x, y, TiledObject.TileType.Car, 180.0f, car));
                        }
                        if (objectLayer.getCell(x, y).getTile().getProperties().get("car", String.class).equals("right"))
                        {
                            tiledObjects.add(new Car(tiledObjects.size, new Sprite(carTexture[car]), x, y, TiledObject.TileType.Car, 270.0f, car));
                        }
                    }
                    else if (objectLayer.getCell(x, y).getTile().getProperties().containsKey("alienSpaceShip"))
                    {
                        tiledObjects.add(new AlienSpaceship(tiledObjects.size, new Sprite(alienSpaceshipTexture), x, y, TiledObject.TileType.AlienSpaceship));
                    }
                    else if (objectLayer.getCell(x, y).getTile().getProperties().containsKey("turret"))
                    {
                        zombies.add(new Turret(zombies.size, new Sprite(turretAnimation.getKeyFrame(0)), Enemy.EnemyType.Turret, x*32, y*32));
                    }
                    else if (objectLayer.getCell(x, y).getTile().getProperties().containsKey("labDoorMob"))
                    {
                        // The value "horizontal" or "vertical" selects the first boolean; any
                        // other value adds no door. These doors start at the frame for 1.3 seconds
                        // rather than frame 0. They pass 0 and -1 where the switch doors below
                        // pass 1 and a parsed number.
                        if (objectLayer.getCell(x, y).getTile().getProperties().get("labDoorMob", String.class).equals("horizontal"))
                        {
                            tiledObjects.add(new SlidingDoor(tiledObjects.size, new Sprite(labDoorAnimation.getKeyFrame(1.3f)), x, y, true, true, 0, -1));
                        }
                        if (objectLayer.getCell(x, y).getTile().getProperties().get("labDoorMob", String.class).equals("vertical"))
                        {
                            tiledObjects.add(new SlidingDoor(tiledObjects.size, new Sprite(labDoorAnimation.getKeyFrame(1.3f)), x, y, false, true, 0, -1));
                        }
                    }
                    else if (objectLayer.getCell(x, y).getTile().getProperties().containsKey("labDoorSwHori"))
                    {
                        // The property value goes through Integer.parseInt. An empty or
                        // non-numeric value throws NumberFormatException and aborts the whole
                        // load. The same applies to the Zapper, ButtonFloor, LaserTrap and
                        // ButtonIndicator branches.
                        tiledObjects.add(new SlidingDoor(tiledObjects.size, new Sprite(labDoorAnimation.getKeyFrame(0)), x, y, true, false, 1, Integer.parseInt(objectLayer.getCell(x, y).getTile().getProperties().get("labDoorSwHori", String.class))));
                    }
                    else if (objectLayer.getCell(x, y).getTile().getProperties().containsKey("labDoorSwVert"))
                    {
                        tiledObjects.add(new SlidingDoor(tiledObjects.size, new Sprite(labDoorAnimation.getKeyFrame(0)), x, y, false, false, 1, Integer.parseInt(objectLayer.getCell(x, y).getTile().getProperties().get("labDoorSwVert", String.class))));
                    }
                    else if (objectLayer.getCell(x, y).getTile().getProperties().containsKey("ElectricTrapOff"))
                    {
                        // Four Zapper variants. The On keys pass true as the first boolean and the
                        // Off keys pass false. The fence keys pass true as the last boolean and
                        // use electricityAnimation instead of zapperAnimation.
                        tiledObjects.add(new Zapper(tiledObjects.size, new Sprite(zapperAnimation.getKeyFrame(0)), x, y, Integer.parseInt(objectLayer.getCell(x, y).getTile().getProperties().get("ElectricTrapOff", String.class)), false, false, false));
                    }
                    else if (objectLayer.getCell(x, y).getTile().getProperties().containsKey("ElectricTrapOn"))
                    {
                        tiledObjects.add(new Zapper(tiledObjects.size, new Sprite(zapperAnimation.getKeyFrame(0)), x, y, Integer.parseInt(objectLayer.getCell(x, y).getTile().getProperties().get("ElectricTrapOn", String.class)), true, false, false));
                    }
                    else if (objectLayer.getCell(x, y).getTile().getProperties().containsKey("electricFenceOff"))
                    {
                        tiledObjects.add(new Zapper(tiledObjects.size, new Sprite(electricityAnimation.getKeyFrame(0)), x, y, Integer.parseInt(objectLayer.getCell(x, y).getTile().getProperties().get("electricFenceOff", String.class)), false, false, true));
                    }
                    else if (objectLayer.getCell(x, y).getTile().getProperties().containsKey("electricFenceOn"))
                    {
                        tiledObjects.add(new Zapper(tiledObjects.size, new Sprite(electricityAnimation.getKeyFrame(0)), x, y, Integer.parseInt(objectLayer.getCell(x, y).getTile().getProperties().get("electricFenceOn", String.class)), true, false, true));
                    }
                    else if (objectLayer.getCell(x, y).getTile().getProperties().containsKey("blob"))
                    {
                        zombies.add(new Slime(zombies.size, new Sprite(slimeAnimation.getKeyFrame(0)), Enemy.EnemyType.Slime, x*32, y*32, false, currentLevel, false));
                    }
                    else if (objectLayer.getCell(x, y).getTile().getProperties().containsKey("switch"))
                    {
                        tiledObjects.add(new ButtonFloor(tiledObjects.size, new Sprite(buttonAnimation.getKeyFrame(0)), x, y, Integer.parseInt(objectLayer.getCell(x, y).getTile().getProperties().get("switch", String.class))));
                    }
                    else if (objectLayer.getCell(x, y).getTile().getProperties().containsKey("roach"))
                    {
                        zombies.add(new Roach(zombies.size, new Sprite(roachAnimation.getKeyFrame(0)), Enemy.EnemyType.Roach, x*32, y*32));
                    }
                    else if (objectLayer.getCell(x, y).getTile().getProperties().containsKey("devil"))
                    {
                        zombies.add(new Devil(zombies.size, new Sprite(devilAnimation.getKeyFrame(0)), Enemy.EnemyType.Devil, x*32, y*32, false));
                    }
                    else if (objectLayer.getCell(x, y).getTile().getProperties().containsKey("alienHulk"))
                    {
                        zombies.add(new AlienHulk(zombies.size, new Sprite(alienHulkAnimation.getKeyFrame(0)), Enemy.EnemyType.AlienHulk, x*32, y*32, false));
                    }
                    else if (objectLayer.getCell(x, y).getTile().getProperties().containsKey("lavaSpitter"))
                    {
                        zombies.add(new LavaSpitter(zombies.size, new Sprite(lavaSpitterAnimation.getKeyFrame(0)), Enemy.EnemyType.LavaSpitter, x*32, y*32, false));
                    }
                    else if (objectLayer.getCell(x, y).getTile().getProperties().containsKey("turretFlamethrower"))
                    {
                        zombies.add(new TurretFlamethrower(zombies.size, new Sprite(turretFlamethrowerAnimation.getKeyFrame(0)), Enemy.EnemyType.TurretFlamethrower, x*32, y*32));
                    }
                    else if (objectLayer.getCell(x, y).getTile().getProperties().containsKey("lavaVent"))
                    {
                        tiledObjects.add(new LavaVent(tiledObjects.size, new Sprite(lavaVentAnimation.getKeyFrame(0)), x, y));
                    }
                    else if (objectLayer.getCell(x, y).getTile().getProperties().containsKey("labglass"))
                    {
                        // n, w, s and e map to 0, 90, 180 and 270 degrees. The plain tube passes 0
                        // and the alien tube below passes 1. Any other value adds no tube.
                        if (objectLayer.getCell(x, y).getTile().getProperties().get("labglass", String.class).equals("n"))
                        {
                            tiledObjects.add(new LabGlassTube(tiledObjects.size, new Sprite(labGlassAnimation.getKeyFrame(0)), x, y, 0, 0.0f));
                        }
                        if (objectLayer.getCell(x, y).getTile().getProperties().get("labglass", String.class).equals("w"))
                        {
                            tiledObjects.add(new LabGlassTube(tiledObjects.size, new Sprite(labGlassAnimation.getKeyFrame(0)), x, y, 0, 90.0f));
                        }
                        if (objectLayer.getCell(x, y).getTile().getProperties().get("labglass", String.class).equals("s"))
                        {
                            tiledObjects.add(new LabGlassTube(tiledObjects.size, new Sprite(labGlassAnimation.getKeyFrame(0)), x, y, 0, 180.0f));
                        }
                        if (objectLayer.getCell(x, y).getTile().getProperties().get("labglass", String.class).equals("e"))
                        {
                            tiledObjects.add(new LabGlassTube(tiledObjects.size, new Sprite(labGlassAnimation.getKeyFrame(0)), x, y, 0, 270.0f));
                        }
                    }
                    else if (objectLayer.getCell(x, y).getTile().getProperties().containsKey("labglassAlien"))
                    {
                        if (objectLayer.getCell(x, y).getTile().getProperties().get("labglassAlien", String.class).equals("n"))
                        {
                            tiledObjects.add(new LabGlassTube(tiledObjects.size, new Sprite(labGlassAlienAnimation.getKeyFrame(0)), x, y, 1, 0.0f));
                        }
                        if (objectLayer.getCell(x, y).getTile().getProperties().get("labglassAlien", String.class).equals("w"))
                        {
                            tiledObjects.add(new LabGlassTube(tiledObjects.size, new Sprite(labGlassAlienAnimation.getKeyFrame(0)), x, y, 1, 90.0f));
                        }
                        if (objectLayer.getCell(x, y).getTile().getProperties().get("labglassAlien", String.class).equals("s"))
                        {
                            tiledObjects.add(new LabGlassTube(tiledObjects.size, new Sprite(labGlassAlienAnimation.getKeyFrame(0)), x, y, 1, 180.0f));
                        }
                        if (objectLayer.getCell(x, y).getTile().getProperties().get("labglassAlien", String.class).equals("e"))
                        {
                            tiledObjects.add(new LabGlassTube(tiledObjects.size, new Sprite(labGlassAlienAnimation.getKeyFrame(0)), x, y, 1, 270.0f));
                        }
                    }
                    else if (objectLayer.getCell(x, y).getTile().getProperties().containsKey("AlienSpaceInvader"))
                    {
                        // The invader variants reuse the first frame of alienAnimation and
                        // alienBlueAnimation.
                        zombies.add(new AlienInvader(zombies.size, new Sprite(alienAnimation.getKeyFrame(0)), Enemy.EnemyType.AlienInvader, x*32, y*32, false));
                    }
                    else if (objectLayer.getCell(x, y).getTile().getProperties().containsKey("AlienBlueSpaceInvader"))
                    {
                        zombies.add(new AlienBlueInvader(zombies.size, new Sprite(alienBlueAnimation.getKeyFrame(0)), Enemy.EnemyType.AlienBlueInvader, x*32, y*32, false));
                    }
                    else if (objectLayer.getCell(x, y).getTile().getProperties().containsKey("LaserTrap"))
                    {
                        // LaserTrap and LaserFence differ in their animation and in the last
                        // boolean.
                        tiledObjects.add(new LaserTrap(tiledObjects.size, new Sprite(laserTrapAnimation.getKeyFrame(0)), x, y, Integer.parseInt(objectLayer.getCell(x, y).getTile().getProperties().get("LaserTrap", String.class)), false, false, false));
                    }
                    else if (objectLayer.getCell(x, y).getTile().getProperties().containsKey("LaserFence"))
                    {
                        tiledObjects.add(new LaserTrap(tiledObjects.size, new Sprite(laserTrapLaserAnimation.getKeyFrame(0)), x, y, Integer.parseInt(objectLayer.getCell(x, y).getTile().getProperties().get("LaserFence", String.class)), false, false, true));
                    }
                    else if (objectLayer.getCell(x, y).getTile().getProperties().containsKey("BlocksLaserTrap"))
                    {
                        // An invisible Block like the ones above, with the third flag set; this is
                        // the only block variant that passes it.
                        tiledObjects.add(new Block(tiledObjects.size, new Sprite(tileBlock), x, y, false, true, true));
                        tiledObjects.get(tiledObjects.size-1).setTexture(null);
                    }
                    else if (objectLayer.getCell(x, y).getTile().getProperties().containsKey("switchIndicator"))
                    {
                        tiledObjects.add(new ButtonIndicator(tiledObjects.size, new Sprite(buttonIndicatorAnimation.getKeyFrame(0)), x, y, Integer.parseInt(objectLayer.getCell(x, y).getTile().getProperties().get("switchIndicator", String.class))));
                    }
                }
            }
        }
    }


    /**
     * Recreates the offscreen frame buffer and its batch. The old ones are disposed first because
     * libGDX frame buffers and batches hold GPU resources that garbage collection does not
     * release. This allows the method to be called again, for example after a resize. The buffer
     * is always 1920 by 1080 RGB888 with no depth buffer, whatever the screen size.
     */
    public void initializeFBO()
    {
        if (frameBuffer != null)
        {
            frameBuffer.dispose();
        }
        frameBuffer = new FrameBuffer(Pixmap.Format.RGB888, 1920, 1080, false);
        
        // Nearest filtering when the screen is an integer multiple of 960x540
        if (screenWidth % 960 == 0 && screenHeight % 540 == 0)
        {
            frameBuffer.getColorBufferTexture().setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
        }
        else
        {
            frameBuffer.getColorBufferTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        }
        
        if (frameBufferSpriteBatch != null)
        {
            frameBufferSpriteBatch.dispose();
        }
        frameBufferSpriteBatch = new SpriteBatch();
    }

    
    /**
     * && binds tighter than ||, so the condition holds when any active player is not using a
     * controller; setMouseGraphics then receives false. With no active player, or with every
     * active player on a controller, it receives true.
     */
    private void determineHideMouse()
    {
        if (Player.getPlayer(0).isActive() && !Player.getPlayer(0).isUsingController() ||
            Player.getPlayer(1).isActive() && !Player.getPlayer(1).isUsingController())
        {
            Global.setMouseGraphics(false);
        }
        else
        {
            Global.setMouseGraphics(true);
        }
    }


    /**
     * Sets up everything the screen needs each time it is shown. The order matters: viewport
     * before camera position, atlases before any region lookup, currentLevel before the slime
     * rates, and init() last.
     */
    @Override
    public void show() {
        camera = new OrthographicCamera();
        // Every size below is in world units of this fixed 960 x 540 area; FitViewport scales it
        // to the window and keeps its aspect ratio.
        viewport = new FitViewport(960f, 540f, camera);
        viewport.apply();
        // viewport.apply() above has already copied the 960 x 540 world size into
        // camera.viewportWidth/Height, so this centres the camera at (480, 270) and puts world (0,
        // 0) at the bottom-left corner. Read before apply() both values would still be 0 and the
        // camera would sit on the origin.
        camera.position.set((float) camera.viewportWidth / 2, ((float) camera.viewportHeight / 2), 0f);

        // Input reaches this screen only through the shared multiplexer.
        Global.inputMultiplexer.addProcessor(this);

        spriteBatch = new SpriteBatch();
        spriteBatchUi = new SpriteBatch();
        shapeRenderer = new ShapeRenderer();

        determineHideMouse();

        // currentLevel is static and reset here on every show(), before the slime animations and
        // init() read it.
        currentLevel = levelStart;
        // Stats for the current run are cleared each time the screen is shown.
        Global.resetCurrentGameStats();

        // Every findRegion/findRegions call below reads these atlases, so they must be loaded
        // first. Both are static so other classes can reach them through GameScreen.
        atlas = new TextureAtlas(Gdx.files.internal("data/pack/pack.atlas"));
        atlasScenes = new TextureAtlas(Gdx.files.internal("data/scenes/scenes.atlas"));

        // Each region is wrapped in a new TextureRegion, so later changes to these sprites act on
        // that copy rather than on the atlas region.
        fadeout = new Sprite(new TextureRegion(atlas.findRegion("fadeout")));
        fadeoutRed = new Sprite(new TextureRegion(atlas.findRegion("fadeoutRed")));

        player1Hud = new TextureRegion(atlas.findRegion("player1hud"));
        player2Hud = new TextureRegion(atlas.findRegion("player2hud"));

        resultsP1 = new TextureRegion(atlas.findRegion("ResultsP1"));
        resultsP2 = new TextureRegion(atlas.findRegion("ResultsP2"));

        p1locator = new TextureRegion(atlas.findRegion("player1locator"));
        p2locator = new TextureRegion(atlas.findRegion("player2locator"));

        bulletPistolTexture = new TextureRegion(atlas.findRegion("Pistol_Bullet"));
        bulletMachinegunTexture = new TextureRegion(atlas.findRegion("MachineGun_Bullet"));
        bulletShotgunTexture = new TextureRegion(atlas.findRegion("Shotgun_Bullet"));
        bulletLaserPistolTexture = new TextureRegion(atlas.findRegion("EnemyBullet"));

        shellTexture = new TextureRegion(atlas.findRegion("bulletShell"));
        lavaRockTexture = new TextureRegion(atlas.findRegion("LavaRock"));

        crossSpinTexture = new TextureRegion(atlas.findRegion("crossSpin"));

        handgunIconTexture = new TextureRegion(atlas.findRegion("PistolIcon"));
        doubleHandgunIconTexture = new TextureRegion(atlas.findRegion("PistolDoubleIcon"));
        machinegunIconTexture = new TextureRegion(atlas.findRegion("MachineGunIcon"));
        shotgunIconTexture = new TextureRegion(atlas.findRegion("ShotgunIcon"));
        grenadeLauncherIconTexture = new TextureRegion(atlas.findRegion("GrenadeLauncherIcon"));
        laserGunIconTexture = new TextureRegion(atlas.findRegion("LaserGunIcon"));
        flameThrowerIconTexture = new TextureRegion(atlas.findRegion("FlameThrowerIcon"));
        laserCannonIconTexture = new TextureRegion(atlas.findRegion("LaserCannonIcon"));
        chainsawIconTexture = new TextureRegion(atlas.findRegion("ChainsawIcon"));

        p1LivesRemaining = new TextureRegion(atlas.findRegion("extraLifeIcon"));
        p2LivesRemaining = new TextureRegion(atlas.findRegion("extraLifeIcon2"));

        crateCityTexture = new TextureRegion(atlas.findRegion("crateCity"));
        crateLabTexture = new TextureRegion(atlas.findRegion("crateLab"));
        crateHellTexture = new TextureRegion(atlas.findRegion("crateHell"));
        crateAlienTexture = new TextureRegion(atlas.findRegion("crateAlien"));

        // Index i holds the region named car(i + 1), so carTexture[0] is "car1" and carTexture[9]
        // is "car10".
        carTexture = new TextureRegion[10];
        carTexture[0] = new TextureRegion(atlas.findRegion("car1"));
        carTexture[1] = new TextureRegion(atlas.findRegion("car2"));
        carTexture[2] = new TextureRegion(atlas.findRegion("car3"));
        carTexture[3] = new TextureRegion(atlas.findRegion("car4"));
        carTexture[4] = new TextureRegion(atlas.findRegion("car5"));
        carTexture[5] = new TextureRegion(atlas.findRegion("car6"));
        carTexture[6] = new TextureRegion(atlas.findRegion("car7"));
        carTexture[7] = new TextureRegion(atlas.findRegion("car8"));
        carTexture[8] = new TextureRegion(atlas.findRegion("car9"));
        carTexture[9] = new TextureRegion(atlas.findRegion("car10"));

        alienSpaceshipTexture = new TextureRegion(atlas.findRegion("alienSpaceShip"));

        goTexture = new TextureRegion(atlas.findRegion("go"));

        comboTexture = new TextureRegion(atlas.findRegion("chain"));

        comboBonusScoreTexture = new TextureRegion(atlas.findRegion("bonus_score"));
        comboBonus1upTexture = new TextureRegion(atlas.findRegion("bonus_1up"));
        comboBonusAmmoTexture = new TextureRegion(atlas.findRegion("bonus_ammo"));

        // findRegion(name, index) picks by atlas index, so stage n is stored at stageTexture[n -
        // 1]; "Stages" index 1 is at slot 0.
        stageTexture = new TextureRegion[5];
        stageTexture[0] = new TextureRegion(atlas.findRegion("Stages", 1));
        stageTexture[1] = new TextureRegion(atlas.findRegion("Stages", 2));
        stageTexture[2] = new TextureRegion(atlas.findRegion("Stages", 3));
        stageTexture[3] = new TextureRegion(atlas.findRegion("Stages", 4));
        stageTexture[4] = new TextureRegion(atlas.findRegion("Stages", 5));

        // Each crate theme has four pieces, indices 0 to 3 holding part 1 to 4.
        boxPieceCityTexture = new TextureRegion[4];
        boxPieceCityTexture[0] = new TextureRegion(atlas.findRegion("crate_part1"));
        boxPieceCityTexture[1] = new TextureRegion(atlas.findRegion("crate_part2"));
        boxPieceCityTexture[2] = new TextureRegion(atlas.findRegion("crate_part3"));
        boxPieceCityTexture[3] = new TextureRegion(atlas.findRegion("crate_part4"));

        boxPieceLabTexture = new TextureRegion[4];
        boxPieceLabTexture[0] = new TextureRegion(atlas.findRegion("crate_part_lab1"));
        boxPieceLabTexture[1] = new TextureRegion(atlas.findRegion("crate_part_lab2"));
        boxPieceLabTexture[2] = new TextureRegion(atlas.findRegion("crate_part_lab3"));
        boxPieceLabTexture[3] = new TextureRegion(atlas.findRegion("crate_part_lab4"));

        boxPieceHellTexture = new TextureRegion[4];
        boxPieceHellTexture[0] = new TextureRegion(atlas.findRegion("crate_part_hell1"));
        boxPieceHellTexture[1] = new TextureRegion(atlas.findRegion("crate_part_hell2"));
        boxPieceHellTexture[2] = new TextureRegion(atlas.findRegion("crate_part_hell3"));
        boxPieceHellTexture[3] = new TextureRegion(atlas.findRegion("crate_part_hell4"));

        boxPieceAlienTexture = new TextureRegion[4];
        boxPieceAlienTexture[0] = new TextureRegion(atlas.findRegion("crate_part_alien1"));
        boxPieceAlienTexture[1] = new TextureRegion(atlas.findRegion("crate_part_alien2"));
        boxPieceAlienTexture[2] = new TextureRegion(atlas.findRegion("crate_part_alien3"));
        boxPieceAlienTexture[3] = new TextureRegion(atlas.findRegion("crate_part_alien4"));

        // Three zombie particle regions, at indices 0 to 2.
        zombieParticle = new TextureRegion[3];
        zombieParticle[0] = new TextureRegion(atlas.findRegion("particleZombie0"));
        zombieParticle[1] = new TextureRegion(atlas.findRegion("particleZombie1"));
        zombieParticle[2] = new TextureRegion(atlas.findRegion("particleZombie2"));

        glassPieceTexture = new TextureRegion[4];
        glassPieceTexture[0] = new TextureRegion(atlas.findRegion("glass_part1"));
        glassPieceTexture[1] = new TextureRegion(atlas.findRegion("glass_part2"));
        glassPieceTexture[2] = new TextureRegion(atlas.findRegion("glass_part3"));
        glassPieceTexture[3] = new TextureRegion(atlas.findRegion("glass_part4"));

        lavaRockPieceTexture = new TextureRegion[4];
        lavaRockPieceTexture[0] = new TextureRegion(atlas.findRegion("LavaRockPart0"));
        lavaRockPieceTexture[1] = new TextureRegion(atlas.findRegion("LavaRockPart1"));
        lavaRockPieceTexture[2] = new TextureRegion(atlas.findRegion("LavaRockPart2"));
        lavaRockPieceTexture[3] = new TextureRegion(atlas.findRegion("LavaRockPart3"));

        // LOOP scenes repeat for as long as they are drawn. NORMAL scenes play once and then hold
        // their last frame.
        scene5_1 = new Animation<TextureRegion>(0.1f, atlasScenes.findRegions("S5_A"));
        scene5_1.setPlayMode(Animation.PlayMode.LOOP);
        scene5_2 = new Animation<TextureRegion>(0.3f, atlasScenes.findRegions("S5_B"));
        scene5_2.setPlayMode(Animation.PlayMode.NORMAL);

        scene6_1 = new Animation<TextureRegion>(0.1f, atlasScenes.findRegions("S6_A"));
        scene6_1.setPlayMode(Animation.PlayMode.LOOP);
        // At 1 s per frame this scene steps once per second.
        scene6_2 = new Animation<TextureRegion>(1f, atlasScenes.findRegions("S6_B"));
        scene6_2.setPlayMode(Animation.PlayMode.NORMAL);
        scene6_3 = new Animation<TextureRegion>(0.1f, atlasScenes.findRegions("S6_C"));
        scene6_3.setPlayMode(Animation.PlayMode.LOOP);

        scene7_1 = new Animation<TextureRegion>(0.1f, atlasScenes.findRegions("S7_A"));
        scene7_1.setPlayMode(Animation.PlayMode.LOOP);
        scene7_2 = new Animation<TextureRegion>(0.2f, atlasScenes.findRegions("S7_B"));
        scene7_2.setPlayMode(Animation.PlayMode.NORMAL);
        scene7_3 = new Animation<TextureRegion>(0.1f, atlasScenes.findRegions("S7_C"));
        scene7_3.setPlayMode(Animation.PlayMode.LOOP);

        scene8_1 = new Animation<TextureRegion>(0.2f, atlasScenes.findRegions("S8_A"));
        scene8_1.setPlayMode(Animation.PlayMode.NORMAL);
        scene8_2 = new Animation<TextureRegion>(0.2f, atlasScenes.findRegions("S8_B"));
        scene8_2.setPlayMode(Animation.PlayMode.LOOP);

        // A frame duration of 1 s makes getKeyFrame(n) return frame n, e.g. getKeyFrame(7) gives
        // the eighth frame. In the default NORMAL mode a value past the end clamps to the last
        // frame.
        numbersAnimation = new Animation<TextureRegion>(1f, atlas.findRegions("numbers"));
        numbersComboAnimation = new Animation<TextureRegion>(1f, atlas.findRegions("numbers_combo"));

        // Ten score slots and four ammo slots per player each get their own TextureRegion, so
        // changing one slot's region leaves the other slots untouched. All start on frame 0.
        player1Score = new TextureRegion[10];
        player2Score = new TextureRegion[10];
        for(int i=0; i<10; i++) {
            player1Score[i] = new TextureRegion(numbersAnimation.getKeyFrame(0));
            player2Score[i] = new TextureRegion(numbersAnimation.getKeyFrame(0));
        }

        player1Ammo = new TextureRegion[4];
        player2Ammo = new TextureRegion[4];
        for(int i=0; i<4; i++) {
            player1Ammo[i] = new TextureRegion(numbersAnimation.getKeyFrame(0));
            player2Ammo[i] = new TextureRegion(numbersAnimation.getKeyFrame(0));
        }


        forceShieldAnimation = new Animation<TextureRegion>(0.1f, atlas.findRegions("ForceShield"));
        forceShieldAnimation.setPlayMode(Animation.PlayMode.LOOP);
        // The shield sprite starts on the first shield frame; its size comes from that frame.
        forceShieldSprite = new Sprite(forceShieldAnimation.getKeyFrame(0));

        targetLockOnAnimation = new Animation<TextureRegion>(0.1f, atlas.findRegions("TargetLock"));
        targetLockOnAnimation.setPlayMode(Animation.PlayMode.LOOP);

        pointsSmallAnimation = new Animation<TextureRegion>(0.05f, atlas.findRegions("pointsSmall"));
        pointsSmallAnimation.setPlayMode(Animation.PlayMode.LOOP);

        pointsLargeAnimation = new Animation<TextureRegion>(0.05f, atlas.findRegions("pointsLarge"));
        pointsLargeAnimation.setPlayMode(Animation.PlayMode.LOOP);

        // Pickup icons cycle at 0.05 s per frame and loop while shown.
        doubleHandgunIconAnimation = new Animation<TextureRegion>(0.05f, atlas.findRegions("PistolDoubleIcon"));
        doubleHandgunIconAnimation.setPlayMode(Animation.PlayMode.LOOP);

        machinegunIconAnimation = new Animation<TextureRegion>(0.05f, atlas.findRegions("MachineGunIcon"));
        machinegunIconAnimation.setPlayMode(Animation.PlayMode.LOOP);

        shotgunIconAnimation = new Animation<TextureRegion>(0.05f, atlas.findRegions("ShotgunIcon"));
        shotgunIconAnimation.setPlayMode(Animation.PlayMode.LOOP);

        grenadeLauncherIconAnimation = new Animation<TextureRegion>(0.05f, atlas.findRegions("GrenadeLauncherIcon"));
        grenadeLauncherIconAnimation.setPlayMode(Animation.PlayMode.LOOP);

        laserGunIconAnimation = new Animation<TextureRegion>(0.05f, atlas.findRegions("LaserGunIcon"));
        laserGunIconAnimation.setPlayMode(Animation.PlayMode.LOOP);

        flameThrowerIconAnimation = new Animation<TextureRegion>(0.05f, atlas.findRegions("FlameThrowerIcon"));
        flameThrowerIconAnimation.setPlayMode(Animation.PlayMode.LOOP);

        laserCannonIconAnimation = new Animation<TextureRegion>(0.05f, atlas.findRegions("LaserCannonIcon"));
        laserCannonIconAnimation.setPlayMode(Animation.PlayMode.LOOP);

        chainsawIconAnimation = new Animation<TextureRegion>(0.05f, atlas.findRegions("ChainsawIcon"));
        chainsawIconAnimation.setPlayMode(Animation.PlayMode.LOOP);

        cloakingDeviceAnimation = new Animation<TextureRegion>(0.05f, atlas.findRegions("cloakingDevice"));
        cloakingDeviceAnimation.setPlayMode(Animation.PlayMode.LOOP);

        crossIconAnimation = new Animation<TextureRegion>(0.05f, atlas.findRegions("crossIcon"));
        crossIconAnimation.setPlayMode(Animation.PlayMode.LOOP);

        forceShieldIconAnimation = new Animation<TextureRegion>(0.05f, atlas.findRegions("ForceShieldIcon"));
        forceShieldIconAnimation.setPlayMode(Animation.PlayMode.LOOP);

        extraLifeAnimation = new Animation<TextureRegion>(0.05f, atlas.findRegions("extraLifeIcon"));
        extraLifeAnimation.setPlayMode(Animation.PlayMode.LOOP);

        extraLife2Animation = new Animation<TextureRegion>(0.05f, atlas.findRegions("extraLifeIcon2"));
        extraLife2Animation.setPlayMode(Animation.PlayMode.LOOP);

        // No play mode is set here or on the other one-shot animations below, so they use NORMAL:
        // they play once and hold the last frame.
        explosionLargeAnimation = new Animation<TextureRegion>(0.05f, atlas.findRegions("ExplosionLarge"));

        // Static so mines can share this animation through GameScreen.
        mineAnimation = new Animation<TextureRegion>(0.1f, atlas.findRegions("Mine"));

        grenadeLauncherAmmoAnimation = new Animation<TextureRegion>(0.1f, atlas.findRegions("GrenadeLauncher_Ammo"));
        flameThrowerAmmoAnimation = new Animation<TextureRegion>(0.05f, atlas.findRegions("FlameThrower_Ammo"));

        laserCannonBeamAnimation = new Animation<TextureRegion>(0.05f, atlas.findRegions("LaserCannon_Beam"));

        bulletSplashAnimation = new Animation<TextureRegion>(0.05f, atlas.findRegions("PistolBulletSplash"));

        crateExplosionAnimation = new Animation<TextureRegion>(0.05f, atlas.findRegions("Explosion_Crate"));

        labDoorAnimation = new Animation<TextureRegion>(0.05f, atlas.findRegions("LabDoor"));

        zapperAnimation = new Animation<TextureRegion>(0.05f, atlas.findRegions("ElectricTrap"));
        zapperAnimation.setPlayMode(Animation.PlayMode.LOOP);

        electricityAnimation = new Animation<TextureRegion>(0.05f, atlas.findRegions("Electricity"));
        electricityAnimation.setPlayMode(Animation.PlayMode.LOOP);

        lavaVentAnimation = new Animation<TextureRegion>(0.25f, atlas.findRegions("Lava_Spitter"));
        lavaVentAnimation.setPlayMode(Animation.PlayMode.LOOP);

        buttonAnimation = new Animation<TextureRegion>(0.1f, atlas.findRegions("Button"));
        buttonAnimation.setPlayMode(Animation.PlayMode.NORMAL);

        // Enemy bullets play forward and then backward, 0.075 s per frame, without jumping back to
        // frame 0.
        enemyBulletRedAnimation = new Animation<TextureRegion>(0.075f, atlas.findRegions("EnemyBullet"));
        enemyBulletRedAnimation.setPlayMode(Animation.PlayMode.LOOP_PINGPONG);

        enemyBulletRedLargeAnimation = new Animation<TextureRegion>(0.075f, atlas.findRegions("EnemyBulletLarge"));
        enemyBulletRedLargeAnimation.setPlayMode(Animation.PlayMode.LOOP_PINGPONG);

        // At 1 s per frame the shown frame is chosen by whole-number state time, the same way as
        // the digit frames.
        labGlassAnimation = new Animation<TextureRegion>(1f, atlas.findRegions("Lab_Glass_Empty"));
        labGlassAlienAnimation = new Animation<TextureRegion>(1f, atlas.findRegions("Lab_Glass_Alien"));

        spaceDoorAnimation = new Animation<TextureRegion>(0.05f, atlas.findRegions("DoorSpace"));
        spaceButtonAnimation = new Animation<TextureRegion>(0.1f, atlas.findRegions("Button_Space"));
        laserTrapAnimation = new Animation<TextureRegion>(0.05f, atlas.findRegions("LaserCannonTrap"));
        laserTrapLaserAnimation = new Animation<TextureRegion>(0.05f, atlas.findRegions("LaserCannonTrapLaser"));

        buttonIndicatorAnimation = new Animation<TextureRegion>(0.1f, atlas.findRegions("ButtonIndicator"));
        buttonIndicatorAnimation.setPlayMode(Animation.PlayMode.LOOP_PINGPONG);

        // Player 0 and player 1 get the same setup from their own regions. Each player gets
        // separate Animation objects, even where the regions are shared, such as "Player_Feet".
        Player.getPlayer(0).setOneHandAnimation(new Animation<TextureRegion>(0.04f, atlas.findRegions("Player_01_OneHand")));
        Player.getPlayer(0).setTwoHandAnimation(new Animation<TextureRegion>(0.04f, atlas.findRegions("Player_01_TwoHand")));
        Player.getPlayer(0).setDoubleHandAnimation(new Animation<TextureRegion>(0.04f, atlas.findRegions("Player_01_DoubleHand")));
        Player.getPlayer(0).setPlayerHeadSprite(new Sprite(new TextureRegion(atlas.findRegion("Player_01_Head"))));
        Player.getPlayer(0).setDeathAnimation(new Animation<TextureRegion>(0.1f, atlas.findRegions("Player_01_Death")));
        // Copying a fresh sprite sets the player's region and size from the first two-hand frame.
        // The two rectangle lines after it read that size, so they must stay after this call.
        Player.getPlayer(0).set(new Sprite((TextureRegion) Player.getPlayer(0).getTwoHandAnimation().getKeyFrame(0)));
        Player.getPlayer(0).getRect().setWidth(Player.getPlayer(0).getWidth());
        Player.getPlayer(0).getRect().setHeight(Player.getPlayer(0).getHeight());

        Player.getPlayer(0).setFeetAnimation(new Animation<TextureRegion>(0.05f, atlas.findRegions("Player_Feet")));
        Player.getPlayer(0).getFeetAnimation().setPlayMode(Animation.PlayMode.LOOP);


        Player.getPlayer(1).setOneHandAnimation(new Animation<TextureRegion>(0.04f, atlas.findRegions("Player_02_OneHand")));
        Player.getPlayer(1).setTwoHandAnimation(new Animation<TextureRegion>(0.04f, atlas.findRegions("Player_02_TwoHand")));
        Player.getPlayer(1).setDoubleHandAnimation(new Animation<TextureRegion>(0.04f, atlas.findRegions("Player_02_DoubleHand")));
        Player.getPlayer(1).setPlayerHeadSprite(new Sprite(new TextureRegion(atlas.findRegion("Player_02_Head"))));
        Player.getPlayer(1).setDeathAnimation(new Animation<TextureRegion>(0.1f, atlas.findRegions("Player_02_Death")));
        // Same order as player 0: size comes from the first two-hand frame, then the rectangle is
        // sized from it.
        Player.getPlayer(1).set(new Sprite((TextureRegion) Player.getPlayer(1).getTwoHandAnimation().getKeyFrame(0)));
        Player.getPlayer(1).getRect().setWidth(Player.getPlayer(1).getWidth());
        Player.getPlayer(1).getRect().setHeight(Player.getPlayer(1).getHeight());

        Player.getPlayer(1).setFeetAnimation(new Animation<TextureRegion>(0.05f, atlas.findRegions("Player_Feet")));
        Player.getPlayer(1).getFeetAnimation().setPlayMode(Animation.PlayMode.LOOP);

        // Both players start with a gun sprite made from the first single-pistol frame.
        pistolSingleAnimation = new Animation<TextureRegion>(0.04f, atlas.findRegions("PistolSingle"));
        Player.getPlayer(0).setPlayerGunSprite(new Sprite(pistolSingleAnimation.getKeyFrame(0)));
        Player.getPlayer(1).setPlayerGunSprite(new Sprite(pistolSingleAnimation.getKeyFrame(0)));
        pistolDoubleAnimation = new Animation<TextureRegion>(0.04f, atlas.findRegions("PistolDouble"));
        machinegunAnimation = new Animation<TextureRegion>(0.03f, atlas.findRegions("MachineGun"));
        shotgunAnimation = new Animation<TextureRegion>(0.04f, atlas.findRegions("Shotgun"));
        grenadeLauncherAnimation = new Animation<TextureRegion>(0.07f, atlas.findRegions("GrenadeLauncher"));
        flameThrowerAnimation = new Animation<TextureRegion>(0.03f, atlas.findRegions("FlameThrower"));
        laserPistolAnimation = new Animation<TextureRegion>(0.03f, atlas.findRegions("LaserGun"));
        laserCannonAnimation = new Animation<TextureRegion>(0.04f, atlas.findRegions("LaserCannon"));
        // The cannon firing animation plays once and stops on its last frame.
        laserCannonAnimation.setPlayMode(Animation.PlayMode.NORMAL);
        laserCannonBeamAnimation = new Animation<TextureRegion>(0.04f, atlas.findRegions("LaserCannon_Beam"));
        // The beam plays forward and then backward at 0.04 s per frame while it stays on screen.
        getLaserCannonBeamAnimation().setPlayMode(Animation.PlayMode.LOOP_PINGPONG);
        chainsawAnimation = new Animation<TextureRegion>(0.05f, atlas.findRegions("Chainsaw"));

        // Init pools ..
        ParticleEffect particleFiring = new ParticleEffect();
        // The effect's images are looked up in the atlas, so this must run after the atlas is
        // loaded.
        particleFiring.load(Gdx.files.internal("data/particles/LaserCloud"), atlas);
        // The pool starts with room for 2 effects and keeps at most 10 freed ones. obtain() makes
        // a new copy of the loaded effect when none is free, so the limit caps what is kept for
        // reuse, not how many can run at once.
        particleFiringPool = new ParticleEffectPool(particleFiring, 2, 10);

        ParticleEffect particleCharging = new ParticleEffect();
        particleCharging.load(Gdx.files.internal("data/particles/LaserCharge"), atlas);
        // Same pooling as the firing effect, but up to 20 freed charging effects are kept.
        particleChargingPool = new ParticleEffectPool(particleCharging, 2, 20);

        // Each frame duration comes from a temporary enemy built with zero arguments and a blank
        // sprite, so the per-enemy rate is defined in the enemy class. These instances are used
        // only for that call and not stored.
        zombieNormalAnimation = new Animation<TextureRegion>(new Zombie(0, new Sprite(), Enemy.EnemyType.Zombie, 0, 0, false, false).getAnimationFrameRate(), atlas.findRegions("Zombie"));
        zombieSuperAnimation = new Animation<TextureRegion>(new SuperZombie(0, new Sprite(), Enemy.EnemyType.SuperZombie, 0, 0).getAnimationFrameRate(), atlas.findRegions("ZombieHulk"));
        roachAnimation = new Animation<TextureRegion>(new Roach(0, new Sprite(), Enemy.EnemyType.Roach, 0, 0).getAnimationFrameRate(), atlas.findRegions("Roach_Large"));
        // RoachMini and the small slime expose their rate through a static getter, so no instance
        // is built for them.
        roachMiniAnimation = new Animation<TextureRegion>(RoachMini.getPublicAnimationFrameRate(), atlas.findRegions("Roach_Small"));
        alienAnimation = new Animation<TextureRegion>(new Alien(0, new Sprite(), Enemy.EnemyType.Alien1, 0, 0, false).getAnimationFrameRate(), atlas.findRegions("Alien"));
        alienBlueAnimation = new Animation<TextureRegion>(new AlienBlue(0, new Sprite(), Enemy.EnemyType.AlienBlue, 0, 0, false).getAnimationFrameRate(), atlas.findRegions("AlienBlue"));
        alienBabyAnimation = new Animation<TextureRegion>(new AlienBaby(0, new Sprite(), Enemy.EnemyType.AlienBaby, 0, 0, false).getAnimationFrameRate(), atlas.findRegions("Test_Tube_Baby"));
        hoverbotAnimation = new Animation<TextureRegion>(new Hoverbot(0, new Sprite(), Enemy.EnemyType.Hover1, 0, 0, false).getAnimationFrameRate(), atlas.findRegions("Hoverbot"));
        hoverbotBSAnimation = new Animation<TextureRegion>(new HoverbotBulletstorm(0, new Sprite(), Enemy.EnemyType.Hover1, 0, 0, false).getAnimationFrameRate(), atlas.findRegions("HoverbotBlack"));
        minebotAnimation = new Animation<TextureRegion>(new Minebot(0, new Sprite(), Enemy.EnemyType.Minebot1, 0, 0, false, false).getAnimationFrameRate(), atlas.findRegions("Hoverbot_Large"));
        impAnimation = new Animation<TextureRegion>(new Imp(0, new Sprite(), Enemy.EnemyType.Imp, 0, 0).getAnimationFrameRate(), atlas.findRegions("Imp"));
        impRedAnimation = new Animation<TextureRegion>(new ImpTeleporting(0, new Sprite(), Enemy.EnemyType.ImpTeleporting, 0, 0, false).getAnimationFrameRate(), atlas.findRegions("ImpRed"));
        turretAnimation = new Animation<TextureRegion>(new Turret(0, new Sprite(), Enemy.EnemyType.Turret, 0, 0).getAnimationFrameRate(), atlas.findRegions("Turret"));
        turretFlamethrowerAnimation = new Animation<TextureRegion>(new TurretFlamethrower(0, new Sprite(), Enemy.EnemyType.TurretFlamethrower, 0, 0).getAnimationFrameRate(), atlas.findRegions("TurretBlue"));

        // The slime instances take currentLevel, so currentLevel has to be set from levelStart
        // before this point.
        slimeAnimation = new Animation<TextureRegion>(new Slime(0, new Sprite(), Enemy.EnemyType.Slime, 0, 0, false, currentLevel, false).getAnimationFrameRate(), atlas.findRegions("Blob"));
        // The red slime reuses the plain Slime frame rate; only the frames differ.
        slimeRedAnimation = new Animation<TextureRegion>(new Slime(0, new Sprite(), Enemy.EnemyType.Slime, 0, 0, false, currentLevel, false).getAnimationFrameRate(), atlas.findRegions("BlobRed"));
        slimeMiniAnimation = new Animation<TextureRegion>(Slime.getMiniPublicAnimationFrameRate(), atlas.findRegions("Blob_Small"));
        devilAnimation = new Animation<TextureRegion>(new Devil(0, new Sprite(), Enemy.EnemyType.Devil, 0, 0, false).getAnimationFrameRate(), atlas.findRegions("Devil"));
        alienHulkAnimation = new Animation<TextureRegion>(new AlienHulk(0, new Sprite(), Enemy.EnemyType.AlienHulk, 0, 0, false).getAnimationFrameRate(), atlas.findRegions("AlienHulk"));
        lavaSpitterAnimation = new Animation<TextureRegion>(new LavaSpitter(0, new Sprite(), Enemy.EnemyType.LavaSpitter, 0, 0, false).getAnimationFrameRate(), atlas.findRegions("LavaWorm"));

        zombieTankTreadsAnimation = new Animation<TextureRegion>(0.05f, atlas.findRegions("ZombieTankTreads"));
        zombieTankTreadsAnimation.setPlayMode(Animation.PlayMode.LOOP);
        zombieTankBlastAnimation = new Animation<TextureRegion>(0.05f, atlas.findRegions("zombieTankBlast"));
        // The tank turret steps at 0.01 s per frame, far faster than the other animations here.
        zombieTankTurretAnimation = new Animation<TextureRegion>(0.01f, atlas.findRegions("ZombieTankTurret"));
        zombieTankBodyTexture = new TextureRegion(atlas.findRegion("zombieTankBody"));
        zombieTankHeadTexture = new TextureRegion(atlas.findRegion("zombieTankHead"));

        // Hell holes swing back and forth slowly, 0.4 s per frame.
        hellHoleAnimation = new Animation<TextureRegion>(0.4f, atlas.findRegions("HellHole"));
        hellHoleAnimation.setPlayMode(Animation.PlayMode.LOOP_PINGPONG);

        hellHoleSmallAnimation = new Animation<TextureRegion>(0.4f, atlas.findRegions("HellHoleSmall"));
        hellHoleSmallAnimation.setPlayMode(Animation.PlayMode.LOOP_PINGPONG);

        // Spawn effects play once; only the lava spitter whirlpool below loops.
        zombieSpawnAnimation = new Animation<TextureRegion>(0.25f, atlas.findRegions("Zombie_Spawn"));
        robotSpawnAnimation = new Animation<TextureRegion>(0.14f, atlas.findRegions("Robot_Warp"));
        alienSpawnAnimation = new Animation<TextureRegion>(0.14f, atlas.findRegions("Alien_Warp"));
        devilSpawnAnimation = new Animation<TextureRegion>(0.25f, atlas.findRegions("Devil_Warp"));
        lavaSpitterSpawnAnimation = new Animation<TextureRegion>(0.1f, atlas.findRegions("DemonWhirlpool"));
        lavaSpitterSpawnAnimation.setPlayMode(Animation.PlayMode.LOOP);

        // Spawner frames are 1 s each, so a whole-number state time selects one frame directly.
        zombieSpawnerAnimation = new Animation<TextureRegion>(1f, atlas.findRegions("Zombie_Spawner"));
        robotSpawnerAnimation = new Animation<TextureRegion>(1f, atlas.findRegions("Robot_Spawner"));
        demonSpawnerAnimation = new Animation<TextureRegion>(1f, atlas.findRegions("Demon_Spawner"));
        alienSpawnerAnimation = new Animation<TextureRegion>(1f, atlas.findRegions("Alien_Spawner"));

        tileBlock = new TextureRegion(atlas.findRegion("tileBlock"));

        // Fresh empty lists on every show(), so entities from an earlier show() are not carried
        // over. raycastBullets is static and is replaced here too.
        bullets = new Array<Bullet>();
        raycastBullets = new Array<BulletRaycast>();
        zombies = new Array<Enemy>();
        pickups = new Array<Collectable>();

        // Screen coordinates in pixels, horizontally centred on the top edge. Integer division
        // truncates: a 1921-pixel-wide window gives x = 960.
        mousePosition = new Vector3(Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight(), 0);

        // Sprite.setRegion swaps only the texture region; width, height and the hit rectangle keep
        // the size taken from the two-hand frame, so the shown frame is one-hand while the bounds
        // stay two-hand sized.
        Player.getPlayer(0).setRegion((TextureRegion) Player.getPlayer(0).getOneHandAnimation().getKeyFrame(0));
        Player.getPlayer(1).setRegion((TextureRegion) Player.getPlayer(1).getOneHandAnimation().getKeyFrame(0));

        // reloadPlayer is set before init() so it is already true when the level is built.
        reloadPlayer = true;
        // init() runs only after every asset, pool, list and player sprite above exists.
        init(currentLevel);
    }

	
	
	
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

	
	// Runs the scripted camera, boss and level-end events of the current level each frame
	private void updateLevelEvents(float delta) {
		// Levels 0, 6, 10 and 14 are bonus stages. Every other level index takes the regular
		// branch below.
		if(currentLevel == 0 || currentLevel == 6 || currentLevel == 10 || currentLevel == 14) { // bonus stages
			if(!SoundFX.getMusic().isPlaying() && !sw_level0_endLevel) {
				SoundFX.playMusic("data/music/bonus_stage_main_loop.ogg", true);
				
				if(Player.getPlayer(0).isActive() && Player.getPlayer(1).isActive() && currentLevel != 0 && currentLevel != 6) {
				}
			}
			
			// The stage fails when every player is either inactive or has been hit. The endLevel
			// guard makes this fire once.
			if(((Player.getPlayer(0).isActive() && Player.getPlayer(0).getGotHit()) || (!Player.getPlayer(0).isActive())) &&
			   ((Player.getPlayer(1).isActive() && Player.getPlayer(1).getGotHit()) || (!Player.getPlayer(1).isActive())) && !sw_level0_endLevel) {
				for(Player player: Player.getPlayers()) {
					// A time already recorded is kept, so each player keeps the time of their
					// first hit.
					if(player.isActive() && player.getBonusTimeDied() == 0) {
						player.setBonusTimeDied(time);
					}
				}
				sw_level0_endLevel = true;
				SoundFX.stopSoundFX();
				SoundFX.playMusic("data/music/fanfare.ogg", false);
				currentState = gameState.STAGE_CLEAR;
			}
			
			// In level 6, slime pairs spawn at two fixed points while time remains. deltaSpawnMob
			// starts at 5 with an 8 s period, so the first pair comes after 3 s and then one every
			// 8 s. Subtracting 8 keeps the leftover time.
			if(time < targetTime && !sw_level0_endLevel) {
				if(currentLevel == 6) {
					deltaSpawnMob += delta;
					if(deltaSpawnMob > 8) {
						deltaSpawnMob -= 8;
						zombies.add(new Slime(zombies.size, new Sprite(slimeAnimation.getKeyFrame(0)), Enemy.EnemyType.Slime, 32, 272, false, currentLevel, false));
						zombies.add(new Slime(zombies.size, new Sprite(slimeAnimation.getKeyFrame(0)), Enemy.EnemyType.Slime, 928, 272, false, currentLevel, false));
					}
				}
			}
			
			// Once time is up, enemies still on screen get a 5 s grace. After that they are
			// despawned each frame until none remain.
			if(time >= targetTime && !sw_level0_endLevel && getEnemiesLeftOnScreen(false) > 0) {
				deltaOutOfTime += delta;
				if(deltaOutOfTime > 5) {
					for(Enemy z : zombies) {
						if(z.isAlive() || z.isSpawning()) { // need to account for spawning enemies here as well!
							if(z.getRect().overlaps(cameraRect)) {
								z.setDiedToDistance(true);
								z.die(false, null);
							}							
						}
					}
				}
			}
						
			// This is a win: time is up and nothing is left on screen. Only alive players who were
			// never hit get the bonus flag.
			if(time >= targetTime && !sw_level0_endLevel && getEnemiesLeftOnScreen(false) == 0) {
				for(Player player: Player.getPlayers()) {
					if(player.isAlive() && !player.getGotHit()) {
						player.setBonusLevelWon(true);
					}
				}
				
				sw_level0_endLevel = true;
				SoundFX.stopSoundFX();
				SoundFX.playMusic("data/music/fanfare.ogg", false);
				currentState = gameState.STAGE_CLEAR;
			}
			
			if(sw_level0_endLevel && !SoundFX.getMusic().isPlaying()) {
				// In the DEMO build every active player goes to highscore entry or to game over.
				// The screen returns to the menu once both players are inactive.
				if(Global.DEMO && !sw_level_sentPlayersToHighscore) {
					for(Player player: Player.getPlayers()) {
						if(player.isActive()) {
							if(player.isHighScoreEligibile(true)) {
								player.setPlayerState(Player.PlayerState.EnterHighscore);
							} else {
								setPlayerGameOver(player);
								player.setDeltaGameOver(12);
								player.setIsActive(false);
							}
						}
					}
					sw_level_sentPlayersToHighscore = true;
				} else if(!Global.DEMO && !sw_level_sentPlayersToHighscore) {
					// Each bonus stage leads to a fixed level: 0 to 4, 6 to 7, 10 to 11 and 14 to
					// 15.
					if(currentLevel == 0) {
						transistionNextLevel(delta, 4);
					} else if(currentLevel == 6) {
						transistionNextLevel(delta, 7);
					} else if(currentLevel == 10) {
						transistionNextLevel(delta, 11);
					} 
					else if(currentLevel == 14) {
						transistionNextLevel(delta, 15);
					}
				}
				if(sw_level_sentPlayersToHighscore && !Player.getPlayer(0).isActive() && !Player.getPlayer(1).isActive()) {
					SoundFX.stopSoundFX();
					SoundFX.stopMusic();
					game.setScreen(new MenuScreen(game, true)); 
				}
			}
		} else { // regular level
				
			if(currentLevel == 1) {
				if(hasOnePlayerPassedPoint(10624, 3855) && !sw_level1_cameraPanAtEnd) {
					sw_level1_cameraPanAtEnd = true;
					cameraLocked = true;
				}
				
				if(sw_level1_cameraPanAtEnd && !sw_level1_lockedCamAtEnd) { // panning to the top right end of the map
					cameraLocked = true;
					
					// The 960x540 view is centered, so it reaches the map edge at mapWidth*32 -
					// 480 and mapHeight*32 - 270. For example, a 100-tile-wide map stops at 3200 -
					// 480 = 2720.
					if(camCenterX < mapWidth * 32 - 480) {
						// 2 * delta * 80 is 160 px/s, about 2.7 px per frame at 60 fps. Each axis
						// is clamped on its own, and the lock waits for Y.
						camCenterX += 2 * delta * 80;
					} else {
						camCenterX = mapWidth * 32 - 480;
					}
					
					if(camCenterY < mapHeight * 32 - 270) {
						camCenterY += 2 * delta * 80;
					} else {
						camCenterY = mapHeight * 32 - 270;
						sw_level1_lockedCamAtEnd = true;
					}
					
					// The rect is rebuilt from the center after every move. The on-screen enemy
					// checks use it in the same frame.
					cameraRect.set(camCenterX - 480, camCenterY - 270, 960, 540);
					viewportCenter.set((int)camCenterX, (int)camCenterY, 0);
				}
					
				if(sw_level1_lockedCamAtEnd && !sw_level1_endLevel) {
					cameraLocked = true;
					
					camCenterX = mapWidth * 32 - 480;
					camCenterY = mapHeight * 32 - 270;
					cameraRect.set(camCenterX - 480, camCenterY - 270, 960, 540);
					viewportCenter.set((int)camCenterX, (int)camCenterY, 0);
					
					if(getEnemiesLeftOnScreen(true) == 0 && !sw_level1_endLevel) {
						SoundFX.stopSoundFX();
						SoundFX.playMusic("data/music/fanfare.ogg", false);
						sw_level1_endLevel = true;
						currentState = gameState.STAGE_CLEAR;
					}
				}
				
				if(sw_level1_endLevel) {
					camCenterX = mapWidth * 32 - 480;
					camCenterY = mapHeight * 32 - 270;
					cameraRect.set(camCenterX - 480, camCenterY - 270, 960, 540);
					viewportCenter.set((int)camCenterX, (int)camCenterY, 0);

					if(!SoundFX.getMusic().isPlaying()) {
						transistionNextLevel(delta, 0);
					}
				}
			} else if(currentLevel == 2) { // zombie tank boss
				// X is pinned to the map's horizontal center for the whole level.
				camCenterX = (mapWidth * 32)/2;
				cameraRect.set(camCenterX - 480, camCenterY - 270, 960, 540);
				viewportCenter.set((int)camCenterX, (int)camCenterY, 0);
				
				if(!hasOnePlayerPassedPoint(0, 3648)) {
					showUpArrow = true;
				} else {
					showUpArrow = false;
				}
				
				// The head and two turrets spawn once, when a player passes y 3648. The turrets
				// sit 175 px left and 190 px right of the head, 88 px up. The start counter is
				// saved once for the same reason.
				if(hasOnePlayerPassedPoint(0, 3648) && !sw_level2_cameraPanAtEnd) {
					cameraLocked = true;
					
					sw_level2_bossPosition.set(864, 4032);
					zombies.add(new ZombieTankHead(zombies.size, new Sprite(zombieTankHeadTexture), Enemy.EnemyType.ZombieTankHead, (int)sw_level2_bossPosition.x, (int)sw_level2_bossPosition.y, true));					
					zombies.add(new ZombieTankTurret(zombies.size, new Sprite(zombieTankTurretAnimation.getKeyFrame(0)), Enemy.EnemyType.ZombieTankTurret, (int)sw_level2_bossPosition.x - 175, (int)sw_level2_bossPosition.y + 88, true, 0));
					zombies.add(new ZombieTankTurret(zombies.size, new Sprite(zombieTankTurretAnimation.getKeyFrame(0)), Enemy.EnemyType.ZombieTankTurret, (int)sw_level2_bossPosition.x + 190, (int)sw_level2_bossPosition.y + 88, true, 1));
					
					Global.prefsStats.putInteger("zombieTankBossStarted", Global.prefsStats.getInteger("zombieTankBossStarted", 0) + 1);
					Global.prefsStats.flush();
					
					sw_level2_cameraPanAtEnd = true;
				}
				
				if(sw_level2_cameraPanAtEnd && !sw_level2_lockedCamAtEnd) { // panning to level boss
					cameraLocked = true;
					
					SoundFX.fadeOutCurrentTrack(delta);
					if(!bossWarningActive) {
						SoundFX.playBossWarning();
					}
					bossWarningActive = true;
					
					if(camCenterX < (mapWidth * 32)/2) {
						camCenterX += 2 * delta * 80;
					}
					
					if(camCenterX > (mapWidth * 32)/2) {
						camCenterX -= 2 * delta * 80;
					}
					
					// The pan ends 128 px below the top edge. The boss theme starts only when it
					// arrives.
					if(camCenterY < mapHeight * 32 - 270 - 128) {
						camCenterY += 1 * delta * 80;
					} else {
						camCenterY = mapHeight * 32 - 270 - 128;
						sw_level2_lockedCamAtEnd = true;
						sw_level2_bossAlive = true;
						SoundFX.playMusic("data/music/boss_theme.ogg", true);
						bossWarningActive = false;
					}
					
					cameraRect.set(camCenterX - 480, camCenterY - 270, 960, 540);
					viewportCenter.set((int)camCenterX, (int)camCenterY, 0);
				}
					
				if(sw_level2_lockedCamAtEnd) {
					cameraLocked = true;
					
					camCenterX = (mapWidth * 32)/2;
					if(!sw_level2_endLevel) {
						camCenterY = mapHeight * 32 - 270 - 128;
					}
					cameraRect.set(camCenterX - 480, camCenterY - 270, 960, 540);
					viewportCenter.set((int)camCenterX, (int)camCenterY, 0);
				}
				
				if(sw_level2_lockedCamAtEnd && (!sw_level2_bossExploding || !sw_level2_endLevel)) {										
					int turretsAlive = 0;
					
					for(Enemy z : zombies) {
						if(z instanceof ZombieTankHead) {
							sw_level2_bossPosition.set(z.getX(), ((ZombieTankHead)z).getOriginalY());
							sw_level2_bossPhase = ((ZombieTankHead)z).getPhase();
							sw_level2_bossRedValue = ((ZombieTankHead)z).getRedValue();
							// This is a two-frame handshake with the boss head. On one frame the
							// head's request is copied into the local flag and the wave spawns
							// below. On the next frame both flags are cleared. So each request
							// spawns exactly one wave, not one per frame.
							if(!sw_level2_summonZombiesForBoss) {
								sw_level2_summonZombiesForBoss = ((ZombieTankHead)z).getSummonNewZombies();
							} else {
								((ZombieTankHead)z).setSummonNewZombies(false);
								sw_level2_summonZombiesForBoss = false;
							}
							
							if(((ZombieTankHead)z).getMakeShotExplosion()) {
								((ZombieTankHead)z).setMakeShotExplosion(false);
								sw_level2_spawnBossShotExplosion = true;
							}
							
							sw_level2_BossMoveDirection = ((ZombieTankHead)z).getBossXmovement();
							
							if(z.isAlive() || z.isSpawning()) {
								sw_level2_bossAlive = true;
							} else {
								sw_level2_bossAlive = false;
							}	
						}							
					}
					
					// Each wave is one pair at y 3968, plus numZombies - 1 more pairs stacked 48
					// px lower. With 5 that is 2 + 4*2 = 10 zombies; with 3 on EASY it is 6. The x
					// positions jitter over 160..170 on the left and 1040..1050 on the right.
					if(sw_level2_summonZombiesForBoss) {
						// Only in phase 3 does the front pair take false as its last argument. In
						// every other phase the front pair takes true, and the stacked pairs
						// always take false.
						if(sw_level2_bossPhase == 3) {
							zombies.add(new Zombie(zombies.size, new Sprite(zombieSpawnAnimation.getKeyFrame(0)), Enemy.EnemyType.Zombie, 160+random.nextInt(11), 3968, true, false));
							zombies.add(new Zombie(zombies.size, new Sprite(zombieSpawnAnimation.getKeyFrame(0)), Enemy.EnemyType.Zombie, 1050-random.nextInt(11), 3968, true, false));
						} else {
							zombies.add(new Zombie(zombies.size, new Sprite(zombieSpawnAnimation.getKeyFrame(0)), Enemy.EnemyType.Zombie, 160+random.nextInt(11), 3968, true, true));
							zombies.add(new Zombie(zombies.size, new Sprite(zombieSpawnAnimation.getKeyFrame(0)), Enemy.EnemyType.Zombie, 1050-random.nextInt(11), 3968, true, true));
						}
						
						int numZombies = 5;
						if(Global.GAME_MODE == Global.GameMode.EASY) {
							numZombies = 3;
						}
												
						for(int i=1; i < numZombies; i++) {
							zombies.add(new Zombie(zombies.size, new Sprite(zombieSpawnAnimation.getKeyFrame(0)), Enemy.EnemyType.Zombie, 160+random.nextInt(11), 3968 - (i*48), true, false));
							zombies.add(new Zombie(zombies.size, new Sprite(zombieSpawnAnimation.getKeyFrame(0)), Enemy.EnemyType.Zombie, 1050-random.nextInt(11), 3968 - (i*48), true, false));
						}						
					}
					
					// turretsAlive is counted here, before everything on screen is despawned
					// below. So it reflects the turrets still standing when the head died. The
					// special-kill achievement needs both of them.
					if(!sw_level2_bossAlive && !sw_level2_endLevel) {
						for(Enemy z : zombies) {
							// want to destroy all mob spawners on the current screen and despawn mobs nearby					
							if(z.isAlive() || z.isSpawning()) {
								if(z.getRect().overlaps(cameraRect)) {
									if(z instanceof ZombieTankTurret) {
										if(z.isAlive()) {
											turretsAlive++;
										}
									}
									
									z.setDiedToDistance(true);
									z.die(false, null);
								}							
							}
						}
						for(TiledObject o : tiledObjects) {
							if(o.getTileType() == TiledObject.TileType.MobSpawner && o.getRect().overlaps(cameraRect)) {
								((MobSpawner)o).setArenaMode(false);
								((MobSpawner)o).setCurrentState(Actor.State.Dead);
							}
						}
						
						sw_level2_bossExploding = true;
						SoundFX.stopMusic();
						currentState = gameState.STAGE_CLEAR;
						
						if(SteamAPI.isSteamRunning()) {
							if(!Global.achievementsAndStats.isBoss1Beaten()) {
								Global.achievementsAndStats.setBoss1Beaten(true);
							}
							
							if(SteamAPI.isSteamRunning() && !Global.achievementsAndStats.getHardmodeCity() && Global.GAME_MODE == Global.GameMode.HARD && !Global.CHEATING) {
								Global.achievementsAndStats.setHardmodeCity(true);
							}
							
							if(!Global.achievementsAndStats.getCC1City() && Global.GAME_MODE != Global.GameMode.EASY && !Global.CHEATING) {
								boolean usedContinue = false;
								if(Player.getPlayer(0).getTimeContinuedThisZone() != 0 || Player.getPlayer(1).getTimeContinuedThisZone() != 0) {
									usedContinue = true;
								}
								if(!usedContinue) {
									Global.achievementsAndStats.setCC1City(true);
								}
								
								Player.getPlayer(0).setTimesContinuedThisZone(0);
								Player.getPlayer(1).setTimesContinuedThisZone(0);
							}
							
							if(!Global.achievementsAndStats.getKilledBoss1Special() && turretsAlive == 2 && Global.GAME_MODE != Global.GameMode.EASY && !Global.CHEATING) {
								Global.achievementsAndStats.setKilledBoss1Special(true);
							}
						}
						
						Global.unlockLevel(1);
					}
				}
				
				if(sw_level2_bossExploding) {
					sw_level2_bossExplosionDelta += delta;
					// Explosions fire every 0.1 s, so 32 of them take about 3.2 s before the
					// fanfare. Each lands 30 px left/below to 69 px right/above the last boss
					// position.
					if(sw_level2_bossExplosionDelta >= 0.1f) {
						sw_level2_bossExplosionDelta = 0;
						sw_level2_explosionCount++;
						float randX = sw_level2_bossPosition.x + random.nextInt(100) - 30;
						float randY = sw_level2_bossPosition.y + random.nextInt(100) - 30;
						explosions.add(new Explosion(explosions.size, new Sprite(explosionLargeAnimation.getKeyFrame(0)), randX+19, randY+26.5f, 0, 0, explosionLargeAnimation, Explosion.ExplosionType.Large));																
					}
					if(sw_level2_explosionCount == 32) {
						SoundFX.playMusic("data/music/boss_fanfare.ogg", false);
						sw_level2_bossExploding = false;
						sw_level2_endLevel = true;
						for(Player player : Player.getPlayers()) {
							if(player.isActive()) {
								player.setMedalsEarned(player.getMedalsEarned()+1);
							}
						}
					} 
				}
				
				if(sw_level2_endLevel) {
					// After the boss dies, the camera drifts up at 80 px/s and is clamped at the
					// top edge.
					if(camCenterY < mapHeight * 32 - 270) {
						camCenterY += 1 * delta * 80;
					}
					if(camCenterY > mapHeight * 32 - 270) {
						camCenterY = mapHeight * 32 - 270;
					}					
				}
				

				// The transition runs once the fanfare stops. It is also called while playScene
				// holds a cutscene index.
				if(sw_level2_endLevel && (!SoundFX.getMusic().isPlaying() || playScene != -1)) {
					transistionNextLevel(delta, 5);
				}
				
				cameraRect.set(camCenterX - 480, camCenterY - 270, 960, 540);
				viewportCenter.set((int)camCenterX, (int)camCenterY, 0);	
			} else if(currentLevel == 3) {
				camCenterY = mapHeight * 32 - 270;
				showRightArrow = true;
				if(hasOnePlayerPassedPoint(7487, 0) && !sw_level3_cameraPanAtEnd) {
					sw_level3_cameraPanAtEnd = true;
					cameraLocked = true;
				}
				
				if(sw_level3_cameraPanAtEnd && !sw_level3_lockedCamAtEnd) { // panning to the right end of the map
					cameraLocked = true;
					scrolling = true;
									
					if(camCenterX < mapWidth * 32 - 480) {
						camCenterX += 2 * delta * 80;
					} else {
						camCenterX = mapWidth * 32 - 480;
						sw_level3_lockedCamAtEnd = true;
						scrolling = false;
					}
				}
					
				if(sw_level3_lockedCamAtEnd && !sw_level3_endLevel) {
					cameraLocked = true;
					
					camCenterX = mapWidth * 32 - 480;
					camCenterY = mapHeight * 32 - 270;
					showRightArrow = false;
					
					// The stage ends once the locked end screen has no enemies left, and the
					// achievement is checked once.
					if(getEnemiesLeftOnScreen(true) == 0 && !sw_level3_endLevel) {
						SoundFX.stopSoundFX();
						SoundFX.playMusic("data/music/fanfare.ogg", false);
						sw_level3_endLevel = true;
						currentState = gameState.STAGE_CLEAR;
						
						if(SteamAPI.isSteamRunning() && !Global.achievementsAndStats.isStage1Beaten()) {
							Global.achievementsAndStats.setStage1Beaten(true);
						}
					}
				}
				
				if(sw_level3_endLevel) {
					camCenterX = mapWidth * 32 - 480;
					camCenterY = mapHeight * 32 - 270;
					
					if(!SoundFX.getMusic().isPlaying()) {
						transistionNextLevel(delta, 0);
					}
				}
				
				cameraRect.set(camCenterX - 480, camCenterY - 270, 960, 540);
				viewportCenter.set((int)camCenterX, (int)camCenterY, 0);
				
			} else if(currentLevel == 4) {
				if(!hasOnePlayerPassedBelowPoint(-1, 576) && !hasOnePlayerPassedPoint(832, 0)) {
					showArrows(false, true, false, false, false);
				} else {
					showDownArrow = false;
				}
				
				if(hasOnePlayerPassedBelowPoint(-1, 576) && !hasOnePlayerPassedPoint(2400, 0)) {
					showArrows(false, false, false, true, false);
				}
				
				if(hasOnePlayerPassedPoint(2400, 0) && !hasOnePlayerPassedPoint(0, 1088) && !hasOnePlayerPassedPoint(3840, 0)) {
					showArrows(false, false, false, false, true);
				} else if(hasOnePlayerPassedPoint(2400, 0)  && hasOnePlayerPassedPoint(0, 1088)) {
					showArrows(false, false, false, true, false);
				} else if(hasOnePlayerPassedPoint(2400, 0)  && hasOnePlayerPassedPoint(3840, 0)) {
					showArrows(true, false, false, false, false);
				}
				
				if(hasOnePlayerPassedPoint(4640, 0) && !sw_level4_lockedAtBranchPath) {
					showArrows(false, false, false, true, false);
				} 
				
				if(sw_level4_lockedAtBranchPath && sw_level4_chosenPath == -1) {
					showArrows(true, true, false, false, false);
					showGoArrows = true;
				} else if(sw_level4_chosenPath != -1) {
					showGoArrows = false;
				}
				
				if(sw_level4_chosenPath != -1) {
					showGoArrows = false;
				}
				
				// Y is capped at 800 before x 1920. After x 4640, and until the second scroll is
				// done, it is held in 672..1824.
				if(!hasOnePlayerPassedPoint(1920, 0) && camCenterY > 800) { // lock Y axis
					camCenterY = 800;
				}
				
				if(hasOnePlayerPassedPoint(4640, 0) && !sw_level4_scrolling2_done) { // lock Y axis
					if(camCenterY > 1824) {
						camCenterY = 1824;
					} else if(camCenterY < 672) {
						camCenterY = 672;
					}
				}
				
				// Once triggered, the first scroll continues every frame until the camera reaches
				// 5360. Lagging players are pushed right at 320 px/s.
				if((!sw_level4_lockedAtBranchPath && hasOnePlayerPassedPoint(4864, 0)) || sw_level4_scrolling1) {
					sw_level4_scrolling1 = true;
					scrolling = true;
					if(camCenterX < 5360) {
						cameraLocked = true;
						camCenterX += 1.5 * delta * 80;
						if(camCenterY < 1232 && camCenterY > 1200) {
							// close enough to 1216, leave as is
						} else {
							if(camCenterY < 1216) {
								camCenterY += 2 * delta * 80;
							} else if(camCenterY > 1216) {
								camCenterY -= 2 * delta * 80;
							}
						}
					} else {
						camCenterX = 5360;
						sw_level4_lockedAtBranchPath = true;
						sw_level4_scrolling1 = false;
						scrolling = false;
					}
					for(Player player : Player.getPlayers()) {
						if(player.isActive() && player.getX() < 4896) {
							player.setX(player.getX() + 4 * 80 * delta);
						}
					}
				}
				
				if(sw_level4_lockedAtBranchPath && camCenterX < 5360) {
					camCenterX = 5216;
				} else if(sw_level4_lockedAtBranchPath) {
					for(Player player : Player.getPlayers()) {
						if(player.isActive() && player.getX() < 4896) {
							player.setX(4896);
						}
					}
				}
				
				// Going below y 1055 picks path 1 and going above y 1375 picks path 2. Only the
				// first choice counts. Path 2 also sets the died flag, so the no-death achievement
				// can only be earned on path 1.
				if(sw_level4_lockedAtBranchPath && !sw_level4_scrolling1 && hasOnePlayerPassedBelowPoint(-1, 1055) && sw_level4_chosenPath == -1) {
					sw_level4_chosenPath = 1;
				} else if(sw_level4_lockedAtBranchPath && !sw_level4_scrolling1 && hasOnePlayerPassedPoint(0, 1375) && sw_level4_chosenPath == -1) {
					sw_level4_chosenPath = 2;
					sw_level4_died_during_scrolling = true;
				} 
				
				// The camera moves 480 px/s toward the chosen lane. Active players are dragged at
				// 160 px/s until they reach the lane's Y.
				if(!sw_level4_lockedAfterChoice && sw_level4_chosenPath == 1) {
					if(camCenterY > 672) {
						camCenterY -= 6 * delta * 80;
						scrolling = true;
						for(Player player : Player.getPlayers()) {
							if(player.isActive() && player.getY() > 835.2) { // travel with the player
								player.setY(player.getY() - 2 * 80 * delta);
							}
						}
					} else {
						camCenterY = 672;
						sw_level4_lockedAfterChoice = true;
						scrolling = false;
					}
				}
				
				if(!sw_level4_lockedAfterChoice && sw_level4_chosenPath == 2) {
					if(camCenterY < 1824) {
						camCenterY += 6 * delta * 80;
						scrolling = true;
						for(Player player : Player.getPlayers()) {
							if(player.isActive() && player.getY() < 1596.8) { // travel with the player
								player.setY(player.getY() + 2 * 80 * delta);
							}
						}
					} else {
						camCenterY = 1824;
						sw_level4_lockedAfterChoice = true;
						scrolling = false;
					}
				}
				
				if(sw_level4_lockedAfterChoice && !sw_level4_scrolling2_done) {
					
					if(sw_level4_chosenPath == 1) {
						camCenterY = 672;
					} 
					if(sw_level4_chosenPath == 2) {
						camCenterY = 1824;
					}
					
					for(Player player : Player.getPlayers()) {
						if(player.isActive()) {
							if(player.getGotHit() || !player.isAlive()) {
								sw_level4_died_during_scrolling = true;
							}
							
							if(sw_level4_chosenPath == 1 && player.getY() > 835.2) { // travel with the player
								player.setY(player.getY() - 2 * 80 * delta);
							}
							if(sw_level4_chosenPath == 2 && player.getY() < 1596.8) { // travel with the player
								player.setY(player.getY() + 2 * 80 * delta);
							}
						}
					}
						
					if(camCenterX < mapWidth * 32 - 480) {
						scrolling = true;
						camCenterX += 1.5 * delta * 80;
					} else {
						camCenterX = mapWidth * 32 - 480;
						scrolling = false;
					}
					
					if(camCenterX >= mapWidth * 32 - 480) {
						camCenterX = mapWidth * 32 - 480;
						scrolling = false;
						
						sw_level4_scrolling2_done = true;
					}
				}
				
				// The final climb only advances while at least one active player is alive and in
				// the Playing state.
				if(sw_level4_scrolling2_done && ((Player.getPlayer(0).isActive() && Player.getPlayer(0).isAlive() && Player.getPlayer(0).getPlayerState() == Player.PlayerState.Playing) || (Player.getPlayer(1).isActive() && Player.getPlayer(1).isAlive() && Player.getPlayer(1).getPlayerState() == Player.PlayerState.Playing))) {
									
					if(camCenterX < mapWidth * 32 - 480) {
						camCenterX = mapWidth * 32 - 480;
					}
					
					if(camCenterY < 1824) {
						scrolling = true;
						camCenterY += 1.5 * delta * 80;
						for(Player player : Player.getPlayers()) {
							if(player.isActive()) {
								if(player.getGotHit() || !player.isAlive()) {
									sw_level4_died_during_scrolling = true;
								}
								
								if(sw_level4_chosenPath == 1 && player.getX() < 13536) { // move player to the right
									player.setX(player.getX() + 4 * 80 * delta);
								} 
							}						
						}
					} else {
						camCenterY = 1824;
						scrolling = false;
					}
					
					// Reaching the top forces path 2. Later frames then take this branch directly,
					// even for a path-1 run.
					if(sw_level4_chosenPath == 2 || camCenterY >= 1824) {
						
						if(sw_level4_chosenPath != 2) {
							sw_level4_chosenPath = 2;
						}
						
						if(camCenterY != 1824) {
							camCenterY = 1824;
						}
						
						if(!sw_level4_endStage) {
							SoundFX.playMusic("data/music/fanfare.ogg", false);
							currentState = gameState.STAGE_CLEAR;
							sw_level4_endStage = true;
							
							if(SteamAPI.isSteamRunning() && !Global.achievementsAndStats.getSurvivedCity2Hard() && !sw_level4_died_during_scrolling && !Global.CHEATING) {
								Global.achievementsAndStats.setSurvivedCity2Hard(true);
							}
						}
						
						if(sw_level4_endStage) {
										
							if(!SoundFX.getMusic().isPlaying()) {
								transistionNextLevel(delta, 2);
								// Camera follow is released after the transition call once the
								// fanfare ends.
								cameraLocked = false;
							}
						}
					}
				}				
				
				cameraRect.set(camCenterX - 480, camCenterY - 270, 960, 540);
				viewportCenter.set((int)camCenterX, (int)camCenterY, 0);					
			} else if(currentLevel == 5) {
                
				// The first arena is entered by passing y 864. The camera X is eased into
				// 2896..2960 while Y rises at 160 px/s to 1136.
				if(hasOnePlayerPassedPoint(0, 864) && !sw_level5_cameraPanAtStart) {
					sw_level5_cameraPanAtStart = true;
					cameraLocked = true;
				}
				
				if(SteamAPI.isSteamRunning() && !Global.achievementsAndStats.getLab1Secret() && hasOnePlayerPassedBelowPoint(1632, 1888)) {
					Global.achievementsAndStats.setLab1Secret(true);
				}
				
				if(sw_level5_cameraPanAtStart && !sw_level5_cameraLockedAtStart) {
					cameraLocked = true;
					scrolling = true;
					
					if(camCenterX > 2960) {
						camCenterX -= 1 * delta * 80;
					} else if(camCenterX < 2896) {
						camCenterX += 1 * delta * 80;
					}
					
					camCenterY += 2 * delta * 80;
					
					if(camCenterY >= 1136) {
						if(!sw_level5_cameraLockedAtStart) {
							// The door sound is checked against the flag before the flag is set,
							// so it plays only once.
							SoundFX.playLabDoorClose();
						}
						sw_level5_cameraLockedAtStart = true;
						scrolling = false;
					}
				}
				
				if(sw_level5_cameraLockedAtStart && !sw_level5_killedFirstEnemies) {
					cameraLocked = true;
					surpriseMode = true;
					
					for(Player player : Player.getPlayers()) {
						if(player.isActive() && player.getY() < 896) { // move player(s) inside
							player.setY(player.getY() + 2 * 80 * delta);
						}
					}
					
					// Clearing the first arena releases the camera. needToCameraCorrect then makes
					// it catch up to the players.
					if(getEnemiesLeftOnScreen(true) == 0) {
						cameraLocked = false;
						if(!sw_level5_killedFirstEnemies) {
							SoundFX.playLabDoorOpen();  // open the door after killing the aliens
						}
						sw_level5_killedFirstEnemies = true;
						needToCameraCorrect = true;
					}
				}
				
				if(hasOnePlayerPassedPoint(5056, 3456)) {
					sw_level5_cameraPanAtEnd = true;
					cameraLocked = true;
				}
				
				// The second arena pan eases Y into 3760..3792 while X moves right at 160 px/s to
				// 5536.
				if(sw_level5_cameraPanAtEnd && !sw_level5_cameraLockedAtEnd) {
					cameraLocked = true;
					scrolling = true;
					
					if(camCenterY > 3792) {
						camCenterY -= 1 * delta * 80;
					} else if(camCenterY < 3760) {
						camCenterY += 1 * delta * 80;
					}
					
					camCenterX += 2 * delta * 80;
					
					if(camCenterX >= 5536) {
						if(!sw_level5_cameraLockedAtEnd) {
							SoundFX.playLabDoorClose();
						}
						sw_level5_cameraLockedAtEnd = true;
						scrolling = false;
					}
				}
					
				if(sw_level5_cameraLockedAtEnd && !sw_level5_endLevel) {
					cameraLocked = true;
					surpriseMode = true;
					
					for(Player player : Player.getPlayers()) {
						if(player.isActive() && player.getX() < 5072) { // move player(s) inside
							player.setX(player.getX() + 2 * 80 * delta);
						}
					}
					
					if(getEnemiesLeftOnScreen(true) == 0 && !sw_level5_endLevel) {
						SoundFX.stopSoundFX();
						SoundFX.playMusic("data/music/fanfare.ogg", false);
						sw_level5_endLevel = true;
						currentState = gameState.STAGE_CLEAR;
					}
				}
				
				if(sw_level5_endLevel && !SoundFX.getMusic().isPlaying()) {
					transistionNextLevel(delta, 6);
				}
				
				cameraRect.set(camCenterX - 480, camCenterY - 270, 960, 540);
				viewportCenter.set((int)camCenterX, (int)camCenterY, 0);	
				
			} else if(currentLevel == 7) {
			
				if(!sw_level7_cameraPanAtStart) {
					camCenterX = 480;
				}
				
				if(!sw_level7_lockedPassedDoor[0]) {
					camCenterY = 850;
				}
				
				if(SteamAPI.isSteamRunning() && !Global.achievementsAndStats.getLab2LaserCannon()) {
					int switchesPressed = 0;
					
					// Switches 5 and 6 must both be pressed in the same frame for the count to
					// reach 2.
					for(int i=0; i<tiledObjects.size; i++) {
						if(tiledObjects.get(i) instanceof ButtonFloor) {
							if(((ButtonFloor)tiledObjects.get(i)).isPressed()) {
								if(((ButtonFloor)tiledObjects.get(i)).getSwitchId() == 5) {
									switchesPressed++;
								}
							}
							
							if(((ButtonFloor)tiledObjects.get(i)).isPressed()) {
								if(((ButtonFloor)tiledObjects.get(i)).getSwitchId() == 6) {
									switchesPressed++;
								}
							}
						}
					}
					
					if(switchesPressed == 2) { // switches 5 and 6 pressed at the same time
						Global.achievementsAndStats.setLab2LaserCannon(true);
					}					
				}
				
				if(!hasOnePlayerPassedPoint(640, 0)) {
					showRightArrow = true;
					showGoArrows = true;
				}
				
				if(hasOnePlayerPassedPoint(640, 0) && !sw_level7_cameraPanAtStart) {
					sw_level7_cameraPanAtStart = true;
					cameraLocked = true;
				}
				
				// sw_level7_lastLockedX and sw_level7_lastLockedY hold the current room's camera
				// center. Each horizontal door moves it by 960 and each vertical door by 518.
				if(sw_level7_cameraPanAtStart && !sw_level7_lockedCamAtEndOfScrollSection) { // scrolling section
					cameraLocked = true;
					scrolling = true;
					showRightArrow = false;
					showGoArrows = false;
					
					sw_level7_lastLockedX = 8460;
					sw_level7_lastLockedY = (int)camCenterY;
					
					if(camCenterX < sw_level7_lastLockedX) {
						camCenterX += 1 * delta * 80;
					} else {
						camCenterX = sw_level7_lastLockedX;
						sw_level7_lockedCamAtEndOfScrollSection = true;
						scrolling = false;
					}
				}
				
				if(sw_level7_lockedCamAtEndOfScrollSection) {
					cameraLocked = true;
					
					if(!hasOnePlayerPassedPoint(8896, 0)) {
						showRightArrow = true;
						showGoArrows = true;
					}
					
					// passedDoor marks a door transition as started, so it continues even if the
					// player steps back. lockedPassedDoor is set once the camera arrives.
					// enemies_defeated is set when that room is cleared and the door sound has
					// played once.
					if((hasOnePlayerPassedPoint(8896, 0) || sw_level7_passedDoor[0])&& !sw_level7_lockedPassedDoor[0] && !sw_level7_enemies_defeated[0]) {
						if(Player.getPlayer(0).getX() < 8896) { // pass by first door and lock in  
							Player.getPlayer(0).setPosition(Player.getPlayer(1).getX(), Player.getPlayer(1).getY());
						}
						if(Player.getPlayer(1).getX() < 8896) {
							Player.getPlayer(1).setPosition(Player.getPlayer(0).getX(), Player.getPlayer(0).getY());
						}
						
						showRightArrow = false;
						showGoArrows = false;
						// move with player						
						for(Player player : Player.getPlayers()) {
							if(player.isActive() && player.getX() < 8988.8f) {
								player.setX(player.getX() + 4 * 80 * delta);
							}
						}
						scrolling = true;
						sw_level7_passedDoor[0] = true;
						
						// The camera jumps rooms at 1280 px/s and is clamped so it cannot
						// overshoot. Crossing 960 px takes about 0.75 s.
						if(camCenterX < sw_level7_lastLockedX + 960) {
							camCenterX += 16 * delta * 80;
							if(camCenterX > sw_level7_lastLockedX + 960) {
								camCenterX = sw_level7_lastLockedX + 960;
							}
						} else {
							camCenterX = sw_level7_lastLockedX + 960;
							// The room center moves only once the camera has arrived. That stops a
							// second transition from reading a half-moved base.
							sw_level7_lastLockedX += 960;
							
							if(!sw_level7_lockedPassedDoor[0]) {
								SoundFX.playLabDoorClose();
							}
							sw_level7_lockedPassedDoor[0] = true;
							surpriseMode = true;
							
							// Only AlienBaby enemies still on screen in the new room are removed.
							// Other enemy types stay.
							for(Enemy z : zombies) {
								if(z instanceof AlienBaby) {
									if(z.isAlive() || z.isSpawning()) {
										if(z.getRect().overlaps(cameraRect)) {
											z.setDiedToDistance(true);
											z.die(false, null);
										}							
									}
								}
							}
						}
					}
					
					if(sw_level7_lockedPassedDoor[1] || sw_level7_lockedPassedDoor[3] || sw_level7_lockedPassedDoor[7]) {
						// a door leading out of the first room is already locked
					} else {
						// first door
						if(sw_level7_lockedPassedDoor[0] && !sw_level7_enemies_defeated[0]) {
							// fight the enemies before continuing to move
							for(Player player : Player.getPlayers()) {
								if(player.isActive() && player.getX() < 8988.8f) {
									player.setX(player.getX() + 4 * 80 * delta);
								}
							}
							
							// The door opens once the room is clear. The sound plays only on the
							// frame the flag first turns on.
							if(getEnemiesLeftOnScreen(true) <= 0) {
								if(!sw_level7_enemies_defeated[0]) {
									SoundFX.playLabDoorOpen();
								}
								sw_level7_enemies_defeated[0] = true;
							}
						}
						
						if(sw_level7_enemies_defeated[0]) {
							showRightArrow = true;
							showUpArrow = true;
							showDownArrow = true;
							showGoArrows = true;
						}
					
					}
					
					// From the first room the player may leave down (door 1), right (door 3) or up
					// (door 7). Locking any one of them closes this choice.
					if(sw_level7_lockedPassedDoor[0] && sw_level7_enemies_defeated[0] && (!sw_level7_lockedPassedDoor[1] && !sw_level7_lockedPassedDoor[3] && !sw_level7_lockedPassedDoor[7])) {
					
						// choose up, right or down from the first room
						
						if((hasOnePlayerPassedPoint(0, 1056) || sw_level7_passedDoor[7]) && !sw_level7_lockedPassedDoor[7] && !sw_level7_enemies_defeated[7]) {
							if(Player.getPlayer(0).getY() < 1056) { // pass by door and lock in  
								Player.getPlayer(0).setPosition(Player.getPlayer(1).getX(), Player.getPlayer(1).getY());
							}
							if(Player.getPlayer(1).getY() < 1056) {
								Player.getPlayer(1).setPosition(Player.getPlayer(0).getX(), Player.getPlayer(0).getY());
							}
							
							showRightArrow = false;
							showUpArrow = false;
							showDownArrow = false;
							showGoArrows = false;
							// move with player
							for(Player player : Player.getPlayers()) {
								if(player.isActive() && player.getY() < 1148.8f) {
									player.setY(player.getY() + 4 * 80 * delta);
								}
							}
							scrolling = true;
							sw_level7_passedDoor[7] = true;
							
							// Vertical rooms are 518 px apart. Y is clamped so the move cannot
							// overshoot the next room.
							if(camCenterY < sw_level7_lastLockedY + 518) {
								camCenterY += 16 * delta * 80;
								if(camCenterY > sw_level7_lastLockedY + 518) {
									camCenterY = sw_level7_lastLockedY + 518;
								}
							} else {
								camCenterY = sw_level7_lastLockedY + 518;
								sw_level7_lastLockedY += 518;
								
								if(!sw_level7_lockedPassedDoor[7]) {
									SoundFX.playLabDoorClose();
								}
								sw_level7_lockedPassedDoor[7] = true;
								surpriseMode = true;
								
								for(Enemy z : zombies) {
									if(z instanceof AlienBaby) {
										if(z.isAlive() || z.isSpawning()) {
											if(z.getRect().overlaps(cameraRect)) {
												z.setDiedToDistance(true);
												z.die(false, null);
											}							
										}
									}
								}
							}
						}
						
						if((hasOnePlayerPassedPoint(9856, 0) || sw_level7_passedDoor[3]) && !sw_level7_lockedPassedDoor[3] && !sw_level7_enemies_defeated[3]) {
							if(Player.getPlayer(0).getX() < 9856) { // pass by door and lock in  
								Player.getPlayer(0).setPosition(Player.getPlayer(1).getX(), Player.getPlayer(1).getY());
							}
							if(Player.getPlayer(1).getX() < 9856) {
								Player.getPlayer(1).setPosition(Player.getPlayer(0).getX(), Player.getPlayer(0).getY());
							}
							
							showRightArrow = false;
							showUpArrow = false;
							showDownArrow = false;
							showGoArrows = false;
							// move with player
							for(Player player : Player.getPlayers()) {
								if(player.isActive() && player.getX() < 9948.8f) {
									player.setX(player.getX() + 4 * 80 * delta);
								}
							}
							scrolling = true;
							sw_level7_passedDoor[3] = true;
							
							if(camCenterX < sw_level7_lastLockedX + 960) {
								camCenterX += 16 * delta * 80;
								if(camCenterX > sw_level7_lastLockedX + 960) {
									camCenterX = sw_level7_lastLockedX + 960;
								}
							} else {
								camCenterX = sw_level7_lastLockedX + 960;
								sw_level7_lastLockedX += 960;
								
								if(!sw_level7_lockedPassedDoor[3]) {
									SoundFX.playLabDoorClose();
								}
								sw_level7_lockedPassedDoor[3] = true;
								surpriseMode = true;
								
								for(Enemy z : zombies) {
									if(z instanceof AlienBaby) {
										if(z.isAlive() || z.isSpawning()) {
											if(z.getRect().overlaps(cameraRect)) {
												z.setDiedToDistance(true);
												z.die(false, null);
											}							
										}
									}
								}
							}
						}
						
						// The down door uses y 608. Players above it are moved onto the other
						// player's position.
						if((hasOnePlayerPassedBelowPoint(-1, 608) || sw_level7_passedDoor[1]) && !sw_level7_lockedPassedDoor[1] && !sw_level7_enemies_defeated[1]) {
							if(Player.getPlayer(0).getY() > 608) { // pass by door and lock in  
								Player.getPlayer(0).setPosition(Player.getPlayer(1).getX(), Player.getPlayer(1).getY());
							}
							if(Player.getPlayer(1).getY() > 608) {
								Player.getPlayer(1).setPosition(Player.getPlayer(0).getX(), Player.getPlayer(0).getY());
							}
							
							showRightArrow = false;
							showUpArrow = false;
							showDownArrow = false;
							showGoArrows = false;
							// move with player
							for(Player player : Player.getPlayers()) {
								if(player.isActive() && player.getY() > 515.2f) {
									player.setY(player.getY() - 4 * 80 * delta);
								}
							}
							scrolling = true;
							sw_level7_passedDoor[1] = true;
							
							if(camCenterY > sw_level7_lastLockedY - 518) {
								camCenterY -= 16 * delta * 80;
								if(camCenterY < sw_level7_lastLockedY - 518) {
									camCenterY = sw_level7_lastLockedY - 518;
								}
							} else {
								camCenterY = sw_level7_lastLockedY - 518;
								sw_level7_lastLockedY -= 518;
								
								if(!sw_level7_lockedPassedDoor[1]) {
									SoundFX.playLabDoorClose();
								}
								sw_level7_lockedPassedDoor[1] = true;
								surpriseMode = true;
								
								for(Enemy z : zombies) {
									if(z instanceof AlienBaby) {
										if(z.isAlive() || z.isSpawning()) {
											if(z.getRect().overlaps(cameraRect)) {
												z.setDiedToDistance(true);
												z.die(false, null);
											}							
										}
									}
								}
							}
						}
					}
					
					if(sw_level7_lockedPassedDoor[1] && !sw_level7_enemies_defeated[1]) { // fight enemies behind door 1
						// move with player
						for(Player player : Player.getPlayers()) {
							if(player.isActive() && player.getY() > 515.2f) {
								player.setY(player.getY() - 4 * 80 * delta);
							}
						}
						
						if(getEnemiesLeftOnScreen(true) <= 0) {
							if(!sw_level7_enemies_defeated[1]) {
								SoundFX.playLabDoorOpen();
							}
							sw_level7_enemies_defeated[1] = true;
						}
					}
					
					if(sw_level7_enemies_defeated[1] && !sw_level7_lockedPassedDoor[2]) { // traverse right to door 2
						showRightArrow = true;
						showGoArrows = true;
						
						if((hasOnePlayerPassedPoint(9856, 0) || sw_level7_passedDoor[2]) && !sw_level7_lockedPassedDoor[2] && !sw_level7_enemies_defeated[2]) {
							if(Player.getPlayer(0).getX() < 9856) { // pass by door and lock in  
								Player.getPlayer(0).setPosition(Player.getPlayer(1).getX(), Player.getPlayer(1).getY());
							}
							if(Player.getPlayer(1).getX() < 9856) {
								Player.getPlayer(1).setPosition(Player.getPlayer(0).getX(), Player.getPlayer(0).getY());
							}
							
							showArrows(false, false, false, false, false);
							showGoArrows = false;
							// move with player
							for(Player player : Player.getPlayers()) {
								if(player.isActive() && player.getX() < 9948.8f) {
									player.setX(player.getX() + 4 * 80 * delta);
								}
							}
							scrolling = true;
							sw_level7_passedDoor[2] = true;
							
							if(camCenterX < sw_level7_lastLockedX + 960) {
								camCenterX += 16 * delta * 80;
								if(camCenterX > sw_level7_lastLockedX + 960) {
									camCenterX = sw_level7_lastLockedX + 960;
								}
							} else {
								camCenterX = sw_level7_lastLockedX + 960;
								sw_level7_lastLockedX += 960;
								
								if(!sw_level7_lockedPassedDoor[2]) {
									SoundFX.playLabDoorClose();
								}
								sw_level7_lockedPassedDoor[2] = true;
								surpriseMode = true;
								
								for(Enemy z : zombies) {
									if(z instanceof AlienBaby) {
										if(z.isAlive() || z.isSpawning()) {
											if(z.getRect().overlaps(cameraRect)) {
												z.setDiedToDistance(true);
												z.die(false, null);
											}							
										}
									}
								}
							}
						}
					}
					
					if(sw_level7_lockedPassedDoor[2] && !sw_level7_enemies_defeated[2]) { // fight enemies behind door 2
						// move with player
						for(Player player : Player.getPlayers()) {
							if(player.isActive() && player.getX() < 9948.8f) {
								player.setX(player.getX() + 4 * 80 * delta);
							}
						}
						
						if(getEnemiesLeftOnScreen(true) <= 0) {
							if(!sw_level7_enemies_defeated[2]) {
								SoundFX.playLabDoorOpen();
							}
							sw_level7_enemies_defeated[2] = true;
						}
					}
					
					// Door 3 is reached either rightwards from the first room or upwards after
					// door 2. Both routes share index 3, so they lead into the same state.
					if(sw_level7_enemies_defeated[2] && !sw_level7_lockedPassedDoor[3]) { // traverse up to door 3
						showUpArrow = true;
						showGoArrows = true;
						
						if((hasOnePlayerPassedPoint(0, 858-314) || sw_level7_passedDoor[3]) && !sw_level7_lockedPassedDoor[3] && !sw_level7_enemies_defeated[3]) {
							if(Player.getPlayer(0).getY() < 544) { // pass by door and lock in  
								Player.getPlayer(0).setPosition(Player.getPlayer(1).getX(), Player.getPlayer(1).getY());
							}
							if(Player.getPlayer(1).getY() < 544) {
								Player.getPlayer(1).setPosition(Player.getPlayer(0).getX(), Player.getPlayer(0).getY());
							}
							
							showArrows(false, false, false, false, false);
							showGoArrows = false;
							// move with player
							for(Player player : Player.getPlayers()) {
								if(player.isActive() && player.getY() < 640) {
									player.setY(player.getY() + 4 * 80 * delta);
								}
							}
							scrolling = true;
							sw_level7_passedDoor[3] = true;
							
							if(camCenterY < sw_level7_lastLockedY + 518) {
								camCenterY += 16 * delta * 80;
								if(camCenterY > sw_level7_lastLockedY + 518) {
									camCenterY = sw_level7_lastLockedY + 518;
								}
							} else {
								camCenterY = sw_level7_lastLockedY + 518;
								sw_level7_lastLockedY += 518;
								
								if(!sw_level7_lockedPassedDoor[3]) {
									SoundFX.playLabDoorClose();
								}
								sw_level7_lockedPassedDoor[3] = true;
								surpriseMode = true;
								
								for(Enemy z : zombies) {
									if(z instanceof AlienBaby) {
										if(z.isAlive() || z.isSpawning()) {
											if(z.getRect().overlaps(cameraRect)) {
												z.setDiedToDistance(true);
												z.die(false, null);
											}							
										}
									}
								}
							}
						}
					}
					
					if(sw_level7_lockedPassedDoor[3] && !sw_level7_enemies_defeated[3]) { // fight enemies behind door 3
						// move with player
						for(Player player : Player.getPlayers()) {
							if(player.isActive() && player.getX() < 9948.8f) {
								player.setX(player.getX() + 4 * 80 * delta);
							}
						}
						// move with player
						for(Player player : Player.getPlayers()) {
							if(player.isActive() && player.getY() < 640) {
								player.setY(player.getY() + 4 * 80 * delta);
							}
						}
						
						if(getEnemiesLeftOnScreen(true) <= 0) {
							if(!sw_level7_enemies_defeated[3]) {
								SoundFX.playLabDoorOpen();
							}
							sw_level7_enemies_defeated[3] = true;
						}
					}
					
					if(sw_level7_enemies_defeated[3] && (!sw_level7_lockedPassedDoor[4] && !sw_level7_lockedPassedDoor[5])) { // go on to door 4 or door 5
						showRightArrow = true;
						showUpArrow = true;
						showGoArrows = true;
										
						if((hasOnePlayerPassedPoint(0, 1056) || sw_level7_passedDoor[4]) && !sw_level7_lockedPassedDoor[4] && !sw_level7_enemies_defeated[4]) { // traverse to door 4
							if(Player.getPlayer(0).getY() < 1056) { // pass by door and lock in  
								Player.getPlayer(0).setPosition(Player.getPlayer(1).getX(), Player.getPlayer(1).getY());
							}
							if(Player.getPlayer(1).getY() < 1056) {
								Player.getPlayer(1).setPosition(Player.getPlayer(0).getX(), Player.getPlayer(0).getY());
							}
							
							showArrows(false, false, false, false, false);
							showGoArrows = false;
							// move with player
							for(Player player : Player.getPlayers()) {
								if(player.isActive() && player.getY() < 1148.8f) {
									player.setY(player.getY() + 4 * 80 * delta);
								}
							}
							scrolling = true;
							sw_level7_passedDoor[4] = true;
							
							if(camCenterY < sw_level7_lastLockedY + 518) {
								camCenterY += 16 * delta * 80;
								if(camCenterY > sw_level7_lastLockedY + 518) {
									camCenterY = sw_level7_lastLockedY + 518;
								}
							} else {
								camCenterY = sw_level7_lastLockedY + 518;
								sw_level7_lastLockedY += 518;
								
								if(!sw_level7_lockedPassedDoor[4]) {
									SoundFX.playLabDoorClose();
								}
								sw_level7_lockedPassedDoor[4] = true;
								surpriseMode = true;
								
								for(Enemy z : zombies) {
									if(z instanceof AlienBaby) {
										if(z.isAlive() || z.isSpawning()) {
											if(z.getRect().overlaps(cameraRect)) {
												z.setDiedToDistance(true);
												z.die(false, null);
											}							
										}
									}
								}
							}
						}
						
						if((hasOnePlayerPassedPoint(10816, 0) || sw_level7_passedDoor[5]) && !sw_level7_lockedPassedDoor[5] && !sw_level7_enemies_defeated[5]) { // traverse to door 5
							if(Player.getPlayer(0).getX() < 10816) { // pass by door and lock in  
								Player.getPlayer(0).setPosition(Player.getPlayer(1).getX(), Player.getPlayer(1).getY());
							}
							if(Player.getPlayer(1).getX() < 10816) {
								Player.getPlayer(1).setPosition(Player.getPlayer(0).getX(), Player.getPlayer(0).getY());
							}
							
							showArrows(false, false, false, false, false);
							showGoArrows = false;
							// move with player
							for(Player player : Player.getPlayers()) {
								if(player.isActive() && player.getX() < 10908.8f) {
									player.setX(player.getX() + 4 * 80 * delta);
								}
							}
							scrolling = true;
							sw_level7_passedDoor[5] = true;
							
							if(camCenterX < sw_level7_lastLockedX + 960) {
								camCenterX += 16 * delta * 80;
								if(camCenterX > sw_level7_lastLockedX + 960) {
									camCenterX = sw_level7_lastLockedX + 960;
								}
							} else {
								camCenterX = sw_level7_lastLockedX + 960;
								sw_level7_lastLockedX += 960;
								
								if(!sw_level7_lockedPassedDoor[5]) {
									SoundFX.playLabDoorClose();
								}
								sw_level7_lockedPassedDoor[5] = true;
								surpriseMode = true;
								
								for(Enemy z : zombies) {
									if(z instanceof AlienBaby) {
										if(z.isAlive() || z.isSpawning()) {
											if(z.getRect().overlaps(cameraRect)) {
												z.setDiedToDistance(true);
												z.die(false, null);
											}							
										}
									}
								}
							}
						}
					}
					
					if(sw_level7_lockedPassedDoor[7] && !sw_level7_enemies_defeated[7]) { // fight enemies behind door 7
						// move with player
						for(Player player : Player.getPlayers()) {
							if(player.isActive() && player.getY() < 1148.8f) {
								player.setY(player.getY() + 4 * 80 * delta);
							}
						}
						
						if(getEnemiesLeftOnScreen(true) <= 0) {
							if(!sw_level7_enemies_defeated[7]) {
								SoundFX.playLabDoorOpen();
							}
							sw_level7_enemies_defeated[7] = true;
						}
					}
					
					// Door 4 is likewise reached upwards after door 3, or rightwards after door 7.
					if(sw_level7_enemies_defeated[7] && !sw_level7_lockedPassedDoor[4]) { // traverse right to door 4
						showRightArrow = true;
						showGoArrows = true;
						
						if((hasOnePlayerPassedPoint(9856, 0) || sw_level7_passedDoor[4]) && !sw_level7_lockedPassedDoor[4] && !sw_level7_enemies_defeated[4]) {
							if(Player.getPlayer(0).getX() < 9856) { // pass by door and lock in  
								Player.getPlayer(0).setPosition(Player.getPlayer(1).getX(), Player.getPlayer(1).getY());
							}
							if(Player.getPlayer(1).getX() < 9856) {
								Player.getPlayer(1).setPosition(Player.getPlayer(0).getX(), Player.getPlayer(0).getY());
							}
							
							showArrows(false, false, false, false, false);
							showGoArrows = false;
							// move with player
							for(Player player : Player.getPlayers()) {
								if(player.isActive() && player.getX() < 9948.8f) {
									player.setX(player.getX() + 4 * 80 * delta);
								}
							}
							scrolling = true;
							sw_level7_passedDoor[4] = true;
							
							if(camCenterX < sw_level7_lastLockedX + 960) {
								camCenterX += 16 * delta * 80;
								if(camCenterX > sw_level7_lastLockedX + 960) {
									camCenterX = sw_level7_lastLockedX + 960;
								}
							} else {
								camCenterX = sw_level7_lastLockedX + 960;
								sw_level7_lastLockedX += 960;
								
								if(!sw_level7_lockedPassedDoor[4]) {
									SoundFX.playLabDoorClose();
								}
								sw_level7_lockedPassedDoor[4] = true;
								surpriseMode = true;
								
								for(Enemy z : zombies) {
									if(z instanceof AlienBaby) {
										if(z.isAlive() || z.isSpawning()) {
											if(z.getRect().overlaps(cameraRect)) {
												z.setDiedToDistance(true);
												z.die(false, null);
											}							
										}
									}
								}
							}
						}
					}
					
					if(sw_level7_lockedPassedDoor[4] && !sw_level7_enemies_defeated[4]) { // fight enemies behind door 4
						// move with player
						for(Player player : Player.getPlayers()) {
							if(player.isActive() && player.getY() < 1148.8f) {
								player.setY(player.getY() + 4 * 80 * delta);
							}
						}
						// move with player
						for(Player player : Player.getPlayers()) {
							if(player.isActive() && player.getX() < 9948.8f) {
								player.setX(player.getX() + 4 * 80 * delta);
							}
						}
						for(Player player : Player.getPlayers()) {
							if(player.isActive() && player.getX() > 10787.2f) {
								player.setX(player.getX() - 4 * 80 * delta);
							}
						}
						
						if(getEnemiesLeftOnScreen(true) <= 0) {
							if(!sw_level7_enemies_defeated[4]) {
								SoundFX.playLabDoorOpen();
							}
							sw_level7_enemies_defeated[4] = true;
						}
					}
					
					if(sw_level7_enemies_defeated[4] && !sw_level7_lockedPassedDoor[8]) { // traverse up to door 8
						showUpArrow = true;
						showGoArrows = true;
						
						// The door 8 trigger is 512 px above the door 4 line.
						if((hasOnePlayerPassedPoint(0, 1056+512) || sw_level7_passedDoor[8]) && !sw_level7_lockedPassedDoor[8] && !sw_level7_enemies_defeated[8]) {
							if(Player.getPlayer(0).getY() < 1568) { // pass by door and lock in  
								Player.getPlayer(0).setPosition(Player.getPlayer(1).getX(), Player.getPlayer(1).getY());
							}
							if(Player.getPlayer(1).getY() < 1568) {
								Player.getPlayer(1).setPosition(Player.getPlayer(0).getX(), Player.getPlayer(0).getY());
							}
							
							showArrows(false, false, false, false, false);
							showGoArrows = false;
							// move with player
							for(Player player : Player.getPlayers()) {
								if(player.isActive() && player.getY() < 1660.8f) {
									player.setY(player.getY() + 4 * 80 * delta);
								}
							}
							scrolling = true;
							sw_level7_passedDoor[8] = true;
							
							if(camCenterY < sw_level7_lastLockedY + 518) {
								camCenterY += 16 * delta * 80;
								if(camCenterY > sw_level7_lastLockedY + 518) {
									camCenterY = sw_level7_lastLockedY + 518;
								}
							} else {
								camCenterY = sw_level7_lastLockedY + 518;
								sw_level7_lastLockedY += 518;
								
								if(!sw_level7_lockedPassedDoor[8]) {
									sw_level7_lockedPassedDoor[8] = true;
								}
								
								surpriseMode = true;
								
								for(Enemy z : zombies) {
									if(z instanceof AlienBaby) {
										if(z.isAlive() || z.isSpawning()) {
											if(z.getRect().overlaps(cameraRect)) {
												z.setDiedToDistance(true);
												z.die(false, null);
											}							
										}
									}
								}
							}
						}
					}
					
					// Door 8 plays no closing sound, and its room counts as cleared at once.
					if(sw_level7_lockedPassedDoor[8] && !sw_level7_enemies_defeated[8]) { // room behind door 8 needs no fight
						// move with player
						for(Player player : Player.getPlayers()) {
							if(player.isActive() && player.getY() < 1660.8f) {
								player.setY(player.getY() + 4 * 80 * delta);
							}
						}
						
						if(!sw_level7_enemies_defeated[8]) {
							surpriseMode = true;
							sw_level7_enemies_defeated[8] = true;
						}
					}
					
					if(sw_level7_enemies_defeated[8] && !sw_level7_lockedPassedDoor[9]) { // traverse right to door 9
						showRightArrow = true;
						showGoArrows = true;
						
						if((hasOnePlayerPassedPoint(10816, 0) || sw_level7_passedDoor[9]) && !sw_level7_lockedPassedDoor[9] && !sw_level7_enemies_defeated[9]) { // traverse to door 9
							if(Player.getPlayer(0).getX() < 10816) { // pass by door and lock in  
								Player.getPlayer(0).setPosition(Player.getPlayer(1).getX(), Player.getPlayer(1).getY());
							}
							if(Player.getPlayer(1).getX() < 10816) {
								Player.getPlayer(1).setPosition(Player.getPlayer(0).getX(), Player.getPlayer(0).getY());
							}
							
							showArrows(false, false, false, false, false);
							showGoArrows = false;
							// move with player
							for(Player player : Player.getPlayers()) {
								if(player.isActive() && player.getX() < 10908.8f) {
									player.setX(player.getX() + 4 * 80 * delta);
								}
							}
							scrolling = true;
							sw_level7_passedDoor[9] = true;
							
							if(camCenterX < sw_level7_lastLockedX + 960) {
								camCenterX += 16 * delta * 80;
								if(camCenterX > sw_level7_lastLockedX + 960) {
									camCenterX = sw_level7_lastLockedX + 960;
								}
							} else {
								camCenterX = sw_level7_lastLockedX + 960;
								sw_level7_lastLockedX += 960;
								
								if(!sw_level7_lockedPassedDoor[9]) {
									SoundFX.playLabDoorClose();
								}
								sw_level7_lockedPassedDoor[9] = true;
								surpriseMode = true;
								
								for(Enemy z : zombies) {
									if(z instanceof AlienBaby) {
										if(z.isAlive() || z.isSpawning()) {
											if(z.getRect().overlaps(cameraRect)) {
												z.setDiedToDistance(true);
												z.die(false, null);
											}							
										}
									}
								}
							}
						}
					}
					
					if(sw_level7_lockedPassedDoor[9] && !sw_level7_enemies_defeated[9]) { // fight enemies behind door 9
						// move with player
						for(Player player : Player.getPlayers()) {
							if(player.isActive() && player.getX() < 10908.8f) {
								player.setX(player.getX() + 4 * 80 * delta);
							}
						}
						
						if(getEnemiesLeftOnScreen(true) <= 0) {
							if(!sw_level7_enemies_defeated[9]) {
								SoundFX.playLabDoorOpen();
							}
							sw_level7_enemies_defeated[9] = true;
						}
					}
					
					if(sw_level7_enemies_defeated[9] && !sw_level7_lockedPassedDoor[10]) { // traverse right to door 10
						showRightArrow = true;
						showGoArrows = true;
						
						if((hasOnePlayerPassedPoint(11776, 0) || sw_level7_passedDoor[10]) && !sw_level7_lockedPassedDoor[10] && !sw_level7_enemies_defeated[10]) { // traverse to door 10
							if(Player.getPlayer(0).getX() < 11776) { // pass by door and lock in  
								Player.getPlayer(0).setPosition(Player.getPlayer(1).getX(), Player.getPlayer(1).getY());
							}
							if(Player.getPlayer(1).getX() < 11776) {
								Player.getPlayer(1).setPosition(Player.getPlayer(0).getX(), Player.getPlayer(0).getY());
							}
							
							showArrows(false, false, false, false, false);
							showGoArrows = false;
							// move with player
							for(Player player : Player.getPlayers()) {
								if(player.isActive() && player.getX() < 11868.8f) {
									player.setX(player.getX() + 4 * 80 * delta);
								}
							}
							scrolling = true;
							sw_level7_passedDoor[10] = true;
							
							if(camCenterX < sw_level7_lastLockedX + 960) {
								camCenterX += 16 * delta * 80;
								if(camCenterX > sw_level7_lastLockedX + 960) {
									camCenterX = sw_level7_lastLockedX + 960;
								}
							} else {
								camCenterX = sw_level7_lastLockedX + 960;
								sw_level7_lastLockedX += 960;
								
								if(!sw_level7_lockedPassedDoor[10]) {
									SoundFX.playLabDoorClose();
								}
								sw_level7_lockedPassedDoor[10] = true;
								surpriseMode = true;
								
								for(Enemy z : zombies) {
									if(z instanceof AlienBaby) {
										if(z.isAlive() || z.isSpawning()) {
											if(z.getRect().overlaps(cameraRect)) {
												z.setDiedToDistance(true);
												z.die(false, null);
											}							
										}
									}
								}
							}
						}
					}
					
					// Clearing the room behind door 10 ends the stage.
					if(sw_level7_lockedPassedDoor[10] && !sw_level7_enemies_defeated[10]) { // last room, clearing it ends the stage
						// move with player
						for(Player player : Player.getPlayers()) {
							if(player.isActive() && player.getX() < 11868.8f) {
								player.setX(player.getX() + 4 * 80 * delta);
							}
						}
						
						if(getEnemiesLeftOnScreen(true) <= 0) {
							SoundFX.stopSoundFX();
							SoundFX.playMusic("data/music/fanfare.ogg", false);
							currentState = gameState.STAGE_CLEAR;
							sw_level7_enemies_defeated[10] = true;
						}
					}
					
					if(sw_level7_enemies_defeated[10] && !SoundFX.getMusic().isPlaying()) {
						transistionNextLevel(delta, 8);						
					}
				}
				
				cameraRect.set(camCenterX - 480, camCenterY - 270, 960, 540);
				viewportCenter.set((int)camCenterX, (int)camCenterY, 0);					
			} else if(currentLevel == 8) { // mad scientist boss
			
				// Rooms are handled in a fixed order. Rooms 0 to 2 are open from the start. Room 3
				// needs rooms 1 and 2 cleared, room 4 needs room 3, room 5 needs rooms 3 and 4,
				// and room 6 needs room 5.
				if(!sw_level8_killedEnemies[0]) {
					lockRoomLogic(0, 0, 17, true, true, 62.5f, 26.75f, delta);
				}
				if(!sw_level8_killedEnemies[1]) {
					lockRoomLogic(1, 16, 34, false, true, 24.5f, 25.5f, delta);
				}
				if(!sw_level8_killedEnemies[2]) {
					lockRoomLogic(2, 114, 0, true, false, 129.5f, 26.5f, delta);
				}				
				if((sw_level8_killedEnemies[1] && sw_level8_killedEnemies[2]) && !sw_level8_killedEnemies[3]) {
					lockRoomLogic(3, 59, 58, true, true, 62.5f, 68, delta);
				}				
				
				if(sw_level8_killedEnemies[3] && !sw_level8_killedEnemies[4]) {
					lockRoomLogic(4, 59, 93, true, true, 62, 102.5f, delta);
				}				
				if((sw_level8_killedEnemies[3] && sw_level8_killedEnemies[4]) && !sw_level8_killedEnemies[5]) {
					lockRoomLogic(5, 103, 76, true, false, 119, 79.5f, delta);
				}				
				if(sw_level8_killedEnemies[5] && !sw_level8_killedEnemies[6]) {
					lockRoomLogic(6, 124, 94, true, true, 127.5f, 106.5f, delta);
				}
				
				// The boss is created once, as soon as room 5 is cleared. That is before the
				// room-6 door locks, so the boss object exists by the time the fight checks it.
				if(sw_level8_killedEnemies[5] && !sw_level8_spawnedBoss) {			
					sw_level8_bossObject = new MechMadScientist(zombies.size, new Sprite(atlas.findRegion("MechScientist")), Enemy.EnemyType.MechMadScientist, 4064, 3550, true);
					zombies.add(sw_level8_bossObject);
					sw_level8_spawnedBoss = true;
					sw_level8_diedDuringBossFight = false;
				}
				
				// The warning plays only once, because bossWarningActive gates it. The current
				// track keeps fading each frame until the boss door locks.
				if(sw_level8_cameraPan[6] && !sw_level8_bossAlive && !sw_level8_endLevel && !sw_level8_bossExploding) {
					SoundFX.fadeOutCurrentTrack(delta);
					if(!bossWarningActive) {
						bossWarningActive = true;
						SoundFX.playBossWarning();
					}	
				}				
				
				if(sw_level8_cameraLocked[6] && !sw_level8_bossSetup && sw_level8_cameraPan[6]) { // locked boss door
					cameraLocked = true;
					bossWarningActive = false;
					SoundFX.playMusic("data/music/boss_theme.ogg", true);
					sw_level8_bossSetup = true;
					// The fight starts once the boss door has panned and locked. The music switch
					// and flags are set once.
					sw_level8_bossAlive = true;
				} 
				
				if(sw_level8_bossAlive && sw_level8_cameraPan[6]) {
					cameraLocked = true;
					
					for(Player player : Player.getPlayers()) {
						if(player.isActive()) {
							// Any hit on an active player during the fight sets the flag. The flag
							// is cleared only when the boss is spawned.
							if(player.getGotHit() || !player.isActive()) {
								sw_level8_diedDuringBossFight = true;
							}
						}
					}
					
					if(sw_level8_bossObject.isAlive() || sw_level8_bossObject.isSpawning()) {
						sw_level8_bossAlive = true;
					} else {
						sw_level8_bossAlive = false;
					}	
					
					if(!sw_level8_bossAlive && !sw_level8_endLevel) {
						for(Enemy z : zombies) {
							// despawn mobs on the current screen
							if(z.isAlive() || z.isSpawning()) {
								if(z.getRect().overlaps(cameraRect)) {
									z.setDiedToDistance(true);
									z.die(false, null);
								}							
							}
						}
						
						sw_level8_bossExploding = true;
						SoundFX.stopMusic();
						currentState = gameState.STAGE_CLEAR;
						
						if(SteamAPI.isSteamRunning()) {
							if(!Global.achievementsAndStats.getKilledBoss2Special() && !sw_level8_diedDuringBossFight && Global.GAME_MODE != Global.GameMode.EASY && !Global.CHEATING) {
								Global.achievementsAndStats.setKilledBoss2Special(true);
							}
							
							if(!Global.achievementsAndStats.isBoss2Beaten()) {
								Global.achievementsAndStats.setBoss2Beaten(true);
							}
							
							if(SteamAPI.isSteamRunning() && !Global.achievementsAndStats.getHardmodeLab() && Global.GAME_MODE == Global.GameMode.HARD && !Global.CHEATING) {
								Global.achievementsAndStats.setHardmodeLab(true);
							}
							
							if(!Global.achievementsAndStats.getCC1Lab() && Global.GAME_MODE != Global.GameMode.EASY && !Global.CHEATING) {
								boolean usedContinue = false;
								if(Player.getPlayer(0).getTimeContinuedThisZone() != 0 || Player.getPlayer(1).getTimeContinuedThisZone() != 0) {
									usedContinue = true;
								}
								
								if(!usedContinue) {
									Global.achievementsAndStats.setCC1Lab(true);
								}
								Player.getPlayer(0).setTimesContinuedThisZone(0);
								Player.getPlayer(1).setTimesContinuedThisZone(0);
							}
						}
						
						// Level 2 is unlocked whether or not Steam is running.
						Global.unlockLevel(2);
					}
				}				
				
				if(sw_level8_bossExploding) {
					cameraLocked = true;
					sw_level8_bossExplosionDelta += delta;
					if(sw_level8_bossExplosionDelta >= 0.1f) {
						sw_level8_bossExplosionDelta = 0;
						sw_level8_explosionCount++;
						// Explosions are scattered within -23..23 px of the boss in X and -15..16
						// px in Y.
						float randX = sw_level8_bossObject.getX() + random.nextInt(47) - 23;
						float randY = sw_level8_bossObject.getY() + random.nextInt(32) - 15;
						explosions.add(new Explosion(explosions.size, new Sprite(explosionLargeAnimation.getKeyFrame(0)), randX+19, randY+26.5f, 0, 0, explosionLargeAnimation, Explosion.ExplosionType.Large));																
					}
					// After 32 explosions the fanfare plays and every active player earns a medal.
					if(sw_level8_explosionCount == 32) {
						SoundFX.playMusic("data/music/boss_fanfare.ogg", false);
						sw_level8_bossExploding = false;
						sw_level8_endLevel = true;
						for(Player player : Player.getPlayers()) {
							if(player.isActive()) {
								player.setMedalsEarned(player.getMedalsEarned()+1);
							}
						}
					} 
				}

				if(sw_level8_endLevel && (!SoundFX.getMusic().isPlaying() || playScene != -1)) {
					cameraLocked = true;
					transistionNextLevel(delta, 9);
				}
				
				cameraRect.set(camCenterX - 480, camCenterY - 270, 960, 540);
				viewportCenter.set((int)camCenterX, (int)camCenterY, 0);	
			} else if(currentLevel == 9) {
				// Each checkpoint latches on and raises the lowest camera X allowed. The camera
				// cannot scroll back left of a checkpoint once a player has passed it.
				if(hasOnePlayerPassedPoint(2400, 0) && !sw_level9_checkPoint1Passed) {
					sw_level9_checkPoint1Passed = true;
				}
				
				if(sw_level9_checkPoint1Passed && camCenterX < 2400) {
					camCenterX = 2400;
				}
				
				if(hasOnePlayerPassedPoint(3552, 0) && !sw_level9_checkPoint2Passed) {
					sw_level9_checkPoint2Passed = true;
				}
				
				if(sw_level9_checkPoint2Passed && camCenterX < 3552) {
					camCenterX = 3552;
				}
				
				if(hasOnePlayerPassedPoint(5600, 0) && !sw_level9_checkPoint3Passed) {
					sw_level9_checkPoint3Passed = true;
				}
				
				if(sw_level9_checkPoint3Passed && camCenterX < 5344) {
					camCenterX = 5344;
				}
				
				// The level 1 end flags are reused for this level's end pan and arena.
				if(hasOnePlayerPassedPoint(8672, 0) && !sw_level1_cameraPanAtEnd) {
					sw_level1_cameraPanAtEnd = true;
					cameraLocked = true;
				}
				
				if(sw_level1_cameraPanAtEnd && !sw_level1_lockedCamAtEnd) { // panning to the right end of the map
					cameraLocked = true;
					
					if(camCenterX < mapWidth * 32 - 480) {
						camCenterX += 2 * delta * 80;
					} else {
						camCenterX = mapWidth * 32 - 480;
						sw_level1_lockedCamAtEnd = true;
					}
					
					// Y is eased into the 496..499.2 band rather than set exactly. The locked flag
					// depends on X alone.
					if(camCenterY < 496) {
						camCenterY += 2 * delta * 80;
					} else if(camCenterY > 499.2f) {
						camCenterY -= 2 * delta * 80;
					}	
				}
					
				if(sw_level1_lockedCamAtEnd && !sw_level1_endLevel) {
					cameraLocked = true;
					
					if(getEnemiesLeftOnScreen(true) == 0 && !sw_level1_endLevel) {
						SoundFX.stopSoundFX();
						SoundFX.playMusic("data/music/fanfare.ogg", false);
						sw_level1_endLevel = true;
						currentState = gameState.STAGE_CLEAR;
					}
				}
				
				if(sw_level1_endLevel && !SoundFX.getMusic().isPlaying()) {
					transistionNextLevel(delta, 10);
				}				
				
				cameraRect.set(camCenterX - 480, camCenterY - 270, 960, 540);
				viewportCenter.set((int)camCenterX, (int)camCenterY, 0);	
			} else if(currentLevel == 11) {
				// The camera is held until scroll6. It moves right at 80 px/s from the point a
				// player passes x 544.
				if(!sw_level11_scroll6) {
					cameraLocked = true;
				}
				
				if(hasOnePlayerPassedPoint(544, 0)) {
					sw_level11_scroll1 = true;
				}
				
				if(sw_level11_scroll1 && !sw_level11_scroll6) {
					camCenterX += 1 * delta * 80;
				}
				
				// The vertical steps overlap the horizontal scroll, which keeps going. Y falls to
				// 912 after x 3360, rises to 1296 after x 5280, and falls to 1104 after x 6080.
				if(camCenterX >= 3360 && !sw_level11_scroll2) {
					sw_level11_scroll2 = true;
				}
				
				if(sw_level11_scroll2 && !sw_level11_scroll3) {
					camCenterY -= 1 * delta * 80;
				}				
				if(sw_level11_scroll2 && camCenterY <= 912 && !sw_level11_scroll3) {
					sw_level11_scroll3 = true;
				}
				
				if(sw_level11_scroll3 && camCenterX >= 5280 && !sw_level11_scroll4) {
					camCenterY += 1 * delta * 80;
				}
				if(sw_level11_scroll3 && camCenterY >= 1296) {
					sw_level11_scroll4 = true;
				}
				if(sw_level11_scroll4 && camCenterX >= 6080 && !sw_level11_scroll5) {
					camCenterY -= 1 * delta * 80;
				}
				if(sw_level11_scroll4 && camCenterY <= 1104) {
					sw_level11_scroll5 = true;
				}
				// At x 8832 the camera is released to follow the players. X is floored at 8832
				// from then on.
				if(sw_level11_scroll5 && camCenterX >= 8832 && !sw_level11_scroll6) {
					sw_level11_scroll6 = true;
					cameraLocked = false;
					needToCameraCorrect = true;
				}
				
				if(sw_level11_scroll6 && camCenterX < 8832) {
					camCenterX = 8832;
				}
				
				if(hasOnePlayerPassedPoint(10240, 0) && !sw_level1_lockedCamAtEnd) {
					sw_level11_scroll7 = true;
				}
				
				// The end pan moves both axes at 80 px/s and clamps to (10720, 2560). It locks
				// only when both axes have arrived.
				if(sw_level11_scroll7 && !sw_level1_lockedCamAtEnd) {
					cameraLocked = true;
					camCenterX += 1 * delta * 80;
					camCenterY += 1 * delta * 80;
					
					if(camCenterX > 10720) {
						camCenterX = 10720;
					}
					if(camCenterY > 2560) {
						camCenterY = 2560;
					}
					
					if(camCenterX >= 10720 && camCenterY >= 2560 && !sw_level1_lockedCamAtEnd) {
						sw_level1_lockedCamAtEnd = true;
					}
				}
					
				if(sw_level1_lockedCamAtEnd && !sw_level1_endLevel) {
					cameraLocked = true;
					
					if(getEnemiesLeftOnScreen(true) == 0 && !sw_level1_endLevel) {
						SoundFX.stopSoundFX();
						SoundFX.playMusic("data/music/fanfare.ogg", false);
						sw_level1_endLevel = true;
						currentState = gameState.STAGE_CLEAR;
					}
				}
				
				if(sw_level1_endLevel && !SoundFX.getMusic().isPlaying()) {
					transistionNextLevel(delta, 12);
				}				
				
				cameraRect.set(camCenterX - 480, camCenterY - 270, 960, 540);
				viewportCenter.set((int)camCenterX, (int)camCenterY, 0);				
			} else if(currentLevel == 12) { // demon boss
				
				if(SteamAPI.isSteamRunning() && !Global.achievementsAndStats.getHell3SpaceshipsDestroyed()) {
					int numSpaceshipsRemaining = 0;
					
					// The achievement is set once no AlienSpaceship tile object is alive. It is
					// checked every frame until awarded.
					for(int i=0; i<tiledObjects.size; i++) {
						if(tiledObjects.get(i) instanceof AlienSpaceship) {
							if(((AlienSpaceship)tiledObjects.get(i)).isAlive()) {
								numSpaceshipsRemaining++;
							}
						}
					}
					
					if(numSpaceshipsRemaining == 0) {
						Global.achievementsAndStats.setHell3SpaceshipsDestroyed(true);
					}
				}
			
				if(!hasOnePlayerPassedPoint(4640, 0)) {
					
					if(hasOnePlayerPassedPoint(0, 1216+1536)) {
						showArrows(false, false, false, true, false);
					} else {
						showArrows(false, false, false, false, true);
					}
					
				} else {
					if(hasOnePlayerPassedPoint(0, 1216+1536)) {
						showArrows(false, false, false, false, true);
					} else {
						showArrows(true, false, false, false, false);
					}
				}
				
				// The boss is created once, when a player first passes the boss point.
				if(hasOnePlayerPassedPoint(6368, 4096) && !sw_level12_spawnedBoss) {
					sw_level12_bossObject = new DemonBoss(zombies.size, new Sprite(atlas.findRegion("DemonBossIdle")), Enemy.EnemyType.DemonBoss, 6336, 4384, true);
					zombies.add(sw_level12_bossObject);
					sw_level12_spawnedBoss = true;
				}
								
				if((hasOnePlayerPassedPoint(6368, 4096) || sw_level12_cameraPan) && !sw_level12_cameraLocked) { // pan to boss area
					cameraLocked = true;
					sw_level12_cameraPan = true;
					
					if(!sw_level12_bossSetup) {
						SoundFX.fadeOutCurrentTrack(delta);
						if(!bossWarningActive) {
							SoundFX.playBossWarning();
						}
						bossWarningActive = true;
					}
					
					// X is eased into 6448..6496. Y is snapped to 4416 once it reaches 4404, a 12
					// px jump.
					if(camCenterX < 6448) {
						camCenterX += 1 * delta * 80;
					} 
					if(camCenterX > 6496) {
						camCenterX -= 1 * delta * 80;
					} 
					if(camCenterY < 4404) {
						camCenterY += 1 * delta * 80;
					}
					
					if(camCenterY >= 4404) {
						camCenterY = 4416;	

						bossWarningActive = false;
						SoundFX.playMusic("data/music/boss_theme.ogg", true);
						sw_level12_cameraLocked = true;
					}
				}				
					
				if(!sw_level12_bossSetup && sw_level12_cameraLocked) { // locked boss area
					cameraLocked = true;
					sw_level12_bossSetup = true;
					sw_level12_bossAlive = true;
					
					// All Devil enemies are killed once, when the arena locks.
					for(int i=0; i < zombies.size; i++) {
						if(zombies.get(i) instanceof Devil) {
							zombies.get(i).die(false, null); // kill all devils when the boss fight starts
						}
					}
				} 
				
				if(sw_level12_bossAlive && sw_level12_cameraLocked) {
					cameraLocked = true;
					
					if(sw_level12_bossObject.isAlive() || sw_level12_bossObject.isSpawning()) {
						sw_level12_bossAlive = true;
					} else {
						sw_level12_bossAlive = false;
					}	
					
					if(!sw_level12_bossAlive && !sw_level12_endLevel) {
						for(Enemy z : zombies) {
							// despawn mobs on the current screen
							if(z.isAlive() || z.isSpawning()) {
								if(z.getRect().overlaps(cameraRect)) {
									z.setDiedToDistance(true);
									z.die(false, null);
								}							
							}
						}
						
						sw_level12_bossExploding = true;
						SoundFX.stopMusic();
						currentState = gameState.STAGE_CLEAR;
						
						if(SteamAPI.isSteamRunning()) {
							if(!Global.achievementsAndStats.isBoss3Beaten()) {
								Global.achievementsAndStats.setBoss3Beaten(true);
							}
							
							if(!Global.achievementsAndStats.getKilledBoss3Special() && !level12_lavaSpitterHasBeenKilled && Global.GAME_MODE != Global.GameMode.EASY && !Global.CHEATING) {
								Global.achievementsAndStats.setKilledBoss3Special(true);
							}
							
							if(!Global.achievementsAndStats.getHardmodeHell() && Global.GAME_MODE == Global.GameMode.HARD && !Global.CHEATING) {
								Global.achievementsAndStats.setHardmodeHell(true);
							}
							
							if(!Global.achievementsAndStats.getCC1Hell() && Global.GAME_MODE != Global.GameMode.EASY && !Global.CHEATING) {
								boolean usedContinue = false;
								if(Player.getPlayer(0).getTimeContinuedThisZone() != 0 || Player.getPlayer(1).getTimeContinuedThisZone() != 0) {
									usedContinue = true;
								}
								
								if(!usedContinue) {
									Global.achievementsAndStats.setCC1Hell(true);
								}
								Player.getPlayer(0).setTimesContinuedThisZone(0);
								Player.getPlayer(1).setTimesContinuedThisZone(0);
							}
						}
						
						// Level 3 is unlocked whether or not Steam is running.
						Global.unlockLevel(3);
					}
				}				
				
				if(sw_level12_bossExploding) {
					cameraLocked = true;
					sw_level12_bossExplosionDelta += delta;
					if(sw_level12_bossExplosionDelta >= 0.1f) {
						sw_level12_bossExplosionDelta = 0;
						sw_level12_explosionCount++;
						// Explosions are placed from -60 to width - 1 px off the boss X, and 40 to
						// height/2 + 79 px above its Y.
						float randX = sw_level12_bossObject.getX() + random.nextInt((int)sw_level12_bossObject.getWidth() + 60) - 60;
						float randY = sw_level12_bossObject.getY() + random.nextInt((int)sw_level12_bossObject.getHeight()/2 + 40) + 40;
						explosions.add(new Explosion(explosions.size, new Sprite(explosionLargeAnimation.getKeyFrame(0)), randX, randY, 0, 0, explosionLargeAnimation, Explosion.ExplosionType.Large));																
					}
					// This is the same 32-blast rule as the other bosses, with one medal per
					// active player.
					if(sw_level12_explosionCount == 32) {
						SoundFX.playMusic("data/music/boss_fanfare.ogg", false);
						sw_level12_bossExploding = false;
						sw_level12_endLevel = true;
						for(Player player : Player.getPlayers()) {
							if(player.isActive()) {
								player.setMedalsEarned(player.getMedalsEarned()+1);
							}
						}
					} 
				}

				// The transition runs once the fanfare stops, or while a cutscene index is set.
				if(sw_level12_endLevel && (!SoundFX.getMusic().isPlaying() || playScene != -1)) {
					cameraLocked = true;
					transistionNextLevel(delta, 13);
				}
				
				cameraRect.set(camCenterX - 480, camCenterY - 270, 960, 540);
				viewportCenter.set((int)camCenterX, (int)camCenterY, 0);	
				
			} else if(currentLevel == 13) {
				
				if(SteamAPI.isSteamRunning() && !Global.achievementsAndStats.getAlien1LaserCannon()) {
					for(int i=0; i < tiledObjects.size; i++) {
						// Pressing switch 5 alone is enough here, unlike the two-switch check in
						// level 7.
						if(tiledObjects.get(i) instanceof ButtonFloor && ((ButtonFloor)tiledObjects.get(i)).isPressed()) {
							if(((ButtonFloor)tiledObjects.get(i)).getSwitchId() == 5) {
								Global.achievementsAndStats.setAlien1LaserCannon(true);
							}
						}
					}
				}			
			
				// This level reuses the level-8 room arrays with indices 0..5. Each call continues
				// while its cameraPan entry is set, even after the player trigger stops holding.
				if(sw_level8_cameraPan[0] || (!sw_level8_killedEnemies[0] && hasOnePlayerPassedPoint(0, 864))) {
					lockRoomLogic(0, 39.5f, -1, false, false, 24.5f, 33.5f, delta);
				}
				
				if(sw_level8_cameraPan[1] || (!sw_level8_killedEnemies[1] && hasOnePlayerPassedBelowPoint(-1, 528))) {
					lockRoomLogic(1, 58.5f, 0, true, false, 74, 8.5f, delta);
				}
				
				if(sw_level8_cameraPan[2] || (sw_level8_killedEnemies[0] && sw_level8_killedEnemies[1] && hasOnePlayerPassedPoint(3808, 1760))) {
					lockRoomLogic(2, 125, -1, false, true, 123, 61.5f, delta);
				}
				
				if(sw_level8_cameraPan[3] || (sw_level8_killedEnemies[0] && sw_level8_killedEnemies[1] && hasOnePlayerPassedBelowPoint(4000, 704))) {
					lockRoomLogic(3, 119, 16.5f, true, true, 123, 25.5f, delta);
				}
				
				// Rooms 4 and 5 have no position trigger here. They are driven every frame once
				// rooms 0 and 1 are cleared.
				if(sw_level8_cameraPan[4] || (sw_level8_killedEnemies[0] && sw_level8_killedEnemies[1])) {
					lockRoomLogic(4, 147, 57.5f, true, true, 157, 67, delta);
				}
				
				if(sw_level8_cameraPan[5] || (sw_level8_killedEnemies[0] && sw_level8_killedEnemies[1])) {
					lockRoomLogic(5, 192.5f, 0, true, false, 208.5f, 12.5f, delta);
				}
				
				// The last room locks the camera, and clearing it plays the fanfare once.
				if(sw_level8_cameraLocked[5]) { // last room locked
					cameraLocked = true;
					
					if(getEnemiesLeftOnScreen(true) <= 0 && !sw_level13_endLevel) {
						SoundFX.stopSoundFX();						
						SoundFX.playMusic("data/music/fanfare.ogg", false);
						currentState = gameState.STAGE_CLEAR;
						sw_level13_endLevel = true;
					}
					
					if(sw_level13_endLevel && !SoundFX.getMusic().isPlaying()) {
						transistionNextLevel(delta, 14);						
					}				
				}			
				
				// The alien loop restarts whenever nothing is playing before the stage ends.
				if(!SoundFX.getMusic().isPlaying() && !sw_level13_endLevel) {
					SoundFX.playMusic("data/music/level4_alien_loop.ogg", true);
				}	
				
				cameraRect.set(camCenterX - 480, camCenterY - 270, 960, 540);
				viewportCenter.set((int)camCenterX, (int)camCenterY, 0); 
				
			} else if(currentLevel == 15) {
				
				// The room column sets the camera X. For example, column -1 gives 1440, 0 gives
				// 2400 and +1 gives 3360. Y is tracked separately, because stage scrolling moves
				// it freely.
				int currentCamCenterX = 2400 + sw_level13_roomsFromCenterHorizontal*960;
				
				cameraLocked = true;
				
				// Outside room-to-room mode the camera X is snapped to the column. That undoes any
				// drift left by a horizontal scroll.
				if(!scrolling && !sw_level13_zeldaMode) {
					camCenterX = currentCamCenterX;
				}
				
				// Each stage climbs to a fixed height (1344, 3008, 4640) at 80 px/s. The
				// room-to-room mode then takes over, with Y stored as a whole number.
				if(!sw_level13_zeldaMode && !sw_level13_scrolling2 && !sw_level13_scrolling3) {
					if(hasOnePlayerPassedPoint(0, 288) || sw_level13_scrolling1) {
						sw_level13_scrolling1 = true;
						scrolling = true;
						surpriseMode = true;
						
						if(camCenterY < 1344) {
							camCenterY += 1 * delta * 80;
						} else {
							scrolling = false;
							sw_level13_zeldaMode = true;
							camCenterY = 1344;
							sw_level13_currentCamCenterY = (int)camCenterY; // avoid float precision problems
						}			
					}
				}		
				
				if(!sw_level13_zeldaMode && sw_level13_scrolling2 && !sw_level13_scrolling3) {
					scrolling = true;
					surpriseMode = true;
					
					if(camCenterY < 3008) {
						camCenterY += 1 * delta * 80;
					} else {
						scrolling = false;
						sw_level13_zeldaMode = true;
						camCenterY = 3008;
						sw_level13_currentCamCenterY = (int)camCenterY; // avoid float precision problems
					}
				}
				
				if(!sw_level13_zeldaMode && sw_level13_scrolling3 && !sw_level13_finalRoom) {
					scrolling = true;
					surpriseMode = true;
					
					if(camCenterY < 4640) {
						camCenterY += 1 * delta * 80;
					} else {
						scrolling = false;
						
						sw_level13_zeldaMode = true;
						camCenterY = 4640;
						sw_level13_currentCamCenterY = (int)camCenterY; // avoid float precision problems
					}
					
				}
				
				if(sw_level13_finalRoom) {
					for(Player player : Player.getPlayers()) {
						if(player.isActive()) {
							player.setRotation(0);
							player.setFeetRotation(0);
							player.setFreezeRotation(true);
						}						
					}
					for(Enemy e : zombies) {
						if(e.isInvader()) {
							e.setInvaderMovedThisFrame(false);
						}
					}
					
					// The final room sits 576 px above the last stored Y. Rotation is frozen while
					// the camera moves up to it at 1280 px/s.
					if(camCenterY < sw_level13_currentCamCenterY + 576) {
						camCenterY += 16 * delta * 80;
					} 
					if(camCenterY > sw_level13_currentCamCenterY + 576) {
						camCenterY = sw_level13_currentCamCenterY + 576;
					}
					
					if(getEnemiesLeftOnScreen(true) == 0 && !sw_level13_endLevel) {
						SoundFX.stopSoundFX();
						SoundFX.playMusic("data/music/fanfare.ogg", false);
						sw_level13_endLevel = true;
						currentState = gameState.STAGE_CLEAR;
					}
					
					if(sw_level13_endLevel && !SoundFX.getMusic().isPlaying()) {
						// In the DEMO build the next level is 14, not 16.
						if(!Global.DEMO) {
							transistionNextLevel(delta, 16);
						} else {
							transistionNextLevel(delta, 14);
						}
					}
				}
				
				if(sw_level13_zeldaMode) {
					
					// The door lines shift by 960 for each column. Right is 896 px past left.
					// Players are pushed until they are 8*12.8 = 102.4 px beyond the door line.
					float playerPointLeft = 1936 + sw_level13_roomsFromCenterHorizontal*960;
					float playerPointRight = 1936 + 896 + sw_level13_roomsFromCenterHorizontal*960;
					float playerPointUp = camCenterY + 224;
				
					// While the camera is still, players already beyond a door line are kept
					// moving outward until they pass the push margin. This stops them standing in
					// a doorway.
					if(!scrolling) {
						for(Player player : Player.getPlayers()) {
							if(player.isActive() && player.getX() < playerPointLeft - 8*12.8f) {
								player.setX(player.getX() - 4 * 80 * delta); // keep player moving in opposite direction until they pass the door
							}
						}
						for(Player player : Player.getPlayers()) {
							if(player.isActive() && player.getX() > playerPointRight + 8*12.8f) {
								player.setX(player.getX() + 4 * 80 * delta); // keep player moving in opposite direction until they pass the door
							}
						}
					}
					
					// Only one of left, right and up may run at a time. Each one also continues
					// once started, even if the player steps back.
					if(!sw_level13_scrolling_right && !sw_level13_scrolling_up) {
						if(hasOnePlayerPassedBelowPoint(playerPointLeft, -1) || sw_level13_scrolling_left) {
							scrolling = true;
							sw_level13_scrolling_left = true;
							
							if(camCenterX > currentCamCenterX - 960) {
								
								// A player still on the near side is moved onto the other player's
								// position. That way both players end up in the new room.
								if(Player.getPlayer(0).getX() > playerPointLeft) {
									Player.getPlayer(0).setPosition(Player.getPlayer(1).getX(), Player.getPlayer(1).getY());
								}
								if(Player.getPlayer(1).getX() > playerPointLeft) {
									Player.getPlayer(1).setPosition(Player.getPlayer(0).getX(), Player.getPlayer(0).getY());
								}
								// move with player
								for(Player player : Player.getPlayers()) {
									if(player.isActive()) {
										if(player.getX() > playerPointLeft - 8*12.8f) {
											player.setAllowedToMove(false);
											player.setX(player.getX() - 4 * 80 * delta);
										} else {
											player.setAllowedToMove(true);
										}
									}
								}
								camCenterX -= 16 * delta * 80;
							} else {								
								camCenterX = currentCamCenterX - 960;
								for(Player player : Player.getPlayers()) {
									if(player.isActive()) {
										player.setAllowedToMove(true);
									}
								}
								
								// kill aliens
								for(Enemy z : zombies) {
									if(z instanceof AlienBaby) {
										if(z.isAlive() || z.isSpawning()) {
											if(z.getRect().overlaps(cameraRect)) {
												z.setDiedToDistance(true);
												z.die(false, null);
											}							
										}
									}
								}
								
								surpriseMode = true;
								scrolling = false;
								// The column changes only after the camera has arrived.
								// currentCamCenterX keeps its old value for the rest of this
								// frame.
								sw_level13_roomsFromCenterHorizontal--;
								sw_level13_scrolling_left = false;
							}
						}
					}
					
					if(!sw_level13_scrolling_left && !sw_level13_scrolling_up) {
						if(hasOnePlayerPassedPoint(playerPointRight, 0) || sw_level13_scrolling_right) {
							scrolling = true;
							sw_level13_scrolling_right = true;
							
							if(camCenterX < currentCamCenterX + 960) {
								
								if(Player.getPlayer(0).getX() < playerPointRight) {
									Player.getPlayer(0).setPosition(Player.getPlayer(1).getX(), Player.getPlayer(1).getY());
								}
								if(Player.getPlayer(1).getX() < playerPointRight) {
									Player.getPlayer(1).setPosition(Player.getPlayer(0).getX(), Player.getPlayer(0).getY());
								}
								// move with player
								for(Player player : Player.getPlayers()) {
									if(player.isActive()) {
										if(player.getX() < playerPointRight + 8*12.8f) {
											player.setAllowedToMove(false);
											player.setX(player.getX() + 4 * 80 * delta);
										} else {
											player.setAllowedToMove(true);
										}
									}
								}
								camCenterX += 16 * delta * 80;
							} else {							
								camCenterX = currentCamCenterX + 960;
								
								for(Player player : Player.getPlayers()) {
									if(player.isActive()) {
										player.setAllowedToMove(true);
									}
								}
								
								// kill aliens		
								for(Enemy z : zombies) {
									if(z instanceof AlienBaby) {
										if(z.isAlive() || z.isSpawning()) {
											if(z.getRect().overlaps(cameraRect)) {
												z.setDiedToDistance(true);
												z.die(false, null);
											}							
										}
									}
								}
								
								surpriseMode = true;
								scrolling = false;
								sw_level13_roomsFromCenterHorizontal++;
								sw_level13_scrolling_right = false;
							}
						}
					}
					
					if(!sw_level13_scrolling_left && !sw_level13_scrolling_right) {				
						if(hasOnePlayerPassedPoint(0, playerPointUp) || sw_level13_scrolling_up) {
							scrolling = true;
							sw_level13_scrolling_up = true;
							
							if(camCenterY < sw_level13_currentCamCenterY + 544) {
								
								if(Player.getPlayer(0).getY() < sw_level13_currentCamCenterY + 224) {
									Player.getPlayer(0).setPosition(Player.getPlayer(1).getX(), Player.getPlayer(1).getY());
								}
								if(Player.getPlayer(1).getY() < sw_level13_currentCamCenterY + 224) {
									Player.getPlayer(1).setPosition(Player.getPlayer(0).getX(), Player.getPlayer(0).getY());
								}
								// move with player
								for(Player player : Player.getPlayers()) {
									if(player.isActive()) {
										if(player.getY() < sw_level13_currentCamCenterY + 256 + 99.2f) {
											player.setAllowedToMove(false);
											player.setY(player.getY() + 4 * 80 * delta);
										} else {
											player.setAllowedToMove(true);
										}
									}
								}
								// An up scroll out of the last stage room marks the final room as
								// being scrolled into. finalRoom itself is set only when the
								// scroll completes.
								if(sw_level13_scrolling3 && !sw_level13_finalRoom) {
									sw_level13_finalRoomScrolling = true;
								}
								
								camCenterY += 16 * delta * 80;
							} else {								
								camCenterY = sw_level13_currentCamCenterY + 544;
								
								for(Player player : Player.getPlayers()) {
									if(player.isActive()) {
										player.setAllowedToMove(true);
									}
								}
								
								// kill aliens
								
								for(Enemy z : zombies) {
									if(z instanceof AlienBaby) {
										if(z.isAlive() || z.isSpawning()) {
											if(z.getRect().overlaps(cameraRect)) {
												z.setDiedToDistance(true);
												z.die(false, null);
											}							
										}
									}
								}
								
								surpriseMode = true;
								scrolling = true;
								sw_level13_zeldaMode = false;
								sw_level13_scrolling_up = false;
								// Check the stage flags from the last to the first. Each exit from
								// a room then advances exactly one stage. In the reverse order,
								// setting scrolling2 would let scrolling3, and then finalRoom,
								// turn on in the same frame.
								if(sw_level13_scrolling3) {
									sw_level13_finalRoom = true;
								}
								if(sw_level13_scrolling2) {
									sw_level13_scrolling3 = true;
								}
								if(sw_level13_scrolling1) {
									sw_level13_scrolling2 = true;
								}
							}
						}
					}
				}
				
				if(!SoundFX.getMusic().isPlaying() && !sw_level13_endLevel) {
					SoundFX.playMusic("data/music/level4_alien_loop.ogg", true);
				}	
				
				cameraRect.set(camCenterX - 480, camCenterY - 270, 960, 540);
				viewportCenter.set((int)camCenterX, (int)camCenterY, 0);
				
			} else if(currentLevel == 16) {
				
				// Both axes are indexed here. Column c and row r give a camera center of (2400 +
				// c*960, 288 + r*544). For example, (0, 5) gives (2400, 3008), which is the exit
				// room checked below.
				int currentCamCenterX = 2400 + sw_level13_roomsFromCenterHorizontal*960;
				// Rows here are 544 px apart, the same as the vertical scroll distance.
				int currentCamCenterY = 288 + sw_level13_roomsFromBottomVertical*544;
				
				if(!scrolling) {
					camCenterX = currentCamCenterX;
					camCenterY = currentCamCenterY;
				}
				
				cameraLocked = true;
				
				float playerPointLeft = 1936 + sw_level13_roomsFromCenterHorizontal*960;
				float playerPointRight = 1936 + 912 + sw_level13_roomsFromCenterHorizontal*960;
				float playerPointUp = 496 + sw_level13_roomsFromBottomVertical*544;
				float playerPointDown = 32 + sw_level13_roomsFromBottomVertical*544;
				
				// The secret flags latch on, so the rooms can be found in any order across frames.
				// The achievement needs all three.
				if(SteamAPI.isSteamRunning()) {
					if(sw_level13_roomsFromCenterHorizontal == 1 && sw_level13_roomsFromBottomVertical == 2) {
						sw_level16_secret1found = true;
					}
					if(sw_level13_roomsFromCenterHorizontal == -1 && sw_level13_roomsFromBottomVertical == 2) {
						sw_level16_secret2found = true;
					}
					if(sw_level13_roomsFromCenterHorizontal == -1 && sw_level13_roomsFromBottomVertical == 4) {
						sw_level16_secret3found = true;
					}
				}
				
				if(SteamAPI.isSteamRunning() && !Global.achievementsAndStats.getAlien3LaserSecrets() && sw_level16_secret1found && sw_level16_secret2found && sw_level16_secret3found) {
					Global.achievementsAndStats.setAlien3LaserSecrets(true);
				}
				
				// The four directions exclude each other, so the room counters change by at most
				// one per scroll.
				if(!sw_level13_scrolling_right && !sw_level13_scrolling_up && !sw_level13_scrolling_down) {
					if(hasOnePlayerPassedBelowPoint(playerPointLeft, -1) || sw_level13_scrolling_left) {
						scrolling = true;
						sw_level13_scrolling_left = true;
											
						if(camCenterX > currentCamCenterX - 960) {
							
							if(Player.getPlayer(0).getX() > playerPointLeft) {
								Player.getPlayer(0).setPosition(Player.getPlayer(1).getX(), Player.getPlayer(1).getY());
							}
							if(Player.getPlayer(1).getX() > playerPointLeft) {
								Player.getPlayer(1).setPosition(Player.getPlayer(0).getX(), Player.getPlayer(0).getY());
							}
							// move with player
							for(Player player : Player.getPlayers()) {
								if(player.isActive()) {
									if(player.getX() > playerPointLeft - 8*12.8f) {
										player.setAllowedToMove(false);
										player.setX(player.getX() - 4 * 80 * delta);
									} else {
										player.setAllowedToMove(true);
									}
								}
							}
							camCenterX -= 16 * delta * 80;
						} else {
							if(camCenterX <= currentCamCenterX - 960) {
								camCenterX = currentCamCenterX - 960;
							}
							
							for(Player player : Player.getPlayers()) {
								if(player.isActive()) {
									player.setAllowedToMove(true);
								}
							}
							
							for(Enemy z : zombies) {
								if(z instanceof AlienBaby) {
									if(z.isAlive() || z.isSpawning()) {
										if(z.getRect().overlaps(cameraRect)) {
											z.setDiedToDistance(true);
											z.die(false, null);
										}							
									}
								}
							}
							
							surpriseMode = true;
							scrolling = false;
							sw_level13_roomsFromCenterHorizontal--;
							sw_level13_scrolling_left = false;
							
						}
					}
				}
				
				if(!sw_level13_scrolling_left && !sw_level13_scrolling_up && !sw_level13_scrolling_down) {
					if(hasOnePlayerPassedPoint(playerPointRight, 0) || sw_level13_scrolling_right) {
						scrolling = true;
						sw_level13_scrolling_right = true;
											
						if(camCenterX < currentCamCenterX + 960) {
							
							if(Player.getPlayer(0).getX() < playerPointRight) {
								Player.getPlayer(0).setPosition(Player.getPlayer(1).getX(), Player.getPlayer(1).getY());
							}
							if(Player.getPlayer(1).getX() < playerPointRight) {
								Player.getPlayer(1).setPosition(Player.getPlayer(0).getX(), Player.getPlayer(0).getY());
							}
							// move with player
							for(Player player : Player.getPlayers()) {
								if(player.isActive()) {
									if(player.getX() < playerPointRight + 8*12.8f) {
										player.setAllowedToMove(false);
										player.setX(player.getX() + 4 * 80 * delta);
									} else {
										player.setAllowedToMove(true);
									}
								}
							}
							camCenterX += 16 * delta * 80;
						} else {
							if(camCenterX >= currentCamCenterX + 960) {
								camCenterX = currentCamCenterX + 960;
							}
							
							for(Player player : Player.getPlayers()) {
								if(player.isActive()) {
									player.setAllowedToMove(true);
								}
							}
							
							for(Enemy z : zombies) {
								if(z instanceof AlienBaby) {
									if(z.isAlive() || z.isSpawning()) {
										if(z.getRect().overlaps(cameraRect)) {
											z.setDiedToDistance(true);
											z.die(false, null);
										}							
									}
								}
							}
							
							surpriseMode = true;
							scrolling = false;
							sw_level13_roomsFromCenterHorizontal++;
							sw_level13_scrolling_right = false;
							
						}
					}
				}
				
				if(!sw_level13_scrolling_left && !sw_level13_scrolling_right && !sw_level13_scrolling_down) {
					if(hasOnePlayerPassedPoint(0, playerPointUp) || sw_level13_scrolling_up) {
						scrolling = true;
						sw_level13_scrolling_up = true;
						
						if(camCenterY < currentCamCenterY + 544) {
							
							if(Player.getPlayer(0).getY() < playerPointUp) {
								Player.getPlayer(0).setPosition(Player.getPlayer(1).getX(), Player.getPlayer(1).getY());
							}
							if(Player.getPlayer(1).getY() < playerPointUp) {
								Player.getPlayer(1).setPosition(Player.getPlayer(0).getX(), Player.getPlayer(0).getY());
							}
							// move with player
							for(Player player : Player.getPlayers()) {
								if(player.isActive()) {
									if(player.getY() < playerPointUp + 9*12.8f) {
										player.setAllowedToMove(false);
										player.setY(player.getY() + 4 * 80 * delta);
									} else {
										player.setAllowedToMove(true);
									}
								}
							}
							camCenterY += 16 * delta * 80;
						} else {
							if(camCenterY >= currentCamCenterY + 544) {
								camCenterY = currentCamCenterY + 544;
							}
							for(Player player : Player.getPlayers()) {
								if(player.isActive()) {
									player.setAllowedToMove(true);
								}
							}
							
							for(Enemy z : zombies) {
								if(z instanceof AlienBaby) {
									if(z.isAlive() || z.isSpawning()) {
										if(z.getRect().overlaps(cameraRect)) {
											z.setDiedToDistance(true);
											z.die(false, null);
										}							
									}
								}
							}
							
							surpriseMode = true;
							scrolling = false;
							sw_level13_roomsFromBottomVertical++;
							sw_level13_scrolling_up = false;
						}
					}
				}
				
				if(!sw_level13_scrolling_left && !sw_level13_scrolling_right && !sw_level13_scrolling_up) {
					if(hasOnePlayerPassedBelowPoint(-1, playerPointDown) || sw_level13_scrolling_down) {
						scrolling = true;
						sw_level13_scrolling_down = true;
						
						if(camCenterY > currentCamCenterY - 544) {
							
							if(Player.getPlayer(0).getY() > playerPointDown) {
								Player.getPlayer(0).setPosition(Player.getPlayer(1).getX(), Player.getPlayer(1).getY());
							}
							if(Player.getPlayer(1).getY() > playerPointDown) {
								Player.getPlayer(1).setPosition(Player.getPlayer(0).getX(), Player.getPlayer(0).getY());
							}
							// move with player
							for(Player player : Player.getPlayers()) {
								if(player.isActive()) {
									if(player.getY() < playerPointDown + 99.2f) {
										player.setAllowedToMove(false);
										player.setY(player.getY() - 4 * 80 * delta);
									} else {
										player.setAllowedToMove(true);
									}
								}
							}
							camCenterY -= 16 * delta * 80;
						} else {
							if(camCenterY <= currentCamCenterY - 544) {
								camCenterY = currentCamCenterY - 544;
							}
							for(Player player : Player.getPlayers()) {
								if(player.isActive()) {
									player.setAllowedToMove(true);
								}
							}
							
							for(Enemy z : zombies) {
								if(z instanceof AlienBaby) {
									if(z.isAlive() || z.isSpawning()) {
										if(z.getRect().overlaps(cameraRect)) {
											z.setDiedToDistance(true);
											z.die(false, null);
										}							
									}
								}
							}
							
							surpriseMode = true;
							scrolling = false;
							// The row counter can fall back, so lower rooms can be visited again.
							sw_level13_roomsFromBottomVertical--;
							sw_level13_scrolling_down = false;
						}
					}
				}
				
				// The stage ends only in column 0, row 5, once that screen is clear.
				if(sw_level13_roomsFromCenterHorizontal == 0 && sw_level13_roomsFromBottomVertical == 5) {
					if(getEnemiesLeftOnScreen(true) == 0 && !sw_level13_endLevel) {
						SoundFX.stopSoundFX();
						SoundFX.playMusic("data/music/fanfare.ogg", false);
						sw_level13_endLevel = true;
						currentState = gameState.STAGE_CLEAR;
					}
					
					if(sw_level13_endLevel && !SoundFX.getMusic().isPlaying()) {
						transistionNextLevel(delta, 17);
					}
				}
				
				if(!SoundFX.getMusic().isPlaying() && !sw_level13_endLevel) {
					SoundFX.playMusic("data/music/level4_alien_loop.ogg", true);
				}	
				
				cameraRect.set(camCenterX - 480, camCenterY - 270, 960, 540);
				viewportCenter.set((int)camCenterX, (int)camCenterY, 0);
				
			} else if(currentLevel == 17) { // alien boss
				// Rooms here are 960 px wide and 544 px tall. For example, column 0, row 10 gives
				// a camera center of (480, 5728).
				int currentCamCenterX = 480 + sw_level13_roomsFromCenterHorizontal*960;
				int currentCamCenterY = 288 + sw_level13_roomsFromBottomVertical*544;
				
				if(!scrolling) {
					camCenterX = currentCamCenterX;
					camCenterY = currentCamCenterY;
				}
				
				cameraLocked = true;
				
				float playerPointUp = 496 + sw_level13_roomsFromBottomVertical*544;
				
				// spawn boss "head" segment
				if(!sw_level17_spawnedBoss) {						
					// The arm segments are added to zombies right after the head. All enemy passes
					// (movement, screen checks, kills) therefore see them as ordinary enemies.
					sw_level17_bossObject = new AlienBoss(-666, new Sprite(new TextureRegion(atlas.findRegion("AlienBoss_Head"))), Enemy.EnemyType.AlienBoss, 406, 5720, true);
					zombies.add(sw_level17_bossObject);
					
					AlienBossArmSegment[] armSegmentsLeft = sw_level17_bossObject.getAlienBossArmSegmentsLeft();
					for(AlienBossArmSegment s : armSegmentsLeft) {
						zombies.add(s);
					}
					AlienBossArmSegment[] armSegmentsRight = sw_level17_bossObject.getAlienBossArmSegmentsRight();
					for(AlienBossArmSegment s : armSegmentsRight) {
						zombies.add(s);
					}				
					
					sw_level17_spawnedBoss = true;
				}
				
				// Boss setup happens once, when the camera has stopped in row 10.
				if(!sw_level17_bossSetup && !scrolling && sw_level13_roomsFromBottomVertical == 10) { // arrived in the boss room
					cameraLocked = true;
					sw_level17_bossSetup = true;
					sw_level17_bossAlive = true;
				} 

				if(sw_level17_bossAlive) {
					if(!SoundFX.getMusic().isPlaying()) {
						// The final boss theme starts at half volume. It is started only when no
						// music is playing, so it does not restart every frame.
						SoundFX.getMusic().setVolume(.5f);
						SoundFX.playMusic("data/music/final_boss_theme.ogg", true);
						bossWarningActive = false;
					}
					if(sw_level17_bossColorValue < 1) {
						sw_level17_bossColorValue += delta * 0.33f;
						if(sw_level17_bossColorValue > 1) {
							sw_level17_bossColorValue = 1;
						}
					}
				}
				
				// Up-scrolling is the only room change here. It starts once a player passes the
				// top of the current row, and never from row 10, which is the boss room. Row 9 is
				// the approach to the boss.
				if(!sw_level13_scrolling_left && !sw_level13_scrolling_right && !sw_level13_scrolling_down && (hasOnePlayerPassedPoint(0, playerPointUp) || sw_level13_scrolling_up) && sw_level13_roomsFromBottomVertical != 10) {
					// When leaving row 9, the music and backdrop fade out at 0.33 per second,
					// clamped at 0. The camera rises at 160 px/s instead of 1280 px/s, and players
					// are not pushed along.
					if(sw_level13_roomsFromBottomVertical == 9) {
						SoundFX.fadeOutCurrentTrack(delta);
						sw_level17_backdropFadeoutValue -= delta * 0.33f;
						if(sw_level17_backdropFadeoutValue < 0) {
							sw_level17_backdropFadeoutValue = 0;
						}
					}
					
					scrolling = true;
					sw_level13_scrolling_up = true;
					
					if(camCenterY < currentCamCenterY + 544) {
						
						if(Player.getPlayer(0).getY() < playerPointUp) {
							Player.getPlayer(0).setPosition(Player.getPlayer(1).getX(), Player.getPlayer(1).getY());
						}
						if(Player.getPlayer(1).getY() < playerPointUp) {
							Player.getPlayer(1).setPosition(Player.getPlayer(0).getX(), Player.getPlayer(0).getY());
						}
						// move with player
						for(Player player : Player.getPlayers()) {
							if(player.isActive()) {
								if(player.getY() < playerPointUp + 9*12.8f) {
									if(sw_level13_roomsFromBottomVertical != 9) {
										player.setAllowedToMove(false);
										player.setY(player.getY() + 4 * 80 * delta);
									}
								} else {
									player.setAllowedToMove(true);
								}
							}
						}
						
						if(sw_level13_roomsFromBottomVertical == 9) {
							camCenterY += 2 * delta * 80;
							if(!bossWarningActive) {
								SoundFX.playBossWarning();
							}
							bossWarningActive = true;
						} else {
							camCenterY += 16 * delta * 80;
						}						
					} else {
						if(camCenterY >= currentCamCenterY + 544) {
							camCenterY = currentCamCenterY + 544;
						}
						for(Player player : Player.getPlayers()) {
							if(player.isActive()) {
								player.setAllowedToMove(true);
							}
						}
						
						for(Enemy z : zombies) {
							if(z instanceof AlienBaby) {
								if(z.isAlive() || z.isSpawning()) {
									if(z.getRect().overlaps(cameraRect)) {
										z.setDiedToDistance(true);
										z.die(false, null);
									}							
								}
							}
						}
						
						surpriseMode = true;
						scrolling = false;
						sw_level13_roomsFromBottomVertical++;
						sw_level13_scrolling_up = false;
					}
				}
				
				// first phase of the boss fight
				if(sw_level17_bossAlive && sw_level13_roomsFromCenterHorizontal == 0 && sw_level13_roomsFromBottomVertical == 10) {
					sw_level17_backdropFadeoutValue = 0;
					
					// Phase 1 ends when getHpPhase1() reaches 0, not getHp(). The remaining HP is
					// used by phase 2.
					if(sw_level17_bossObject.getHpPhase1() > 0 || sw_level17_bossObject.isSpawning()) {
						sw_level17_bossAlive = true;
					} else {
						sw_level17_bossAlive = false;
					}
					
					if(!sw_level17_bossAlive) {
						SoundFX.stopSoundFX();
						SoundFX.stopMusic();
						
						sw_level17_bossObject.setPhase(3);
						sw_level17_bossObject.setLasersActive(false);
						sw_level17_bossObject.setHitboxHarmsPlayer(false);
						sw_level17_bossObject.setCurrentAnimationSet(AlienBoss.ANIMATION.IDLE);
						sw_level17_bossObject.resetBothTentacleStates();
												
						// remove all blocks
						for(int i = tiledObjects.size-1; i >= 0; i--) {
							if(tiledObjects.get(i) instanceof Block) {
								tiledObjects.removeIndex(i);
							}
						}
						
						// kill all enemies on map (except boss head and arms)
						for(Enemy z : zombies) {
							if(!(z instanceof AlienBoss) && !(z instanceof AlienBossArmSegment)) {
								if(z.isAlive() || z.isSpawning()) {
									z.setDiedToDistance(true);
									z.die(false, null);
								}							
							}
						}
						
						sw_level17_bossExploding = true;
						SoundFX.playAlienBossDie();
					}	
				}
				
				if(sw_level17_bossExploding) {
					cameraLocked = true;
					sw_level17_bossExplosionDelta += delta;
					if(sw_level17_bossExplosionDelta >= 0.1f) {
						sw_level17_bossExplosionDelta = 0;
						sw_level17_explosionCount++;
						float randX = sw_level17_bossObject.getX() + random.nextInt((int)sw_level17_bossObject.getWidth() + 60) - 60;
						float randY = sw_level17_bossObject.getY() + random.nextInt((int)sw_level17_bossObject.getHeight()/2 + 40) + 40;
						explosions.add(new Explosion(explosions.size, new Sprite(explosionLargeAnimation.getKeyFrame(0)), randX, randY, 0, 0, explosionLargeAnimation, Explosion.ExplosionType.Large));																
					}
					// Resetting the timer, the count and the color here lets phase 2 reuse them.
					// The color then fades back up from 0 before phase 2 becomes active.
					if(sw_level17_explosionCount >= 32) {
						sw_level17_bossExploding = false;
						sw_level17_bossPhase2Setup = true;
						sw_level17_bossExplosionDelta = 0;
						sw_level17_explosionCount = 0;
						sw_level17_bossColorValue = 0;
						sw_level17_bossObject.setHitboxHarmsPlayer(false);
						sw_level17_bossObject.setArmSegmentHitboxHarmsPlayer(false);
					} 
				}
				
				if(sw_level17_bossPhase2Setup) {
					sw_level17_deltaBossPhase2Start += delta;
					
					// Phase 2 waits more than 4 s after the first explosion sequence ends. The
					// color then rises at 0.33 per second, so it reaches 1 about 3 s later and
					// phase 2 turns active.
					if(sw_level17_deltaBossPhase2Start > 4 && !sw_level17_bossPhase2Active) {
						if(sw_level17_deltaBossPhase2Start > 1.5f) {
							if(!sw_level17_playedNotDeadYetSfx) {
								sw_level17_playedNotDeadYetSfx = true;
								SoundFX.playAlienBossWail();
							}
						}
						
						if(!SoundFX.getMusic().isPlaying()) {
							SoundFX.playMusic("data/music/final_boss_theme_fast.ogg", true);
						}
						if(sw_level17_bossColorValue < 1) {
							sw_level17_bossColorValue += delta * 0.33f;
							if(sw_level17_bossColorValue > 1) {
								sw_level17_bossColorValue = 1;
							}
						}
						
						if(sw_level17_bossColorValue >= 1) {
							sw_level17_bossPhase2Setup = false;
							sw_level17_bossPhase2Active = true;
						}
					}
				}
				
				if(sw_level17_bossPhase2Active) { // second phase of the boss fight
					if(sw_level17_bossObject.getHp() > 0) {
						sw_level17_bossPhase2Active = true;
					} else {
						sw_level17_bossPhase2Active = false;
					}				
					
					if(!sw_level17_bossPhase2Active && !sw_level17_endLevel) {
						SoundFX.stopSoundFX();
						SoundFX.stopMusic();
						SoundFX.playAlienBossDie();
						
						// Slimes are counted in the same pass that kills them. The count is taken
						// before die() is called on each one, and the achievement needs 3 or more
						// alive.
						int slimesAlive = 0;
						
						for(int i=0; i<zombies.size; i++) {
							if(zombies.get(i) instanceof Slime) {
								if(zombies.get(i).isAlive()) {
									slimesAlive++;	
								}
							}
							if(zombies.get(i).isAlive() || zombies.get(i).isSpawning()) {
								zombies.get(i).die(false, null);
							}
						}
						
						if(SteamAPI.isSteamRunning() && !Global.achievementsAndStats.getKilledBoss4Special() && slimesAlive >= 3 && Global.GAME_MODE != Global.GameMode.EASY && !Global.CHEATING) {
							Global.achievementsAndStats.setKilledBoss4Special(true);
						}
						
						sw_level17_bossExploding2 = true;
					}
				}
				
				// The final explosion sequence runs only while no cutscene is queued.
				// explosionCount was reset to 0 when phase 2 was set up, so it counts again from
				// the first blast.
				if(sw_level17_bossExploding2 && playScene == -1) {
					cameraLocked = true;
					sw_level17_bossExplosionDelta += delta;
					
					// Past 32 blasts the timer gains delta twice per frame, so blasts come every
					// 0.05 s instead of every 0.1 s. For example, 31 blasts around the boss take
					// about 3.1 s, and the next 32 across the screen take about 1.6 s.
					if(sw_level17_explosionCount > 32) {
						sw_level17_bossExplosionDelta += delta;
					}
					
					if(sw_level17_bossExplosionDelta >= 0.1f) {
						sw_level17_bossExplosionDelta = 0;
						sw_level17_explosionCount++;
						// The count is raised before this test, so counts 1..31 hit the boss body.
						// Counts 32..63 and 64 onward land at random points inside the camera
						// rect.
						if(sw_level17_explosionCount < 32) {
							float randX = sw_level17_bossObject.getX() + random.nextInt((int)sw_level17_bossObject.getWidth() + 60) - 60;
							float randY = sw_level17_bossObject.getY() + random.nextInt((int)sw_level17_bossObject.getHeight()/2 + 40) + 40;
							explosions.add(new Explosion(explosions.size, new Sprite(explosionLargeAnimation.getKeyFrame(0)), randX, randY, 0, 0, explosionLargeAnimation, Explosion.ExplosionType.Large));
						} else if(sw_level17_explosionCount >= 32 && sw_level17_explosionCount < 64) {
							float randX = cameraRect.x + random.nextInt((int)cameraRect.width);
							float randY = cameraRect.y + random.nextInt((int)cameraRect.height);
							explosions.add(new Explosion(explosions.size, new Sprite(explosionLargeAnimation.getKeyFrame(0)), randX, randY, 0, 0, explosionLargeAnimation, Explosion.ExplosionType.Large, true, sw_level17_explosionCount));
						} else if(sw_level17_explosionCount >= 64) {
							float randX = cameraRect.x + random.nextInt((int)cameraRect.width);
							float randY = cameraRect.y + random.nextInt((int)cameraRect.height);
							explosions.add(new Explosion(explosions.size, new Sprite(explosionLargeAnimation.getKeyFrame(0)), randX, randY, 0, 0, explosionLargeAnimation, Explosion.ExplosionType.Large, true, sw_level17_explosionCount));
						}
					}
					// Count 64 starts the fanfare and rewards once. Those are guarded by
					// sw_level17_endLevel, which is set right after them.
					if(sw_level17_explosionCount == 64) {
						if(!sw_level17_endLevel) {
							SoundFX.playMusic("data/music/final_boss_fanfare.ogg", false);
							currentState = gameState.STAGE_CLEAR;
							
							if(SteamAPI.isSteamRunning() && !Global.achievementsAndStats.isBoss4Beaten()) {
								Global.achievementsAndStats.setBoss4Beaten(true);
							}
							
							if(SteamAPI.isSteamRunning() && !Global.achievementsAndStats.getHardmodeMothership() && Global.GAME_MODE == Global.GameMode.HARD && !Global.CHEATING) {
								Global.achievementsAndStats.setHardmodeMothership(true);
							}
							
							// The zone counters are cleared after the check, so later zones start
							// from zero.
							if(SteamAPI.isSteamRunning() && !Global.achievementsAndStats.getCC1Mothership() && Global.GAME_MODE != Global.GameMode.EASY && !Global.CHEATING) {
								boolean usedContinue = false;
								if(Player.getPlayer(0).getTimeContinuedThisZone() != 0 || Player.getPlayer(1).getTimeContinuedThisZone() != 0) {
									usedContinue = true;
								}
														
								if(!usedContinue) {
									Global.achievementsAndStats.setCC1Mothership(true);
								} 
								
								Player.getPlayer(0).setTimesContinuedThisZone(0);
								Player.getPlayer(1).setTimesContinuedThisZone(0);
							}
							
							// The full-game award looks at total continues, not zone continues.
							if(SteamAPI.isSteamRunning() && !Global.achievementsAndStats.getCC1FullGame() && Global.STARTED_FROM_CITY && Global.GAME_MODE != Global.GameMode.EASY && !Global.CHEATING) {
								boolean usedContinue = false;
								if(Player.getPlayer(0).getTimesContinued() != 0 || Player.getPlayer(1).getTimesContinued() != 0) {
									usedContinue = true;
								}
								
								if(!usedContinue) {
									Global.achievementsAndStats.setCC1FullGame(true);
								}
								Player.getPlayer(0).setTimesContinuedThisZone(0);
								Player.getPlayer(1).setTimesContinuedThisZone(0);
							}
							
							// The chainsaw achievement needs a run started from the city with
							// cheat weapon 8, outside EASY.
							if(SteamAPI.isSteamRunning() && Global.STARTED_FROM_CITY && Global.CHEAT_WEAPON == 8 && Global.GAME_MODE != Global.GameMode.EASY && !Global.achievementsAndStats.getChainsawMassacreAchieved()) {
								Global.achievementsAndStats.setChainsawMassacreAchieved(true);
							}
							
							// On EASY, level 4 is never unlocked.
							if(Global.GAME_MODE != Global.GameMode.EASY) {
								Global.unlockLevel(4);
							}
						}
						sw_level17_endLevel = true;
					}
				}
				
				// Each active player gets one medal for finishing, plus one more if they never
				// continued. Then they go to highscore entry or to game over.
				if(sw_level17_endLevel && !SoundFX.getMusic().isPlaying()) {
					if(!sw_level_sentPlayersToHighscore) {
						for(Player player : Player.getPlayers()) {
							if(player.isActive()) {
								if(player.getTimesContinued() == 0) {
									player.setMedalsEarned(player.getMedalsEarned()+1);
								}
								
								player.setMedalsEarned(player.getMedalsEarned()+1);
								
								if(player.isHighScoreEligibile(true)) {
									player.setPlayerState(Player.PlayerState.EnterHighscore);
								} else {
									setPlayerGameOver(player);
									player.setDeltaGameOver(12);
									player.setIsActive(false);
								}
							}
						}
						sw_level_sentPlayersToHighscore = true;
					}
					
					if(sw_level_sentPlayersToHighscore && !Player.getPlayer(0).isActive() && !Player.getPlayer(1).isActive()) {
						// The screen fades out over 1 s before cutscene 9 is queued. Credits and
						// stat counters follow only after doneWithScene becomes true.
						if(!doneWithScene) { // for cutscene playing
							deltaFadeoutAlpha += delta;
							if(deltaFadeoutAlpha > 1) { 
								deltaFadeoutAlpha = 1;
								if(playScene == -1) {
									playScene = 9;
								}
							}
						} else {
							SoundFX.stopSoundFX();
							SoundFX.stopMusic();
							Global.prefsStats.putInteger("alien4completed", Global.prefsStats.getInteger("alien4completed", 0)+1);
							Global.prefsStats.putInteger("alienBossKilled", Global.prefsStats.getInteger("alienBossKilled", 0)+1);
							Global.prefsStats.flush();
							
							game.setScreen(new CreditsScreen(game, false));
						}
					}
				}
				
				// The level loop restarts only while the backdrop is fully shown. That keeps it
				// from starting again during the row-9 fade or the boss fight.
				if(!SoundFX.getMusic().isPlaying() && !sw_level17_endLevel && sw_level17_backdropFadeoutValue == 1) {
					SoundFX.playMusic("data/music/level4_alien_loop.ogg", true);
				}	
				
				cameraRect.set(camCenterX - 480, camCenterY - 270, 960, 540);
				viewportCenter.set((int)camCenterX, (int)camCenterY, 0); 
			}
		}
	}

	
	/**
	 * Runs one locked room in three stages, each kept once per whichRoom in its own flag array:
	 * the trigger, then the camera pan, then a battle until no enemies are left. Pass points and
	 * camera targets are in 32 px tiles.
	 */
	private void lockRoomLogic(int whichRoom, float passPointX, float passPointY, boolean abovePoint, boolean verticalPan, float camCenterXTarget, float camCenterYTarget, float delta) {
		// Lock the room once passed certain point
		if(abovePoint) {
			if(hasOnePlayerPassedPoint(passPointX*32, passPointY*32) && sw_level8_cameraPan[whichRoom] == false) {
				sw_level8_cameraPan[whichRoom] = true;
				cameraLocked = true;
			}
		} else {
			// A pass point of -1 stands for the map edge. This is read only when abovePoint is
			// false.
			if(passPointX == -1) passPointX = mapWidth;
			if(passPointY == -1) passPointY = mapHeight;
			
			if(hasOnePlayerPassedBelowPoint(passPointX*32, passPointY*32) && sw_level8_cameraPan[whichRoom] == false) {
				sw_level8_cameraPan[whichRoom] = true;
				cameraLocked = true;
			}
		}
		
		// Camera panning to get over there
		if(sw_level8_cameraPan[whichRoom] && sw_level8_cameraLocked[whichRoom] == false) {
			cameraLocked = true;
			scrolling = true;
			
			if(verticalPan) {
				if(abovePoint) {
					// A player still behind the pass point is moved onto the other player, so both
					// end up inside the room.
					if(Player.getPlayer(0).getY() < passPointY * 32) Player.getPlayer(0).setPosition(Player.getPlayer(1).getX(), Player.getPlayer(1).getY());
					if(Player.getPlayer(1).getY() < passPointY * 32) Player.getPlayer(1).setPosition(Player.getPlayer(0).getX(), Player.getPlayer(0).getY());
				} else {
					if(Player.getPlayer(0).getY() > passPointY * 32) Player.getPlayer(0).setPosition(Player.getPlayer(1).getX(), Player.getPlayer(1).getY());
					if(Player.getPlayer(1).getY() > passPointY * 32) Player.getPlayer(1).setPosition(Player.getPlayer(0).getX(), Player.getPlayer(0).getY());
				}
			} else {
				if(abovePoint) {
					if(Player.getPlayer(0).getX() < passPointX * 32) Player.getPlayer(0).setPosition(Player.getPlayer(1).getX(), Player.getPlayer(1).getY());
					if(Player.getPlayer(1).getX() < passPointX * 32) Player.getPlayer(1).setPosition(Player.getPlayer(0).getX(), Player.getPlayer(0).getY());
				} else {
					if(Player.getPlayer(0).getX() > passPointX * 32) Player.getPlayer(0).setPosition(Player.getPlayer(1).getX(), Player.getPlayer(1).getY());
					if(Player.getPlayer(1).getX() > passPointX * 32) Player.getPlayer(1).setPosition(Player.getPlayer(0).getX(), Player.getPlayer(0).getY());
				}
			}
			
			if(camCenterX > camCenterXTarget*32) camCenterX -= 2 * delta * 80;
			else if(camCenterX < (camCenterXTarget-0.1f)*32) camCenterX += 2 * delta * 80;
			
			if(camCenterY > camCenterYTarget*32) camCenterY -= 2 * delta * 80;
			else if(camCenterY < (camCenterYTarget-0.1f)*32) {
				camCenterY += 2 * delta * 80;
				// After the boss spawns, upward panning nets 1 * 80 * delta instead of 2 * 80 *
				// delta, so the camera rises at half speed.
				if(sw_level8_spawnedBoss) camCenterY -= 1 * delta * 80;
			}
			
			boolean xTargetReached = false, yTargetReached = false;
			// The target counts as reached inside a band 0.1 tile wide just below it. For a target
			// of 10 tiles that is 316.8 to 320 px. The fixed 160 px/s steps land in this band
			// instead of swinging across the target.
			if(camCenterX >= (camCenterXTarget-0.1f)*32 && camCenterX <= camCenterXTarget*32) xTargetReached = true;
			if(camCenterY >= (camCenterYTarget-0.1f)*32 && camCenterY <= camCenterYTarget*32) yTargetReached = true;
			
			if(abovePoint) {
				for(Player player : Player.getPlayers()) {
					if(player.isActive()) {
						if(verticalPan) {
							// Active players are pushed 2.1 tiles past the pass point at 320 px/s,
							// keeping them clear of the room's entrance line.
							if(player.getY() < (passPointY+2.1f)*32) player.setY(player.getY() + 4 * 80 * delta);
						} else {
							if(player.getX() < (passPointX+2.1f)*32) player.setX(player.getX() + 4 * 80 * delta);
						}
					}
				}
			} else {
				for(Player player : Player.getPlayers()) {
					if(player.isActive()) {
						if(verticalPan) {
							if(player.getY() > (passPointY-2.1f)*32) player.setY(player.getY() - 4 * 80 * delta);
						} else {
							if(player.getX() > (passPointX-2.1f)*32) player.setX(player.getX() - 4 * 80 * delta);
						}
					}
				}
			}

			if(xTargetReached && yTargetReached) {
				if(sw_level8_cameraLocked[whichRoom] == false) {
					// The door-close sound plays once per room, because the locked flag is set
					// right after. Door sounds stay off once the boss has spawned.
					if(sw_level8_spawnedBoss == false) SoundFX.playLabDoorClose();
				}
				
				sw_level8_cameraLocked[whichRoom] = true;
				scrolling = false;
			}
		}
		
		// Mini battle, lock players until all enemies defeated
		if(sw_level8_cameraLocked[whichRoom] && sw_level8_killedEnemies[whichRoom] == false) {
			cameraLocked = true;
			surpriseMode = true;
			
			for(Player player : Player.getPlayers()) {
				if(player.isActive()) {
					if(abovePoint) {
						if(verticalPan) {
							if(player.getY() < (passPointY+2.1f)*32) player.setY(player.getY() + 4 * 80 * delta);
						} else {
							if(player.getX() < (passPointX+2.1f)*32) player.setX(player.getX() + 4 * 80 * delta);
						}
					} else {
						if(verticalPan) {
							if(player.getY() > (passPointY-2.1f)*32) player.setY(player.getY() - 4 * 80 * delta);
						} else {
							if(player.getX() > (passPointX-2.1f)*32) player.setX(player.getX() - 4 * 80 * delta);
						}
					}
				}
			}
				
			// The room frees the camera only after every enemy is gone. needToCameraCorrect is set
			// so the camera can be moved back.
			if(getEnemiesLeftOnScreen(true) == 0) {
				cameraLocked = false;
				needToCameraCorrect = true;
				
				if(sw_level8_killedEnemies[whichRoom] == false) {
					if(sw_level8_spawnedBoss == false) SoundFX.playLabDoorOpen();
				}
				sw_level8_killedEnemies[whichRoom] = true;
			}
		}
	}


	private void transistionNextLevel(float delta, int level) {
		boolean playerEnteringInitials = false;
		for(Player player : Player.getPlayers()) {
			// Only active players count. Entering initials covers EnterHighscore and a Gameover
			// player who is still eligible for a high score.
			if((player.getPlayerState() == Player.PlayerState.EnterHighscore || (player.getPlayerState() == Player.PlayerState.Gameover && player.isHighScoreEligibile(false))) && player.isActive()) {
				playerEnteringInitials = true;
				break;
			}
		}
		
		boolean atLeastOnePlayerAlive = false;
		if((Player.getPlayer(0).isActive() && Player.getPlayer(0).isAlive()) ||
				(Player.getPlayer(1).isActive() && Player.getPlayer(1).isAlive())) atLeastOnePlayerAlive = true;
		
		// Neither advancing nor game over happens while anyone is entering initials.
		if(!playerEnteringInitials && atLeastOnePlayerAlive) {
			// Levels 2, 8 and 12 fade for 1 s and then start a cutscene (5, 7 or 8). playScene at
			// -1 means no scene has started yet, so it is set only once.
			if(currentLevel == 2 && doneWithScene == false) {
				deltaFadeoutAlpha += delta;
				if(deltaFadeoutAlpha > 1.0f) {
					deltaFadeoutAlpha = 1.0f;
					
					if(playScene == -1) playScene = 5;
					
					if(!SoundFX.getMusic().isPlaying()) SoundFX.playMusic("data/music/level2_laboratory.ogg", true);
					
					transistionedFromBoss = true;
				}
			} else if(currentLevel == 8 && doneWithScene == false) {
				deltaFadeoutAlpha += delta;
				if(deltaFadeoutAlpha > 1.0f) {
					deltaFadeoutAlpha = 1.0f;
					
					if(playScene == -1) playScene = 7;
					
					if(!SoundFX.getMusic().isPlaying()) SoundFX.playMusic("data/music/level3_hell.ogg", true);
					
					transistionedFromBoss = true;
				}
			} else if(currentLevel == 12 && doneWithScene == false) {
				deltaFadeoutAlpha += delta;
				if(deltaFadeoutAlpha > 1.0f) {
					deltaFadeoutAlpha = 1.0f;
					
					if(playScene == -1) playScene = 8;
					
					if(!SoundFX.getMusic().isPlaying()) SoundFX.playMusic("data/music/level4_alien_intro.ogg", false);
					
					transistionedFromBoss = true;
				}	
			} else {
				// Other levels fade for 1.5 s, then record the completion stats and load the next
				// level.
				deltaFadeoutAlpha += delta;
				if(deltaFadeoutAlpha >= 1.5f) {
					
					// Set city stats
					if(currentLevel == 3) Global.prefsStats.putInteger("city1completed", Global.prefsStats.getInteger("city1completed", 0) + 1);
					if(currentLevel == 4) Global.prefsStats.putInteger("city2completed", Global.prefsStats.getInteger("city2completed", 0) + 1);
					if(currentLevel == 2) Global.prefsStats.putInteger("city3completed", Global.prefsStats.getInteger("city3completed", 0) + 1);
					
					// Set labo stats
					if(currentLevel == 5) Global.prefsStats.putInteger("lab1completed", Global.prefsStats.getInteger("lab1completed", 0) + 1);
					if(currentLevel == 7) Global.prefsStats.putInteger("lab2completed", Global.prefsStats.getInteger("lab2completed", 0) + 1);
					if(currentLevel == 8) Global.prefsStats.putInteger("lab3completed", Global.prefsStats.getInteger("lab3completed", 0) + 1);

					// Set Hell stats
					if(currentLevel == 9) Global.prefsStats.putInteger("hell1completed", Global.prefsStats.getInteger("hell1completed", 0) + 1);
					if(currentLevel == 11) Global.prefsStats.putInteger("hell2completed", Global.prefsStats.getInteger("hell2completed", 0) + 1);
					if(currentLevel == 12) Global.prefsStats.putInteger("hell3completed", Global.prefsStats.getInteger("hell3completed", 0) + 1);

					// Set Alien stats
					if(currentLevel == 13) Global.prefsStats.putInteger("alien1completed", Global.prefsStats.getInteger("alien1completed", 0) + 1);
					if(currentLevel == 15) Global.prefsStats.putInteger("alien2completed", Global.prefsStats.getInteger("alien2completed", 0) + 1);
					if(currentLevel == 16) Global.prefsStats.putInteger("alien3completed", Global.prefsStats.getInteger("alien3completed", 0) + 1);
				
					// Writes the updated counters to preferences storage.
					Global.prefsStats.flush();
					
					// currentLevel is set before init so that init loads the new level.
					currentLevel = level;
					cameraLocked = false;
					init(currentLevel);
					
					for(Player player : Player.getPlayers()) {
						if(player.isActive()) player.setTransitionedLevels(true);
					}
					return; // init has reset the level state
				}
			}
		} else if(!playerEnteringInitials && !atLeastOnePlayerAlive) {
			// Reached only when nobody is entering initials and no active player is alive.
			currentState = gameState.GAMEOVER;
		}
	}

	
	private void drawScene(float delta) {
		if(playScene == 5) {
			deltaSceneAnimation += delta;
			
			if(deltaSceneAnimation < 2.5f) currentFrame = scene5_1;
			// Switching to scene 6 resets the timer, and scene6 keeps scene5_2 as the current
			// animation.
			if(deltaSceneAnimation >= 2.5f) {
				currentFrame = scene5_2;
				deltaSceneAnimation = 0;
				playScene = 6;
			}
			drawSceneAnimation(deltaSceneAnimation);
		} else if(playScene == 6) {
			deltaSceneAnimation += delta;
			if(deltaSceneAnimation < 2.0f) drawSceneAnimation(0);
			if(deltaSceneAnimation >= 2.0f && deltaSceneAnimation < 4.0f) {
				if(sw_level2_toLabOpenDoorSfx == false) {
					sw_level2_toLabOpenDoorSfx = true;
					SoundFX.playLabDoorOpen();
				}
					
				currentFrame = scene5_2;
			}
			if(deltaSceneAnimation >= 4.0f) doneWithScene = true;
			// Scene 6 plays its animation from its start once 2 s have passed.
			if(deltaSceneAnimation >= 2.0f) drawSceneAnimation(deltaSceneAnimation - 2.0f);
		} else if(playScene == 7) {
			deltaSceneAnimation += delta;
			
			if(deltaSceneAnimation < 2.5f) {
				currentFrame = scene6_1;
				drawSceneAnimation(deltaSceneAnimation);
			}
			// Between 2.5 s and 5 s scene6_2 is held on two fixed frames, time 0 and then time 1.
			if(deltaSceneAnimation >= 2.5f && deltaSceneAnimation < 3.5f) {
				currentFrame = scene6_2;
				drawSceneAnimation(0);
			}
			if(deltaSceneAnimation >= 3.5f && deltaSceneAnimation < 5.0f) {
				currentFrame = scene6_2;
				drawSceneAnimation(1);
			}
			if(deltaSceneAnimation >= 5.0f && deltaSceneAnimation < 8.0f) {
				currentFrame = scene6_3;
				drawSceneAnimation(deltaSceneAnimation);
			}
			if(deltaSceneAnimation >= 8.0f) doneWithScene = true;
			
		} else if(playScene == 8) {
			deltaSceneAnimation += delta;
			
			if(deltaSceneAnimation < 3.8f) {
				currentFrame = scene7_1;
				drawSceneAnimation(deltaSceneAnimation);
			}
			if(deltaSceneAnimation >= 3.8f && deltaSceneAnimation < 7.5f) {
				float amountToTakeOffDelta = 3.8f;
				// Each part gets the timer minus its start time. At 5.0 s, scene7_3 is given 1.0
				// s.
				if(deltaSceneAnimation > 4.0f) {
					currentFrame = scene7_3;
					amountToTakeOffDelta = 4.0f;
				} else {
					currentFrame = scene7_2;
				}
				drawSceneAnimation(deltaSceneAnimation - amountToTakeOffDelta);
			}
			if(deltaSceneAnimation >= 7.5f) doneWithScene = true;

		} else if(playScene == 9) { // Final cinematic scene
			
			// Explosions spawn only while the scene timer is still exactly 0. Once the block below
			// starts the timer at 32 explosions, this branch stops running, so the spawn count
			// stays at 32.
			if(sw_finalScene_explosionCount >= 48 && deltaSceneAnimation >= 0.0f && deltaSceneAnimation <= 1.2f) {
				currentFrame = scene8_1;
				deltaSceneAnimation += delta;
				drawSceneAnimation(deltaSceneAnimation);
			} else if(deltaSceneAnimation == 0.0f && sw_finalScene_explosionCount < 48) {
				currentFrame = scene8_1;
				drawSceneAnimation(0);
				
				if(sw_finalScene_explosionCount < 48) sw_finalScene_ExplosionDelta += delta;
				
				// One explosion every 0.05 s, so 32 explosions take about 1.6 s. Each lands at a
				// random point with x in [200, 500) and y in [5700, 5950).
				if(sw_finalScene_ExplosionDelta >= 0.05f) {
					sw_finalScene_ExplosionDelta = 0.0f;
					sw_finalScene_explosionCount++;

					if(sw_finalScene_explosionCount < 48) {
						SoundFX.playBoxExplode();
						float randX = 200 + (random.nextInt(300));
						float randY = 5700 + (random.nextInt(250));
						explosions.add(new Explosion(explosions.size, new Sprite(crateExplosionAnimation.getKeyFrame(0.0f)), randX, randY, 0.0f, 0, crateExplosionAnimation, Explosion.ExplosionType.Bullet));
						offsetRadius = 2;
					}
				}
			}
			
			// At 32 explosions the scene timer starts, and the large explosion sound plays once.
			if(sw_finalScene_explosionCount >= 32 && deltaSceneAnimation < 1.2f) {
				deltaSceneAnimation += delta;
				currentFrame = scene8_1;
				drawSceneAnimation(deltaSceneAnimation);

				if(sw_finalScene_playedExplosion == false) {
					sw_finalScene_playedExplosion = true;
					SoundFX.playExplosion();
				}
			}
			
			if(deltaSceneAnimation >= 1.2f && deltaSceneAnimation < 3.0f) {
				deltaSceneAnimation += delta;
				currentFrame = scene8_2;
				drawSceneAnimation(deltaSceneAnimation);
			}
			if(deltaSceneAnimation >= 3.0f) {
				deltaSceneAnimation += delta;
				currentFrame = scene8_2;
				// From 3 s the second argument fades the frame out, and it is fully transparent at
				// 4 s. The scene ends at 4.5 s.
				drawSceneAnimation(deltaSceneAnimation, deltaSceneAnimation - 3.0f);
			}
			if(deltaSceneAnimation >= 4.5f) doneWithScene = true;
			
			// Explosions are drawn in world coordinates with the full camera matrix, while scene
			// frames use the bare projection.
			spriteBatch.setProjectionMatrix(camera.combined);
			spriteBatch.begin();
			// Updated from the end backwards over the explosions array.
			for(int i = explosions.size-1; i >= 0; i--) {
				if(explosions.get(i).isAlive()) explosions.get(i).update(delta, spriteBatch);
			}
			
			spriteBatch.end();
			spriteBatch.setProjectionMatrix(camera.combined);
		}
	}

	
	private void drawSceneAnimation(float whichDelta) {
		drawSceneAnimation(whichDelta, -1);
	}

	
	private void drawSceneAnimation(float whichDelta, float alpha) {
		if(currentFrame != null) {
			// -1 leaves the batch colour as it is. Otherwise alpha is clamped to 0..1 and the
			// opacity becomes 1 - alpha, so alpha 0.25 draws at 0.75.
			if(alpha != -1) {
				float alphaColor = alpha;
				if(alphaColor > 1) alphaColor = 1;
				if(alphaColor < 0) alphaColor = 0;		
				spriteBatch.setColor(1, 1, 1, 1-alphaColor);
			}
			// The projection matrix alone draws relative to the camera centre. The frame is
			// centred horizontally, and its top edge sits 45 px below y = 270.
			spriteBatch.setProjectionMatrix(camera.projection);
			
			spriteBatch.begin();
			spriteBatch.draw(currentFrame.getKeyFrame(whichDelta), 0 - (currentFrame.getKeyFrame(whichDelta).getRegionWidth() / 2), (270) - (currentFrame.getKeyFrame(whichDelta).getRegionHeight()) - 45);
			spriteBatch.end();
			// Restores the world matrix for whatever is drawn next.
			spriteBatch.setProjectionMatrix(camera.combined);
		}
	}


	@Override
	public void render(float delta) {

		// Frame time is capped at 1/30 s, so a stalled frame advances every timer and movement by
		// at most one step. All timers below therefore run on capped time, which can fall behind
		// the wall clock.
		if (delta > 1 / 30f) {
			delta = 1 / 30f;
		}

		// Check if we need to go back to menu
		if (Global.FREEPLAY) {
			// Update player's activity
			for (Player player : Player.getPlayers()) {
				// Only if player is active
				if (player.isActive()) {
					// Player is idle
					if ((player.getPlayerState() == Player.PlayerState.Playing)
							&& !player.isMoving() && !player.isShootingGun())
						deltaFreeplayTimeout += delta;
					else
						deltaFreeplayTimeout = 0;
				}
			}

			// >1 minute
			if (deltaFreeplayTimeout > 60f) {

				SoundFX.stopRobotCharge();

				game.setScreen(new MenuScreen(game, true));
			}
		}

		// Use cheat codes for weapons
		if (Global.CHEATING)
		{
			// CHEAT_WEAPON is not cleared here, so while it is set the weapon is re-equipped and
			// ammo re-added on every frame. Case 1 removes ammo instead.
			if (Global.CHEAT_WEAPON != 0) {
				for (Player player: Player.getPlayers()) {
					switch (Global.CHEAT_WEAPON) {
						case 1:
							player.setEquippedWeaponLeft(Player.Weapon.Handgun);
							player.removeAmmo();
							break;
						case 2:
							player.setEquippedWeaponLeft(Player.Weapon.Handgun);
							player.addAmmo(Player.Weapon.Handgun, 999, 0, false);
							break;
						case 3:
							player.setEquippedWeaponLeft(Player.Weapon.Machinegun);
							player.addAmmo(Player.Weapon.Machinegun, 999, 0, false);
							break;
						case 4:
							player.setEquippedWeaponLeft(Player.Weapon.Shotgun);
							player.addAmmo(Player.Weapon.Shotgun, 999, 0, false);
							break;
						case 5:
							player.setEquippedWeaponLeft(Player.Weapon.LaserPistol);
							player.addAmmo(Player.Weapon.LaserPistol, 999, 0, false);
							break;
						case 6:
							player.setEquippedWeaponLeft(Player.Weapon.Flamethrower);
							player.addAmmo(Player.Weapon.Flamethrower, 999, 0, false);
							break;
						case 7:
							player.setEquippedWeaponLeft(Player.Weapon.GrenadeLauncher);
							player.addAmmo(Player.Weapon.GrenadeLauncher, 999, 0, false);
							break;
						case 8:
							player.setEquippedWeaponLeft(Player.Weapon.Chainsaw);
							player.addAmmo(Player.Weapon.Chainsaw, 999, 0, false);
							break;
						case 9:
							// The laser cannon is only re-equipped when it is not already held. It
							// also gets 20 ammo with the last flag true, unlike the other cases.
							if (player.getWeaponLeft() != Player.Weapon.LaserCannon)
								player.setEquippedWeaponLeft(Player.Weapon.LaserCannon);
							player.addAmmo(Player.Weapon.LaserCannon, 20, 0, true);
							break;
						default:
							break;
					}
				}
			}
		}

		checkSteamRunning(delta);

		// Update camera position
		setCameraPosition(delta);

		updateGoArrows(delta);

		// While paused, the camera and go arrows still update, but level events and screen shake
		// freeze.
		if (!pausedGame) {
			updateLevelEvents(delta);
			shakeScreen(delta);
		}

		camera.update();

		frameBuffer.begin();
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

		mousePosition.set(Gdx.input.getX(), Gdx.input.getY(), 0);
		// This converts window pixels into world coordinates for the current camera. It runs after
		// camera.update() so aiming uses this frame's view.
		camera.unproject(mousePosition);

		// Check for debug action
		checkForDebugAction();

		renderer.setView(camera);

		// Fade the backdrop on level 17
		if (currentLevel == 17) {
			// RGB and alpha all take the fade value, so the backdrop darkens and turns transparent
			// together.
			renderer.getBatch()
					.setColor(sw_level17_backdropFadeoutValue,
							sw_level17_backdropFadeoutValue,
							sw_level17_backdropFadeoutValue,
							sw_level17_backdropFadeoutValue);
		}

		// Render the background layers
		renderer.render(background);
		renderer.render(topLayerBg);

		// Render shadows with 0.3f alpha
		renderer.getBatch().setColor(1, 1, 1, 0.3f);
		renderer.render(shadows);
		renderer.getBatch().setColor(1, 1, 1, 1);

		// Reset the batch color on level 17
		if (currentLevel == 17)
			renderer.getBatch().setColor(1, 1, 1, 1);

		// Begin and end the map batch once
		renderer.getBatch().begin();
		renderer.getBatch().end();

		// Render foreground for certain levels
		if (currentLevel == 9
				|| currentLevel == 10
				|| currentLevel == 11
				|| currentLevel == 12) {
			renderer.render(foreground);

			// Begin and end the map batch once
			renderer.getBatch().begin();
			renderer.getBatch().end();
		}

		// Render foreground transparently on the other levels
		// when game is paused
		if (pausedGame && (currentLevel != 9)
				&& (currentLevel != 10)
				&& (currentLevel != 11)
				&& (currentLevel != 12)) {
			// While paused, levels that normally hide the foreground draw it at 0.8 alpha. The
			// batch colour is reset afterwards.
			renderer.getBatch().setColor(1, 1, 1, 0.8f);
			renderer.render(foreground);

			// Begin and end the map batch once
			renderer.getBatch().begin();
			renderer.getBatch().end();

			renderer.getBatch().setColor(1, 1, 1, 1);
		}

		spriteBatch.setProjectionMatrix(camera.combined);
		spriteBatch.begin();

		// Different events for different gamestates
		switch (currentState) {

		// When level starts
		case INITIALIZE:

			// No arena mode heal
			if (!arenaMode)
				for (Player player : Player.getPlayers())
					// Heal players
					if (player.isActive())

						if (player.getDeltaAnimation() >= player
								.getMaxDeathAnimationTime()) {
							player.setDeltaAnimation(0);
							player.setGotHit(false);
						}

			// The fade counts down in capped seconds. At 0 it is clamped and the level starts.
			deltaFadeoutAlpha -= delta;

			updateActors(delta);

			updateActorsOverPlayer(delta);

			// Reset bullets
			bullets = new Array<Bullet>();
			raycastBullets = new Array<BulletRaycast>();

			drawHUD(delta);

			showGoArrows = false;

			// Stop fading out after set time
			if (deltaFadeoutAlpha <= 0) {
				deltaFadeoutAlpha = 0;

				currentState = gameState.LEVEL_START;
			}

			fadeInAndOut();

			break;

		// Level has been initialized
		case LEVEL_START:

			// Increment delta
			deltaLevelStart += delta;

			updateActors(delta);

			updateActorsOverPlayer(delta);

			drawHUD(delta);

			showGoArrows = false;

			// Enter playing state after some seconds
			if (deltaLevelStart >= 2f) {
				deltaLevelStart = 0;

				currentState = gameState.PLAYING;
			}

			fadeInAndOut();

			break;

		// This is the main game state
		case PLAYING:

			if (!pausedGame) {

				for (Player player : Player.getPlayers()) {
					if (player.isActive()
							&& player.getInvulnerable() > 0f) {
						// Decrease invulnerability countdown
						player.setInvulnerable(player.getInvulnerable()
								- delta);

						if (player.isUsingCloakingDevice()) {
							// Fast vworp vworp
							if ((player.getInvulnerable() <= 3f)
									&& !player.playedCloakingDeviceFast()) {
								player.setPlayedCloakingDeviceFast(true);
								player.stopCloakingDeviceLoop();
								player.playCloakingDeviceFaster();
							}

							// Normal vworp vworp
							if ((player.getInvulnerable() > 3f)
									&& !player.playedCloakingDeviceLoop()) {
								player.setPlayedCloakingDeviceLoop(true);
								player.playCloakingDeviceLoop();
							}
						}

						// Check if the player lost the buff
						if (player.getInvulnerable() <= 0f) {
							player.stopCloakingDeviceLoop();
							player.stopCloakingDeviceLoopFaster();
							player.stopCloakingDeviceStartup();
							player.setUsingCloakingDevice(false);

							player.setInvulnerable(0f);
							player.setPlayedCloakingDeviceFast(false);
							player.setPlayedCloakingDeviceLoop(false);
						}
					}

				}

				// Handle players that got hit
				for (Player player : Player.getPlayers()) {

					if (player.isActive()
							&& player.getGotHit()) {

						// Updating of bonus time
						if (arenaMode && player.getBonusTimeDied() == 0)
							player.setBonusTimeDied(time);

						// Death animation
						if (player.getDeltaAnimation() <= player
								.getMaxDeathAnimationTime()) {
							player.setDeltaAnimation(player.getDeltaAnimation()
									+ delta);

							// Player recovers outside arena mode
							if ((player.getDeltaAnimation() >= player
									.getMaxDeathAnimationTime()) && !arenaMode) {
								player.setDeltaAnimation(0);
								player.setInvulnerable(3f);
								player.setGotHit(false);
								player.setRecoveredFromHit(true);
							}
						}

						// Make sure the player don't shoot when it's dead
						player.setShootingGun(false);
					}
				}

				// Spawn ammo in arena
				if (arenaMode) {
					deltaGunAmmoSpawner += delta;
					spawnArenaAmmo();
				}

				// Update timer for players if they are alive and playing
				if (Player.getPlayer(0).isActive()
						&& Player.getPlayer(0).isAlive()
						|| Player.getPlayer(1).isActive()
						&& Player.getPlayer(1).isAlive())
					time += delta;

				// Check for pause
				for (Player player : Player.getPlayers()) {

					// Pause
					if (player.isActive()) {
						// Pausing is unavailable in arcade builds. The break lets only one player
						// toggle pause per frame.
						if (!Global.ARCADE) {
							if (player.isAlive()) {
								// Pause check
								if (player.isActive()
										&& (player.getEscPressed() || player
												.getStartPressed())) {
									pausedGame = true;
									player.setEscPressed(false);
									player.setStartPressed(false);
									break;
								}
							}
						}
					}
				}

				shootCooldown(delta);

				activateCrossPowerup();

				// Stop spawning in arena mode once the target time is reached
				if (arenaMode && !(time < targetTime))
					dontSpawn = true;
				else
					dontSpawn = false;

				// Update existing actors
				updateActors(delta);

				// Switch this off because we use it if we want to erratically
				// spawn
				setSurpriseModeFalse();

				// If there is supposed to be a Surprise Moment, spawn erratic
				// zombies
				spawnErraticZombies();

				// Update players
				updatePlayers(delta);

				animatePlayers(delta);

				// Update actors above player
				updateActorsOverPlayer(delta);

				// Bullets are shot
				for (Player player : Player.getPlayers()) {

					if (player.isActive()) {

						if (player.getShotBullet()) {
							// Offset radius, larger for the grenade launcher
							offsetRadius = 0;

							if (player.getWeaponLeft() == Player.Weapon.GrenadeLauncher)
								offsetRadius = 2;

							if (player.getWeaponLeft() != Player.Weapon.LaserCannon)
								player.setAnimateGunFlash(true);

							player.setShotBullet(false);
						}

						// Exclusive for handgun since it's 2 pistols
						shootDoubleHandgun(delta, player);
					}
				}

				drawHUD(delta);

				// Set game over for players that are dead and out of lives
				for (Player player : Player.getPlayers()) {

					// Player is dead and has no lives
					if (player.isActive()
							&& !player.isAlive()
							&& player.getLives() <= 0
							&& player.getPlayerState() == Player.PlayerState.Playing) {

						setPlayerGameOver(player);

						if (player.getLives() == 0 && player.getCredits() == 0) {
							if (!Global.ARCADE)
								player.setDeltaGameOver(8f);
						}
					}
				}

				if (!Player.getPlayer(0).isActive()
						&& !Player.getPlayer(1).isActive()) {
					// All current players are dead
					currentState = gameState.GAMEOVER;
					// Breaking here leaves the switch, so join checks, the boss warning and arcade
					// joins are skipped for this frame.
					break;
				}

				// Someone wants to move on? Make sure if another player can use
				// this opportunity...
				for (Player player : Player.getPlayers()) {

					// With shared credits, a player who has none may still continue if the other
					// player is active, alive and has credits. setShareCredit marks that the
					// credit comes from the partner.
					boolean canContinue = (player.getCredits() > 0);

					// If credits are shared
					if (Global.SHARE_CREDITS)
						if (!canContinue) {
							// If this is first player
							if (player.getWhichPlayer() == 0)
								// Second player is alive and active and has
								// credits
								if (Player.getPlayer(1).isActive()
										&& Player.getPlayer(1).isAlive()
										&& Player.getPlayer(1).getCredits() > 0) {
									canContinue = true;
									player.setShareCredit(true);
								}

							// If this is second player
							if (player.getWhichPlayer() == 1)
								// First player is alive and active and has
								// credits
								if (Player.getPlayer(0).isActive()
										&& Player.getPlayer(0).isAlive()
										&& Player.getPlayer(0).getCredits() > 0) {
									canContinue = true;
									player.setShareCredit(true);
								}
						}

					// Start or a controller button continue at any time. Enter or a mouse click
					// only count once the game-over timer passes 1 s, and only for a player not on
					// a controller.
					if (player.getPlayerState() == Player.PlayerState.Gameover
							&& canContinue
							&& (player.getStartPressed()
									|| player.getButtonPressed()
									|| (((player.getEnterPressed() || player
											.getMouseClicked())
											&& (player.getDeltaGameOver() > 1f)) && !player
											.isUsingController()))) {
						// Continue the level
						continueLevel(player);
						
						player.setStartPressed(false);

					} else if (!player.isActive()
							&& canContinue
							&& (player.getStartPressed() || player
									.getButtonPressed())) {
						// New player joined using controller
						if (player.getAddCreditsForFirstTimeJoined()) {
							player.addCredit();
							player.setAddCreditsForFirstTimeJoined(false);
						}

						player.setStartPressed(false);

						player.setUsingController(true,
								player.getController(), null);
						continueLevel(player);

						determineHideMouse();

					} else if (!player.isActive()
							&& canContinue && player.getEnterPressed()) {
						// Only let keyboard join if no active player is
						// using keyboard
						if ((Player.getPlayer(0).isUsingController() || !Player
								.getPlayer(0).isActive())
								&& (Player.getPlayer(1).isUsingController() || !Player
										.getPlayer(1).isActive())) {
							// New player joined using keyboard
							if (player.getAddCreditsForFirstTimeJoined()) {
								player.addCredit();
								player.setAddCreditsForFirstTimeJoined(false);
							}

							player.setEnterPressed(false);

							player.setUsingController(false, null, null);
							continueLevel(player);

							determineHideMouse();
						} else
							break;
					}
				}

				if (bossWarningActive) {
					deltaBossWarning += delta;

					if (deltaBossWarning >= 1f)
						deltaBossWarning -= 1f;

					float alpha = deltaBossWarning / 4f;
					// With camera.projection and no view transform, the origin is the screen
					// centre. So -480, -270 is the lower-left corner only for a 960 by 540 view.
					fadeoutRed.setPosition(-480, -270);
					fadeoutRed.setSize(cameraRect.width, cameraRect.height);

					spriteBatchUi.begin();

					spriteBatchUi.setProjectionMatrix(camera.projection);

					spriteBatchUi.setColor(1, 1, 1, alpha);
					spriteBatchUi.draw(fadeoutRed, fadeoutRed.getX(),
							fadeoutRed.getY(), fadeoutRed.getWidth(),
							fadeoutRed.getHeight());

					spriteBatchUi.setColor(1, 1, 1, 1);

					spriteBatchUi.setProjectionMatrix(camera.projection);

					spriteBatchUi.end();
				}

				// Check for new players...
				if (Global.ARCADE) {
					checkForNewPlayerAfterGameOver(delta);
				}
			}
			// Game is paused
			else {

				// Stop sprite batch
				spriteBatch.end();

				// Check for unpause or quit
				for (Player player : Player.getPlayers()) {
					if (player.isActive()) {
						// Unpause check
						if (player.isActive()
								&& (player.getEscPressed() || player
										.getStartPressed())) {
							pausedGame = false;
							player.setEscPressed(false);
							player.setStartPressed(false);
							break;
						} else if (player.getQPressed()
								|| MenuScreen.controllerManager
										.getCancelButtonPressed()) {

							// The cancel flag is cleared so the menu does not react to the same
							// press.
							MenuScreen.controllerManager
									.setCancelButtonPressed(false);

							// Quit game!
							SoundFX.stopMusic();
							SoundFX.stopSoundFX();

							// The counter is flushed before the screen changes so the increment is
							// kept.
							Global.prefsStats.putInteger("quitGame",
									Global.prefsStats.getInteger(
											"quitGame", 0) + 1);
							Global.prefsStats.flush();

							SoundFX.stopRobotCharge();

							// Back to menu
							game.setScreen(new MenuScreen(
									game, false));
							break;
						}
					}

				}

				// Darken the background
				fadeout.setPosition(-480, -270);

				spriteBatchUi.begin();

				spriteBatchUi.setProjectionMatrix(camera.projection);

				spriteBatchUi.setColor(1, 1, 1, 0.7f);
				spriteBatchUi.draw(fadeout, fadeout.getX(), fadeout.getY(),
						fadeout.getWidth(), fadeout.getHeight());

				spriteBatchUi.setColor(1, 1, 1, 1);

				spriteBatchUi.setProjectionMatrix(camera.projection);

				Fonts.getGlyphLayout().setText(Fonts.getFont(),
						Global.translationBundle.get("paused"));
				// Both lines are centred horizontally, with the title 1.5 line heights above the
				// centre and the hint below it.
				Fonts.getFont()
						.draw(spriteBatchUi,
								Fonts.getGlyphLayout(),
								0 - Fonts.getGlyphLayout().width / 2f,
								Fonts.getGlyphLayout().height * 1.5f);

				Fonts.getGlyphLayout().setText(
						Fonts.getFont(),
						Global.translationBundle
								.get("hitButtonToResumeOrQuit"));

				Fonts.getFont()
						.draw(spriteBatchUi,
								Fonts.getGlyphLayout(),
								0 - Fonts.getGlyphLayout().width / 2f,
								-Fonts.getGlyphLayout().height * 1.5f);

				spriteBatchUi.end();
			}

			break;

		// Player is dead, dead as bones
		case GAMEOVER:

			// Increment this delta for fading out effect purposes
			deltaGameOverState += delta;

			// Restart the level or go back to menu after 4 secs
			if (deltaGameOverState >= 4f) {
				// Make sure we don't have lingering sounds
				SoundFX.stopMusic();
				SoundFX.stopSoundFX();

				Global.prefsStats
						.putInteger("gameovers", Global.prefsStats.getInteger(
								"gameovers", 0) + 1);
				Global.prefsStats.flush();

				// Outside arcade, players flagged as active after game over come back counted as
				// continued. Everyone gets the starting credits again, and players who are not
				// coming back are marked to receive a credit when they first join.
				if (!Global.ARCADE) {
					// Spawn back players that we need
					if (Player.getPlayer(0).getActiveAfterGameOver()) {
						Player.getPlayer(0).setIsActive(true);
						Player.getPlayer(0).setActiveAfterGameOver(false);
						Player.getPlayer(0).addTimesContinued();
						Player.getPlayer(0)
								.setCredits(Global.DESKTOP_STARTING_CREDITS);
					} else {
						Player.getPlayer(0).setCredits(
								Global.DESKTOP_STARTING_CREDITS);
						Player.getPlayer(0).setAddCreditsForFirstTimeJoined(
								true);
					}

					if (Player.getPlayer(1).getActiveAfterGameOver()) {
						Player.getPlayer(1).setIsActive(true);
						Player.getPlayer(1).setActiveAfterGameOver(false);
						Player.getPlayer(1).addTimesContinued();
						Player.getPlayer(1)
								.setCredits(Global.DESKTOP_STARTING_CREDITS);
					} else {
						Player.getPlayer(1).setCredits(
								Global.DESKTOP_STARTING_CREDITS);
						Player.getPlayer(1).setAddCreditsForFirstTimeJoined(
								true);
					}

					// Restart the level
					game.setScreen(new GameScreen(game, currentLevel, 0));

				} else {

					SoundFX.stopRobotCharge();

					// Back to menu
					game.setScreen(new MenuScreen(game, true));
				}
			}

			// Update players and npcs etc
			updateActors(delta);

			updateActorsOverPlayer(delta);

			drawHUD(delta);

			showGoArrows = false;
			
			// Check for new players...
			if (Global.ARCADE) {
				checkForNewPlayerAfterGameOver(delta);
			}

			break;

		case STAGE_CLEAR:

			// Stop looping sounds
			SoundFX.stopSoundFX();

			for (Player player : Player.getPlayers())
				if (player.isActive())
					// Death animation
					if (player.getDeltaAnimation() <= player
							.getMaxDeathAnimationTime())
						if (player.getGotHit())
							player.setDeltaAnimation(player
									.getDeltaAnimation() + delta);

			// Get player results for their chainsawing
			for (Player player : Player.getPlayers())
				if (player.isActive())
					// Calculate how successful the chainsawing was
					if (player.getEnemiesHitSinceStartedChainsaw() != -1)
						player.calculateChainsawHitRate();

			// Update players entering a highscore or in game over
			if (Player.getPlayer(0).isActive())
				if ((Player.getPlayer(0).getPlayerState() == Player.PlayerState.EnterHighscore)
						|| (Player.getPlayer(0).getPlayerState() == Player.PlayerState.Gameover))
					Player.getPlayer(0).update(delta, zombies, mousePosition,
							tiledObjects, bullets, cameraLocked, arenaMode);

			Player.getPlayer(0).setFreezeRotation(true);

			if ((Player.getPlayer(1).isActive() && (Player.getPlayer(1)
					.getPlayerState() == Player.PlayerState.EnterHighscore))
					|| Player.getPlayer(1).getPlayerState() == Player.PlayerState.Gameover)
				Player.getPlayer(1).update(delta, zombies, mousePosition,
						tiledObjects, bullets, cameraLocked, arenaMode);

			Player.getPlayer(1).setFreezeRotation(true);

			updateActors(delta);

			animatePlayers(delta);

			updateActorsOverPlayer(delta);

			drawHUD(delta);

			// Draw stage clear results while music plays or when no one
			// enters a highscore
			if (SoundFX.getMusic().isPlaying()
					|| (Player.getPlayer(0).getPlayerState() != Player.PlayerState.EnterHighscore)
					&& (Player.getPlayer(1).getPlayerState() != Player.PlayerState.EnterHighscore))
				drawResults(delta);

			// Calculate a combo for players
			if (Player.getPlayer(0).isActive())
				Player.getPlayer(0).comboCalculations(delta);

			if (Player.getPlayer(1).isActive())
				Player.getPlayer(1).comboCalculations(delta);

			showGoArrows = false;

			// Check for new players...
			if (Global.ARCADE) {
				checkForNewPlayerAfterGameOver(delta);
			}

			fadeInAndOut();

			break;
		}

		// Play scene
		if (playScene != -1) {
			drawScene(delta);
		}

		// Draw the frame buffer to the screen
		frameBuffer.end(viewport.getScreenX(), viewport.getScreenY(),
				viewport.getScreenWidth(), viewport.getScreenHeight());
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

		frameBufferSpriteBatch.begin();
		// The v range runs from 0 to 1 instead of the usual 1 to 0. This flips the frame buffer
		// texture vertically, because OpenGL stores it bottom row first; swapping the values would
		// show the game upside down.
		frameBufferSpriteBatch.draw(
				frameBuffer.getColorBufferTexture(),
				0,
				0,
				screenWidth,
				screenHeight,
				0,
				0,
				1,
				1);
		frameBufferSpriteBatch.end();
	}

	
    private void updateGoArrows(float delta)
    {
    	// The timer is reset on every call where an active player moves or an enemy is on screen,
    	// so arrows appear only after 4 seconds of stillness with no enemy in view, and only while
    	// PLAYING.
    	deltaDirectionPointer += delta;
    	
    	for (Player player : Player.getPlayers()) {
			if (player.isActive()) {    			
    			if (player.isMoving()) {
    				deltaDirectionPointer = 0.0f; // keep from showing the stage go arrows
    			}
    		}
    	}
    	  	
    	// check all the enemies, and if one is on screen.. don't show Go arrows
    	if (getEnemiesLeftOnScreen(true) != 0) {
    		deltaDirectionPointer = 0.0f;
    	} 
    	// show them on a 4 second delay.    	
    	if (deltaDirectionPointer > 4.0f && currentState == gameState.PLAYING) {
    	
    		showGoArrows = true;
    	} else {
    		showGoArrows = false;
    	}
    }

    
    private void setCameraPosition(float delta) {
    	if (arenaMode == false && cameraLocked == false) {
    	    float targetCenterX = camCenterX;
        	float targetCenterY = camCenterY;
        	
    		///////////////////////////////////
    		// If there are 2 living players //
    		///////////////////////////////////	
       		if (Player.getPlayer(0).isActive() && Player.getPlayer(0).getPlayerState() == Player.PlayerState.Playing &&
       			Player.getPlayer(1).isActive() && Player.getPlayer(1).getPlayerState() == Player.PlayerState.Playing) {
 
       			int p1camCenterX = (int)(Player.getPlayer(0).getX() + Player.getPlayer(0).getWidth() / 2f);
                int p2camCenterX = (int)(Player.getPlayer(1).getX() + Player.getPlayer(1).getWidth() / 2f);
                // Both centres are truncated to int before averaging and the sum is divided as an
                // int, e.g. 101 and 200 give 150.
                targetCenterX = (p1camCenterX + p2camCenterX) / 2;

                int p1camCenterY = (int)(Player.getPlayer(0).getY() + Player.getPlayer(0).getHeight() / 2f);
                int p2camCenterY = (int)(Player.getPlayer(1).getY() + Player.getPlayer(1).getHeight() / 2f);
                targetCenterY = (p1camCenterY + p2camCenterY) / 2;
        	}
        	
        	//////////////////////////
        	// If only 1 is alive //
        	//////////////////////////
        	else {
        		// With no qualifying player the target stays at the current centre, so the camera
        		// holds still; if more than one qualifies, the last one wins.
        		for (Player player : Player.getPlayers()) {
        			if (player.isActive() && player.getPlayerState() == Player.PlayerState.Playing) {
	        			targetCenterX = (int)(player.getX() + player.getWidth()/2f);
	    		        targetCenterY = (int)(player.getY() + player.getHeight()/2f);
	    		    }
	    		}        		
            }    		
        	
    		//////////////////////////////
        	// make sure it stays in bounds
        	//////////////////////////////
        	if (targetCenterX < 480) {
        		targetCenterX = 480;
        	}
        	
        	// Upper bounds are checked after lower ones, so on a map narrower than 30 tiles the
        	// centre ends up below 480. With mapWidth 50 the centre X stays within 480..1120.
        	if (targetCenterX > mapWidth * 32 - 480) {
        		targetCenterX = mapWidth * 32 - 480;        		
        	}
        	
        	if (targetCenterY < 270) {
        		targetCenterY = 270;
        	} 
        	
        	if (targetCenterY > mapHeight * 32 - 270) {
        		targetCenterY = mapHeight * 32 - 270;
        	}
        	
        	//////////////////
        	// Transition the camera from one place to another //
        	//////////////////        	
        	
        	boolean xCorrect = false;
        	boolean yCorrect = false;
        	
        	// Each axis moves at up to 400 px/s (about 6.7 px per frame at 60 fps) and snaps to
        	// the target once within one step, so it never overshoots. Correction ends only when
        	// both axes land in the same frame.
        	if (needToCameraCorrect) {
		        float camSpeed = 400; 
		        		        		
		        if (targetCenterX < camCenterX) {
		        	if (Math.abs(targetCenterX - camCenterX) < camSpeed * delta) {
		        		camCenterX = targetCenterX;
		        		xCorrect = true;
		        	} else {
		        		camCenterX -= camSpeed * delta;
		        	}
		        } else if (targetCenterX > camCenterX) {        		
		        	if (Math.abs(targetCenterX - camCenterX) < camSpeed * delta) {
		        		camCenterX = targetCenterX;
		        		xCorrect = true;
		        	} else {
		        		camCenterX += camSpeed * delta;
		        	}       		
		        } else {
	        		xCorrect = true;
	        		camCenterX = targetCenterX;
		        }
		        
		        if (targetCenterY < camCenterY) {
		        	if (Math.abs(targetCenterY - camCenterY) < camSpeed * delta) {
		        		camCenterY = targetCenterY;
		        		yCorrect = true;
		        	} else {
		        		camCenterY -= camSpeed * delta;
		        	}
		        } else if (targetCenterY > camCenterY) {        		
		        	if (Math.abs(targetCenterY - camCenterY) < camSpeed * delta) {
		        		camCenterY = targetCenterY;
		        		yCorrect = true;
		        	} else {
		        		camCenterY += camSpeed * delta;
		        	}       		
		        } else {
	        		yCorrect = true;
	        		camCenterY = targetCenterY;		        	
		        }        		        		
		        
		        if (xCorrect && yCorrect) {
		        	needToCameraCorrect = false;
		        }

        	} else {
        		// Normal view following players //        	
	        	camCenterX = targetCenterX;
	        	camCenterY = targetCenterY;
        	}
        	
        	cameraRect.set(camCenterX - 480, camCenterY - 270, 960, 540);
        	viewportCenter.set((int)camCenterX,(int)camCenterY,0);    		
    	}
    		
    	// Freeze the camera //
    	else if (cameraLocked == false || arenaMode) { // Camera should ALWAYS be locked if in arena mode.
    		cameraLocked = true;
    		camCenterX = 480;
        	camCenterY = 270;
        	cameraRect.set(camCenterX - 480, camCenterY - 270, 960, 540);
	    	viewportCenter.set((int)camCenterX,(int)camCenterY,0);
    	}
    	
    }

    
    private void checkSteamRunning(float delta)
    {
    	// Error is caught as well as Exception, so anything the call throws is logged rather than
    	// leaving this method.
    	try {
    		Global.checkSteamRunning(delta);
    	} catch (Exception ex) {
          Gdx.app.log("ERROR", "Exception", ex);    		
    	} catch (Error er) {
    	  Gdx.app.log("ERROR", "Error", er);
    	}
    }

    
    private void setSurpriseModeFalse() {
    	if (surpriseMode) {
    		surpriseMode = false;
    	}
    }

    
    private void updatePlayers(float delta) {
		if (Player.getPlayer(0).isActive()) {
			Player.getPlayer(0).update(delta, zombies, mousePosition, tiledObjects, bullets, cameraLocked, arenaMode);
		} else if (Player.getPlayer(0).getCheckForMouseCursor()) {
			this.determineHideMouse();
			Player.getPlayer(0).setCheckForMouseCursor(false);
		}
		
		if (Player.getPlayer(1).isActive()) {
			Player.getPlayer(1).update(delta, zombies, mousePosition, tiledObjects, bullets, cameraLocked, arenaMode);      	
		} else if (Player.getPlayer(1).getCheckForMouseCursor()) {
			this.determineHideMouse();
			Player.getPlayer(1).setCheckForMouseCursor(false);
		}
    }

    
    private void activateCrossPowerup() {
    	/////////////////////////////////////////////
    	// Determine if a player needs to activate a holy cross
    	for (Player player : Player.getPlayers()) {			
			if (player.isActive() && player.needsToActivateCross()) {
			
				// Go through all the bullets, if any of this players holy cross bullets are active, kill them off
				for (Bullet b : bullets) {				
					// Old crosses are flagged to die on their next update rather than removed
					// here, so indices in bullets stay unchanged while the new group is appended.
					if (b.isAlive() && b.getType() == BulletType.HolyCross) {
						if (b.getActorWhoShotBullet() == player) {
							b.setDieNextUpdate(true);
						}
					}								
				}
			
				// Create a group of 5 holy crosses
				int groupId = bullets.size; // Gets the index at which the holy crosses will be created.  They will be numbered using this id. 
				// Each cross takes the current size as its id, so with 12 bullets the group gets
				// ids 12..16 and groupId 12. The 0..4 argument is the position within the group.
				bullets.add(new Bullet(bullets.size, new Sprite(crossSpinTexture), player, false, BulletType.HolyCross, 0, groupId));
				bullets.add(new Bullet(bullets.size, new Sprite(crossSpinTexture), player, false, BulletType.HolyCross, 1, groupId));
				bullets.add(new Bullet(bullets.size, new Sprite(crossSpinTexture), player, false, BulletType.HolyCross, 2, groupId));
				bullets.add(new Bullet(bullets.size, new Sprite(crossSpinTexture), player, false, BulletType.HolyCross, 3, groupId));
				bullets.add(new Bullet(bullets.size, new Sprite(crossSpinTexture), player, false, BulletType.HolyCross, 4, groupId));		
				
				// Clearing the request limits it to one group per activation.
				player.setCrossActivation(false);
			}			
		}
    }

    
    private void shakeScreen(float delta) {    	
		// Reset the offset that gets applied to the viewport center
		viewportOffset.set(0,0,0);		
		
		// Screen shaking code.
		if( offsetRadius > 0f ) {
				deltaScreenShake += delta;		
				// nextInt(361) yields 0 to 360 inclusive.
				int randomAngle = random.nextInt(360+1);
			
		        float intensity = 1f;
		        
		        viewportOffset.set((int)(((float)Math.sin(randomAngle) * intensity) * offsetRadius), 
		        		           (int)(((float)Math.sin(randomAngle) * intensity) * offsetRadius), 0); 
		        
		        // Every 0.015 s the radius shrinks to 60 percent, at most once per frame. Starting
		        // at 10 it goes 6, 3.6, 2.16 and reaches about 0.17 after eight steps, which the
		        // next check snaps to 0.
		        if (deltaScreenShake > 0.015f) {
		        	offsetRadius *= 0.6f;
		        	deltaScreenShake -= 0.015f;
		        }
		        
		        if (offsetRadius < .2f) {
		        	offsetRadius = 0;
		        }
		}
		       
		viewportModified = viewportCenter;
		viewportModified.add(viewportOffset); // Apply the offset
		camera.position.set(viewportModified);
    }
    
    
    private void fadeInAndOut() {
    	float alpha = deltaFadeoutAlpha;
		// Only the local copy is capped at 1; deltaFadeoutAlpha itself is left unchanged.
		if (alpha > 1) {
			alpha = 1; // Don't let the alpha get greater than 1
		}
		
    	fadeout.setPosition(-480, -270);
    	fadeout.setSize(cameraRect.width, cameraRect.height);
    	fadeout.setColor(1, 1, 1, alpha);
    	
    	if (alpha > 0) { // If alpha is greater than 0, apply some alpha transparency to a fadeout rectangle.
	    	// Only the projection is used, not the combined view matrix, so drawing is in
	    	// coordinates centred on the camera. Placing the sprite at (-480,-270) with the
	    	// 960x540 size covers the whole view wherever the camera is.
	    	spriteBatchUi.setProjectionMatrix(camera.projection);	      
	      	spriteBatchUi.begin();	  
	      	    	
	      	spriteBatchUi.setColor(1.0f, 1.0f, 1.0f, alpha);
	      	// Passing the sprite as a region ignores its own colour, so the batch colour carries
	      	// the alpha. It is reset to white afterwards so later draws are not faded.
	      	spriteBatchUi.draw(fadeout, fadeout.getX(), fadeout.getY(), fadeout.getWidth(), fadeout.getHeight());
	      	spriteBatchUi.setColor(1.0f, 1.0f, 1.0f, 1.0f);
	      	
	      	spriteBatchUi.end();  
    	}			
    }

	
	/**
	 * Shows the end-of-stage results as a timed reveal driven by deltaResultsTime, which grows by
	 * delta every call. Each row appears after its own threshold, and each bonus is added to the
	 * score only once, guarded by a gaveScoreFor* flag. Nothing in this method clears those flags.
	 */
	private void drawResults(float delta) {
		
		deltaResultsTime += delta;
		
		float resultsP1_x = -435;
		// The panels mirror each other: P1's left edge is at -435, 45 in from -480, and P2's right
		// edge is 45 in from 480.
		float resultsP2_x = 480 - resultsP2.getRegionWidth() - 45;
		float resultsP1_y = 270 - resultsP1.getRegionHeight() - player1Hud.getRegionHeight() - 15;
		float resultsP2_y = 270 - resultsP1.getRegionHeight() - player2Hud.getRegionHeight() - 15;
		float resultsY_increment = 3.3f;		
		
		// Everything below draws inside this one begin/end pair, so any early return added before
		// end() would leave the batch open.
		spriteBatchUi.begin();
			
			//P1 results panel
			if (currentState == gameState.STAGE_CLEAR && deltaResultsTime > 0.5f) {
			// The panels are drawn at 75% alpha, and the colour goes back to opaque so the text
			// drawn after them is not translucent.
			spriteBatchUi.setColor(1.0f, 1.0f, 1.0f, 0.75f);
			spriteBatchUi.draw(resultsP1, resultsP1_x, resultsP1_y);
			//P2 results panel
			spriteBatchUi.draw(resultsP2, resultsP2_x, resultsP2_y);
			spriteBatchUi.setColor(1.0f, 1.0f, 1.0f, 1.0f);
			
			}
			
			if (arenaMode == false) {
			
				//draw time results
				int resultTime = (int)(targetTime - time);
				// Finishing after targetTime would make this negative, so it is clamped to give no
				// time bonus rather than a penalty.
				if (resultTime < 0) resultTime = 0;
				if (deltaResultsTime > 1) {
				//draw time bonus
				Fonts.getGlyphLayout().setText(Fonts.getFont(), Global.translationBundle.format("timeBonus", resultTime + " x 100"));
				// Up to 3 s the row reads "N x 100", and after that it shows the product. For
				// example, 25 seconds left becomes 2500, which is added once to every active
				// player.
				if(deltaResultsTime > 3) {
					Fonts.getGlyphLayout().setText(Fonts.getFont(), Global.translationBundle.format("timeBonus", resultTime * 100 + ""));
					
					//give 100 points per second if score not given already
					if (gaveScoreForTime == false) {
						for (Player player : Player.getPlayers()) {
							if (player.isActive()) {
								player.addScore(resultTime * 100);
							}
						}
				
						gaveScoreForTime = true;
					}
				}
					
				// Both players share the same time row because resultTime does not depend on the
				// player.
				if(Player.getPlayer(0).isActive()) {
					Fonts.getFont().draw(spriteBatchUi, Fonts.getGlyphLayout(),
					resultsP1_x + 40,
					resultsP1_y + resultsP1.getRegionHeight() - 80 - (Fonts.getGlyphLayout().height * resultsY_increment * 0));
				}
				if(Player.getPlayer(1).isActive()) {
					Fonts.getFont().draw(spriteBatchUi, Fonts.getGlyphLayout(),
					resultsP2_x + 40,
					resultsP2_y + resultsP2.getRegionHeight() - 80 - (Fonts.getGlyphLayout().height * resultsY_increment * 0));
				}
					
				}
				
				//Draw kills
				if(deltaResultsTime > 1.5f) {
				String p1kills = "";
				String p2kills = "";
				
					if(Player.getPlayer(0).isActive()) {
						p1kills = Global.translationBundle.format("killCount", Player.getPlayer(0).getKillCount() + " x 100");
					}
					if(Player.getPlayer(1).isActive()) {
						p2kills = Global.translationBundle.format("killCount", Player.getPlayer(1).getKillCount() + " x 100");
					}
					
					//Give kill points
					if (deltaResultsTime > 3.5f) {
					// These are built for both players even if one is inactive, but only active
					// players' rows are drawn.
					p1kills = Global.translationBundle.format("killCount", ((Player.getPlayer(0).getKillCount() * 100) + ""));
					p2kills = Global.translationBundle.format("killCount", ((Player.getPlayer(1).getKillCount() * 100) + ""));
					
						if (gaveScoreForKills == false) {
							for (Player player : Player.getPlayers()) {
								if (player.isActive()) {
									player.addScore(player.getKillCount() * 100);
								}
							}
						
							gaveScoreForKills = true;
						}
					}
					
					if(Player.getPlayer(0).isActive()) {
						Fonts.getGlyphLayout().setText(Fonts.getFont(), p1kills);
					
						Fonts.getFont().draw(spriteBatchUi, Fonts.getGlyphLayout(),
							resultsP1_x + 40,
							resultsP1_y + resultsP1.getRegionHeight() - 80 - (Fonts.getGlyphLayout().height * resultsY_increment));
					}
					
					if(Player.getPlayer(1).isActive()) {
						Fonts.getGlyphLayout().setText(Fonts.getFont(), p2kills);
						
						Fonts.getFont().draw(spriteBatchUi, Fonts.getGlyphLayout(),
							resultsP2_x + 40,
							resultsP2_y + resultsP2.getRegionHeight() - 80 - (Fonts.getGlyphLayout().height * resultsY_increment));
					}
				
				}
				
				//draw accuracy, give score for hit rate
				if (deltaResultsTime > 2) {
					float p1accuracy = 0, p2accuracy = 0;
					int p1accuracyRate = 0, p2accuracyRate = 0;
					String p1acc = "", p2acc = ""; 
					
					if (Player.getPlayer(0).isActive()) {
					// With no shots fired the rate stays 0, which avoids dividing by zero.
					if (Player.getPlayer(0).getShotsFired() != 0) {
						p1accuracy = (float)((float)Player.getPlayer(0).getShotsHit() / (float)Player.getPlayer(0).getShotsFired());
					}
					// The cast truncates. For example, 2 hits from 3 shots gives 0.666, which
					// becomes 66% and 6600 points.
					p1accuracyRate = ( (int)(p1accuracy * 100) );
						p1acc = Global.translationBundle.format("hitRate", p1accuracyRate + "% x 100");
					}
					
					if (Player.getPlayer(1).isActive()) {
					if (Player.getPlayer(1).getShotsFired() != 0) {
						p2accuracy = (float)((float)Player.getPlayer(1).getShotsHit() / (float)Player.getPlayer(1).getShotsFired());
					}
					p2accuracyRate = ( (int)(p2accuracy * 100) );
											
						p2acc = Global.translationBundle.format("hitRate", p2accuracyRate + "% x 100");
					}
					
					// Either player reaching exactly 100% unlocks the achievement. This is checked
					// every frame after 2 s, and only while Steam is running.
					if(SteamAPI.isSteamRunning() && Global.achievementsAndStats.getAccurateAchieved() == false) {
					if(p1accuracyRate == 100 || p2accuracyRate == 100) {
						Global.achievementsAndStats.setAccurateAchieved(true);
					}
					}
					
					if (deltaResultsTime > 4) {
						if(Player.getPlayer(0).isActive()) {
						p1acc = Global.translationBundle.format("hitRate", p1accuracyRate * 100 + "");
						}
						if(Player.getPlayer(1).isActive()) {
						p2acc = Global.translationBundle.format("hitRate", p2accuracyRate * 100 + "");
						}
						
						//give bonus points for hit rate
						if (gaveScoreForAccuracy == false) {
							if (Player.getPlayer(0).isActive()) {
								Player.getPlayer(0).addScore(p1accuracyRate * 100);
							}
							if (Player.getPlayer(1).isActive()) {
								Player.getPlayer(1).addScore(p2accuracyRate * 100);
							}
							
							gaveScoreForAccuracy = true;
						
						}
					}
					
					if(Player.getPlayer(0).isActive()) {
						Fonts.getGlyphLayout().setText(Fonts.getFont(), p1acc);
						Fonts.getFont().draw(spriteBatchUi, Fonts.getGlyphLayout(),
							resultsP1_x + 40,
							resultsP1_y + resultsP1.getRegionHeight() - 80 - (Fonts.getGlyphLayout().height * resultsY_increment * 2));
					}
					
					if(Player.getPlayer(1).isActive()) {
						Fonts.getGlyphLayout().setText(Fonts.getFont(), p2acc);
						Fonts.getFont().draw(spriteBatchUi, Fonts.getGlyphLayout(),
							resultsP2_x + 40,
							resultsP2_y + resultsP2.getRegionHeight() - 80 - (Fonts.getGlyphLayout().height * resultsY_increment * 2));
					}
				
				}
				
				//draw max combo
				if(deltaResultsTime > 2.5f) {
					String p1combo = "";
					String p2combo = "";
				
					if(Player.getPlayer(0).isActive()) {
						p1combo = Global.translationBundle.format("maxCombo", Player.getPlayer(0).getMaxComboThisStage() + " x 100");
					}
					if(Player.getPlayer(1).isActive()) {
						p2combo = Global.translationBundle.format("maxCombo", Player.getPlayer(1).getMaxComboThisStage() + " x 100");
					}
					
					//Give combo points
					if (deltaResultsTime > 4.5f) {
						if (gaveScoreForCombo == false) {
							for (Player player : Player.getPlayers()) {
								if (player.isActive()) {
									player.addScore(player.getMaxComboThisStage() * 100);
								}
							}
						
							gaveScoreForCombo = true;
						}
						
						if(Player.getPlayer(0).isActive()) {
							p1combo = Global.translationBundle.format("maxCombo", Player.getPlayer(0).getMaxComboThisStage() * 100 + "");
						}
						if(Player.getPlayer(1).isActive()) {
							p2combo = Global.translationBundle.format("maxCombo", Player.getPlayer(1).getMaxComboThisStage() * 100 + "");
						}
					}
					
					if(Player.getPlayer(0).isActive()) {
						Fonts.getGlyphLayout().setText(Fonts.getFont(), p1combo);
					
						Fonts.getFont().draw(spriteBatchUi, Fonts.getGlyphLayout(),
							resultsP1_x + 40,
							resultsP1_y + resultsP1.getRegionHeight() - 80 - (Fonts.getGlyphLayout().height * resultsY_increment * 3));
					}
					
					if(Player.getPlayer(1).isActive()) {
						Fonts.getGlyphLayout().setText(Fonts.getFont(), p2combo);
						
						Fonts.getFont().draw(spriteBatchUi, Fonts.getGlyphLayout(),
							resultsP2_x + 40,
							resultsP2_y + resultsP2.getRegionHeight() - 80 - (Fonts.getGlyphLayout().height * resultsY_increment * 3));
					}
				
				}
					
				//draw final scores
				if(Player.getPlayer(0).isActive()) {
					Fonts.getGlyphLayout().setText(Fonts.getFont(), Global.translationBundle.format("totalScore", (Player.getPlayer(0).getScore() + "")));
					// The total is read live each frame, so it climbs on screen as the bonuses
					// land at 3, 3.5, 4 and 4.5 s.
					if(deltaResultsTime > 3) {
						Fonts.getFont().draw(spriteBatchUi, Fonts.getGlyphLayout(),
							resultsP1_x + 40,
							resultsP1_y + resultsP1.getRegionHeight() - 80 - (Fonts.getGlyphLayout().height * resultsY_increment * 4));
					}
				}
				
				if(Player.getPlayer(1).isActive()) {
					Fonts.getGlyphLayout().setText(Fonts.getFont(), Global.translationBundle.format("totalScore", (Player.getPlayer(1).getScore() + "")));
					if(deltaResultsTime > 3) {
						Fonts.getFont().draw(spriteBatchUi, Fonts.getGlyphLayout(),
							resultsP2_x + 40,
							resultsP2_y + resultsP2.getRegionHeight() - 80 - (Fonts.getGlyphLayout().height * resultsY_increment * 4));
					}
				}
						
			} //End of not arena
			else {
				//draw final scores
				
				if(Player.getPlayer(0).isActive()) {
					Fonts.getGlyphLayout().setText(Fonts.getFont(), Global.translationBundle.format("totalScore", (Player.getPlayer(0).getScore() + "")));
					if(deltaResultsTime > 1) {
						Fonts.getFont().draw(spriteBatchUi, Fonts.getGlyphLayout(),
							resultsP1_x + 40,
							resultsP1_y + resultsP1.getRegionHeight() - 80);
					}
				}
				
				if(Player.getPlayer(1).isActive()) {
					Fonts.getGlyphLayout().setText(Fonts.getFont(), Global.translationBundle.format("totalScore", (Player.getPlayer(1).getScore() + "")));
					if(deltaResultsTime > 1) {
						Fonts.getFont().draw(spriteBatchUi, Fonts.getGlyphLayout(),
							resultsP2_x + 40,
							resultsP2_y + resultsP2.getRegionHeight() - 80);
					}
				}
			
			//Add extra points for bonus time
			if(Player.getPlayer(0).isActive()) {
			if(Player.getPlayer(0).getBonusLevelWon()) {
				if(deltaResultsTime > 1.5f) {
					str = Global.translationBundle.get("youSurvived");
				}
			}
			else {
				//fix time preventing code from giving bonus
				int bugTimeScoreFix = 100;
				if (Player.getPlayer(0).getBonusTimeDied() >= targetTime) {
					bugTimeScoreFix = 0;
				}
				if (deltaResultsTime > 1) {
					// targetTime cancels out, so this is |bonusTimeDied| * 100 plus the extra 100.
					// For example, dying at 12 with a target of 30 gives 1300, and dying at 30 or
					// later drops the extra 100.
					str = Global.translationBundle.format("bonusPointText0", (((int)Math.abs(targetTime - (Player.getPlayer(0).getBonusTimeDied() + targetTime)) * 100) + bugTimeScoreFix) + "");
				}
			}
			// str is a field, so until a condition above assigns it, the text from an earlier
			// assignment is laid out. It is only drawn after 1.5 s.
			Fonts.getGlyphLayout().setText(Fonts.getFont(), str);
			if(deltaResultsTime > 1.5f) {
			Fonts.getFont().draw(spriteBatchUi, Fonts.getGlyphLayout(),
				resultsP1_x + 40,
				resultsP1_y + resultsP1.getRegionHeight() - 80 - (Fonts.getGlyphLayout().height * 3));
			}
			}
			if(Player.getPlayer(1).isActive()) {
			if(Player.getPlayer(1).getBonusLevelWon()) {
				if(deltaResultsTime > 1.5f) {
					str = Global.translationBundle.get("youSurvived");
				}
			}
			else {
				//fix time preventing code from giving bonus
				int bugTimeScoreFix = 100;
				if (Player.getPlayer(1).getBonusTimeDied() >= targetTime) {
					bugTimeScoreFix = 0;
				}
				if (deltaResultsTime > 1) {
					str = Global.translationBundle.format("bonusPointText0", (((int)Math.abs(targetTime - (Player.getPlayer(1).getBonusTimeDied() + targetTime)) * 100) + bugTimeScoreFix) + "");
				}
			}
			Fonts.getGlyphLayout().setText(Fonts.getFont(), str);
			if(deltaResultsTime > 1.5f) {
			Fonts.getFont().draw(spriteBatchUi, Fonts.getGlyphLayout(),
				resultsP2_x + 40,
				resultsP2_y + resultsP2.getRegionHeight() - 80 - (Fonts.getGlyphLayout().height * 3));
			}
			}
			
			//draw bonus points text
			if(Player.getPlayer(0).isActive()) {
			if (deltaResultsTime > 2) {
			
			if (Player.getPlayer(0).getBonusLevelWon() && deltaResultsTime > 2) {
					str = Global.translationBundle.get("bonusPointText1");
			} else {
				str = Global.translationBundle.get("bonusPointText2");
			}
			Fonts.getGlyphLayout().setText(Fonts.getFont(), str);
			
			Fonts.getFont().draw(spriteBatchUi, Fonts.getGlyphLayout(),
				resultsP1_x + 40,
				resultsP1_y + resultsP1.getRegionHeight() - 80 - (Fonts.getGlyphLayout().height * 4.5f));
			}
			}
			if(Player.getPlayer(1).isActive()) {
			if (deltaResultsTime > 2) {
			
			if (Player.getPlayer(1).getBonusLevelWon() && deltaResultsTime > 2) {
					str = Global.translationBundle.get("bonusPointText1");
			} else {
				str = Global.translationBundle.get("bonusPointText2");
			}
			Fonts.getGlyphLayout().setText(Fonts.getFont(), str);
			
			Fonts.getFont().draw(spriteBatchUi, Fonts.getGlyphLayout(),
				resultsP2_x + 40,
				resultsP2_y + resultsP2.getRegionHeight() - 80 - (Fonts.getGlyphLayout().height * 4.5f));
			}
			}
			
			// The arena bonus is paid once, at 3 s, and reuses gaveScoreForTime as its guard.
			if(deltaResultsTime > 3 && gaveScoreForTime == false) {
				int bugTimeScoreFix = 100;
				for (Player player : Player.getPlayers()) {
					if (player.isActive()) {
					
						//fix time preventing code from giving bonus
						if (player.getBonusTimeDied() >= targetTime) {
							bugTimeScoreFix = 0;
						}
					
						int bonusScore = 0;
						if (player.getBonusLevelWon()) {
							// Winning the bonus round pays a flat 5000, gives a life and plays the
							// pickup sound instead of the time-based score.
							bonusScore = 5000;
							player.addLives();
							SoundFX.playAmmoGet();
							
							// Only levels 0, 6, 10 and 14 have a persistent win counter, and other
							// levels record nothing here.
							if(currentLevel == 0) {
								Global.prefsStats.putInteger("cityBonusTimesFinished", Global.prefsStats.getInteger("cityBonusTimesFinished",0) + 1);
							}
							else if(currentLevel == 6) {
								Global.prefsStats.putInteger("labBonusTimesFinished", Global.prefsStats.getInteger("labBonusTimesFinished",0) + 1);
							}
							else if(currentLevel == 10) {
								Global.prefsStats.putInteger("hellBonusTimesFinished", Global.prefsStats.getInteger("hellBonusTimesFinished",0) + 1);
							}
							else if(currentLevel == 14) {
								Global.prefsStats.putInteger("alienBonusTimesFinished", Global.prefsStats.getInteger("alienBonusTimesFinished",0) + 1);
							}
							
							// The flush writes the counter to storage immediately, so it survives
							// even if the game closes before the next save.
							Global.prefsStats.flush();
							
						}
						else {
							
							// The loss counters use the same four levels as the win counters.
							if(currentLevel == 0) {
								Global.prefsStats.putInteger("cityBonusTimesLost", Global.prefsStats.getInteger("cityBonusTimesLost",0) + 1);
							}
							else if(currentLevel == 6) {
								Global.prefsStats.putInteger("labBonusTimesLost", Global.prefsStats.getInteger("labBonusTimesLost",0) + 1);
							}
							else if(currentLevel == 10) {
								Global.prefsStats.putInteger("hellBonusTimesLost", Global.prefsStats.getInteger("hellBonusTimesLost",0) + 1);
							}
							else if(currentLevel == 14) {
								Global.prefsStats.putInteger("alienBonusTimesLost", Global.prefsStats.getInteger("alienBonusTimesLost",0) + 1);
							}
							
							Global.prefsStats.flush();
							
							bonusScore = ((int)Math.abs(targetTime - (player.getBonusTimeDied() + targetTime)) * 100) + bugTimeScoreFix;
						}
						player.addScore(bonusScore);
					}
				}
				gaveScoreForTime = true;
			}
			}
		spriteBatchUi.end();
	}

	
	/**
	 * Adds one random ammo pickup each time the accumulated timer reaches 20 seconds.
	 */
	private void spawnArenaAmmo() {
		if (deltaGunAmmoSpawner >= 20) {
			// Subtracting 20 instead of zeroing keeps the overshoot. For example, 20.3 leaves 0.3,
			// so the spawns do not drift later over time. Only one pickup is added per call even
			// if the timer holds 40 or more, and the rest spawn on later calls.
			deltaGunAmmoSpawner -= 20;
			
			// nextInt(7) returns 0 to 6.
			int weapon = random.nextInt(7);
			// x is in the range 11 to 18 and y in the range 4 to 8, in the units the pickup
			// constructors take.
			int x = random.nextInt(8) + 11;
			int y = random.nextInt(5) + 4;
			
			if (weapon == 0) {		
				// pickups.size is read before add, so it equals the index the new pickup will
				// occupy.
				pickups.add(new AmmoMachineGun(pickups.size,
				new Sprite(machinegunIconAnimation.getKeyFrame(0)),
				x, y, machinegunIconAnimation ));
			}
			else if (weapon == 1) {
				pickups.add(new AmmoShotGun(pickups.size,
				new Sprite(shotgunIconAnimation.getKeyFrame(0)),
				x, y, shotgunIconAnimation ));
			}
			else if (weapon == 2) {
				pickups.add(new AmmoHandGun(pickups.size,
				new Sprite(doubleHandgunIconAnimation.getKeyFrame(0)),
				x, y, doubleHandgunIconAnimation ));	
			}
			else if (weapon == 3) {
				pickups.add(new AmmoGrenadeLauncher(pickups.size,
				new Sprite(grenadeLauncherIconAnimation.getKeyFrame(0)),
				x, y, grenadeLauncherIconAnimation ));
			}
			else if (weapon == 4) {
				pickups.add(new AmmoLaserGun(pickups.size,
				new Sprite(laserGunIconAnimation.getKeyFrame(0)),
				x, y, laserGunIconAnimation ));
			}
			else if (weapon == 5) {
				pickups.add(new AmmoFlameThrower(pickups.size,
				new Sprite(flameThrowerIconAnimation.getKeyFrame(0)),
				x, y, flameThrowerIconAnimation ));	
			}
			else if (weapon == 6) {
				pickups.add(new AmmoLaserCannon(pickups.size,
				new Sprite(laserCannonIconAnimation.getKeyFrame(0)),
				x, y, laserCannonIconAnimation ));	
			}
			else if (weapon == 7) {
				pickups.add(new AmmoChainsaw(pickups.size,
				new Sprite(chainsawIconAnimation.getKeyFrame(0)),
				x, y, chainsawIconAnimation ));	
			}
			
		}
	}


	
/*********************************************************
 Function: animatePlayers
 Purpose: Used to animate the large sprite for the player
*********************************************************/
	private void animatePlayers(float delta) {
		// Every branch of the switch below assigns this, including default, so it is always set
		// before the finish check.
		Animation<TextureRegion> currentGunAnimation;
		
		// Animate all active players
		for(Player player : Player.getPlayers()) {
			// Inactive players get no animation update and are not drawn.
			if(!player.isActive()) {
				continue;		// Skip this player. They are not available
			}
			
			// Player gun flash animation
			if(player.getAnimateGunFlash()) {
				// Gun frame time only advances while the flash flag is set. It is cleared and
				// reset to 0 once the animation finishes.
				player.setGunAnimationDelta(player.getGunAnimationDelta() + delta);
			}
			
			// Setup the current gun animation variable
			switch(player.getWeaponLeft()) {
				case Handgun:
					// Ammo left for Handgun selects the double pistol; an empty count falls back
					// to the single pistol.
					if(player.getAmmo(Weapon.Handgun) > 0) {
						currentGunAnimation = pistolDoubleAnimation;
					} else {
						currentGunAnimation = pistolSingleAnimation;
					}
					break;
				case Machinegun:
					currentGunAnimation = machinegunAnimation;
					break;
				case Shotgun:
					currentGunAnimation = shotgunAnimation;
					break;
				case GrenadeLauncher:
					currentGunAnimation = grenadeLauncherAnimation;
					break;
				case Flamethrower:
					currentGunAnimation = flameThrowerAnimation;
					break;
				case LaserPistol:
					currentGunAnimation = laserPistolAnimation;
					break;
				case LaserCannon:
					currentGunAnimation = laserCannonAnimation;
					break;
				case Chainsaw:
					currentGunAnimation = chainsawAnimation;
					break;
				default:		// Weapon.NONE or some other new weapon
					currentGunAnimation = pistolSingleAnimation;		// This should never actually be used. Something is probably messed up
					break;
			}
				
			// Finish gun animation
			if(currentGunAnimation.isAnimationFinished(player.getGunAnimationDelta())) {
				player.setAnimateGunFlash(false);
				player.setGunAnimationDelta(0f);
				
				// A flamethrower still being fired restarts its loop at 0.03 rather than at 0.
				if(player.getWeaponLeft() == Weapon.Flamethrower && player.isShootingGun()) {
					player.setGunAnimationDelta(0.03f);
				} else if(player.getWeaponLeft() == Weapon.Flamethrower && !player.isShootingGun()) {
					player.setGunAnimationDelta(0f);
				}
			}
			// These stay 0 for any weapon the switch below does not handle.
			int xGunOffset = 0;				// Offset that is used to place the weapon in the center of the shifted player pic
			int yGunOffset = 0;
			float xGunRotationOffset = 0f;	// Offset that is used for positioning the gun sprite for having different rotation origins
			float yGunRotationOffset = 0f;
			
			// Set all the different values dependent on which gun is being fired
			switch(player.getWeaponLeft()) {
				case None:		// I think I should probably have a different graphic for this...
					// NONE falls back to the two-hand body and the single pistol frames so
					// something is still drawn. The error is logged on every frame this case is
					// hit.
					player.setRegion((TextureRegion) player.getTwoHandAnimation().getKeyFrame(player.getGunAnimationDelta()));
					player.setSize(((TextureRegion) player.getTwoHandAnimation().getKeyFrame(player.getGunAnimationDelta())).getRegionWidth(), 
							((TextureRegion) player.getTwoHandAnimation().getKeyFrame(player.getGunAnimationDelta())).getRegionHeight());
					
					player.getPlayerGunSprite().setRegion(pistolSingleAnimation.getKeyFrame(player.getGunAnimationDelta()));
					player.getPlayerGunSprite().setSize(pistolSingleAnimation.getKeyFrame(player.getGunAnimationDelta()).getRegionWidth(), 
							pistolSingleAnimation.getKeyFrame(player.getGunAnimationDelta()).getRegionHeight());
					
					xGunOffset = 11;
					yGunOffset = 4;
					
					// Write error message to log
					Gdx.app.log("ERROR", "Player WeaponLeft set to Weapon.NONE!");
					
					break;
				case Handgun:
					if(player.getAmmo(Weapon.Handgun) > 0) {
						player.setRegion((TextureRegion) player.getDoubleHandAnimation().getKeyFrame(player.getGunAnimationDelta()));
						player.setSize(((TextureRegion) player.getDoubleHandAnimation().getKeyFrame(player.getGunAnimationDelta())).getRegionWidth(), 
								((TextureRegion) player.getDoubleHandAnimation().getKeyFrame(player.getGunAnimationDelta())).getRegionHeight());
						
						player.getPlayerGunSprite().setRegion(pistolDoubleAnimation.getKeyFrame(player.getGunAnimationDelta()));
						player.getPlayerGunSprite().setSize(pistolDoubleAnimation.getKeyFrame(player.getGunAnimationDelta()).getRegionWidth(), 
								pistolDoubleAnimation.getKeyFrame(player.getGunAnimationDelta()).getRegionHeight());
						
						xGunOffset = 0;
						yGunOffset = 4;
						
						// Each weapon moves its rotation origin away from the sprite centre so the
						// gun pivots around the player rather than around its own middle.
						player.getPlayerGunSprite().setOrigin(player.getPlayerGunSprite().getWidth()/2+0.75f, player.getPlayerGunSprite().getHeight()/2-20);
						xGunRotationOffset = 10f;
						yGunRotationOffset = 10f;
					} else {
						player.setRegion((TextureRegion) player.getTwoHandAnimation().getKeyFrame(player.getGunAnimationDelta()));
						player.setSize(((TextureRegion) player.getTwoHandAnimation().getKeyFrame(player.getGunAnimationDelta())).getRegionWidth(), 
								((TextureRegion) player.getTwoHandAnimation().getKeyFrame(player.getGunAnimationDelta())).getRegionHeight());
						
						player.getPlayerGunSprite().setRegion(pistolSingleAnimation.getKeyFrame(player.getGunAnimationDelta()));
						player.getPlayerGunSprite().setSize(pistolSingleAnimation.getKeyFrame(player.getGunAnimationDelta()).getRegionWidth(), 
								pistolSingleAnimation.getKeyFrame(player.getGunAnimationDelta()).getRegionHeight());
						
						xGunOffset = 3;
						yGunOffset = 8;
						
						player.getPlayerGunSprite().setOrigin(player.getPlayerGunSprite().getWidth()/2-2, player.getPlayerGunSprite().getHeight()/2-18);
						xGunRotationOffset = 6f;
						yGunRotationOffset = 6f;
					}
					break;
				case Machinegun:
					player.setRegion((TextureRegion) player.getTwoHandAnimation().getKeyFrame(player.getGunAnimationDelta()));
					player.setSize(((TextureRegion) player.getTwoHandAnimation().getKeyFrame(player.getGunAnimationDelta())).getRegionWidth(), 
							((TextureRegion) player.getTwoHandAnimation().getKeyFrame(player.getGunAnimationDelta())).getRegionHeight());
					
					player.getPlayerGunSprite().setRegion(machinegunAnimation.getKeyFrame(player.getGunAnimationDelta()));
					player.getPlayerGunSprite().setSize(machinegunAnimation.getKeyFrame(player.getGunAnimationDelta()).getRegionWidth(), 
							machinegunAnimation.getKeyFrame(player.getGunAnimationDelta()).getRegionHeight());
					
					xGunOffset = 2;
					yGunOffset = 17;
					
					player.getPlayerGunSprite().setOrigin(player.getPlayerGunSprite().getWidth()/2-2,
							(float) (player.getPlayerGunSprite().getHeight()/2-(player.getHeight()-2)));
					xGunRotationOffset = 4f;
					yGunRotationOffset = 4f;
					break;
				case Shotgun:
					player.setRegion((TextureRegion) player.getTwoHandAnimation().getKeyFrame(player.getGunAnimationDelta()));
					player.setSize(((TextureRegion) player.getTwoHandAnimation().getKeyFrame(player.getGunAnimationDelta())).getRegionWidth(), 
							((TextureRegion) player.getTwoHandAnimation().getKeyFrame(player.getGunAnimationDelta())).getRegionHeight());
					
					player.getPlayerGunSprite().setRegion(shotgunAnimation.getKeyFrame(player.getGunAnimationDelta()));
					player.getPlayerGunSprite().setSize(shotgunAnimation.getKeyFrame(player.getGunAnimationDelta()).getRegionWidth(), 
							shotgunAnimation.getKeyFrame(player.getGunAnimationDelta()).getRegionHeight());
					
					xGunOffset = 2;
					yGunOffset = 27;
					
					player.getPlayerGunSprite().setOrigin(player.getPlayerGunSprite().getWidth()/2-2, (float) 
							(player.getPlayerGunSprite().getHeight()/2-player.getHeight()+2));
					xGunRotationOffset = 12f;
					yGunRotationOffset = 12f;
					break;
				case GrenadeLauncher:
					player.setRegion((TextureRegion) player.getTwoHandAnimation().getKeyFrame(player.getGunAnimationDelta()));
					player.setSize(((TextureRegion) player.getTwoHandAnimation().getKeyFrame(player.getGunAnimationDelta())).getRegionWidth(), 
							((TextureRegion) player.getTwoHandAnimation().getKeyFrame(player.getGunAnimationDelta())).getRegionHeight());
					
					player.getPlayerGunSprite().setRegion(grenadeLauncherAnimation.getKeyFrame(player.getGunAnimationDelta()));
					player.getPlayerGunSprite().setSize(grenadeLauncherAnimation.getKeyFrame(player.getGunAnimationDelta()).getRegionWidth(), 
							grenadeLauncherAnimation.getKeyFrame(player.getGunAnimationDelta()).getRegionHeight());
					
					xGunOffset = 2;
					yGunOffset = -12;
					
					player.getPlayerGunSprite().setOrigin(player.getPlayerGunSprite().getWidth()/2-2, player.getPlayerGunSprite().getHeight()/2-12);
					xGunRotationOffset = 0f;
					yGunRotationOffset = 0f;
					break;
				case Flamethrower:
					player.setRegion((TextureRegion) player.getTwoHandAnimation().getKeyFrame(player.getGunAnimationDelta()));
					player.setSize(((TextureRegion) player.getTwoHandAnimation().getKeyFrame(player.getGunAnimationDelta())).getRegionWidth(), 
							((TextureRegion) player.getTwoHandAnimation().getKeyFrame(player.getGunAnimationDelta())).getRegionHeight());
					
					player.getPlayerGunSprite().setRegion(flameThrowerAnimation.getKeyFrame(player.getGunAnimationDelta()));
					player.getPlayerGunSprite().setSize(flameThrowerAnimation.getKeyFrame(player.getGunAnimationDelta()).getRegionWidth(), 
							flameThrowerAnimation.getKeyFrame(player.getGunAnimationDelta()).getRegionHeight());
					
					xGunOffset = 2;
					yGunOffset = 18;
					
					// The flamethrower pivot y is a fixed 18, not relative to the gun sprite
					// height.
					player.getPlayerGunSprite().setOrigin(player.getPlayerGunSprite().getWidth()/2-2, 18);
					xGunRotationOffset = 0f;
					yGunRotationOffset = 0f;
					break;
				case LaserPistol:
					player.setRegion((TextureRegion) player.getTwoHandAnimation().getKeyFrame(player.getGunAnimationDelta()));
					player.setSize(((TextureRegion) player.getTwoHandAnimation().getKeyFrame(player.getGunAnimationDelta())).getRegionWidth(), 
							((TextureRegion) player.getTwoHandAnimation().getKeyFrame(player.getGunAnimationDelta())).getRegionHeight());
					
					player.getPlayerGunSprite().setRegion(laserPistolAnimation.getKeyFrame(player.getGunAnimationDelta()));
					player.getPlayerGunSprite().setSize(laserPistolAnimation.getKeyFrame(player.getGunAnimationDelta()).getRegionWidth(), 
							laserPistolAnimation.getKeyFrame(player.getGunAnimationDelta()).getRegionHeight());
					
					xGunOffset = 3;
					yGunOffset = -10;
					
					player.getPlayerGunSprite().setOrigin(player.getPlayerGunSprite().getWidth()/2-3, player.getPlayerGunSprite().getHeight()/2-14);
					xGunRotationOffset = 0f;
					yGunRotationOffset = 0f;
					break;
				case LaserCannon:
					// The laser cannon charge loop runs only once getDeltaWeapon() reaches
					// laserCannonDelta - 0.6 (0.4 with the value 1) and the stage is not clear;
					// below that, or on STAGE_CLEAR, the gun frame time is held at 0.
					if(player.getDeltaWeapon() >= laserCannonDelta - 0.6f && currentState != gameState.STAGE_CLEAR) {
						player.setGunAnimationDelta(player.getGunAnimationDelta() + delta);
						
						// Restart the animation a little lower than 0.6f to make the last bit of the animation be constantly repeated to make it look like the player is charging the weapon
						// The timers decrease the last part of the charging so that the animation repeats a smaller interval of the animation rather than just waiting for end of animation
						if(player.getDeltaWeapon() >= laserCannonDelta - 0.4f) {
							player.setGunAnimationDelta(0.24f);
						}
						if(player.getDeltaWeapon() >= laserCannonDelta - 0.38f) {
							player.setGunAnimationDelta(0.20f);
						}
						if(player.getDeltaWeapon() >= laserCannonDelta - 0.36f) {
							player.setGunAnimationDelta(0.16f);
						}
						if(player.getDeltaWeapon() >= laserCannonDelta - 0.15f) {
							player.setGunAnimationDelta(0.20f);
						}
						if(player.getDeltaWeapon() >= laserCannonDelta - 0.1f) {
							player.setGunAnimationDelta(0.24f);
						}
					} else {
						player.setGunAnimationDelta(0f);
					}
					
					// The body frame and size are taken after the gun time has been adjusted
					// above, so the one-hand body and the cannon stay on the same frame time.
					player.setRegion((TextureRegion) player.getOneHandAnimation().getKeyFrame(player.getGunAnimationDelta()));
					player.setSize(((TextureRegion) player.getOneHandAnimation().getKeyFrame(player.getGunAnimationDelta())).getRegionWidth(), 
							((TextureRegion) player.getOneHandAnimation().getKeyFrame(player.getGunAnimationDelta())).getRegionHeight());
					
					player.getPlayerGunSprite().setRegion(laserCannonAnimation.getKeyFrame(player.getGunAnimationDelta()));
					player.getPlayerGunSprite().setSize(laserCannonAnimation.getKeyFrame(player.getGunAnimationDelta()).getRegionWidth(), 
								laserCannonAnimation.getKeyFrame(player.getGunAnimationDelta()).getRegionHeight());
					
					xGunOffset = -9;
					yGunOffset = 15;
					
					player.getPlayerGunSprite().setOrigin(player.getPlayerGunSprite().getWidth()/2+9f, (float) 
							(player.getPlayerGunSprite().getHeight()/2-player.getHeight()+21));
					xGunRotationOffset = 0f;
					yGunRotationOffset = 0f;
					break;
				case Chainsaw:
					player.setRegion((TextureRegion) player.getTwoHandAnimation().getKeyFrame(player.getGunAnimationDelta()));
					player.setSize(((TextureRegion) player.getTwoHandAnimation().getKeyFrame(player.getGunAnimationDelta())).getRegionWidth(), 
							((TextureRegion) player.getTwoHandAnimation().getKeyFrame(player.getGunAnimationDelta())).getRegionHeight());
					
					player.getPlayerGunSprite().setRegion(chainsawAnimation.getKeyFrame(player.getGunAnimationDelta()));
					player.getPlayerGunSprite().setSize(chainsawAnimation.getKeyFrame(player.getGunAnimationDelta()).getRegionWidth(), 
							chainsawAnimation.getKeyFrame(player.getGunAnimationDelta()).getRegionHeight());
					
					xGunOffset = -2;
					yGunOffset = -11;
					
					// The chainsaw pivot y is a fixed -1.5, below the sprite's bottom edge.
					player.getPlayerGunSprite().setOrigin(player.getPlayerGunSprite().getWidth()/2+2f, -1.5f);
					xGunRotationOffset = 0f;
					yGunRotationOffset = 0f;
					break;
				default:
					break;
			}
			
			// Position the head
			player.getPlayerHeadSprite().setPosition(player.getX()+2, player.getY()+2);
			// Reposition based on the rotation
			player.getPlayerHeadSprite().setX((float) (player.getPlayerHeadSprite().getX() + 
				(0 * Math.cos(Math.toRadians(player.getRotation())) - -2 * Math.sin(Math.toRadians(player.getRotation())) )));
			// Together with the X update above, this rotates the local offset (0, -2) by the
			// player rotation. At 0 degrees the head moves 2 down; at 90 degrees it moves 2 right.
			player.getPlayerHeadSprite().setY((float) (player.getPlayerHeadSprite().getY() + 
				(0 * Math.sin(Math.toRadians(player.getRotation())) + -2 * Math.cos(Math.toRadians(player.getRotation())) )));
			
			// Set gun location
			player.getPlayerHeadSprite().setRotation(player.getRotation());
			Vector2 gunPosition;
			if(arenaMode == true) {
				gunPosition = new Vector2(
						player.getX() + player.getWidth()/2 - player.getPlayerGunSprite().getWidth()/2 + xGunOffset, 
						player.getY() - player.getHeight()/2 + player.getPlayerGunSprite().getHeight()/2 - yGunOffset);
			} else {
				gunPosition = new Vector2(
					player.getX() + player.getWidth()/2 - player.getPlayerGunSprite().getWidth()/2 + xGunOffset, 
					player.getY() - player.getHeight()/2 + player.getPlayerGunSprite().getHeight()/2 - yGunOffset);
			}
			
			// This sets the gun in the correct place on the center of player as they rotate
			gunPosition.set(gunPosition.x + xGunRotationOffset*-(float) Math.cos(Math.toRadians(player.getRotation() -90.0f)) , 
					gunPosition.y + yGunRotationOffset*-(float) Math.sin(Math.toRadians(player.getRotation() -90.0f)));	
			
			// Set the feet position and rotation
			player.setFeetPosition(new Vector2(
					player.getX() + player.getWidth()/2 - ((TextureRegion) player.getFeetAnimation().getKeyFrame(player.getDeltaFeetAnimation())).getRegionWidth()/2, 
							player.getY() - player.getHeight()/2 + ((TextureRegion) player.getFeetAnimation().getKeyFrame(
									player.getDeltaFeetAnimation())).getRegionHeight()/2 - 4));			// This - 4 will allow the feet to move back a little bit when rotating
			// The offset (0, -4) is rotated by the feet rotation, not the body rotation. At 0
			// degrees the feet move 4 down; at 90 degrees they move 4 right.
			player.getFeetPosition().x = (float) (player.getFeetPosition().x + 
			// Feet Rot = (x * cosA - y * sinA , x * sinA + y * cosA)
					(0 * Math.cos(Math.toRadians(player.getFeetRotation())) - -4 * Math.sin(Math.toRadians(player.getFeetRotation())) ));
			player.getFeetPosition().y = (float) (player.getFeetPosition().y + 
					(0 * Math.sin(Math.toRadians(player.getFeetRotation())) + -4 * Math.cos(Math.toRadians(player.getFeetRotation())) ));

			// The gun is placed after the rotation shift above and then turned to the player
			// rotation around the origin set in the weapon switch.
			player.getPlayerGunSprite().setPosition(gunPosition.x, gunPosition.y);
			player.getPlayerGunSprite().setRotation(player.getRotation());	// This takes the offset rotation and sets the gun to the rotation
			
			// Draw the player and weapon
			if(player.getInvulnerable() == 0f && !player.getGotHit() && player.getPlayerState() == PlayerState.Playing) {
				// Draw order sets layering: feet, then body, then gun, then head on top.
				spriteBatch.draw((TextureRegion) player.getFeetAnimation().getKeyFrame(player.getDeltaFeetAnimation()), 
						player.getFeetPosition().x, player.getFeetPosition().y, player.getOriginX(), player.getOriginY(), player.getWidth(), 
						player.getHeight(), 1f, 1f, player.getFeetRotation());
				player.draw(spriteBatch);
				player.getPlayerGunSprite().draw(spriteBatch);
				player.getPlayerHeadSprite().draw(spriteBatch);
			} else if(player.getInvulnerable() > 0f && player.getDeltaAnimation() == 0f && player.getPlayerState() == PlayerState.Playing) {
				// The tint alpha is invulnerable * 2. For example, 0.25 of invulnerability left
				// draws the feet at alpha 0.5, so they fade out as the timer runs down.
				spriteBatch.setColor(1, 1, 1, player.getInvulnerable()*2);
				spriteBatch.draw((TextureRegion) player.getFeetAnimation().getKeyFrame(player.getDeltaFeetAnimation()), 
						player.getFeetPosition().x, player.getFeetPosition().y, player.getOriginX(), player.getOriginY(), player.getWidth(), 
						player.getHeight(), 1f, 1f, player.getFeetRotation());
				// The batch colour is reset before the sprite draws. Otherwise the fade would
				// carry over to every later region draw in this batch, including the next player's
				// feet.
				spriteBatch.setColor(1, 1, 1, 1f);
				player.draw(spriteBatch, player.getInvulnerable()*2);
				player.getPlayerGunSprite().draw(spriteBatch, player.getInvulnerable()*2);
				player.getPlayerHeadSprite().draw(spriteBatch, player.getInvulnerable()*2);
			} else if(player.getGotHit()) {
				// Player was hit. Nothing is drawn here while that happens
			}
		}
	}


	private void spawnErraticZombies(){
		for(Enemy z:deadErraticZombies){
			if(z instanceof Roach){
				for(int zz=0;zz<4;zz++){
					// Each dead Roach splits into four RoachMini at its last position;
					// zombies.size grows with every add, so the four get consecutive ids.
					zombies.add(new RoachMini(zombies.size,new Sprite(roachMiniAnimation.getKeyFrame(0f)), Player.getPlayers(), new Vector2(z.getX(),z.getY()), Enemy.EnemyType.RoachMini,objectLayer));
				}
			} else if(z instanceof Slime && ((Slime)(z)).isMiniSlime() == false){
				//Create Bullets for Slime
				String slimeBulletString="EnemyBulletGreen";
				// Levels 9 to 12 use the "EnemyBullet" region in place of the green one.
				if(currentLevel==9 || currentLevel==10 || currentLevel==11 || currentLevel==12){
					slimeBulletString="EnemyBullet";
				}
				// A full-size Slime releases six bullets, and b (0 to 5) tells each one its index
				// in the burst.
				for(int b=0;b<6;b++){
					bullets.add(new Bullet(bullets.size,new Sprite(atlas.findRegion(slimeBulletString)),z,true,Bullet.BulletType.Slime,b,bullets.size));
				}
			}
		}
		// Replacing the list after the pass means each dead enemy spawns its offspring only once.
		deadErraticZombies=new Array<Enemy>();
	}

	/**
	 * deltaWeapon is a per-player cooldown timer: a shot fires on the frame it is exactly 0, it
	 * grows by delta each frame, and it snaps back to 0 once the weapon's interval is reached. A
	 * 0.25 s Handgun interval allows about four shots a second.
	 */
	private void shootCooldown(float delta) {
		for (Player player : Player.getPlayers()) {
			if (player.isActive()) {
				if (player.isShootingGun()) {
					// Every weapon except the Laser Cannon fires at the start of its cooldown
					if ((player.getDeltaWeapon() == 0.0f && player.getWeaponLeft() != Player.Weapon.LaserCannon )){
						shootBullet(player,delta);
					}
					if (player.getWeaponLeft() != Player.Weapon.LaserCannon) {
						if(player.isShootingLaserCannon() == false || 
								(player.isShootingLaserCannon() == true && player.getDeltaWeapon() >= laserCannonDelta)){
							player.setShootingLaserCannon(false);
						}
						player.setDeltaWeapon(player.getDeltaWeapon()
								+ delta);
					}
					if (player.getWeaponLeft() == Player.Weapon.Handgun) {
						if (player.getDeltaWeapon() >= 0.25f) {
							player.setDeltaWeapon(0.0f);
						}
					} else if (player.getWeaponLeft() == Player.Weapon.Shotgun) {
						if (player.getDeltaWeapon() >= 0.35f) {
							player.setDeltaWeapon(0.0f);
						}
					} else if (player.getWeaponLeft() == Player.Weapon.Machinegun) {
						if (player.getDeltaWeapon() >= 0.1f) {
							player.setDeltaWeapon(0.0f);
						}
					} else if (player.getWeaponLeft() == Player.Weapon.GrenadeLauncher) {
						if (player.getDeltaWeapon() >= 0.3f) {
							player.setDeltaWeapon(0.0f);
						}
					} else if (player.getWeaponLeft() == Player.Weapon.LaserPistol) {
						if (player.getDeltaWeapon() >= 0.2f) {
							player.setDeltaWeapon(0.0f);
						}
					} else if (player.getWeaponLeft() == Player.Weapon.Flamethrower) {
						if(player.getDeltaFlameThrowerSFX() == 0.0f){
							SoundFX.playFlameThrower();
						}
						// Replay the flamethrower sound every 0.25 s while firing
						player.setDeltaFlameThrowerSFX(player.getDeltaFlameThrowerSFX()+delta);
						if(player.getDeltaFlameThrowerSFX() >= 0.25f){
							player.setDeltaFlameThrowerSFX(0f);
						}
						if (player.getDeltaWeapon() >= 0.05f) {
							player.setDeltaWeapon(0.0f);
						}
					} else if (player.getWeaponLeft() == Player.Weapon.LaserCannon) {
						// Laser Cannon cycle with laserCannonDelta = 1: charge sound from 0.1 to
						// 0.35 s, radius 3 after 0.65 s, one shot at 0.6 s, and a reset at 1.0 s.
						if (player.getDeltaWeapon() == 0) {
							SoundFX.setChargingLaser(false);
							player.initLaserChargeEffect();
						}
						player.setDeltaWeapon(player.getDeltaWeapon() + delta);
						
						if(player.getDeltaWeapon() >= 0.1f && player.getDeltaWeapon() <= 0.35f){
							SoundFX.playChargeLaser();
							SoundFX.setChargingLaser(true);
							offsetRadius=2f;
						}
						if(player.getDeltaWeapon() > laserCannonDelta-0.35f){
							offsetRadius=3f;
						}
						if(player.getDeltaWeapon() > laserCannonDelta+0.6f){
							player.setAnimateGunFlash(true);
						}
						if (player.getDeltaWeapon() >= laserCannonDelta-0.4f){
							// isShootingLaserCannon stays true from 0.6 s to the reset, so only
							// one shot fires per cycle.
							if(player.isShootingLaserCannon() == false){
								//to avoid spawning more than one LaserCannon objects
								shootBullet(player,delta);
							}
							player.setShootingLaserCannon(true);
						}
						if (player.getDeltaWeapon() >= laserCannonDelta) {
							player.setDeltaWeapon(0.0f);
							player.setShootingLaserCannon(false);
						}
					} else if (player.getWeaponLeft() == Player.Weapon.Chainsaw) {
						// -1 means no chainsaw run is in progress; the start records shotsHit as a
						// baseline and counts the run as one shot fired.
						if(player.getEnemiesHitSinceStartedChainsaw() == -1){
							player.setEnemiesHitSinceStartedChainsaw(player.getShotsHit());
							player.setShotsFired(player.getShotsFired()+1);
						}
						// The rev sound restarts after every 6.2 s of continuous cutting.
						if(player.getShootingDuration() > 6.2f){
							player.setShootingDuration(0.0f);
						}
						if(player.getShootingDuration() == 0.0f){
							player.playChainsawRev();
						}
						player.setShootingDuration(player.getShootingDuration()+delta);
						if (player.getDeltaWeapon() >= 0.1f) {
							player.setDeltaWeapon(0.0f);
						}
					}
					// Switching off the chainsaw while firing ends the run and settles its hit
					// rate.
					if(player.getEnemiesHitSinceStartedChainsaw() != -1 && player.getWeaponLeft() != Player.Weapon.Chainsaw){
						player.calculateChainsawHitRate();
					}
					if(player.getWeaponLeft() != Player.Weapon.Chainsaw){
						player.stopChainsawRev();
					}
					if(player.getWeaponLeft() != Player.Weapon.LaserCannon && player.isShootingLaserCannon() && player.getDeltaWeapon() >= laserCannonDelta){
						player.setShootingLaserCannon(false);
					}
				} else {
					// A timer that is mid-cycle keeps running after release, so tapping the
					// trigger cannot beat the weapon's interval.
					if (player.getDeltaWeapon() > 0.0f) {
						player.setDeltaWeapon(player.getDeltaWeapon() + delta);
					}
					
					if(player.getWeaponLeft() == Player.Weapon.LaserCannon){
						// A released Laser Cannon resets its timer unless a shot is still running,
						// and that shot finishes its cycle first.
						if(player.isShootingLaserCannon() == false || 
								(player.isShootingLaserCannon() == true && player.getDeltaWeapon() >= laserCannonDelta)){
							player.setShootingLaserCannon(false);
							player.setDeltaWeapon(0.0f);
						}
					} else {
						if(player.isShootingLaserCannon() == true && player.getDeltaWeapon() >= laserCannonDelta){
							player.setShootingLaserCannon(false);
						}
					}
							
					if(player.getEnemiesHitSinceStartedChainsaw()!= -1){
						player.calculateChainsawHitRate();
					}
					if(player.getShootingDuration() > 0){
						player.stopChainsawRev();
						player.setShootingDuration(0f);
					}
					if(player.getWeaponLeft() == Player.Weapon.Flamethrower){
						player.setDeltaFlameThrowerSFX(0f);
					}
				}
			}
		}
	}

	
	/**
	 * Both hudammo slots are cleared and only slot whichplayer (0 or 1) is filled; the result is
	 * null for an unlisted weapon.
	 */
	private TextureRegion getWeaponIconTexture(Player player,int whichplayer){
		TextureRegion weaponHeld=null;
		hudammo[0]=0;
		hudammo[1]=0;
		if (player
				.getWeaponLeft() == Player.Weapon.Handgun) {
				hudammo[whichplayer]=player.getAmmo(Player.Weapon.Handgun);
			// Spare Handgun ammo shows the double-handgun icon.
			if (player.getAmmo(Player.Weapon.Handgun) > 0) {
				weaponHeld = doubleHandgunIconTexture;
			} else {
				weaponHeld = handgunIconTexture;
			}
		} else if (player
				.getWeaponLeft() == Player.Weapon.Shotgun) {
			hudammo[whichplayer]=player.getAmmo(Player.Weapon.Shotgun);
			weaponHeld = shotgunIconTexture;
		} else if (player
				.getWeaponLeft() == Player.Weapon.Machinegun) {
			hudammo[whichplayer]=player.getAmmo(Player.Weapon.Machinegun);
			weaponHeld = machinegunIconTexture;
		} else if (player
				.getWeaponLeft() == Player.Weapon.GrenadeLauncher) {
			hudammo[whichplayer]=player.getAmmo(Player.Weapon.GrenadeLauncher);
			weaponHeld = grenadeLauncherIconTexture;
		} else if (player
				.getWeaponLeft() == Player.Weapon.LaserPistol) {
			hudammo[whichplayer]=player.getAmmo(Player.Weapon.LaserPistol);
			weaponHeld = laserGunIconTexture;
		} else if (player
				.getWeaponLeft() == Player.Weapon.Flamethrower) {
			hudammo[whichplayer]=player.getAmmo(Player.Weapon.Flamethrower);
			weaponHeld = flameThrowerIconTexture;
		} else if (player
				.getWeaponLeft() == Player.Weapon.LaserCannon) {
			hudammo[whichplayer]=player.getAmmo(Player.Weapon.LaserCannon);
			weaponHeld = laserCannonIconTexture;
		} else if (player
				.getWeaponLeft() == Player.Weapon.Chainsaw) {
			hudammo[whichplayer]=player.getAmmo(Player.Weapon.Chainsaw);
			weaponHeld = chainsawIconTexture;
		}
		return weaponHeld;
	}


	/**
	 * Draws the HUD on top of the world each frame. It must be called while spriteBatch is between
	 * begin() and end(), because it ends that batch. It leaves spriteBatchUi ended on return and
	 * does not restart spriteBatch.
	 */
	private void drawHUD(float delta) {

		// first put locators above players
		spriteBatch.end();
		// The locators use camera.combined, so they are placed in world coordinates and follow the
		// players as the camera scrolls.
		spriteBatchUi.setProjectionMatrix(camera.combined);
		spriteBatchUi.begin();

		if (currentState == gameState.PLAYING && Player.getPlayer(0).isActive()
				&& Player.getPlayer(0).getInvulnerable() > 0) {
			spriteBatchUi.draw(p1locator, Player.getPlayer(0).getX()
					+ Player.getPlayer(0).getWidth() / 2 - p1locator.getRegionWidth() / 2,
					Player.getPlayer(0).getY() + Player.getPlayer(0).getHeight() + 4);
		}
		if (currentState == gameState.PLAYING && Player.getPlayer(1).isActive()
				&& Player.getPlayer(1).getInvulnerable() > 0) {
			spriteBatchUi.draw(p2locator, Player.getPlayer(1).getX()
					+ Player.getPlayer(1).getWidth() / 2 - p2locator.getRegionWidth() / 2,
					Player.getPlayer(1).getY() + Player.getPlayer(1).getHeight() + 4);
		}
		// From here on only the projection is used, so the view translation is dropped and HUD
		// positions are fixed to the screen. The origin is the screen centre, and the corners used
		// below are (±480, ±270). Changing the matrix mid-batch flushes the locator draws first.
		spriteBatchUi.setProjectionMatrix(camera.projection);

		// The HUD backing panels are drawn at 40% opacity. The colour is put back to opaque right
		// after them.
		spriteBatchUi.setColor(1, 1, 1, 0.4f);
		if (Player.getPlayer(0).isActive() && Player.getPlayer(0).getPlayerState() == Player.PlayerState.Playing
				&& Player.getPlayer(0).isAlive()) {
			spriteBatchUi.draw(player1Hud, -480 + 10, 270 - player1Hud.getRegionHeight());
		}
		if (Player.getPlayer(1).isActive() && Player.getPlayer(1).getPlayerState() == Player.PlayerState.Playing
				&& Player.getPlayer(1).isAlive()) {
			spriteBatchUi.draw(player2Hud, 480 - player1Hud.getRegionWidth() - 10, 270 - player1Hud.getRegionHeight());
		}
		spriteBatchUi.setColor(1, 1, 1, 1.0f);

		if (Global.SHOW_FPS) {
			// fps counter
			currentTimeMillis = System.currentTimeMillis();
			Fonts.getGlyphLayout().setText(Fonts.getFont(), "" + framesCountAvg);
			Fonts.getFont().draw(spriteBatchUi, Fonts.getGlyphLayout(),
					480 - Fonts.getGlyphLayout().width, 0 - (Fonts.getGlyphLayout().height - 10));

			// Only frames drawn while SHOW_FPS is on are counted. The figure shown is the count
			// from the last window longer than one second, so it lags one window behind.
			framesCount++;
			if (currentTimeMillis - framesTimer > 1000) {
				framesTimer = currentTimeMillis;
				framesCountAvg = framesCount;
				framesCount = 0;
			}
		}

		if (Player.getPlayer(0).isActive()
				&& Player.getPlayer(0).getPlayerState() == Player.PlayerState.Playing
				&& Player.getPlayer(0).isAlive()) {
			// draw the weapon icon
			TextureRegion weaponHeld = getWeaponIconTexture(Player.getPlayer(0), 0);
			if (Player.getPlayer(0).isActive()) {
				spriteBatchUi.draw(weaponHeld, -400 - (weaponHeld.getRegionWidth() / 2), 205 + (weaponHeld.getRegionHeight() / 2));
			}

			// draw ammo left (3 digits max!)
			for (int i = 3; i > 0; i--) {
				// Digits are filled right to left, slots 3 down to 1, and slot 0 is never used, so
				// player1Ammo needs at least 4 entries. For example, 125 puts 5 in slot 3, 2 in
				// slot 2 and 1 in slot 1. Values of 1000 or more show only their last three
				// digits.
				if (hudammo[0] % 10 == 0) {
					// Passing the digit as the state time selects frame n only while the
					// animation's frame duration is 1.
					player1Ammo[i] = numbersAnimation.getKeyFrame(0f);
				}
				if (hudammo[0] % 10 == 1) {
					player1Ammo[i] = numbersAnimation.getKeyFrame(1f);
				}
				if (hudammo[0] % 10 == 2) {
					player1Ammo[i] = numbersAnimation.getKeyFrame(2f);
				}
				if (hudammo[0] % 10 == 3) {
					player1Ammo[i] = numbersAnimation.getKeyFrame(3f);
				}
				if (hudammo[0] % 10 == 4) {
					player1Ammo[i] = numbersAnimation.getKeyFrame(4f);
				}
				if (hudammo[0] % 10 == 5) {
					player1Ammo[i] = numbersAnimation.getKeyFrame(5f);
				}
				if (hudammo[0] % 10 == 6) {
					player1Ammo[i] = numbersAnimation.getKeyFrame(6f);
				}
				if (hudammo[0] % 10 == 7) {
					player1Ammo[i] = numbersAnimation.getKeyFrame(7f);
				}
				if (hudammo[0] % 10 == 8) {
					player1Ammo[i] = numbersAnimation.getKeyFrame(8f);
				}
				if (hudammo[0] % 10 == 9) {
					player1Ammo[i] = numbersAnimation.getKeyFrame(9f);
				}

				if (Player.getPlayer(0).isActive()) {
					spriteBatchUi.draw(player1Ammo[i],
							-456 + player1Ammo[i].getRegionWidth() / 2 + 5 + (i * 12 + player1Ammo[i].getRegionWidth()),
							270 - player1Ammo[i].getRegionHeight() - player1Hud.getRegionHeight()
							+ player1Ammo[i].getRegionHeight() + 2);
				}

				// This consumes hudammo[0]. After the loop it holds the original value divided by
				// 1000, so it has to be stored again before the next call.
				hudammo[0] = (int) hudammo[0] / 10;
			}

		}
		if (Player.getPlayer(1).isActive()
				&& Player.getPlayer(1).getPlayerState() == Player.PlayerState.Playing
				&& Player.getPlayer(1).isAlive()) {
			// draw the weapon icon
			TextureRegion weaponHeld = getWeaponIconTexture(Player.getPlayer(1), 1);
			if (Player.getPlayer(1).isActive()) {
				spriteBatchUi.draw(weaponHeld, 410 - (weaponHeld.getRegionWidth() / 2), 205 + (weaponHeld.getRegionHeight() / 2));
			}

			// draw ammo left (3 digits max!)
			for (int i = 3; i > 0; i--) {
				if (hudammo[1] % 10 == 0) {
					player2Ammo[i] = numbersAnimation.getKeyFrame(0f);
				}
				if (hudammo[1] % 10 == 1) {
					player2Ammo[i] = numbersAnimation.getKeyFrame(1f);
				}
				if (hudammo[1] % 10 == 2) {
					player2Ammo[i] = numbersAnimation.getKeyFrame(2f);
				}
				if (hudammo[1] % 10 == 3) {
					player2Ammo[i] = numbersAnimation.getKeyFrame(3f);
				}
				if (hudammo[1] % 10 == 4) {
					player2Ammo[i] = numbersAnimation.getKeyFrame(4f);
				}
				if (hudammo[1] % 10 == 5) {
					player2Ammo[i] = numbersAnimation.getKeyFrame(5f);
				}
				if (hudammo[1] % 10 == 6) {
					player2Ammo[i] = numbersAnimation.getKeyFrame(6f);
				}
				if (hudammo[1] % 10 == 7) {
					player2Ammo[i] = numbersAnimation.getKeyFrame(7f);
				}
				if (hudammo[1] % 10 == 8) {
					player2Ammo[i] = numbersAnimation.getKeyFrame(8f);
				}
				if (hudammo[1] % 10 == 9) {
					player2Ammo[i] = numbersAnimation.getKeyFrame(9f);
				}

				if (Player.getPlayer(1).isActive()) {
					spriteBatchUi.draw(player2Ammo[i],
							378 - player2Ammo[i].getRegionWidth() / 2 - 5
									+ (i * 12 + player2Ammo[i].getRegionWidth()),
									270 - player2Ammo[i].getRegionHeight() - player2Hud.getRegionHeight()
									+ player2Ammo[i].getRegionHeight() + 2);
				}

				hudammo[1] = (int) hudammo[1] / 10;
			}
		}

		// draw scores (9 digits max!)
		int score1 = Player.getPlayer(0).getScore();
		// Both scores are split into digits even when a player's row is not drawn.
		int score2 = Player.getPlayer(1).getScore();
		// Nine slots, 9 down to 1, with leading zeros shown, so player1Score and player2Score need
		// at least 10 entries. An int score can have ten digits, and the tenth is not displayed.
		for (int i = 9; i > 0; i--) {
			if (score1 % 10 == 0) {
				player1Score[i] = numbersAnimation.getKeyFrame(0f);
			}
			if (score1 % 10 == 1) {
				player1Score[i] = numbersAnimation.getKeyFrame(1f);
			}
			if (score1 % 10 == 2) {
				player1Score[i] = numbersAnimation.getKeyFrame(2f);
			}
			if (score1 % 10 == 3) {
				player1Score[i] = numbersAnimation.getKeyFrame(3f);
			}
			if (score1 % 10 == 4) {
				player1Score[i] = numbersAnimation.getKeyFrame(4f);
			}
			if (score1 % 10 == 5) {
				player1Score[i] = numbersAnimation.getKeyFrame(5f);
			}
			if (score1 % 10 == 6) {
				player1Score[i] = numbersAnimation.getKeyFrame(6f);
			}
			if (score1 % 10 == 7) {
				player1Score[i] = numbersAnimation.getKeyFrame(7f);
			}
			if (score1 % 10 == 8) {
				player1Score[i] = numbersAnimation.getKeyFrame(8f);
			}
			if (score1 % 10 == 9) {
				player1Score[i] = numbersAnimation.getKeyFrame(9f);
			}
			if (Player.getPlayer(0).isActive()
					&& Player.getPlayer(0).getPlayerState() == Player.PlayerState.Playing
					&& Player.getPlayer(0).isAlive()) {
				// Slot 0 is never filled here, yet its region height sets the row's y, so
				// player1Score[0] must already hold a region.
				spriteBatchUi.draw(player1Score[i],
						-365 + player1Score[i].getRegionWidth() / 2 + 2 + (i * 12 + player1Score[i].getRegionWidth()),
						270 - player1Score[0].getRegionHeight() - 9);
			}

			score1 = (int) score1 / 10;
		}
		for (int i = 9; i > 0; i--) {
			if (score2 % 10 == 0) {
				player2Score[i] = numbersAnimation.getKeyFrame(0f);
			}
			if (score2 % 10 == 1) {
				player2Score[i] = numbersAnimation.getKeyFrame(1f);
			}
			if (score2 % 10 == 2) {
				player2Score[i] = numbersAnimation.getKeyFrame(2f);
			}
			if (score2 % 10 == 3) {
				player2Score[i] = numbersAnimation.getKeyFrame(3f);
			}
			if (score2 % 10 == 4) {
				player2Score[i] = numbersAnimation.getKeyFrame(4f);
			}
			if (score2 % 10 == 5) {
				player2Score[i] = numbersAnimation.getKeyFrame(5f);
			}
			if (score2 % 10 == 6) {
				player2Score[i] = numbersAnimation.getKeyFrame(6f);
			}
			if (score2 % 10 == 7) {
				player2Score[i] = numbersAnimation.getKeyFrame(7f);
			}
			if (score2 % 10 == 8) {
				player2Score[i] = numbersAnimation.getKeyFrame(8f);
			}
			if (score2 % 10 == 9) {
				player2Score[i] = numbersAnimation.getKeyFrame(9f);
			}
			if (Player.getPlayer(1).isActive()
					&& Player.getPlayer(1).getPlayerState() == Player.PlayerState.Playing
					&& Player.getPlayer(1).isAlive()) {
				spriteBatchUi.draw(
						player2Score[i],
						480 - player2Hud.getRegionWidth() - player2Score[i].getRegionWidth() / 2 + 2
								+ (i * 12 + player2Score[i].getRegionWidth()), 270 - player2Score[0].getRegionHeight()
								- 9);
			}

			score2 = (int) score2 / 10;
		}

		// draw p1 lives remaining
		if (Player.getPlayer(0).isActive()
				&& Player.getPlayer(0).getPlayerState() == Player.PlayerState.Playing
				&& Player.getPlayer(0).isAlive()) {
			// At most four life icons are drawn. Any lives beyond four are not shown.
			if (Player.getPlayer(0).getLives() >= 1) {
				spriteBatchUi.draw(p1LivesRemaining, -335,
						270 - (p1LivesRemaining.getRegionHeight() * 2) + 5);
			}
			if (Player.getPlayer(0).getLives() >= 2) {
				spriteBatchUi
				.draw(p1LivesRemaining,
						-335 + p1LivesRemaining.getRegionWidth() + 2,
						270 - (p1LivesRemaining.getRegionHeight() * 2) + 5);
			}
			if (Player.getPlayer(0).getLives() >= 3) {
				spriteBatchUi
				.draw(p1LivesRemaining,
						-335 + (p1LivesRemaining.getRegionWidth() * 2 + 2),
						270 - (p1LivesRemaining.getRegionHeight() * 2) + 5);
			}
			if (Player.getPlayer(0).getLives() >= 4) {
				spriteBatchUi
				.draw(p1LivesRemaining,
						-335 + (p1LivesRemaining.getRegionWidth() * 3 + 2),
						270 - (p1LivesRemaining.getRegionHeight() * 2) + 5);
			}
		}

		// draw p2 lives remaining
		if (Player.getPlayer(1).isActive()
				&& Player.getPlayer(1).getPlayerState() == Player.PlayerState.Playing
				&& Player.getPlayer(1).isAlive()) {
			// Player 2's icons grow leftwards from x = 310, mirroring player 1's row.
			if (Player.getPlayer(1).getLives() >= 1) {
				spriteBatchUi.draw(p2LivesRemaining, 310, 270
						- (p2LivesRemaining.getRegionHeight() * 2) + 5);
			}
			if (Player.getPlayer(1).getLives() >= 2) {
				spriteBatchUi.draw(p2LivesRemaining, 310 - p2LivesRemaining.getRegionWidth() + 2, 270
						- (p2LivesRemaining.getRegionHeight() * 2) + 5);
			}
			if (Player.getPlayer(1).getLives() >= 3) {
				spriteBatchUi.draw(p2LivesRemaining, 310 - (p2LivesRemaining.getRegionWidth() * 2 + 2), 270
						- (p2LivesRemaining.getRegionHeight() * 2) + 5);
			}
			if (Player.getPlayer(1).getLives() >= 4) {
				spriteBatchUi.draw(p2LivesRemaining, 310 - (p2LivesRemaining.getRegionWidth() * 3 + 2), 270
						- (p2LivesRemaining.getRegionHeight() * 2) + 5);
			}
		}

		// draw level time left
		if (time > targetTime) {
			// This caps the field itself, not just the display, so the countdown stops at 0 and
			// never shows a negative value.
			time = targetTime;
		}
		str = "" + ((int) (targetTime - time));
		Fonts.getGlyphLayout().setText(Fonts.getFontBig(), str);
		Fonts.getFontBig().draw(spriteBatchUi, Fonts.getGlyphLayout(),
				0 - Fonts.getGlyphLayout().width / 2,
				270 - Fonts.getFontBig().getCapHeight() / 5);

		// P1 credits
		Fonts.getFont().setColor(1, 1, 1, 0.7f);
		String creditsFormatted = "" + Player.getPlayer(0).getCredits();

		// When one coin does not map one-to-one to a credit, partial coins are shown too. For
		// example, 3 credits with 1 of 2 coins inserted reads "3 (1/2)".
		if (Global.ARCADE && Global.CREDITS_PER_COIN_PER_CREDIT != 1) {
			creditsFormatted = Player.getPlayer(0).getCredits() + " ("
			+ Player.getPlayer(0).getSubCredits() + "/" + Global.COINS_PER_CREDIT + ")";
		}

		Fonts.getGlyphLayout().setText(Fonts.getFont(),
				Global.translationBundle.format("creditsLeft", creditsFormatted));
		// In arcade mode the credit count stays visible even while player 1 is not playing, so the
		// insert-coin state is always readable.
		if (Player.getPlayer(0).isActive() || Global.ARCADE) {
			Fonts.getFont().draw(spriteBatchUi, Fonts.getGlyphLayout(),
					-474, -270 + Fonts.getGlyphLayout().height + 6);
		}

		// P2 credits if 2 player machine or not ARCADE
		if (Global.COIN_SLOTS == 2 || !Global.ARCADE) {
			creditsFormatted = "" + Player.getPlayer(1).getCredits();

			if (Global.ARCADE && Global.CREDITS_PER_COIN_PER_CREDIT != 1) {
				creditsFormatted = Player.getPlayer(1).getCredits() + " ("
				+ Player.getPlayer(1).getSubCredits() + "/" + Global.COINS_PER_CREDIT + ")";
			}

			Fonts.getGlyphLayout().setText(Fonts.getFont(),
					Global.translationBundle.format("creditsLeft", creditsFormatted));

			if (Player.getPlayer(1).isActive() || Global.ARCADE) {
				Fonts.getFont().draw(spriteBatchUi, Fonts.getGlyphLayout(),
						480 - Fonts.getGlyphLayout().width - 6,
						-270 + Fonts.getGlyphLayout().height + 6);
			}
			// The 0.7 opacity set for player 1's credits is restored only inside this block. When
			// the block is skipped, later getFont() text in this frame keeps 0.7.
			Fonts.getFont().setColor(1, 1, 1, 1);
		}

		if (currentState == gameState.LEVEL_START) {

			int whichStageTexture = -1;
			// Only levels 0 to 17 map to a stage texture. Any other level leaves -1, and indexing
			// stageTexture with it throws.
			if (Arrays.asList(1, 3, 5, 9, 13).contains(currentLevel)) {
				whichStageTexture = 0;
			} else if (Arrays.asList(4, 7, 11, 15).contains(currentLevel)) {
				whichStageTexture = 1;
			} else if (Arrays.asList(2, 8, 12, 16).contains(currentLevel)) {
				whichStageTexture = 2;
			} else if (Arrays.asList(0, 6, 10, 14).contains(currentLevel)) {
				whichStageTexture = 3;
			} else if (currentLevel == 17) {
				whichStageTexture = 4;
			}

			// The banner shrinks from scale 4 to 2 as deltaLevelStart goes from 0 to 0.25, then
			// holds at 2.
			float stageTextureScale = 4 - (deltaLevelStart * 8);

			if (stageTextureScale <= 2) {
				stageTextureScale = 2;
				// The flag makes the explosion sound and the 6-unit shake fire once when the
				// banner lands, not on every frame it stays at scale 2.
				if (!levelStartShakeTriggered) {
					levelStartShakeTriggered = true;
					SoundFX.playGrenadeExplosion();
					offsetRadius = 6f;
				}
			}

			// This pulses opacity between 0.4 and 0.9 in a sawtooth that repeats every 0.5 of
			// deltaLevelStart.
			spriteBatchUi.setColor(1, 1, 1, (deltaLevelStart % 0.5f) + 0.4f);
			spriteBatchUi.draw(
					stageTexture[whichStageTexture],
					0 - ((stageTexture[whichStageTexture].getRegionWidth() * stageTextureScale) / 2),
					0 - ((stageTexture[whichStageTexture].getRegionHeight() / 4 * stageTextureScale) / 2),
					1, 1, stageTexture[whichStageTexture].getRegionWidth(),
					stageTexture[whichStageTexture].getRegionHeight(),
					stageTextureScale,
					stageTextureScale,
					0);

		}

		// check if player in game over or highscore entry mode, in which case
		// display text
		// P1 gets top left, p2 gets top right
		boolean player1gameover = false;
		boolean p1showingContinueOrGameover = false;

		int rankToDisplay = -1;
		int whoIsEnteringInitials = -1;
		int timeLeft = -1;
		// for the sake of optimising below, p1 sets this:
		boolean p1enteringInitials = false;

		player1str = "";
		// Continue is offered while the countdown is above -1. In arcade mode credits are not
		// required here, because coins can still be inserted during the countdown.
		if (Player.getPlayer(0).getPlayerState() == Player.PlayerState.Gameover) {
			if ((Global.ARCADE && Player.getPlayer(0).getCountdownGameover() > -1)
					|| (Player.getPlayer(0).getCountdownGameover() > -1 && Player
					.getPlayer(0).getCredits() > 0)) {

				// continue
				p1showingContinueOrGameover = true;
				str = Global.translationBundle.format("continue", "" +
						(int) Player.getPlayer(0).getCountdownGameover());
				player1str = str;
			} else {
				// gameover
				p1showingContinueOrGameover = true;
				str = Global.translationBundle.get("gameover");
				player1gameover = true;
				player1str = str;
			}
			Fonts.getGlyphLayout().setText(Fonts.getFont(), str);
			Fonts.getFont().draw(spriteBatchUi, Fonts.getGlyphLayout(),
					-480 + 4, 270 - 4);
		} else if (!Player.getPlayer(0).isActive()) {
			// insert coin, gameover or press start, depending on if machine
			// is arcade and on credits left
			if (Global.ARCADE && Player.getPlayer(0).getCredits() <= 0) {
				p1showingContinueOrGameover = true;
				str = Global.translationBundle.get("insertCoin");
			} else if (!Player.getPlayer(0).isActive()
					&& Player.getPlayer(0).getCredits() == 0) {
				p1showingContinueOrGameover = true;
				str = Global.translationBundle.get("gameover");
			} else if (!Global.ARCADE && Player.getPlayer(0).getController() == null
					&& Player.getPlayer(1).getController() == null) {
				str = "";
			} else {
				// press start
				str = Global.translationBundle.get("pressStart");
			}
			player1gameover = true;
			Fonts.getGlyphLayout().setText(Fonts.getFont(), str);
			Fonts.getFont().draw(spriteBatchUi, Fonts.getGlyphLayout(),
					-480 + 4, 270 - 4);
		} else if (Player.getPlayer(0).getPlayerState() == Player.PlayerState.EnterHighscore) {
			str = Global.translationBundle.format("rank",
					"" + Player.getPlayer(0).getHSrank());
			Fonts.getGlyphLayout().setText(Fonts.getFont(), str);
			Fonts.getFont().draw(spriteBatchUi, Fonts.getGlyphLayout(),
					-480 + 4, 270 - 4);

			whoIsEnteringInitials = 0;
			rankToDisplay = Player.getPlayer(0).getHSrank();
		}

		if (Player.getPlayer(0).getPlayerState() == Player.PlayerState.EnterHighscore
				&& Player.getPlayer(0).isActive()) {
			// player1str gets exactly three characters below, one per initial, with "_" for a
			// blank. The centre display later splits it by index.
			p1enteringInitials = true;
			// initials and time left
			if (Player.getPlayer(0).getSelectedInitial() == 0) {
				// Drawing has a side effect here: the letter under the cursor is written into the
				// selected initial on every frame, so the stored initials follow the cursor
				// without a separate confirm step.
				str = "" + Player.getPlayer(0).getAlphabetListChar(
						Player.getPlayer(0).getAlphabetListCursor());
				Player.getPlayer(0).setInitial(0, Player.getPlayer(0)
						.getAlphabetListChar(Player.getPlayer(0).getAlphabetListCursor()));
			} else {
				str = "" + Player.getPlayer(0).getInitial(0);
			}

			// build initials string for the center display
			if (str != "" && str != " ") {
				player1str += str.toString();
			} else {
				player1str += "_";
			}

			Fonts.getGlyphLayout().setText(Fonts.getFont(), str);
			Fonts.getFont().draw(spriteBatchUi, Fonts.getGlyphLayout(),
					-480 + 150, 270 - 4);

			if (Player.getPlayer(0).getSelectedInitial() == 1) {
				str = "" + Player.getPlayer(0).getAlphabetListChar(
						Player.getPlayer(0).getAlphabetListCursor());
				Player.getPlayer(0).setInitial(1, Player.getPlayer(0)
						.getAlphabetListChar(Player.getPlayer(0).getAlphabetListCursor()));
			} else {
				str = "" + Player.getPlayer(0).getInitial(1);
			}

			// build initials string for the center display
			if (str != "" && str != " ") {
				player1str += str.toString();
			} else {
				player1str += "_";
			}

			Fonts.getGlyphLayout().setText(Fonts.getFont(), str);
			Fonts.getFont().draw(spriteBatchUi, Fonts.getGlyphLayout(),
					-480 + 180, 270 - 4);

			if (Player.getPlayer(0).getSelectedInitial() == 2) {
				str = "" + Player.getPlayer(0).getAlphabetListChar(
						Player.getPlayer(0).getAlphabetListCursor());
				Player.getPlayer(0).setInitial(2, Player.getPlayer(0)
						.getAlphabetListChar(Player.getPlayer(0).getAlphabetListCursor()));
			} else {
				str = "" + Player.getPlayer(0).getInitial(2);
			}

			// build initials string for the center display
			if (str != "" && str != " ") {
				player1str += str.toString();
			} else {
				player1str += "_";
			}

			Fonts.getGlyphLayout().setText(Fonts.getFont(), str);
			Fonts.getFont().draw(spriteBatchUi, Fonts.getGlyphLayout(),
					-480 + 210, 270 - 4);

			if (!Player.getPlayer(0).getResetForNewPlayer()) {
				// show highscore countdown
				str = "" + Player.getPlayer(0).getHighscoreEntryTimeLeft();
				Fonts.getGlyphLayout().setText(Fonts.getFont(), str);
				Fonts.getFont().draw(spriteBatchUi, Fonts.getGlyphLayout(),
						-480 + 240, 270 - 4);
				timeLeft = Player.getPlayer(0).getHighscoreEntryTimeLeft();
			}
		}

		// now p2 gets top right
		boolean player2gameover = false;
		boolean p2enteringInitials = false; // declared here to be used for
		// optimisation, below

		player2str = "";
		if (Player.getPlayer(1).getPlayerState() == Player.PlayerState.Gameover) {
			if ((Global.ARCADE && Player.getPlayer(1).getCountdownGameover() > -1)
					|| (Player.getPlayer(1).getCountdownGameover() > -1 && Player
					.getPlayer(1).getCredits() > 0)) {

				// continue
				str = Global.translationBundle.format("continue",
						"" + (int) Player.getPlayer(1).getCountdownGameover());
				player2str = str;
			} else {
				// gameover
				str = Global.translationBundle.get("gameover");
				player2gameover = true;
				player2str = str;
			}
			Fonts.getGlyphLayout().setText(Fonts.getFont(), str);
			Fonts.getFont().draw(spriteBatchUi, Fonts.getGlyphLayout(),
					480 - Fonts.getGlyphLayout().width - 4, 270 - 4);
		} else if (!Player.getPlayer(1).isActive()) {
			// insert coin or start screen, depending on if machine is arcade
			if (Global.ARCADE && Player.getPlayer(1).getCredits() <= 0) {
				// insert coin screen
				str = Global.translationBundle.get("insertCoin");
			} else if (!Player.getPlayer(1).isActive() && Player.getPlayer(1).getCredits() == 0) {
				// gameover
				str = Global.translationBundle.get("gameover");
			} else if (!Global.ARCADE && Player.getPlayer(0).getController() == null
					&& Player.getPlayer(1).getController() == null) {
				str = "";
			} else {
				// press start
				str = Global.translationBundle.get("pressStart");
			}
			player2gameover = true;
			Fonts.getGlyphLayout().setText(Fonts.getFont(), str);
			Fonts.getFont().draw(spriteBatchUi, str,
					480 - Fonts.getGlyphLayout().width - 4, 270 - 4);
		} else if (Player.getPlayer(1).getPlayerState() == Player.PlayerState.EnterHighscore) {
			str = Global.translationBundle.format("rank",
					"" + Player.getPlayer(1).getHSrank());
			Fonts.getGlyphLayout().setText(Fonts.getFont(), str);
			Fonts.getFont().draw(spriteBatchUi, Fonts.getGlyphLayout(),
					300 - Fonts.getGlyphLayout().width, 270 - 4);
			// If player 1 is already entering initials, player 1 keeps the centre caption.
			// rankToDisplay still takes player 2's rank, but it is only tested against -1.
			if (rankToDisplay == -1) {
				whoIsEnteringInitials = 1;
			}
			rankToDisplay = Player.getPlayer(1).getHSrank();

		}

		if (Player.getPlayer(1).getPlayerState() == Player.PlayerState.EnterHighscore
				&& Player.getPlayer(1).isActive()) {
			p2enteringInitials = true;
			// initials and time left
			if (Player.getPlayer(1).getSelectedInitial() == 0) {
				str = "" + Player.getPlayer(1).getAlphabetListChar(
						Player.getPlayer(1).getAlphabetListCursor());
				Player.getPlayer(1).setInitial(0, Player.getPlayer(1)
						.getAlphabetListChar(Player.getPlayer(1).getAlphabetListCursor()));
			} else {
				str = "" + Player.getPlayer(1).getInitial(0);
			}

			// build initials string for the center display
			if (str != "" && str != " ") {
				player2str += str.toString();
			} else {
				player2str += "_";
			}
			Fonts.getGlyphLayout().setText(Fonts.getFont(), str);
			Fonts.getFont().draw(spriteBatchUi, Fonts.getGlyphLayout(),
					310 - Fonts.getGlyphLayout().width + 40, 270 - 4);

			if (Player.getPlayer(1).getSelectedInitial() == 1) {
				str = "" + Player.getPlayer(1).getAlphabetListChar(
						Player.getPlayer(1).getAlphabetListCursor());
				Player.getPlayer(1).setInitial(1, Player.getPlayer(1)
						.getAlphabetListChar(Player.getPlayer(1).getAlphabetListCursor()));
			} else {
				str = "" + Player.getPlayer(1).getInitial(1);
			}

			// build initials string for the center display
			if (str != "" && str != " ") {
				player2str += str.toString();
			} else {
				player2str += "_";
			}
			Fonts.getGlyphLayout().setText(Fonts.getFont(), str);
			Fonts.getFont().draw(spriteBatchUi, Fonts.getGlyphLayout(),
					340 - Fonts.getGlyphLayout().width + 40 + 3, 270 - 4);

			if (Player.getPlayer(1).getSelectedInitial() == 2) {
				str = "" + Player.getPlayer(1).getAlphabetListChar(
						Player.getPlayer(1).getAlphabetListCursor());
				Player.getPlayer(1).setInitial(2, Player.getPlayer(1)
						.getAlphabetListChar(Player.getPlayer(1).getAlphabetListCursor()));
			} else {
				str = "" + Player.getPlayer(1).getInitial(2);
			}

			// build initials string for the center display
			if (str != "" && str != " ") {
				player2str += str.toString();
			} else {
				player2str += "_";
			}
			Fonts.getGlyphLayout().setText(Fonts.getFont(), str);
			Fonts.getFont().draw(spriteBatchUi, Fonts.getGlyphLayout(),
					370 - Fonts.getGlyphLayout().width + 43 + 3, 270 - 4);

			if (!Player.getPlayer(1).getResetForNewPlayer()) {
				// show highscore countdown
				str = "" + Player.getPlayer(1).getHighscoreEntryTimeLeft();
				Fonts.getGlyphLayout().setText(Fonts.getFont(), str);
				Fonts.getFont().draw(spriteBatchUi, Fonts.getGlyphLayout(),
						480 - 290 + 240, 270 - 4);
				if (timeLeft == -1) {
					timeLeft = Player.getPlayer(1).getHighscoreEntryTimeLeft();
				}
			}
		}

		// now check if both players are in ENTER_HIGHSCORE or GAMEOVER state.
		// If so, we display just one string

		displayCenterStr = "";

		// && binds tighter than ||, so STAGE_CLEAR counts as not busy only once the music has
		// stopped. Any of the first three conditions is enough on its own.
		boolean p1notbusy = Player.getPlayer(0).getPlayerState() == Player.PlayerState.EnterHighscore
				|| Player.getPlayer(0).getPlayerState() == Player.PlayerState.Gameover
				|| !Player.getPlayer(0).isActive()
				|| currentState == gameState.STAGE_CLEAR
				&& !SoundFX.getMusic().isPlaying();
		boolean p2notbusy = Player.getPlayer(1).getPlayerState() == Player.PlayerState.EnterHighscore
				|| Player.getPlayer(1).getPlayerState() == Player.PlayerState.Gameover
				|| !Player.getPlayer(1).isActive()
				|| currentState == gameState.STAGE_CLEAR
				&& !SoundFX.getMusic().isPlaying();

		int whichPlayersInitials = -1; // for highlighting cursor

		if (p1notbusy && p2notbusy) {
			// Player 1's text is checked second, so it wins when both players have a string.
			if (player2str != "") {
				displayCenterStr = player2str;
				whichPlayersInitials = 1;
			}
			// These identity checks only detect the "" literal assigned above. Any string built or
			// fetched since then counts as text, even if it is empty.
			if (player1str != "") {
				displayCenterStr = player1str;
				whichPlayersInitials = 0;
			}
		}

		// Game over replaces whatever centre text was chosen above, including initials.
		boolean displayingGameover = (currentState == gameState.GAMEOVER || (player1gameover && player2gameover));

		// center text overrides if there is any
		if (displayingGameover) {
			displayCenterStr = Global.translationBundle.get("gameover");
		}

		if (displayCenterStr != "" && p1notbusy && p2notbusy) {
			int playerToDisplay = -1;

			// work out which player's entry details to show
			if (Player.getPlayer(1).getPlayerState() == Player.PlayerState.EnterHighscore
					&& Player.getPlayer(0).getPlayerState() == Player.PlayerState.Gameover) {
				// p2 is entering initials while p1 is game over: leave
				// playerToDisplay unset
			} else if (Player.getPlayer(0).getPlayerState() == Player.PlayerState.EnterHighscore) {
				playerToDisplay = 1;
			} else if (Player.getPlayer(1).getPlayerState() == Player.PlayerState.EnterHighscore) {
				playerToDisplay = 2;
			}

			// The entry caption appears only when a rank, an entering player and a player to
			// display were all found. The case where player 2 enters while player 1 is game over
			// leaves playerToDisplay at -1, so the caption and the countdown below are both
			// skipped.
			if (rankToDisplay != -1 && whoIsEnteringInitials != -1 && playerToDisplay != -1) {
				String strPlayerToDisplay = "";
				if (whoIsEnteringInitials == 0) {
					strPlayerToDisplay = Global.translationBundle.get("player1");
				}
				if (whoIsEnteringInitials == 1) {
					strPlayerToDisplay = Global.translationBundle.get("player2");
				}

				// highscore entry detail
				Fonts.getGlyphLayout().setText(Fonts.getFontMega(), strPlayerToDisplay);
				Fonts.getFontMega().draw(
						spriteBatchUi,
						Fonts.getGlyphLayout(),
						0 - Fonts.getGlyphLayout().width / 2,
						Fonts.getGlyphLayout().height / 2 + (Fonts.getGlyphLayout().height * 3));

				Fonts.getGlyphLayout().setText(Fonts.getFontMega(),
						Global.translationBundle.get("enterInitials"));
				Fonts.getFontMega().draw(spriteBatchUi, Fonts.getGlyphLayout(),
						0 - Fonts.getGlyphLayout().width / 2,
						(Fonts.getGlyphLayout().height / 2) + (Fonts.getGlyphLayout().height * 1.5f));
			}

			// finally, display the center message
			float initialEntryAlphaValue = 1;

			if ((!p1enteringInitials && (!p2enteringInitials || p1showingContinueOrGameover)) || displayingGameover) { // don't
				// put
				// "continue or gameover" message on superimposed on player1's
				// screen
				// if
				// p2 is entering initials - so check p1showingContinueOrGameover
				Fonts.getGlyphLayout().setText(Fonts.getFontMega(), displayCenterStr);
				Fonts.getFontMega().draw(spriteBatchUi, Fonts.getGlyphLayout(),
						0 - Fonts.getGlyphLayout().width / 2, Fonts.getGlyphLayout().height / 2);
				Fonts.getFontMega().setColor(1, 1, 1, 1);
			} else {

				int initialSpaceApart = 64;
				// The cursor flash advances 15 radians per second, which gives a period of about
				// 0.42 s.
				deltaInitialEntryAlpha = deltaInitialEntryAlpha + (delta * 15f);

				// cos/4 + 0.75 keeps the flashing initial's opacity between 0.5 and 1.
				initialEntryAlphaValue = ((float) Math.cos(deltaInitialEntryAlpha) / 4) + 0.75f;

				if (initialEntryAlphaValue < 0) {
					initialEntryAlphaValue = 0;
				}
				if (initialEntryAlphaValue > 1) {
					initialEntryAlphaValue = 1;
				}

				// since the same screen gets used for P1 and P2 when both
				// lose/win, make sure
				// only the right player's cursor gets highlighted
				// first initial
				if ((whichPlayersInitials == 0 && Player.getPlayer(0).getSelectedInitial() == 0)
						|| (whichPlayersInitials == 1 && Player.getPlayer(1).getSelectedInitial() == 0)) {
					Fonts.getFontMega().setColor(1, 1, 1, initialEntryAlphaValue);
				}
				// This reads characters 0 to 2, so displayCenterStr must have at least three
				// characters. It does when it comes from the initials built above.
				Fonts.getGlyphLayout().setText(Fonts.getFontMega(), displayCenterStr.subSequence(0, 1));
				Fonts.getFontMega().draw(spriteBatchUi, Fonts.getGlyphLayout(),
						0 - Fonts.getGlyphLayout().width / 2 - initialSpaceApart,
						Fonts.getGlyphLayout().height / 2);
				Fonts.getFontMega().setColor(1, 1, 1, 1);

				// second initial
				if ((whichPlayersInitials == 0 && Player.getPlayer(0).getSelectedInitial() == 1)
						|| (whichPlayersInitials == 1 && Player.getPlayer(1).getSelectedInitial() == 1)) {
					Fonts.getFontMega().setColor(1, 1, 1, initialEntryAlphaValue);
				}
				Fonts.getGlyphLayout().setText(Fonts.getFontMega(), displayCenterStr.subSequence(1, 2));
				Fonts.getFontMega().draw(spriteBatchUi, Fonts.getGlyphLayout(),
						0 - Fonts.getGlyphLayout().width / 2, Fonts.getGlyphLayout().height / 2);
				Fonts.getFontMega().setColor(1, 1, 1, 1);

				// third initial
				if ((whichPlayersInitials == 0 && Player.getPlayer(0).getSelectedInitial() == 2)
						|| (whichPlayersInitials == 1 && Player.getPlayer(1).getSelectedInitial() == 2)) {
					Fonts.getFontMega().setColor(1, 1, 1, initialEntryAlphaValue);
				}
				Fonts.getGlyphLayout().setText(Fonts.getFontMega(), displayCenterStr.subSequence(2, 3));
				Fonts.getFontMega().draw(spriteBatchUi, Fonts.getGlyphLayout(),
						0 - Fonts.getGlyphLayout().width / 2 + initialSpaceApart,
						Fonts.getGlyphLayout().height / 2);
				Fonts.getFontMega().setColor(1, 1, 1, 1);
			}

			// time left for completing name
			if (timeLeft != -1 && playerToDisplay != -1) {
				// The countdown shows the first entering player's time, taking player 1's when
				// both are entering.
				Fonts.getGlyphLayout().setText(Fonts.getFontMega(), "" + timeLeft);
				Fonts.getFontMega().draw(spriteBatchUi, Fonts.getGlyphLayout(),
						0 - Fonts.getGlyphLayout().width / 2,
						(Fonts.getGlyphLayout().height / 2) - (Fonts.getGlyphLayout().height * 1.5f));
			}
		}

		// display the go_left/go_up/go_right arrow textures if players are off
		// screen
		if (showGoArrows) {
			int goTextureSpacing = 20;
			// Arrow opacity is the running delta itself, rising by 1.5 per second from the value
			// last stored in deltaGoArrows; the colour holds it at 1.
			deltaGoArrows += (delta * 1.5);
			spriteBatchUi.setColor(1, 1, 1, deltaGoArrows);
			if (showUpArrow) {
				spriteBatchUi.draw(goTexture, 0, 270 - goTexture.getRegionHeight() - goTextureSpacing);
			}
			if (showDownArrow) {
				spriteBatchUi.draw(goTexture, 0, -270 + goTextureSpacing);
			}
			if (showLeftArrow) {
				spriteBatchUi.draw(goTexture, (-480 + goTextureSpacing), 0);
			}
			if (showRightArrow) {
				spriteBatchUi.draw(goTexture, 480 - goTexture.getRegionWidth() - goTextureSpacing, 0);
			}
			if (showUpRightArrow) {
				spriteBatchUi.draw(goTexture, 480 - goTexture.getRegionWidth() - goTextureSpacing,
						270 - goTexture.getRegionHeight() - goTextureSpacing);
			}
			spriteBatchUi.setColor(1, 1, 1, 1);
		} else {
			// Returning to 0 while the arrows are hidden means the next showing starts from
			// whatever value is stored then, not from a leftover fade.
			if (deltaGoArrows != 0) {
				deltaGoArrows = 0; // reset
			}
		}

		// draw player combos at top of screen
		if (Global.SHOW_COMBOS) {

			// p1 combo
			float textSize = 2.0f;
			int comboToShow = 0;
			if (Player.getPlayer(0).isActive()
					&& Player.getPlayer(0).getPlayerState() == Player.PlayerState.Playing) {
				comboToShow = Player.getPlayer(0).getComboCount();
				textSize = Player.getPlayer(0).getComboGraphicSize();
				// While the combo is fading out, the previous combo count is shown at the fixed
				// size 2 rather than the live count.
				if (Player.getPlayer(0).getComboAlpha() < 1) {
					comboToShow = Player.getPlayer(0).getPreviousComboCount();
					textSize = 2.0f;
				}

				spriteBatchUi.setColor(1, 1, 1, Player.getPlayer(0).getComboAlpha());
				spriteBatchUi.draw(comboTexture, -455,
						270 - player1Hud.getRegionHeight() - 35,
						comboTexture.getRegionWidth() * 2, comboTexture.getRegionHeight() * 2);

				// This is the decimal length of the combo, for example 125 gives log10 ≈ 2.1, so 3
				// digits. For 0, log10 is negative infinity, the cast gives Integer.MIN_VALUE, and
				// the digit loop draws nothing.
				int digits = (int) Math.log10(comboToShow) + 1;
				// Frame 10 goes one 20-unit slot left of the most significant digit. For 3 digits,
				// the digits sit at +110, +90 and +70 and frame 10 at +50, relative to the base x.
				spriteBatchUi.draw(numbersComboAnimation.getKeyFrame(10),
						-455 + comboTexture.getRegionWidth() + (110 + (20 * (digits - 2))) - (20 * digits) - 20,
						270 - player1Hud.getRegionHeight() - 35,
						numbersComboAnimation.getKeyFrame(10).getRegionWidth() * textSize,
						numbersComboAnimation.getKeyFrame(10).getRegionHeight() * textSize);

				// Digits are drawn least significant first, starting from the rightmost slot and
				// moving 20 units left each step.
				for (int i = 0; i < digits; i++) {
					spriteBatchUi.draw(numbersComboAnimation.getKeyFrame(comboToShow % 10),
							-455 + comboTexture.getRegionWidth() + (110 + (20 * (digits - 2))) - (20 * i) - 20,
							270 - player1Hud.getRegionHeight() - 35,
							numbersComboAnimation.getKeyFrame(comboToShow % 10).getRegionWidth() * textSize,
							numbersComboAnimation.getKeyFrame(comboToShow % 10).getRegionHeight() * textSize);
					comboToShow /= 10;
				}

				TextureRegion comboBonusTexture;
				// The highest reward reached picks the badge: 200 over 150 over 100. With no
				// reward, nothing is drawn, but the batch colour is still set to the bonus alpha.
				if (Player.getPlayer(0).isRewardedFor100Combo() && !Player.getPlayer(0).isRewardedFor150Combo())
					comboBonusTexture = comboBonusAmmoTexture;
				else if (Player.getPlayer(0).isRewardedFor150Combo() && !Player.getPlayer(0).isRewardedFor200Combo())
					comboBonusTexture = comboBonusScoreTexture;
				else if (Player.getPlayer(0).isRewardedFor200Combo())
					comboBonusTexture = comboBonus1upTexture;
				else
					comboBonusTexture = null;

				// paint the combo bonus award texture
				spriteBatchUi.setColor(1, 1, 1, Player.getPlayer(0).getComboBonusAlpha());
				if (comboBonusTexture != null)
					spriteBatchUi.draw(comboBonusTexture, -455,
							270 - player1Hud.getRegionHeight() - comboTexture.getRegionHeight() * 2 - 70,
							comboBonusTexture.getRegionWidth() * Player.getPlayer(0).getComboBonusSize() * 1.5f,
							comboBonusTexture.getRegionHeight() * Player.getPlayer(0).getComboBonusSize() * 1.5f);

				spriteBatchUi.setColor(1, 1, 1, 1);

			}

			// p2 combo
			if (Player.getPlayer(1).isActive()
					&& Player.getPlayer(1).getPlayerState() == Player.PlayerState.Playing) {
				comboToShow = Player.getPlayer(1).getComboCount();
				textSize = Player.getPlayer(1).getComboGraphicSize();
				if (Player.getPlayer(1).getComboAlpha() < 1) {
					comboToShow = Player.getPlayer(1).getPreviousComboCount();
					textSize = 2.0f;
				}

				spriteBatchUi.setColor(1, 1, 1, Player.getPlayer(1).getComboAlpha());
				spriteBatchUi.draw(comboTexture, 480 - player2Hud.getRegionWidth() - 25,
						270 - player2Hud.getRegionHeight() - 35,
						comboTexture.getRegionWidth() * 2, comboTexture.getRegionHeight() * 2);

				int digits = (int) Math.log10(comboToShow) + 1;
				spriteBatchUi.draw(numbersComboAnimation.getKeyFrame(10),
						480 - player2Hud.getRegionWidth() - 25 + comboTexture.getRegionWidth() + (110 + (20 * (digits - 2))) - (20 * digits) - 20,
						270 - player2Hud.getRegionHeight() - 35,
						numbersComboAnimation.getKeyFrame(10).getRegionWidth() * textSize,
						numbersComboAnimation.getKeyFrame(10).getRegionHeight() * textSize);

				for (int i = 0; i < digits; i++) {
					spriteBatchUi.draw(numbersComboAnimation.getKeyFrame(comboToShow % 10),
							480 - player2Hud.getRegionWidth() - 25 + comboTexture.getRegionWidth() + (110 + (20 * (digits - 2))) - (20 * i) - 20,
							270 - player2Hud.getRegionHeight() - 35,
							numbersComboAnimation.getKeyFrame(comboToShow % 10).getRegionWidth() * textSize,
							numbersComboAnimation.getKeyFrame(comboToShow % 10).getRegionHeight() * textSize);
					comboToShow /= 10;
				}

				TextureRegion comboBonusTexture;
				if (Player.getPlayer(1).isRewardedFor100Combo() && !Player.getPlayer(1).isRewardedFor150Combo())
					comboBonusTexture = comboBonusAmmoTexture;
				else if (Player.getPlayer(1).isRewardedFor150Combo() && !Player.getPlayer(1).isRewardedFor200Combo())
					comboBonusTexture = comboBonusScoreTexture;
				else if (Player.getPlayer(1).isRewardedFor200Combo())
					comboBonusTexture = comboBonus1upTexture;
				else
					comboBonusTexture = null;

				// paint the combo bonus award texture
				spriteBatchUi.setColor(1, 1, 1, Player.getPlayer(1).getComboBonusAlpha());
				if (comboBonusTexture != null)
					spriteBatchUi.draw(comboBonusTexture, 480 - player2Hud.getRegionWidth() - 25,
							270 - player2Hud.getRegionHeight() - comboTexture.getRegionHeight() * 2 - 70,
							comboBonusTexture.getRegionWidth() * Player.getPlayer(1).getComboBonusSize() * 1.5f,
							comboBonusTexture.getRegionHeight() * Player.getPlayer(1).getComboBonusSize() * 1.5f);

				spriteBatchUi.setColor(1, 1, 1, 1);

			}
		}
		// Only the UI batch is closed here. spriteBatch was ended at the top and stays ended.
		spriteBatchUi.end();
	}

	
	//Update actors, perform collision detection, and draw sprites.
	private void updateActors(float delta) { 
		
		//Show dead bullets first
		this.updateDeadBullets(delta);
		//Show shells
		this.updateShells(delta);
		
		//If floor object, draw them first
		this.updateFloorTiledObjects(delta);

		this.updateDeadActors(delta);
		
		//If not floor object, draw them in front of dead actors
		this.updateTiledObjects(delta);
		
		//Draw the bottom of boss 4 in front of dead actors
		if (currentLevel==17) if (sw_level17_spawnedBoss || sw_level17_bossExploding) {
			renderBoss4Bottom();
		}
		
		//Show all collectables
		this.updateCollectables(delta);
		
		//Draw traps below the player
		this.updateTrapsBelowPlayer(delta);
		
		//Draw dead player
		this.drawDeadPlayer();
		
		// Zombie logic does not run while the level is initializing or starting, so the zombies
		// stay still until play begins.
		if (currentState != gameState.LEVEL_START && currentState != gameState.INITIALIZE) {
			//Update zombies logic
			this.updateLivingZombies(delta);
		}
		
	}

	
	private void updateFloorTiledObjects(float delta) {
		// One shared clock is passed to every button indicator, instead of each indicator keeping
		// its own time.
		deltaButtonIndicatorGroup+=delta;
			for (int i = 0; i < tiledObjects.size; i++) {
				if (tiledObjects.get(i) instanceof ButtonIndicator) {
					((ButtonIndicator) tiledObjects.get(i)).update(tiledObjects, deltaButtonIndicatorGroup);
					spriteBatch.draw(buttonIndicatorAnimation.getKeyFrame(tiledObjects.get(i).getDeltaAnimation()), tiledObjects.get(i).getX(), tiledObjects.get(i).getY());
				}
				if (tiledObjects.get(i) instanceof MobSpawner) {
					// Only a spawner that is no longer alive is drawn in the floor pass.
					if (!tiledObjects.get(i).isAlive()) {
						tiledObjects.get(i).draw(spriteBatch);
					}
				}
		}
	}


	//Actors that are always drawn in front of the player
	private void updateActorsOverPlayer(float delta) {
		// The force shield is drawn only while playing or on stage clear.
		if (currentState == gameState.PLAYING || currentState == gameState.STAGE_CLEAR) {
			this.updateForceShield(delta);
		}
		
		if (currentLevel == 2) {
			this.updateBoss1Body(delta);
		}
		
		if (currentLevel == 8) {
			if (sw_level8_spawnedBoss || sw_level8_bossExploding) {
				this.updateBoss2Body(delta);	
			}
		}
		
		if (currentLevel == 12) {
			if (sw_level12_spawnedBoss || sw_level12_bossExploding) {
				this.updateBoss3Body(delta);	
			}
		}
		
		if (currentLevel == 17) {
			if (sw_level17_spawnedBoss || sw_level17_bossExploding) {
				this.updateBoss4Body(delta);	
			}
		}
		
		//Update zapper and laser trap logic
		this.updateZappers(delta);
		
		//Update the bullet logic
		this.updateBullets(delta);
		
		for (Player player : Player.getPlayers()) {
			if (player.isActive()) {
			//Update lasercannon charge effects if used (+ player shooting)
				if (player.getLaserChargeEffect()!= null) {
					if (player.isShootingGun()) {
						if (player.getWeaponLeft() == Player.Weapon.LaserCannon) {
							player.getLaserChargeEffect().update(spriteBatch, delta);
						}
					}
				}
			} else break;
		}
		
		//Draw traps above player
		this.updateTrapsAbovePlayer(delta);

		//Update bullet explosions over player
		this.updateBulletExplosionOverPlayer();
		
		//Mine explosions over player
		this.updateMineExplosionOverPlayer(delta);
		
		//Update explosions
		this.updateExplosions(delta);
		
		//Check if foreground must be drawn after all actors (and enemies) have been drawn.
		if (currentLevel != 9 && currentLevel != 10 && currentLevel != 11 && currentLevel != 12) { 
			// The sprite batch has to end before the map renderer draws the foreground layer at
			// 80% alpha over all actors. The tint is reset to white afterwards, and the sprite
			// batch is restarted for the points text. Levels 9 to 12 skip this foreground.
			spriteBatch.end();
			renderer.getBatch().setColor(1f, 1f, 1f, 0.8f);
			renderer.render(foreground);
			renderer.getBatch().begin();
			renderer.getBatch().end();
			renderer.getBatch().setColor(1f, 1f, 1f, 1f);
			spriteBatch.begin();
		}
		
		//Update all points given texts
		this.updatePointsGiven(delta);
	}


	//Zapper and laser trap logic
	private void updateZappers(float delta) {
		// 0 means no boss fight, 1 means a fight is running and 2 means the level 8 boss has
		// exploded at least 4 times. The level 13 check comes last, so it forces 1 even over 2.
		int bossFightHappening = 0;
		// sw_level8_killedEnemies must be non-null and hold at least 6 entries, because index 5 is
		// read every frame on every level.
		if (sw_level8_killedEnemies[5])
			if (sw_level8_explosionCount < 4)
				bossFightHappening = 1;
		if (sw_level8_explosionCount >= 4)
			bossFightHappening = 2;
		
		if (sw_level13_finalRoom || sw_level13_finalRoomScrolling) {
			bossFightHappening = 1;
		}
		
		for (int i = 0; i < tiledObjects.size; i++) {
			if (tiledObjects.get(i) instanceof Zapper) {
				((Zapper) tiledObjects.get(i)).update(delta, zombies, tiledObjects, bossFightHappening);
				if (((Zapper) tiledObjects.get(i)).getUsesElectricGraphic()) {
					spriteBatch.draw(electricityAnimation.getKeyFrame(tiledObjects.get(i).getDeltaAnimation()), tiledObjects.get(i).getX(), tiledObjects.get(i).getY(), tiledObjects.get(i).getOriginX(), tiledObjects.get(i).getOriginY(), tiledObjects.get(i).getWidth(), tiledObjects.get(i).getHeight(), tiledObjects.get(i).getScaleX(), tiledObjects.get(i).getScaleY(), tiledObjects.get(i).getRotation());
				} else { 
					spriteBatch.draw(zapperAnimation.getKeyFrame(tiledObjects.get(i).getDeltaAnimation()), tiledObjects.get(i).getX(), tiledObjects.get(i).getY(), tiledObjects.get(i).getOriginX(), tiledObjects.get(i).getOriginY(), tiledObjects.get(i).getWidth(), tiledObjects.get(i).getHeight(), tiledObjects.get(i).getScaleX(), tiledObjects.get(i).getScaleY(), tiledObjects.get(i).getRotation());
				}
			}
			if (tiledObjects.get(i) instanceof LaserTrap) {
				((LaserTrap) tiledObjects.get(i)).update(delta, zombies, tiledObjects, bossFightHappening);
				
				// Charge laser, sfx
				if (((LaserTrap) tiledObjects.get(i)).getPlayChargeSFX()) {
					((LaserTrap) tiledObjects.get(i)).setPlayedChargeSFX(true);
					((LaserTrap) tiledObjects.get(i)).setPlayChargeSFX(false);
					// The sound plays once, and every laser trap is marked as having played it, so
					// traps charging on the same frame do not stack the sound.
					SoundFX.playChargeLaser();
					for (TiledObject tiledObject2 : tiledObjects) {
						if (tiledObject2 instanceof LaserTrap) {
							((LaserTrap) tiledObject2).setPlayedChargeSFX(true);
						}
					}
				}
				// Laser blast, sfx
				if (((LaserTrap) tiledObjects.get(i)).getPlayBlastSFX()) {
					((LaserTrap) tiledObjects.get(i)).setPlayedBlastSFX(true);
					((LaserTrap) tiledObjects.get(i)).setPlayBlastSFX(false);
					// This works the same as the charge sound: one blast sound, with all traps
					// marked as played.
					SoundFX.playLaserCannonBlast();
					for (TiledObject tiledObject2 : tiledObjects) {
						if (tiledObject2 instanceof LaserTrap) {
							((LaserTrap) tiledObject2).setPlayedBlastSFX(true);
						}
					}
				}
				if (((LaserTrap) tiledObjects.get(i)).getUsesLaserGraphic()) {
					spriteBatch.draw(laserTrapLaserAnimation.getKeyFrame(tiledObjects.get(i).getDeltaAnimation()), tiledObjects.get(i).getX(), tiledObjects.get(i).getY(), tiledObjects.get(i).getOriginX(), tiledObjects.get(i).getOriginY(), tiledObjects.get(i).getWidth(), tiledObjects.get(i).getHeight(), tiledObjects.get(i).getScaleX(), tiledObjects.get(i).getScaleY(), tiledObjects.get(i).getRotation());
				} else { 
					spriteBatch.draw(laserTrapAnimation.getKeyFrame(tiledObjects.get(i).getDeltaAnimation()), tiledObjects.get(i).getX(), tiledObjects.get(i).getY(), tiledObjects.get(i).getOriginX(), tiledObjects.get(i).getOriginY(), tiledObjects.get(i).getWidth(), tiledObjects.get(i).getHeight(), tiledObjects.get(i).getScaleX(), tiledObjects.get(i).getScaleY(), tiledObjects.get(i).getRotation());
				}
				if (((LaserTrap) tiledObjects.get(i)).isLaserChargeParticleShown() && ((LaserTrap) tiledObjects.get(i)).getLaserChargeEffect()!=null) {
					((LaserTrap) tiledObjects.get(i)).getLaserChargeEffect().update(spriteBatch, delta);
				}
				
				// Shake screen if the laser charge particles are shown, the trap is in view and no boss fight is happening
				if (((LaserTrap) tiledObjects.get(i)).isLaserChargeParticleShown() && cameraRect.contains(tiledObjects.get(i).getRect()) && bossFightHappening == 0) {
					this.offsetRadius = 2f;
				}
			}
		}
		
	}

	
	private void updateTrapsAbovePlayer(float delta) {
		for (TiledObject tiledObject : tiledObjects) {
			if (tiledObject instanceof LabGlassTube) {
				((LabGlassTube) tiledObject).update(delta, zombies, bullets, objectLayer);
				// The frame follows the hp share. Above 66 gives frame 0, above 33 up to 66 gives
				// 1, above 0 up to 33 gives 2, and 0 or below gives 3. Later checks overwrite
				// earlier ones, so the lowest matching range wins.
				float hpPercentage = (tiledObject.getHp()/tiledObject.getMaxHp())*100;
				int current_frame = 0;
				if (hpPercentage >= 100) current_frame = 0;
				if (hpPercentage <= 66) current_frame = 1;
				if (hpPercentage <= 33) current_frame = 2;
				if (hpPercentage <= 0) current_frame = 3;
				
				if (((LabGlassTube) tiledObject).getEnemyInside() == 0) {
					spriteBatch.setColor(1f, tiledObject.getRedValue(), 1f, 1f);
					spriteBatch.draw(labGlassAnimation.getKeyFrame(current_frame), tiledObject.getX(), tiledObject.getY(), tiledObject.getOriginX(), tiledObject.getOriginY(), tiledObject.getWidth(), tiledObject.getHeight(), tiledObject.getScaleX(), tiledObject.getScaleY(), tiledObject.getRotation());
					// The tint is reset so that later draws on this batch are not coloured.
					spriteBatch.setColor(1f, 1f, 1f, 1f);
				} else {
					// Any enemyInside value other than 0 or 1 draws nothing.
					if (((LabGlassTube) tiledObject).getEnemyInside() == 1) {
						spriteBatch.setColor(1f, tiledObject.getRedValue(), 1f, 1f);
						spriteBatch.draw(labGlassAlienAnimation.getKeyFrame(current_frame), tiledObject.getX(), tiledObject.getY(), tiledObject.getOriginX(), tiledObject.getOriginY(), tiledObject.getWidth(), tiledObject.getHeight(), tiledObject.getScaleX(), tiledObject.getScaleY(), tiledObject.getRotation());
						spriteBatch.setColor(1f, 1f, 1f, 1f);
					}
				}
				
			}
		}
	}

	
	private void updateForceShield(float delta) {
			for (Player player : Player.getPlayers()) {
				if (player.isActive()) {
					if (player.isForceShieldActive()) {
						// The shield animation time grows only while the shield is active. It is
						// reset to 0 otherwise, so each activation starts at the first frame.
						player.setDeltaForceShieldAnimation(player.getDeltaForceShieldAnimation() + delta);
						forceShieldSprite.setRegion(forceShieldAnimation.getKeyFrame(player.getDeltaForceShieldAnimation()));
						forceShieldSprite.setRotation(player.getRotation());
						forceShieldSprite.setPosition(player.getX() - 3, player.getY() - 5);
						// The shield is drawn at 40% alpha over the player.
						forceShieldSprite.draw(spriteBatch, 0.4f);
					} else player.setDeltaForceShieldAnimation(0f);
				}
			}
	
	}

	
	//---------------------------------------------------------------------------------------------------
	
	//Points given
	private void spawnPointsGiven(int score, float givenX, float givenY, float givenWidth,
			float givenHeight, Color color) {
		// The digit count comes from log10. For example, 250 gives log10 ≈ 2.39, so 3 digits. A
		// score of 0 gives negative infinity, which casts to a large negative int, so nothing is
		// spawned.
		int digitCount = (int)Math.log10(score)+1;
		for (int i = 0; i < digitCount; i++) {
			// Digits are added least significant first, each 10 px further left of the centre. For
			// 250, "0" sits at the centre, "5" 10 px left and "2" 20 px left. The digit is passed
			// as the animation's state time, so the frame picked depends on the animation's frame
			// duration.
			pointsGiven.add(new PointsGiven(pointsGiven.size, new Sprite(numbersAnimation.getKeyFrame(score%10)), givenX + givenWidth / 2 - (10*i), givenY + givenHeight / 2, color));
			score/=10;
		}
	}

	
	//Draw points given
	private void updatePointsGiven(float delta) {
		for (PointsGiven number : pointsGiven) {
			if (number.isAlive()) {
				number.update(delta);
				if (number.getTexture() != null) {
					//If color parameter != null, then draw with special colour.
					if (number.getColor() != null) {
					// The batch colour is set for this digit only, and line 350 resets it to
					// white.
					spriteBatch.setColor(number.getColor());
					spriteBatch.draw(number, number.getX(), number.getY());
					} else { 
						number.draw(spriteBatch);
					}
					if (number.getColor() != null) { 
						spriteBatch.setColor(1f, 1f, 1f, 1f);
					}
				}
			}
		}
	}


	private void updateExplosions(float delta) {
		// The loop walks backwards so that removeIndex does not shift an unvisited entry into the
		// current slot.
		for (int i = explosions.size-1; i>=0; i--) {
			//Draw exploding animation
			if (explosions.get(i).isAlive()) {
				if (explosions.get(i).getType() == Explosion.ExplosionType.Large || 
					explosions.get(i).getType() == Explosion.ExplosionType.AlienSpaceship ||
					explosions.get(i).getType() == Explosion.ExplosionType.Car) {
						// Large, spaceship and car explosions keep the screen shaking on every
						// frame they are alive.
						offsetRadius = 2f;
				}
				explosions.get(i).update(delta, spriteBatch);
			}
			
			//Draw smoke particles
			if (explosions.get(i).getSmokeParticle() != null) {
				if (explosions.get(i).getType() == Explosion.ExplosionType.Large ||
					explosions.get(i).getType() == Explosion.ExplosionType.AlienSpaceship ||
					explosions.get(i).getType() == Explosion.ExplosionType.Car) {
					
					if (explosions.get(i).getSmokeParticle() != null) { 
						if (!explosions.get(i).getSmokeParticle().isComplete()) {
							explosions.get(i).getSmokeParticle().draw(spriteBatch, delta);
						}
					}
				}
			}
			
			//Draw devil smoke particles
			if (explosions.get(i).getSmokeDevilParticle() != null) {
				if (explosions.get(i).getType() == Explosion.ExplosionType.Devil) {
					if (explosions.get(i).getSmokeDevilParticle() != null) { 
						if (!explosions.get(i).getSmokeDevilParticle().isComplete()) {
							explosions.get(i).getSmokeDevilParticle().draw(spriteBatch, delta);
						}
					}
				}
			}
			
			//Draw imp smoke particles
			if (explosions.get(i).getSmokeImpParticle() != null) {
				if (explosions.get(i).getType() == Explosion.ExplosionType.Imp) {
					if (explosions.get(i).getSmokeImpParticle() != null) { 
						if (!explosions.get(i).getSmokeImpParticle().isComplete()) {
							explosions.get(i).getSmokeImpParticle().draw(spriteBatch, delta);
						}
					}
				}
			}
			
			//Draw lava splash particles of the lava spitter
			if (explosions.get(i).getLavaSplashParticle() != null) {
				if (explosions.get(i).getType() == Explosion.ExplosionType.LavaSpitter) {
					if (explosions.get(i).getLavaSplashParticle() != null) { 
						if (!explosions.get(i).getLavaSplashParticle().isComplete()) {
							explosions.get(i).getLavaSplashParticle().draw(spriteBatch, delta);
						}
					}
				}
			}
			
			//Draw lava sizzle particles
			if (explosions.get(i).getLavaSizzleParticle() != null) {
				if (explosions.get(i).getType() == Explosion.ExplosionType.SmallLavaSizzle) {
					if (explosions.get(i).getLavaSizzleParticle() != null) { 
						if (!explosions.get(i).getLavaSizzleParticle().isComplete()) {
							explosions.get(i).getLavaSizzleParticle().draw(spriteBatch, delta);
						}
					}
				}
			}
			
			//Draw demon boss particles
			if (explosions.get(i).getDemonBossParticle() != null) {
				if (explosions.get(i).getType() == Explosion.ExplosionType.DemonBoss) {
					if (explosions.get(i).getDemonBossParticle() != null) { 
						if (!explosions.get(i).getDemonBossParticle().isComplete()) {
							explosions.get(i).getDemonBossParticle().draw(spriteBatch, delta);
						}
					}
				}
			}
			
			//Remove exploding bullet
			if (!explosions.get(i).isAlive()) {
				if (explosions.get(i).getType() == Explosion.ExplosionType.Bullet) {
					explosions.removeIndex(i);
				}
			}
			
		}
	}

	
	
	private void drawDeadPlayer() {
	//Draw the player dying
		for (Player player : Player.getPlayers()) {
			if (player.isActive()) {
				if (player.getPlayerState() == Player.PlayerState.Gameover || player.getGotHit()) {
					float animationDelta = player.getDeltaAnimation();
					// The game-over death uses its own animation timer instead of the normal one.
					if (player.getPlayerState() == Player.PlayerState.Gameover) animationDelta = player.getDeltaAnimationGameOver();
					spriteBatch.draw(player.getDeathAnimation().getKeyFrame(animationDelta), player.getX(), 
							player.getY(), player.getOriginX(), player.getOriginY(), player.getWidth(), player.getHeight(), 2f,
							2f,	player.getRotation());
				}
			}
		}
		
	}

	
	
	private void updateMineExplosionOverPlayer(float delta) {
		for (TiledObject tiledObject : tiledObjects) {
			// Mob spawners are left out here because the floor pass draws them.
			if (tiledObject.isBreakable() && tiledObject.getTileType() != TiledObject.TileType.MobSpawner) {
				if (tiledObject.isExploding()) {
					tiledObject.update(delta, bullets, shapeRenderer, Player.getPlayers(), zombies, spriteBatch, explosionLargeAnimation, tiledObjects, objectLayer);
				}
			}
		}
	}


	private void updateBulletExplosionOverPlayer() {
		for (Bullet bullet : bullets) {
			if (bullet.getBulletType() == Bullet.BulletType.GrenadeLauncher) {
				// The exploded flag makes sure each grenade spawns a large explosion only once.
				if (!bullet.isAlive() && !bullet.getExploded() && !bullet.hasFlashed ()) {
					//Show 'grenade large explosion'
					explosions.add(new Explosion(explosions.size, new Sprite(explosionLargeAnimation.getKeyFrame(0)),
							bullet.getX() + bullet.getWidth() / 2, bullet.getY() + bullet.getHeight() / 2, 0, 0, 
							explosionLargeAnimation, Explosion.ExplosionType.Large));
					bullet.setExploded(true);
					// offsetRadius 2 shakes the screen for this frame, as the trap and explosion
					// cases do.
					this.offsetRadius = 2f;
				}
			}
		}
	}

	
	private void updateCollectables(float delta) {
		for (Collectable pickup : pickups) {
			pickup.update(delta, Player.getPlayers());
			
			//Draw points that were given by picking up pickups
			if (!pickup.isAlive() && !pickup.getShownPointsGiven()) {
				// Pickups worth 0 points show no score digits.
				if (pickup.getPointsWorth() != 0) {
					spawnPointsGiven(pickup.getPointsWorth(), pickup.getX(), pickup.getY(), pickup.getWidth(), pickup.getHeight(), null);
				}
				if (pickup instanceof Ammo) {
					// The ammo amount is shown as a second, coloured number at the same spot.
					spawnPointsGiven(((Ammo)pickup).getAmmoGiven(), pickup.getX(), pickup.getY(), pickup.getWidth(), pickup.getHeight(), Color.valueOf("FFE16C"));
				}
				// Setting the flag means the numbers spawn only once per collected pickup.
				pickup.setShownPointsGiven(true);
			}

			if (pickup.getTexture() != null) {
				if (pickup.getAnimation() == null) {
					pickup.draw(spriteBatch);
				} else {
					spriteBatch.draw(pickup.getAnimation().getKeyFrame(pickup.getDeltaAnimation()), 
							pickup.getX(), pickup.getY());
				}
			}
		}
	}

	
	//Show bullets that were just killed (these should always be shown), and before anything else.
	//If bullet's image has been depleted, destroy bullet.
	private void updateDeadBullets(float delta) {
		// The iterator is used so that dead bullets can be removed while looping.
		Iterator<Bullet> iterator = bullets.iterator();
		while (iterator.hasNext()) {
			Bullet bullet = iterator.next();
			
			if (!bullet.isAlive()) {
				// A dead bullet is drawn until its texture becomes null, and then it is dropped
				// from the list.
				if (bullet.getTexture() == null) {
					iterator.remove();
				} else {
					bullet.draw(spriteBatch);
				}
			}
		}
	}


    private void updateBullets(float delta) {
        // The size is read again on every pass, so bullets appended during the loop are also
        // handled this frame. Raycast bullets are neither updated nor drawn here. Drawing calls
        // assume spriteBatch has already begun.
        for (int i = 0; i < bullets.size; i++) {
            if (!(bullets.get(i) instanceof BulletRaycast)) {
                bullets.get(i).update(delta, zombies, tiledObjects, Player.getPlayers(), arenaMode, bullets);

                // SPECIAL BULLET DRAWING FOR ANIMATIONS!
                if (bullets.get(i).getBulletType() == Bullet.BulletType.GrenadeLauncher
                        || bullets.get(i).getBulletType() == Bullet.BulletType.Flamethrower
                        || bullets.get(i).isLaserBeam()
                        || bullets.get(i).getBulletType() == Bullet.BulletType.LavaRock) {

                    if (bullets.get(i).getBulletType() == Bullet.BulletType.GrenadeLauncher) {
                        if (bullets.get(i).getTexture() != null) {
                            // Restart the animation once past the explosion time
                            if (bullets.get(i).getDeltaBulletAnimation() > bullets.get(i).getMaxExplosionTime()) {
                                // The loop restarts at 0.2 rather than 0, so the frames before 0.2
                                // seconds play only once.
                                bullets.get(i).setDeltaBulletAnimation(0.2f);
                            }
                            if (bullets.get(i).isAlive()) {
                                spriteBatch.draw(grenadeLauncherAmmoAnimation.getKeyFrame(
                                        bullets.get(i).getDeltaBulletAnimation()),
                                        bullets.get(i).getX(), bullets.get(i).getY(), bullets.get(i).getOriginX(), bullets.get(i).getOriginY(),
                                        bullets.get(i).getWidth(), bullets.get(i).getHeight(), bullets.get(i).getScaleX(), bullets.get(i).getScaleY(),
                                        bullets.get(i).getRotation());
                            }
                        }
                    } else if (bullets.get(i).getBulletType() == Bullet.BulletType.Flamethrower) {
                        if (bullets.get(i).getTexture() != null && bullets.get(i).isAlive()) {
                            spriteBatch.draw(flameThrowerAmmoAnimation.getKeyFrame(bullets.get(i).getDeltaBulletAnimation()),
                                    bullets.get(i).getX(), bullets.get(i).getY(), bullets.get(i).getOriginX(), bullets.get(i).getOriginY(),
                                    bullets.get(i).getWidth(), bullets.get(i).getHeight(), bullets.get(i).getScaleX(), bullets.get(i).getScaleY(),
                                    bullets.get(i).getRotation());
                        }
                    } else if (bullets.get(i).isLaserBeam()) {
                        // Every bullet with isLaserBeam() is cast to BulletLaserCannon below, so a
                        // laser beam of any other class would throw ClassCastException.
                        if (bullets.get(i).getTexture() != null && bullets.get(i).isAlive()) {
                            // The beam follows the shooter's gun animation so the two stay in
                            // step. Mech and alien boss cannons use the bullet's own timer
                            // instead. The shooter must be non-null for any laser beam.
                            float animationDelta = bullets.get(i).getActorWhoShotBullet().getGunAnimationDelta();

                            if (bullets.get(i).getActorWhoShotBullet() instanceof MechLaserCannon
                                    || bullets.get(i).getActorWhoShotBullet() instanceof AlienBossLaserCannon) {
                                animationDelta = bullets.get(i).getDeltaAnimation();
                            }

                            // The beam's length is passed as the height, so the frame is stretched
                            // along the beam.
                            spriteBatch.draw(getLaserCannonBeamAnimation().getKeyFrame(animationDelta),
                                    bullets.get(i).getX(), bullets.get(i).getY(), bullets.get(i).getOriginX(), bullets.get(i).getOriginY(),
                                    bullets.get(i).getWidth(), bullets.get(i).getLaserLengthFloat(), bullets.get(i).getScaleX(), bullets.get(i).getScaleY(),
                                    bullets.get(i).getRotation());
                        }

                        // Draw laser beam blast particle
                        if (((BulletLaserCannon) bullets.get(i)).getFiringParticle() != null) {
                            if (!((BulletLaserCannon) bullets.get(i)).getFiringParticle().isComplete()) {
                                ((BulletLaserCannon) bullets.get(i)).getFiringParticle().draw(spriteBatch, delta);
                            }
                        }
                    } else if (bullets.get(i).getBulletType() == Bullet.BulletType.LavaRock) {
                        // Draw the falling rock and its landing target while it is alive
                        if (bullets.get(i).getTexture() != null && bullets.get(i).isAlive()) {
                            // The same value goes to all three colour channels, so the rock
                            // darkens evenly rather than changing hue.
                            spriteBatch.setColor(bullets.get(i).getRedValue(), bullets.get(i).getRedValue(),
                                    bullets.get(i).getRedValue(), bullets.get(i).getAlphaColor());

                            spriteBatch.draw(bullets.get(i), bullets.get(i).getX(), bullets.get(i).getY(),
                                    bullets.get(i).getOriginX(), bullets.get(i).getOriginY(),
                                    bullets.get(i).getWidth(), bullets.get(i).getHeight(), bullets.get(i).getScaleX(), bullets.get(i).getScaleY(),
                                    bullets.get(i).getRotation());

                            // Resetting to white keeps the target marker and later draws untinted.
                            spriteBatch.setColor(1f, 1f, 1f, 1f);

                            spriteBatch.draw(targetLockOnAnimation.getKeyFrame(bullets.get(i).getDeltaAnimation()),
                                    bullets.get(i).getWhereToLand().x, bullets.get(i).getWhereToLand().y);
                        } else if (!bullets.get(i).isAlive() && !bullets.get(i).getExploded()) {
                            // In levels 9 to 12 the rock breaks into pieces when it lands on a ground tile other than id 4
                            if ((currentLevel == 9 || currentLevel == 10 || currentLevel == 11 || currentLevel == 12)
                                    && groundLayer.getCell((int) ((bullets.get(i).getX() + bullets.get(i).getWidth() / 2) / 32),
                                    (int) ((bullets.get(i).getY() + bullets.get(i).getHeight() / 2) / 32)) != null
                                    && groundLayer.getCell((int) ((bullets.get(i).getX() + bullets.get(i).getWidth() / 2) / 32),
                                    (int) ((bullets.get(i).getY() + bullets.get(i).getHeight() / 2) / 32)).getTile().getId() != 4) {
                                // The rock's centre is divided by 32 to find its tile, e.g. centre
                                // x 100 gives column 3. A null cell goes to the sizzle branch.
                                // This gives 2 to 4 pieces, because nextInt(3) returns 0 to 2.
                                int howManyBoulders = random.nextInt(3) + 2;

                                for (int n = 0; n < howManyBoulders; n++) {
                                    // The index is 0 to 3, so lavaRockPieceTexture needs at least
                                    // four regions.
                                    int num = random.nextInt(4);
                                    shells.add(new ParticleLavaRock(shells.size, new Sprite(lavaRockPieceTexture[num]), bullets.get(i)));
                                    // The sound plays once per piece, so 2 to 4 times on the same
                                    // frame.
                                    SoundFX.playRockSpewerRockHittingGround();
                                }
                            } else {
                                // Show small lava sizzle explosion
                                explosions.add(new Explosion(explosions.size, new Sprite(explosionLargeAnimation.getKeyFrame(0)),
                                        bullets.get(i).getX() + 50, bullets.get(i).getY() + 50, 0f, 0, explosionLargeAnimation, Explosion.ExplosionType.SmallLavaSizzle));
                            }

                            // Marking it exploded keeps a dead rock from breaking or sizzling
                            // again on later frames while it stays in the list.
                            bullets.get(i).setExploded(true);
                        }
                    }
                } else {
                    if (bullets.get(i).getTexture() != null) {
                        // Enemy bullets use the red bullet animations
                        if (bullets.get(i).getType() == Bullet.BulletType.LavaSpitter ||
                                bullets.get(i).getType() == Bullet.BulletType.Robot1) {
                            spriteBatch.draw(enemyBulletRedAnimation.getKeyFrame(bullets.get(i).getDeltaBulletAnimation()),
                                    bullets.get(i).getX(), bullets.get(i).getY());
                        } else if (bullets.get(i).getType() == Bullet.BulletType.TankHead) {
                            spriteBatch.draw(enemyBulletRedLargeAnimation.getKeyFrame(bullets.get(i).getDeltaBulletAnimation()),
                                    bullets.get(i).getX(), bullets.get(i).getY());
                        } else {
                            bullets.get(i).draw(spriteBatch);
                        }
                    }
                }

                boolean wasBulletShotFromChainsaw = bullets.get(i).getBulletType() == Bullet.BulletType.Chainsaw;

                // A splash is left only by ordinary bullets that died by hitting something.
                // Grenades, laser guns, flamethrowers, beams, chainsaw hits and bullets that ran
                // out of range leave none.
                if (bullets.get(i).getBulletType() != Bullet.BulletType.GrenadeLauncher
                        && bullets.get(i).getBulletType() != Bullet.BulletType.LaserGun
                        && bullets.get(i).getBulletType() != Bullet.BulletType.Flamethrower
                        && !bullets.get(i).isLaserBeam()
                        && !wasBulletShotFromChainsaw
                        && !bullets.get(i).isAlive()
                        && !bullets.get(i).getHasSpawnedExplosion()
                        && !bullets.get(i).getDiedToDistance()) {
                    explosions.add(new Explosion(explosions.size, new Sprite(bulletSplashAnimation.getKeyFrame(0)),
                            bullets.get(i).getX() + bullets.get(i).getWidth() / 2, bullets.get(i).getY() + bullets.get(i).getHeight() / 2, 0.1f, 0, bulletSplashAnimation, Explosion.ExplosionType.Bullet));
                    // Without this flag a dead bullet that stays in the list would spawn a new
                    // splash every frame.
                    bullets.get(i).setHasSpawnedExplosion(true);
                }
            }
        }
    }


    /**
     * Draws the level 2 tank boss: treads, body, turret, head and shot blast. Player.getPlayer(0)
     * and getPlayer(1) are dereferenced unconditionally, so both must return a player.
     */
    private void updateBoss1Body(float delta) {
        // Treads only advance while the boss is active and no active player has been hit
        if ((Player.getPlayer(0).isActive() && Player.getPlayer(0).isActive())
                || !Player.getPlayer(0).isActive()) {
            if ((Player.getPlayer(1).isActive() && Player.getPlayer(1).isActive())
                    || !Player.getPlayer(1).isActive()) {
                if (sw_level2_bossAlive || sw_level2_cameraPanAtEnd) {
                    if ((Player.getPlayer(0).isActive() && Player.getPlayer(0).isActive()
                            && !Player.getPlayer(0).getGotHit()) || !Player.getPlayer(0).isActive()) {
                        if ((Player.getPlayer(1).isActive() && Player.getPlayer(1).isActive()
                                && !Player.getPlayer(1).getGotHit()) || !Player.getPlayer(1).isActive()) {
                            // Direction picks the tread speed: at or below -1 and above 1 the
                            // treads advance a full delta, between -1 and -0.1 or 0.1 and 1 half a
                            // delta, e.g. -0.5 at 60 fps adds about 0.0083 per frame. Between -0.1
                            // and 0.1 they stand still and keep the last play mode.
                            if (sw_level2_BossMoveDirection <= -1) {
                                if ((Player.getPlayer(0).isActive() && Player.getPlayer(0).isActive()) || !Player.getPlayer(0).isActive()) {
                                    if ((Player.getPlayer(1).isActive() && Player.getPlayer(1).isActive()) || !Player.getPlayer(1).isActive()) {
                                        deltaTankTreads += delta;
                                    }
                                }

                                // Reversed looping makes the treads appear to roll the other way.
                                zombieTankTreadsAnimation.setPlayMode(Animation.PlayMode.LOOP_REVERSED);
                            } else if (sw_level2_BossMoveDirection > -1 && sw_level2_BossMoveDirection <= -0.1f) {
                                if ((Player.getPlayer(0).isActive() && Player.getPlayer(0).isActive()) || !Player.getPlayer(0).isActive()) {
                                    if ((Player.getPlayer(1).isActive() && Player.getPlayer(1).isActive()) || !Player.getPlayer(1).isActive()) {
                                        deltaTankTreads += delta / 2f;
                                    }
                                }

                                zombieTankTreadsAnimation.setPlayMode(Animation.PlayMode.LOOP_REVERSED);
                            } else if (sw_level2_BossMoveDirection > -0.1 && sw_level2_BossMoveDirection <= 0.1f) {
                                // Do nothing
                            } else if (sw_level2_BossMoveDirection > 0.1f && sw_level2_BossMoveDirection <= 1f) {
                                if ((Player.getPlayer(0).isActive() && Player.getPlayer(0).isActive()) || !Player.getPlayer(0).isActive()) {
                                    if ((Player.getPlayer(1).isActive() && Player.getPlayer(1).isActive()) || !Player.getPlayer(1).isActive()) {
                                        deltaTankTreads += delta / 2f;
                                    }
                                }

                                zombieTankTreadsAnimation.setPlayMode(Animation.PlayMode.LOOP);
                            } else if (sw_level2_BossMoveDirection > 1) {
                                if ((Player.getPlayer(0).isActive() && Player.getPlayer(0).isActive()) || !Player.getPlayer(0).isActive()) {
                                    if ((Player.getPlayer(1).isActive() && Player.getPlayer(1).isActive()) || !Player.getPlayer(1).isActive()) {
                                        deltaTankTreads += delta;
                                    }
                                }

                                zombieTankTreadsAnimation.setPlayMode(Animation.PlayMode.LOOP);
                            }
                        }
                    }
                }
            }
        }

        // Freeze treads if boss exploding
        if (sw_level2_bossExploding) {
            // Setting zero every frame holds the first frame rather than the frame the treads
            // stopped on.
            deltaTankTreads = 0f;
        }

        if ((sw_level2_cameraPanAtEnd || sw_level2_bossAlive || sw_level2_bossExploding) && !sw_level2_endLevel) {
            // Values below 1 lower green and blue only, tinting the boss red; 1 leaves it
            // untinted.
            spriteBatch.setColor(1, sw_level2_bossRedValue, sw_level2_bossRedValue, 1);
            // The getRegionWidth() / 4 offset uses integer division, e.g. a width of 256 puts the
            // body 64 px left of the boss position and the treads 54 px left and 10 px lower.
            spriteBatch.draw(zombieTankTreadsAnimation.getKeyFrame(deltaTankTreads), sw_level2_bossPosition.x - zombieTankBodyTexture.getRegionWidth() / 4 + 10,
                    sw_level2_bossPosition.y - 10);
            spriteBatch.draw(zombieTankBodyTexture, sw_level2_bossPosition.x - zombieTankBodyTexture.getRegionWidth() / 4, sw_level2_bossPosition.y);
            // Reset so the turret, head and later draws are not tinted.
            spriteBatch.setColor(1f, 1f, 1f, 1f);
        }

        // Only the turret and head are drawn here; other enemy types are skipped.
        for (int i = 0; i < zombies.size; i++) {
            if (zombies.get(i).getType() == Enemy.EnemyType.ZombieTankTurret) {
                if (zombies.get(i).isAlive() || zombies.get(i).isSpawning()) {
                    ((ZombieTankTurret) zombies.get(i)).update(delta, Player.getPlayers(),
                            bullets, tiledObjects, objectLayer, cameraLocked, sw_level2_bossPosition, sw_level2_bossPhase);

                    TextureRegion zombieTexture = new TextureRegion();

                    float frame = 0;

                    if (zombies.get(i).isShooting()) {
                        // The turret's firing frames start 1.5 seconds into the shoot timer, e.g.
                        // a timer of 2.0 shows the frame at 0.5; anything below 1.5 clamps to 0.
                        frame = zombies.get(i).getDeltaShootTimer() - 1.5f;
                    }

                    if (frame < 0) {
                        frame = 0;
                    }

                    // Outside phases 1 and 2 the turret always shows its first frame.
                    if (sw_level2_bossPhase == 1 || sw_level2_bossPhase == 2) {
                        // Do nothing because the animation will play
                    } else {
                        frame = 0;
                    }

                    zombieTexture = zombieTankTurretAnimation.getKeyFrame(frame);

                    zombies.get(i).setRegion(zombieTexture);
                    // The size is set from each key frame, so frames of different sizes are not
                    // stretched.
                    zombies.get(i).setSize(zombieTexture.getRegionWidth(), zombieTexture.getRegionHeight());

                    zombies.get(i).draw(spriteBatch);
                }
            } else if (zombies.get(i).getType() == Enemy.EnemyType.ZombieTankHead) {
                if (zombies.get(i).isAlive() || zombies.get(i).isSpawning()) {
                    // The head is drawn from the start but only updated once the camera has locked
                    // at the end of the level.
                    if (sw_level2_lockedCamAtEnd) {
                        zombies.get(i).update(delta, Player.getPlayers(),
                                bullets, tiledObjects, objectLayer, cameraLocked, scrolling, zombies, currentLevel);
                    }
                    zombies.get(i).setRegion(zombieTankHeadTexture);
                    zombies.get(i).setSize(zombieTankHeadTexture.getRegionWidth(), zombieTankHeadTexture.getRegionHeight());

                    zombies.get(i).draw(spriteBatch);
                }
            }
        }

        if (sw_level2_spawnBossShotExplosion) {
            // The flag clears once the blast finishes, but its last frame is still drawn this
            // frame. The timer then resets to 0 so the next shot starts from the beginning.
            if (zombieTankBlastAnimation.isAnimationFinished(deltaBoss2ShotExplosion)) {
                sw_level2_spawnBossShotExplosion = false;
            }
            spriteBatch.draw(zombieTankBlastAnimation.getKeyFrame(deltaBoss2ShotExplosion),
                    sw_level2_bossPosition.x + 1, sw_level2_bossPosition.y - 100);
            // Advanced after drawing, so the first frame is shown at time 0.
            deltaBoss2ShotExplosion += delta;
        } else {
            deltaBoss2ShotExplosion = 0;
        }
    }

  
  
  /**
   * Updates the level 8 boss and its summons, then draws its parts, then plays the hell hole
   * sequence once the level has ended. SpriteBatch.draw throws unless begin() has been called on
   * the batch, so call this between begin() and end().
   */
  private void updateBoss2Body(float delta) {
    if (sw_level8_spawnedBoss) {
      sw_level8_bossObject.update(delta, Player.getPlayers(), bullets, tiledObjects, objectLayer,
          sw_level8_bossSetup, scrolling, zombies, currentLevel);

      // spawn new enemies?
      if (sw_level8_bossObject.getSummonNewEnemies()) {
        // SOUND: Spawn
        SoundFX.playWarpIn();

        // Each new enemy gets zombies.size read before the add, which is the index it takes in the
        // list.
        zombies.add(
            new Minebot(zombies.size, new Sprite(minebotAnimation.getKeyFrame(0)), Enemy.EnemyType.Minebot1, 3872, 3200, true, true));
        zombies.add(
            new Minebot(zombies.size, new Sprite(minebotAnimation.getKeyFrame(0)), Enemy.EnemyType.Minebot1, 4224, 3200, true, true));

        if (Global.GAME_MODE == Global.GameMode.HARD) {
          zombies.add(new Hoverbot(zombies.size, new Sprite(hoverbotAnimation.getKeyFrame(0)), Enemy.EnemyType.Hover1, 3872, 3616, true));
          zombies.add(new Hoverbot(zombies.size, new Sprite(hoverbotAnimation.getKeyFrame(0)), Enemy.EnemyType.Hover1, 4224, 3616, true));
        }

        // Clearing the request stops the same wave from spawning again on every following frame.
        sw_level8_bossObject.setSummonNewEnemies(false);
      }
    }

    // render boss body?
    if ((sw_level8_spawnedBoss || sw_level8_bossExploding) && !sw_level8_endLevel) {

      // mech body
      if (sw_level8_bossObject.getMechBodySprite() != null) {
        // A red value of 1 draws the true colour. Lower values drop green and blue, tinting the
        // sprite red.
        spriteBatch.setColor(1, sw_level8_bossObject.getRedValue(), sw_level8_bossObject.getRedValue(), 1);
        spriteBatch.draw(sw_level8_bossObject.getMechBodySprite(),
            sw_level8_bossObject.getMechBodySprite().getX(), 
            sw_level8_bossObject.getMechBodySprite().getY());
        // The batch keeps its colour for later draws, so it is reset to white after each tinted
        // part.
        spriteBatch.setColor(1, 1, 1, 1);
      }

      // render mech left gun arm
      if (sw_level8_bossObject.getMechLeftGunArm().getTexture() != null) {
        spriteBatch.draw(sw_level8_bossObject.getMechLeftGunArm().getWalkingAnimation()
            .getKeyFrame(sw_level8_bossObject.getMechLeftGunArm().getDeltaAnimation()),
            sw_level8_bossObject.getMechLeftGunArm().getX(),
            sw_level8_bossObject.getMechLeftGunArm().getY());
      }

      // render mech right gun arm
      if (sw_level8_bossObject.getMechRightGunArm().getTexture() != null) {
        spriteBatch.draw(sw_level8_bossObject.getMechRightGunArm().getWalkingAnimation()
            .getKeyFrame(sw_level8_bossObject.getMechRightGunArm().getDeltaAnimation()),
            sw_level8_bossObject.getMechRightGunArm().getX(),
            sw_level8_bossObject.getMechRightGunArm().getY());
      }
      
      // render mech laser cannon
      if (sw_level8_bossObject.getMechLaserCannon().getTexture() != null) {
        spriteBatch.setColor(1, sw_level8_bossObject.getMechLaserCannon().getRedValue(), sw_level8_bossObject.getMechLaserCannon().getRedValue(), 1);
        // The full draw overload applies origin, scale and rotation, so the cannon turns about its
        // own origin.
        spriteBatch.draw(sw_level8_bossObject.getMechLaserCannon().getWalkingAnimation()
            .getKeyFrame(sw_level8_bossObject.getMechLaserCannon().getDeltaAnimation()),
            sw_level8_bossObject.getMechLaserCannon().getX(),
            sw_level8_bossObject.getMechLaserCannon().getY(),
            sw_level8_bossObject.getMechLaserCannon().getOriginX(),
            sw_level8_bossObject.getMechLaserCannon().getOriginY(),
            sw_level8_bossObject.getMechLaserCannon().getWidth(),
            sw_level8_bossObject.getMechLaserCannon().getHeight(),
            sw_level8_bossObject.getMechLaserCannon().getScaleX(),
            sw_level8_bossObject.getMechLaserCannon().getScaleY(),
            sw_level8_bossObject.getMechLaserCannon().getRotation());
        spriteBatch.setColor(1, 1, 1, 1);
      }
      
      // render mech laser charge effect
      if (sw_level8_bossObject.getMechLaserCannon().isShooting() &&
          sw_level8_bossObject.getMechLaserCannon().getLaserChargeEffect() != null) {
        // This is drawn after the cannon so the charge effect sits on top of it. Draw order here
        // is layer order, with the boss sprite last and on top.
        sw_level8_bossObject.getMechLaserCannon().getLaserChargeEffect().update(spriteBatch, delta);
      }

      // render mech missile launcher
      if (sw_level8_bossObject.getMechMissileLauncher().getTexture() != null) {
        spriteBatch.setColor(1, sw_level8_bossObject.getMechMissileLauncher().getRedValue(), sw_level8_bossObject.getMechMissileLauncher().getRedValue(), 1);
        spriteBatch.draw(sw_level8_bossObject.getMechMissileLauncher().getWalkingAnimation()
            .getKeyFrame(sw_level8_bossObject.getMechMissileLauncher().getDeltaAnimation()),
            sw_level8_bossObject.getMechMissileLauncher().getX(),
            sw_level8_bossObject.getMechMissileLauncher().getY(),
            sw_level8_bossObject.getMechMissileLauncher().getOriginX(),
            sw_level8_bossObject.getMechMissileLauncher().getOriginY(),
            sw_level8_bossObject.getMechMissileLauncher().getWidth(),
            sw_level8_bossObject.getMechMissileLauncher().getHeight(),
            sw_level8_bossObject.getMechMissileLauncher().getScaleX(),
            sw_level8_bossObject.getMechMissileLauncher().getScaleY(),
            sw_level8_bossObject.getMechMissileLauncher().getRotation());
        spriteBatch.setColor(1, 1, 1, 1);
      }
      
      // render second mech missile launcher
      if (sw_level8_bossObject.getMechMissileLauncher2().getTexture() != null) {
        spriteBatch.setColor(1, sw_level8_bossObject.getMechMissileLauncher2().getRedValue(), sw_level8_bossObject.getMechMissileLauncher2().getRedValue(), 1);
        spriteBatch.draw(sw_level8_bossObject.getMechMissileLauncher2().getWalkingAnimation()
            .getKeyFrame(sw_level8_bossObject.getMechMissileLauncher2().getDeltaAnimation()),
            sw_level8_bossObject.getMechMissileLauncher2().getX(),
            sw_level8_bossObject.getMechMissileLauncher2().getY(),
            sw_level8_bossObject.getMechMissileLauncher2().getOriginX(),
            sw_level8_bossObject.getMechMissileLauncher2().getOriginY(),
            sw_level8_bossObject.getMechMissileLauncher2().getWidth(),
            sw_level8_bossObject.getMechMissileLauncher2().getHeight(),
            sw_level8_bossObject.getMechMissileLauncher2().getScaleX(),
            sw_level8_bossObject.getMechMissileLauncher2().getScaleY(),
            sw_level8_bossObject.getMechMissileLauncher2().getRotation());
        spriteBatch.setColor(1, 1, 1, 1);
      }

      // render boss sprite
      if (sw_level8_bossObject.getTexture() != null) {
        spriteBatch.setColor(1, sw_level8_bossObject.getRedValue(), sw_level8_bossObject.getRedValue(), 1);
        spriteBatch.draw(sw_level8_bossObject, sw_level8_bossObject.getX(), sw_level8_bossObject.getY());
        spriteBatch.setColor(1, 1, 1, 1);
      }
    }

    // render hell hole (level 8)
    if (sw_level8_endLevel) {
      // The hell hole timeline is measured from the end of the level. Nothing is drawn before 1 s.
      // From 1 s the first frame of demonSpawnerAnimation is drawn, from 2.5 s the small hole
      // animation, and from 4 s the full hole animation.
      sw_level8_deltaHellHole += delta;

      TextureRegion hellHoleTexture = demonSpawnerAnimation.getKeyFrame(0);

      // sw_level8_hellHoleSfx runs 0 to 3 so each stage plays its sound and sets offsetRadius only
      // once. The checks are not else-if, so one long frame can pass several stages and play their
      // sounds in that same frame.
      if (sw_level8_deltaHellHole > 1f && sw_level8_hellHoleSfx == 0) {
        SoundFX.playEarthSpawnerDestroyed();

        sw_level8_hellHoleSfx = 1;
        offsetRadius = 3f;
      }

      if (sw_level8_deltaHellHole > 2.5f) {
        // The key frame time is the total time since the level ended, not the time since this
        // stage began, so at 2.5 s the small animation is already 2.5 s into its timeline.
        hellHoleTexture = hellHoleSmallAnimation.getKeyFrame(sw_level8_deltaHellHole);
        
        if (sw_level8_hellHoleSfx == 1) {
          SoundFX.playEarthSpawnerDestroyed();
          sw_level8_hellHoleSfx = 2;
          offsetRadius = 3f;
        }
      }

      // Past 4 s the 2.5 s branch also runs, and this later assignment wins.
      if (sw_level8_deltaHellHole > 4f) {
        hellHoleTexture = hellHoleAnimation.getKeyFrame(sw_level8_deltaHellHole);
        
        if (sw_level8_hellHoleSfx == 2) {
          SoundFX.playEarthSpawnerDestroyed();
          sw_level8_hellHoleSfx = 3;
          offsetRadius = 3f;
        }
      }
      
      if (sw_level8_deltaHellHole > 1f) {
        // Centres the region on (4080, 3520). The halving is integer division, so a 256x256 region
        // is drawn at (3952, 3392).
        spriteBatch.draw(hellHoleTexture, 4080f - hellHoleTexture.getRegionWidth() / 2,
            3520 - hellHoleTexture.getRegionHeight() / 2);
      }
    }
  }

  
  /**
   * Updates the level 12 boss: spitter and imp summons, rocks dropped while stomping, and smoke.
   * Then it draws the boss using its current animation set.
   */
  private void updateBoss3Body(float delta) {
    if (sw_level12_spawnedBoss) {
      sw_level12_bossObject.update(delta, Player.getPlayers(), bullets, tiledObjects, objectLayer,
          sw_level12_bossSetup, scrolling, zombies, currentLevel);

      // All four must exist before isAlive() is called. In this method spitters 1 and 2 are only
      // created outside EASY.
      if (level12_lavaSpitter1 != null && level12_lavaSpitter2 != null && level12_lavaSpitter3 != null &&
          level12_lavaSpitter4 != null) {
        // One dead spitter is enough to set the flag, and nothing here clears it again.
        if (!level12_lavaSpitter1.isAlive() || !level12_lavaSpitter2.isAlive() ||
            !level12_lavaSpitter3.isAlive() || !level12_lavaSpitter4.isAlive()) {
          if (Global.GAME_MODE != Global.GameMode.EASY)
            level12_lavaSpitterHasBeenKilled = true;
        }
      }
      
      // spawn new enemies?
      if (sw_level12_bossObject.getSummonNewEnemies()) {
        // SOUND: Spawn
        SoundFX.playWarpIn();

        // Only missing or dead spitters are replaced, so each summon keeps at most one spitter in
        // each of the four slots. Two imps are added on every summon.
        if (Global.GAME_MODE != Global.GameMode.EASY) {
          if (level12_lavaSpitter1 == null || !level12_lavaSpitter1.isAlive()) {
            level12_lavaSpitter1 = new LavaSpitter(zombies.size, new Sprite(lavaSpitterAnimation.getKeyFrame(0)), Enemy.EnemyType.LavaSpitter, 6080, 4224, false);
            zombies.add(level12_lavaSpitter1);
          }
          if (level12_lavaSpitter2 == null || !level12_lavaSpitter2.isAlive()) {
            level12_lavaSpitter2 = new LavaSpitter(zombies.size, new Sprite(lavaSpitterAnimation.getKeyFrame(0)), Enemy.EnemyType.LavaSpitter, 6848, 4224, false);
            zombies.add(level12_lavaSpitter2);
          }
        }
        if (level12_lavaSpitter3 == null || !level12_lavaSpitter3.isAlive()) {
          level12_lavaSpitter3 = new LavaSpitter(zombies.size, new Sprite(lavaSpitterAnimation.getKeyFrame(0)), Enemy.EnemyType.LavaSpitter, 6048, 4544, false);
          zombies.add(level12_lavaSpitter3);
        }
        if (level12_lavaSpitter4 == null || !level12_lavaSpitter4.isAlive()) {
          level12_lavaSpitter4 = new LavaSpitter(zombies.size, new Sprite(lavaSpitterAnimation.getKeyFrame(0)), Enemy.EnemyType.LavaSpitter, 6880, 4544, false);
          zombies.add(level12_lavaSpitter4);
        }
          
        zombies.add(new ImpTeleporting(zombies.size, new Sprite(impAnimation.getKeyFrame(0)),
            Enemy.EnemyType.ImpTeleporting, 6240, 4384, true));
        zombies.add(new ImpTeleporting(zombies.size, new Sprite(impAnimation.getKeyFrame(0)),
            Enemy.EnemyType.ImpTeleporting, 6720, 4384, true));

        sw_level12_bossObject.setSummonNewEnemies(false);
      }

      // drop some rocks
      if (sw_level12_bossObject.isBossStomping()) {
        // This is set on every frame while the boss stomps.
        offsetRadius = 3f;
        
        if (sw_level12_bossObject.getTriggerDropNewRock()) {
          // The trigger is cleared before the rock is added, so each trigger drops exactly one
          // rock.
          sw_level12_bossObject.setTriggerDropNewRock(false);
          
          bullets.add(new Bullet(bullets.size, new Sprite(lavaRockTexture), sw_level12_bossObject,
              true, Bullet.BulletType.LavaRock, 0, 0));
        }
      }
      
      // spawn smoke?
      if (sw_level12_bossObject.getSpawnSmoke()) {
        // Smoke appears at the boss's horizontal centre plus 30, and 60 below its top edge. A boss
        // at (100, 200) sized 200x300 gives (230, 440).
        explosions.add(new Explosion(explosions.size, new Sprite(explosionLargeAnimation.getKeyFrame(0)),
            sw_level12_bossObject.getX() + sw_level12_bossObject.getWidth() / 2 + 30,
            sw_level12_bossObject.getY() + sw_level12_bossObject.getHeight() - 60, 0, 0,
            explosionLargeAnimation, Explosion.ExplosionType.DemonBoss));
        
        sw_level12_bossObject.setSpawnSmoke(false);
      }
    }

    // render boss body?
    if ((sw_level12_spawnedBoss || sw_level12_bossExploding)
        && !sw_level12_endLevel) {
      // The tint is set before the invisibility check, and the reset below runs whether or not
      // anything was drawn.
      spriteBatch.setColor(1, sw_level12_bossObject.getRedValue(), sw_level12_bossObject.getRedValue(), 1);
      if (!sw_level12_bossObject.isInvisible()) {
        // boss sprite
        switch (sw_level12_bossObject.getCurrentAnimationSet()) {
          case IDLE:
            spriteBatch.draw(sw_level12_bossObject.getWalkingAnimation().getKeyFrame(sw_level12_bossObject.getDeltaAnimation()),
                sw_level12_bossObject.getX(), sw_level12_bossObject.getY());
            break;
          case STOMP:
            spriteBatch.draw(sw_level12_bossObject.getStompAnimation().getKeyFrame(sw_level12_bossObject.getDeltaAnimation()),
                sw_level12_bossObject.getX(), sw_level12_bossObject.getY());
            break;
          case FIREBREATH:
            spriteBatch.draw(sw_level12_bossObject.getFireBreathAnimation().getKeyFrame(sw_level12_bossObject.getDeltaAnimation()),
                sw_level12_bossObject.getX(), sw_level12_bossObject.getY());
            break;
          default:
            break;
        }
      }
      spriteBatch.setColor(1, 1, 1, 1);
    }
  }


  /**
   * Draws the level 17 boss body only in the first phase, before the second phase or the second
   * explosion starts and before the level ends.
   */
  private void renderBoss4Bottom() {
    // render boss?
    if ((sw_level17_spawnedBoss || sw_level17_bossExploding)
        && !sw_level17_bossPhase2Setup && !sw_level17_bossPhase2Active
        && !sw_level17_bossExploding2 && !sw_level17_endLevel) {

      // Values below 0 are clamped to 0, and nothing caps values above 1. Alpha equals the grey
      // level, so 0.5 draws the body at half brightness and half opacity.
      float bossColorValue = sw_level17_bossColorValue;
      if (bossColorValue < 0) bossColorValue = 0;
      if (bossColorValue != 1) {
        spriteBatch.setColor(bossColorValue, bossColorValue, bossColorValue, bossColorValue);
      }
      spriteBatch.draw(sw_level17_bossObject.getAlienBossBodySprite(),
          sw_level17_bossObject.getAlienBossBodySprite().getX(),
          sw_level17_bossObject.getAlienBossBodySprite().getY());
      spriteBatch.setColor(1, 1, 1, 1);
    }
  }


	// Level 17: updates the boss, spawns summoned slimes and draws the boss and its parts
	private void updateBoss4Body(float delta) {
		if (sw_level17_spawnedBoss) {

			// Update boss
			if (sw_level17_bossColorValue == 1f) {
				// The boss only updates once its fade-in value is exactly 1. While it explodes
				// outside phase 2 it is updated with stop set.
				boolean stop = false;
				if (sw_level17_bossExploding && !sw_level17_bossPhase2Active)
					stop = true;
				sw_level17_bossObject.update(delta, Player.getPlayers(), bullets, tiledObjects, objectLayer, sw_level17_bossSetup, scrolling, zombies, currentLevel, stop);
			}

			// Spawn new enemies
			if (sw_level17_bossObject.getSummonNewEnemies() > 0) {
				// Counts down from the summon count, and only even values of i drop a weapon. For
				// example, 3 summons give i=3,2,1, so only one slime drops a weapon.
				for (int i = sw_level17_bossObject.getSummonNewEnemies(); i > 0; i--) {
					boolean dropWeapon = false;
					if (i % 2 == 0)
						dropWeapon = true;
					// Each slime lands within -16..+15 px of the boss's horizontal centre, shifted
					// 15 px left, and 26 px below to 5 px above the boss's y. For example, boss
					// x=100 and width=64 gives x from 101 to 132. The list size before the add
					// becomes the slime's first argument.
					zombies.add(new Slime(zombies.size, new Sprite(slimeAnimation.getKeyFrame(0)), Enemy.EnemyType.Slime, (int)(sw_level17_bossObject.getX() - 16 + random.nextInt(32) + sw_level17_bossObject.getWidth() / 2f - 15f), (int)(sw_level17_bossObject.getY() - 16 + random.nextInt(32)) -10, false, currentLevel, dropWeapon));
				}
				// Clearing the request means each summon spawns its slimes once; otherwise the
				// same batch would spawn again every frame.
				sw_level17_bossObject.setSummonNewEnemies(0);
			}

			// Render boss
			if ((sw_level17_spawnedBoss || sw_level17_bossExploding) && !sw_level17_endLevel) {

				// Fade-in color
				float color = sw_level17_bossColorValue;
				// During fade-in all four channels, alpha included, follow the fade value. Once
				// fully faded in, green and blue take the red value so the boss can be tinted
				// toward red.
				if (color != 1f)
					spriteBatch.setColor(color, color, color, color);
					
				// Render Boss	
				if (color == 1f) 
					spriteBatch.setColor(1f, sw_level17_bossObject.getRedValue(), sw_level17_bossObject.getRedValue(), sw_level17_bossObject.getAlphaValue());

				// Left/right arm segments
				if (sw_level17_bossObject.getAlphaValue() == 1f && sw_level17_bossColorValue == 1f) {
					for (AlienBossArmSegment s : sw_level17_bossObject.getAlienBossArmSegmentsLeft()) {
						if (s.getTexture() != null) 
							spriteBatch.draw(s, s.getX(), s.getY());
					}
					for (AlienBossArmSegment s : sw_level17_bossObject.getAlienBossArmSegmentsRight()) {
						if (s.getTexture() != null) 
							spriteBatch.draw(s, s.getX(), s.getY());
					}
				}

				// Boss cannons
				color = sw_level17_bossColorValue;
				// A negative fade value counts as 0. At 0 the batch keeps the colour set above for
				// the boss.
				if (color < 0f) color = 0f;
				if (color > 0f) spriteBatch.setColor(color, color, color, color);
				// Cannons stay visible while phase 1 HP remains or the boss is still spawning.
				if (sw_level17_bossObject.getHpPhase1() > 0 || sw_level17_bossObject.isSpawning()) {
					if (sw_level17_bossObject.getAlienBossCannonLeft().getTexture() != null) 
						if (sw_level17_bossObject.getAlienBossCannonLeft().getTexture() != null)
							spriteBatch.draw(sw_level17_bossObject.getAlienBossCannonLeft().getWalkingAnimation().getKeyFrame(sw_level17_bossObject.getAlienBossCannonLeft().getDeltaAnimation()), 
									sw_level17_bossObject.getAlienBossCannonLeft().getX(),
									sw_level17_bossObject.getAlienBossCannonLeft().getY(), 
									sw_level17_bossObject.getAlienBossCannonLeft().getOriginX(), 
									sw_level17_bossObject.getAlienBossCannonLeft().getOriginY(), 
									sw_level17_bossObject.getAlienBossCannonLeft().getWidth(), 
									sw_level17_bossObject.getAlienBossCannonLeft().getHeight(), 
									sw_level17_bossObject.getAlienBossCannonLeft().getScaleX(), 
									sw_level17_bossObject.getAlienBossCannonLeft().getScaleY(), 
									sw_level17_bossObject.getAlienBossCannonLeft().getRotation()); 
					if (sw_level17_bossObject.getAlienBossCannonRight().getTexture() != null) 
						if (sw_level17_bossObject.getAlienBossCannonRight().getTexture() != null)
							spriteBatch.draw(sw_level17_bossObject.getAlienBossCannonRight().getWalkingAnimation().getKeyFrame(sw_level17_bossObject.getAlienBossCannonRight().getDeltaAnimation()), 
									sw_level17_bossObject.getAlienBossCannonRight().getX(), sw_level17_bossObject.getAlienBossCannonRight().getY(),
									sw_level17_bossObject.getAlienBossCannonRight().getOriginX(), 
									sw_level17_bossObject.getAlienBossCannonRight().getOriginY(), 
									sw_level17_bossObject.getAlienBossCannonRight().getWidth(), 
									sw_level17_bossObject.getAlienBossCannonRight().getHeight(), 
									sw_level17_bossObject.getAlienBossCannonRight().getScaleX(), 
									sw_level17_bossObject.getAlienBossCannonRight().getScaleY(), 
									sw_level17_bossObject.getAlienBossCannonRight().getRotation()); 
					// The laser charge effect is updated through the sprite batch only while its
					// cannon is shooting.
					if (sw_level17_bossObject.getAlienBossCannonLeft().isShooting())
						if (sw_level17_bossObject.getAlienBossCannonLeft().getLaserChargeEffect() != null)	
							sw_level17_bossObject.getAlienBossCannonLeft().getLaserChargeEffect().update(spriteBatch, delta);
					if (sw_level17_bossObject.getAlienBossCannonRight().isShooting())
						if (sw_level17_bossObject.getAlienBossCannonRight().getLaserChargeEffect() != null)	
							sw_level17_bossObject.getAlienBossCannonRight().getLaserChargeEffect().update(spriteBatch, delta);
				}

				// Boss body
				spriteBatch.setColor(1f, sw_level17_bossObject.getRedValue(), sw_level17_bossObject.getRedValue(), 1f);
				if (color != 1f)
					spriteBatch.setColor(color, color, color, color);	
					
				// Render bosshead
				if (color == 1f) 
					spriteBatch.setColor(1f, sw_level17_bossObject.getRedValue(), sw_level17_bossObject.getRedValue(), sw_level17_bossObject.getAlphaValue());
				// Invisibility hides only the head and face tendrils, not the arms or cannons.
				if (!sw_level17_bossObject.isInvisible()) {
					spriteBatch.draw(sw_level17_bossObject.getAlienBossHeadAnimation().getKeyFrame(sw_level17_bossObject.getDeltaAnimation()), sw_level17_bossObject.getX(), sw_level17_bossObject.getY());
					spriteBatch.draw(sw_level17_bossObject.getAlienBossFaceTendralAnimationLeft().getKeyFrame(sw_level17_bossObject.getAlienBossDeltaFaceTendralLeft()), sw_level17_bossObject.getLeftTendralPos().x, sw_level17_bossObject.getLeftTendralPos().y);
					spriteBatch.draw(sw_level17_bossObject.getAlienBossFaceTendralAnimationRight().getKeyFrame(sw_level17_bossObject.getAlienBossDeltaFaceTendralRight()), sw_level17_bossObject.getRightTendralPos().x, sw_level17_bossObject.getRightTendralPos().y);
				}
				// Reset to white so sprites drawn after the boss are not tinted or faded.
				spriteBatch.setColor(1f, 1f, 1f, 1f);
			}
		}
	}


	/**
	 * Updates and draws every enemy for one frame. Because it calls spriteBatch draw methods, the
	 * caller must have begun spriteBatch.
	 */
	private void updateLivingZombies(float delta) {
		float deltaTimer;
		for (int i = 0; i < zombies.size; i++) {
			// Enemies that appear over the boss are neither updated nor drawn here.
			if (!zombies.get(i).appearsOverBoss()) {
				if (zombies.get(i).isAlive() || zombies.get(i).isSpawning()) {
					zombies.get(i).update(delta, Player.getPlayers(), bullets, tiledObjects, objectLayer, cameraLocked, scrolling, zombies, currentLevel);

					if (zombies.get(i).getSpawnSmoke()) {
						if (zombies.get(i) instanceof Devil) {
							// The smoke is centred on the devil's sprite.
							explosions.add(new Explosion(explosions.size, new Sprite(explosionLargeAnimation.getKeyFrame(0)), zombies.get(i).getX()+zombies.get(i).getWidth()/2, zombies.get(i).getY()+zombies.get(i).getHeight()/2, 0, 0, explosionLargeAnimation, Explosion.ExplosionType.Devil));
							((Devil)zombies.get(i)).setSpawnSmoke(false);
						}
						if (zombies.get(i) instanceof ImpTeleporting) {
							// The imp's smoke goes at its previous position, offset by 45 and 55,
							// not at where it is now.
							explosions.add(new Explosion(explosions.size, new Sprite(explosionLargeAnimation.getKeyFrame(0)), zombies.get(i).getPreviousPosition().x+45, zombies.get(i).getPreviousPosition().y+55, 0, 0, explosionLargeAnimation, Explosion.ExplosionType.Imp));
							((ImpTeleporting)zombies.get(i)).setSpawnSmoke(false);
						}
						if (zombies.get(i) instanceof LavaSpitter) {
							explosions.add(new Explosion(explosions.size, new Sprite(explosionLargeAnimation.getKeyFrame(0)), zombies.get(i).getX()+45, zombies.get(i).getY()+55, 0, 0, explosionLargeAnimation, Explosion.ExplosionType.LavaSpitter));
							((LavaSpitter)zombies.get(i)).setSpawnSmoke(false);
						}
					}

				}

				// Rechecked after update, because update may change the state. An enemy that
				// stopped being alive or spawning this frame is not drawn.
				if (zombies.get(i).isAlive() || zombies.get(i).isSpawning()) {

					// If no case assigns a frame (the default case, or a type 1 enemy that is
					// neither spawning nor alive), this empty region is used and the size becomes
					// 0 by 0.
					TextureRegion zombieTexture = new TextureRegion();
					deltaTimer = 0;
					// Case labels are the enemy type's ordinal plus one
					switch ($SWITCH_TABLE$org$sytevik$actors$enemies$Enemy$EnemyType()[zombies.get(i).getType().ordinal()]) {
					case 1:
						if (zombies.get(i).getCurrentState() == Actor.State.Spawning)
							zombieTexture = zombieSpawnAnimation.getKeyFrame(zombies.get(i).getDeltaSpawnAnimation());
						else if (zombies.get(i).getCurrentState() == Actor.State.Alive) {
							zombieTexture = zombieNormalAnimation.getKeyFrame(zombies.get(i).getDeltaAnimation());
						}
						break;
					case 2:
						zombieTexture = zombieSuperAnimation.getKeyFrame(zombies.get(i).getDeltaAnimation());
						break;
					case 3:
						zombieTexture = impAnimation.getKeyFrame(zombies.get(i).getDeltaAnimation());
						break;
					case 4:
						zombieTexture = roachAnimation.getKeyFrame(zombies.get(i).getDeltaAnimation());
						break;
					case 5:
						zombieTexture = roachMiniAnimation.getKeyFrame(zombies.get(i).getDeltaAnimation());
						break;
					case 6:
						if (zombies.get(i).getCurrentState() == Actor.State.Spawning)
							zombieTexture = robotSpawnAnimation.getKeyFrame(zombies.get(i).getDeltaSpawnAnimation());
						else {
							deltaTimer = 0;
							if (zombies.get(i).isShooting()) {
								if (((Hoverbot)zombies.get(i)).getLaserChargeEffect() != null)
									((Hoverbot)zombies.get(i)).getLaserChargeEffect().update(spriteBatch, delta);
								// The first 0.2 s past the 2.1 s mark plays normally, then the
								// frame is held at 0.2 for one second while the charge sound
								// starts. From 1.2 on, one second is subtracted so the animation
								// resumes from 0.2. For example, a shoot timer of 3.5 gives 1.4,
								// which becomes a frame time of 0.4.
								deltaTimer = zombies.get(i).getDeltaShootTimer() - 2.1f;
								if (deltaTimer > 0.2f && deltaTimer < 1.2f) {
									deltaTimer = 0.2f;
									if (!((Hoverbot)zombies.get(i)).getStartedChargingSoundFX()) {
										zombies.get(i).setSoundfxId(SoundFX.playRobotCharge());
										((Hoverbot)zombies.get(i)).setStartedChargingSoundFX(true);
									}
								}
								if (deltaTimer >= 1.2f)
									deltaTimer -= 1.0f;
							} else {
								// Clearing the flag outside shooting lets the next shooting phase
								// play the charge sound again.
								if (((Hoverbot)zombies.get(i)).getStartedChargingSoundFX())
									((Hoverbot)zombies.get(i)).setStartedChargingSoundFX(false);	
							}
							if (deltaTimer < 0)
								deltaTimer = 0;
							zombieTexture = hoverbotAnimation.getKeyFrame(deltaTimer);
						} break;
					case 7:
					case 26:
						if (zombies.get(i).getCurrentState() == Actor.State.Spawning)
							zombieTexture = alienSpawnAnimation.getKeyFrame(zombies.get(i).getDeltaSpawnAnimation());
						else {
							deltaTimer = 0;
							if (zombies.get(i).isShooting())
								deltaTimer = zombies.get(i).getDeltaShootTimer() - 1.2f;
							if (deltaTimer < 0)
								deltaTimer = 0;
							zombieTexture = alienAnimation.getKeyFrame(deltaTimer);
						} break;
					case 10:
						deltaTimer = 0;
						if (zombies.get(i).isShooting())
							deltaTimer = zombies.get(i).getDeltaIndividualShotTimer()*2;
						if (deltaTimer < 0)
							deltaTimer = 0;
						zombieTexture = turretAnimation.getKeyFrame(deltaTimer);
						break;
					case 11:
						if (zombies.get(i).getCurrentState() == Actor.State.Spawning)
							zombieTexture = robotSpawnAnimation.getKeyFrame(zombies.get(i).getDeltaSpawnAnimation());
						else {
							deltaTimer = 0;
							if (zombies.get(i).isShooting())
								deltaTimer = zombies.get(i).getDeltaShootTimer() - 2.1f;
							if (deltaTimer < 0)
								deltaTimer = 0;
							zombieTexture = minebotAnimation.getKeyFrame(deltaTimer);
						} break;
					case 12:
						Animation<TextureRegion> animation = (((Slime)zombies.get(i)).isMiniSlime() ? slimeMiniAnimation : slimeAnimation);
						// On levels 9 to 12, the red animation replaces both the mini and the
						// normal slime animation.
						if (currentLevel == 9 || currentLevel == 10 || currentLevel == 11 || currentLevel == 12)
							animation = slimeRedAnimation;
						zombieTexture = animation.getKeyFrame(zombies.get(i).getDeltaAnimation());
						break;
					case 13:
						if (zombies.get(i).getCurrentState() == Actor.State.Spawning)
							zombieTexture = devilSpawnAnimation.getKeyFrame(zombies.get(i).getDeltaSpawnAnimation());
						else {
							deltaTimer = 0;
							if (zombies.get(i).isShooting()) {
								// The frame time alternates between 1 and 2 every 0.02 s of shoot
								// timer. For example, 0.03 gives (int)1.5 = 1, so 2, and 0.05
								// gives (int)2.5 = 2, so 1. A fired bullet overrides this with 3.
								deltaTimer = (int)(zombies.get(i).getDeltaShootTimer()*50)%2 + 1;
							}
							if (((Devil)zombies.get(i)).getFiredBullet())
								deltaTimer = 3;
							if (deltaTimer < 0)
								deltaTimer = 0;
							zombieTexture = devilAnimation.getKeyFrame(deltaTimer);
						} break;
					case 14:
						if (zombies.get(i).getCurrentState() == Actor.State.Spawning)
							zombieTexture = alienHulkAnimation.getKeyFrame(zombies.get(i).getDeltaSpawnAnimation());
						else {
							deltaTimer = 0;
							if (zombies.get(i).isShooting()) {
								if (((AlienHulk)zombies.get(i)).isLaserChargeParticleShown()) {
									// Uses contains, not overlaps, so offsetRadius is set only
									// while the hulk lies wholly inside the camera rectangle.
									if (cameraRect.contains(zombies.get(i).getRect()))
										offsetRadius = 2.0f;
								}
							}
							// These checks must stay in ascending order, because each later match
							// overwrites the earlier one. Past the firing time, the frame goes
							// 0.24, 0.20, 0.16, 0.20, 0.24 over 0.35 s, with the gun delta
							// following. For example, with a firing time of 3.0, a timer of 3.12
							// gives 0.16 and a gun delta of 0.0.
							if (zombies.get(i).getDeltaShootTimer() >= ((AlienHulk)zombies.get(i)).getFiringTime()) { // Alien Hulk fires laser
								deltaTimer = 0.24f;
								zombies.get(i).setGunAnimationDelta(0.4f);
							}
							if (zombies.get(i).getDeltaShootTimer() >= ((AlienHulk)zombies.get(i)).getFiringTime()+0.05f) {
								deltaTimer = 0.20f;
								zombies.get(i).setGunAnimationDelta(0.2f);
							}
							if (zombies.get(i).getDeltaShootTimer() >= ((AlienHulk)zombies.get(i)).getFiringTime()+0.10f) {
								deltaTimer = 0.16f;
								zombies.get(i).setGunAnimationDelta(0.0f);
							}
							if (zombies.get(i).getDeltaShootTimer() >= ((AlienHulk)zombies.get(i)).getFiringTime()+0.30f) {
								deltaTimer = 0.20f;
								zombies.get(i).setGunAnimationDelta(0.2f);
							}
							if (zombies.get(i).getDeltaShootTimer() >= ((AlienHulk)zombies.get(i)).getFiringTime()+0.35f) {
								deltaTimer = 0.24f;
								zombies.get(i).setGunAnimationDelta(0.4f);
							}
							if (deltaTimer < 0)
								deltaTimer = 0;
							zombieTexture = alienHulkAnimation.getKeyFrame(deltaTimer);
						} break;
					case 15:
						if (zombies.get(i).getCurrentState() == Actor.State.Spawning)
							zombieTexture = lavaSpitterSpawnAnimation.getKeyFrame(zombies.get(i).getDeltaSpawnAnimation());
						else {
							deltaTimer = 0;
							// Right after firing, the frame time runs from 3 down to 1.5 during
							// the first 0.15 s of the alive state, then holds at 6. Otherwise, the
							// first 0.4 s of the shoot timer cycles through 0 to 4 (for example,
							// 0.25 gives 2.5). After that it cycles through 3 to 5 (for example,
							// 0.6 gives 2.4 % 2 + 3 = 3.4).
							if (((LavaSpitter)zombies.get(i)).getFiredBullet()) {
								deltaTimer = 6;
								if (((LavaSpitter)zombies.get(i)).getDeltaAliveState() < 0.15f)
									deltaTimer = 3-((LavaSpitter)zombies.get(i)).getDeltaAliveState()*10;
							}
							else if (zombies.get(i).getDeltaShootTimer() < 0.4f) deltaTimer = zombies.get(i).getDeltaShootTimer()*10%4;
							else deltaTimer = zombies.get(i).getDeltaShootTimer()*4%2 + 3;
							if (deltaTimer < 0)
								deltaTimer = 0;
							zombieTexture = lavaSpitterAnimation.getKeyFrame(deltaTimer);
						} break;
					case 16:
						deltaTimer = zombies.get(i).getDeltaAnimation();
						if (deltaTimer < 0)
							deltaTimer = 0;
						zombieTexture = turretFlamethrowerAnimation.getKeyFrame(deltaTimer);
						break;
					case 17:
						if (zombies.get(i).getCurrentState() == Actor.State.Spawning)
							zombieTexture = robotSpawnAnimation.getKeyFrame(zombies.get(i).getDeltaSpawnAnimation());
						else {
							deltaTimer = 0;
							if (zombies.get(i).isShooting()) {
								if (((HoverbotBulletstorm)zombies.get(i)).getLaserChargeEffect() != null)
									((HoverbotBulletstorm)zombies.get(i)).getLaserChargeEffect().update(spriteBatch, delta);
								deltaTimer = zombies.get(i).getDeltaShootTimer() - 2.1f;
								if (deltaTimer > 0.25f) {
									// Once the charge passes 0.25 s, the timer is pulled back to
									// just under 2.2. That gives a frame time near 0.1, so the
									// charge frames loop for as long as shooting lasts. The sound
									// still starts only once per shooting phase.
									zombies.get(i).setDeltaShootTimer(2.1999998f);
									if (!((HoverbotBulletstorm)zombies.get(i)).getStartedChargingSoundFX()) {
										zombies.get(i).setSoundfxId(SoundFX.playRobotCharge());
										((HoverbotBulletstorm)zombies.get(i)).setStartedChargingSoundFX(true);
									}
								}
							} else {
								if (((HoverbotBulletstorm)zombies.get(i)).getStartedChargingSoundFX())
									((HoverbotBulletstorm)zombies.get(i)).setStartedChargingSoundFX(false);	
							}
							if (deltaTimer < 0)
								deltaTimer = 0;
							zombieTexture = hoverbotBSAnimation.getKeyFrame(deltaTimer);
						} break;
					case 18:
						zombieTexture = impRedAnimation.getKeyFrame(zombies.get(i).getDeltaAnimation());
						break;
					case 19:
					case 27:
						if (zombies.get(i).getCurrentState() == Actor.State.Spawning)
							zombieTexture = alienSpawnAnimation.getKeyFrame(zombies.get(i).getDeltaSpawnAnimation());
						else {
							deltaTimer = 0;
							if (zombies.get(i).isShooting())
								deltaTimer = zombies.get(i).getDeltaShootTimer() - 1.2f;
							if (deltaTimer < 0)
								deltaTimer = 0;
							zombieTexture = alienBlueAnimation.getKeyFrame(deltaTimer);
						} break;
					case 20:
						zombieTexture = alienBabyAnimation.getKeyFrame(zombies.get(i).getDeltaAnimation());
						break;
					default: break;
					}

					zombies.get(i).setRegion(zombieTexture);
					zombies.get(i).setSize(zombieTexture.getRegionWidth(), zombieTexture.getRegionHeight());
					zombies.get(i).draw(spriteBatch);
	
					// The hulk's charge effect is drawn after its sprite, so it appears on top.
					// The hoverbot effects above are drawn before the sprite, so they sit
					// underneath it.
					if (zombies.get(i).getType() == Enemy.EnemyType.AlienHulk && zombies.get(i).isShooting()) {
						if (((AlienHulk)zombies.get(i)).getLaserChargeEffect() != null)
							((AlienHulk)zombies.get(i)).getLaserChargeEffect().update(spriteBatch, delta);
					}
				}

				// The hasSplit flag makes each dead roach or slime enter deadErraticZombies only
				// once, even though it stays in zombies across later frames.
				if (!zombies.get(i).hasSplit() && !zombies.get(i).isAlive() && (zombies.get(i).getType() == Enemy.EnemyType.Roach || zombies.get(i) instanceof Slime)) {
					zombies.get(i).setSplitTrue();
					deadErraticZombies.add(zombies.get(i));
				}

			}
		}
	}

	
	/**
	 * Smoke is queued before update, so it is emitted even for a shell that is no longer alive.
	 * Shells are drawn whenever they overlap the camera and have a texture, whether or not they
	 * are alive.
	 */
	private void updateShells(float delta) {
		for (ThrowableProjectile t : shells) {

			if (t.getSpawnSmoke()) {
				explosions.add(new Explosion(explosions.size, new Sprite(explosionLargeAnimation.getKeyFrame(0)), t.getX()+40, t.getY()+40, 0, 0, explosionLargeAnimation, Explosion.ExplosionType.SmallLavaSizzle));
				t.setSpawnSmoke(false);
			}

			if (t.isAlive())
				t.update(delta, tiledObjects, groundLayer, currentLevel);
			if (cameraRect.overlaps(t.getRect()))
				if (t.getTexture() != null)
					t.draw(spriteBatch);
		}		
	}


    /**
     * Runs once per frame for enemies that are dead and not spawning, and for dead tiled objects.
     * It plays death animations, starts each death explosion once, shows each points popup once,
     * and turns each pending drop into a pickup once.
     */
    private void updateDeadActors(float delta)
    {
        //Draw dead actors for their death animations
        for (Enemy z : zombies){
            // Enemies that are still spawning are skipped even if they report not alive, so they
            // get no death handling until spawning ends.
            if (!z.isAlive() && !z.isSpawning()){
                // The tank turret takes a different update signature that carries the level 2 boss
                // position and phase instead of the scrolling flag, enemy list and level.
                if (z.getType() == Enemy.EnemyType.ZombieTankTurret){
                    ((ZombieTankTurret)z).update(delta, Player.getPlayers(), bullets, tiledObjects, objectLayer, cameraLocked, sw_level2_bossPosition, sw_level2_bossPhase);
                }
                else{
                    z.update(delta, Player.getPlayers(), bullets, tiledObjects, objectLayer, cameraLocked, scrolling, zombies, currentLevel);
                }
                // getExploded acts as a one-shot latch. Without setExploded below, a new explosion
                // would be created on every frame the enemy stays dead.
                if (z.getExplode() && !z.getExploded()){
                    if (z.usesFireExplosion()) {
                        // The explosion is centred on the enemy: x 64 and width 32 give 80. Its id
                        // is the list size before the add.
                        explosions.add(new Explosion(explosions.size, new Sprite(explosionLargeAnimation.getKeyFrame(0)), z.getX() + (z.getWidth() / 2f), z.getY() + (z.getHeight() / 2f), 0f, 0, explosionLargeAnimation, Explosion.ExplosionType.Large));
                    }
                    else{
                        z.deathExplosionInit(currentLevel);
                    }
                    z.setExploded(true);
                }

                // The region is resized to the current death frame so frames of different sizes
                // are not stretched. The colour is reset to white so the fade below starts from
                // full brightness.
                if ((z instanceof Zombie || z instanceof SuperZombie) && !z.isAlive()){
                    z.setRegion(z.getDeathAnimation().getKeyFrame(z.getDeltaAnimation()));
                    z.setSize(z.getDeathAnimation().getKeyFrame(z.getDeltaAnimation()).getRegionWidth(), z.getDeathAnimation().getKeyFrame(z.getDeltaAnimation()).getRegionHeight());
                    z.setColor(1f, 1f, 1f, 1f);
                }

                if (z.getTexture() != null){
                    // The fade starts after half a second, with each channel set to 1 - 0.45 * t.
                    // At t = 0.5 the tint is 0.775, and at t = 1 it is 0.55, so the first faded
                    // frame steps down from full white.
                    if (z.getDeltaTimeDead() > 0.5f){
                        z.setColor(1f - (z.getDeltaTimeDead() * 0.45f), 1f - (z.getDeltaTimeDead() * 0.45f), 1f - (z.getDeltaTimeDead() * 0.45f), 1f);
                    }
                    z.draw(spriteBatch);
                    // Leaves the batch white for whatever is drawn after this enemy.
                    spriteBatch.setColor(1f, 1f, 1f, 1f);
                }
                // Only enemies other than zombies and super zombies have a death explosion object
                // of their own to draw.
                if (!(z instanceof Zombie) && !(z instanceof SuperZombie) && z.getDeathExplosion() != null){
                    z.getDeathExplosion().draw(spriteBatch, delta);
                }

                //Points
                if (!z.getShownPointsGiven() && !z.getDiedToDistance()){
                    // Enemies that died to distance give no popup. setShownPointsGiven keeps the
                    // popup from being spawned again on later frames.
                    spawnPointsGiven(z.getPointsWorth(), z.getX(), z.getY(), z.getWidth(), z.getHeight(), null);
                    z.setShownPointsGiven(true);
                }

                //Drops
                if (z.getItemToDrop() != null){
                    // The case numbers come from the table lookup, not from the ordinal itself.
                    // Drops with no case here fall to default and spawn nothing. The cast binds
                    // before the division, so x 70.9 becomes 70 / 32 = 2 in tile units, and x -10
                    // becomes 0.
                    switch($SWITCH_TABLE$org$sytevik$actors$Actor$Drops()[z.getItemToDrop().ordinal()]){
                    case 2:
                        pickups.add(new AmmoHandGun(pickups.size, new Sprite(doubleHandgunIconAnimation.getKeyFrame(0)), (int)z.getX() / 32, (int)z.getY() / 32, doubleHandgunIconAnimation));
                        break;
                    case 3:
                        pickups.add(new AmmoMachineGun(pickups.size, new Sprite(machinegunIconAnimation.getKeyFrame(0)), (int)z.getX() / 32, (int)z.getY() / 32, machinegunIconAnimation));
                        break;
                    case 4:
                        pickups.add(new AmmoShotGun(pickups.size, new Sprite(shotgunIconAnimation.getKeyFrame(0)), (int)z.getX() / 32, (int)z.getY() / 32, shotgunIconAnimation));
                        break;
                    case 5:
                        pickups.add(new AmmoGrenadeLauncher(pickups.size, new Sprite(grenadeLauncherIconAnimation.getKeyFrame(0)), (int)z.getX() / 32, (int)z.getY() / 32, grenadeLauncherIconAnimation));
                        break;
                    case 6:
                        pickups.add(new AmmoFlameThrower(pickups.size, new Sprite(flameThrowerIconAnimation.getKeyFrame(0)), (int)z.getX() / 32, (int)z.getY() / 32, flameThrowerIconAnimation));
                        break;
                    case 7:
                        pickups.add(new AmmoLaserGun(pickups.size, new Sprite(laserGunIconAnimation.getKeyFrame(0)), (int)z.getX() / 32, (int)z.getY() / 32, laserGunIconAnimation));
                        break;
                    case 8:
                        pickups.add(new AmmoLaserCannon(pickups.size, new Sprite(laserCannonIconAnimation.getKeyFrame(0)), (int)z.getX() / 32, (int)z.getY() / 32, laserCannonIconAnimation));
                        break;
                    case 9:
                        pickups.add(new CollectableLife(pickups.size, new Sprite(extraLifeAnimation.getKeyFrame(0)), (int)z.getX() / 32, (int)z.getY() / 32, extraLifeAnimation));
                        break;
                    case 10:
                        pickups.add(new CollectableCloakingDevice(pickups.size, new Sprite(cloakingDeviceAnimation.getKeyFrame(0)), (int)z.getX() / 32, (int)z.getY() / 32, cloakingDeviceAnimation));
                        break;
                    case 11:
                        pickups.add(new CollectableHolyCross(pickups.size, new Sprite(crossIconAnimation.getKeyFrame(0)), (int)z.getX() / 32, (int)z.getY() / 32, crossIconAnimation));
                        break;
                    case 12:
                        pickups.add(new CollectablePointsSmall(pickups.size, new Sprite(pointsSmallAnimation.getKeyFrame(0)), (int)z.getX() / 32, (int)z.getY() / 32, pointsSmallAnimation));
                        break;
                    case 13:
                        pickups.add(new CollectablePointsLarge(pickups.size, new Sprite(pointsLargeAnimation.getKeyFrame(0)), (int)z.getX() / 32, (int)z.getY() / 32, pointsLargeAnimation));
                        break;
                    case 14:
                        pickups.add(new CollectableForceShield(pickups.size, new Sprite(forceShieldIconAnimation.getKeyFrame(0)), (int)z.getX() / 32, (int)z.getY() / 32, forceShieldIconAnimation));
                        break;
                    case 15:
                        pickups.add(new AmmoChainsaw(pickups.size, new Sprite(chainsawIconAnimation.getKeyFrame(0)), (int)z.getX() / 32, (int)z.getY() / 32, chainsawIconAnimation));
                        break;
                    default:
                        break;
                    }
                    // Clearing the drop here stops the same pickup being spawned again on every
                    // later frame.
                    z.removeItemToDrop();
                }
            }
        }

        //Tiled objects
        for (TiledObject o : tiledObjects){
            if (!o.isAlive()){
                if (o.getItemToDrop() != null){
                    // This switch repeats the enemy drop mapping case for case. Any change to one
                    // must be made to the other.
                    switch($SWITCH_TABLE$org$sytevik$actors$Actor$Drops()[o.getItemToDrop().ordinal()]){
                    case 2:
                        pickups.add(new AmmoHandGun(pickups.size, new Sprite(doubleHandgunIconAnimation.getKeyFrame(0)), (int)o.getX() / 32, (int)o.getY() / 32, doubleHandgunIconAnimation));
                        break;
                    case 3:
                        pickups.add(new AmmoMachineGun(pickups.size, new Sprite(machinegunIconAnimation.getKeyFrame(0)), (int)o.getX() / 32, (int)o.getY() / 32, machinegunIconAnimation));
                        break;
                    case 4:
                        pickups.add(new AmmoShotGun(pickups.size, new Sprite(shotgunIconAnimation.getKeyFrame(0)), (int)o.getX() / 32, (int)o.getY() / 32, shotgunIconAnimation));
                        break;
                    case 5:
                        pickups.add(new AmmoGrenadeLauncher(pickups.size, new Sprite(grenadeLauncherIconAnimation.getKeyFrame(0)), (int)o.getX() / 32, (int)o.getY() / 32, grenadeLauncherIconAnimation));
                        break;
                    case 6:
                        pickups.add(new AmmoFlameThrower(pickups.size, new Sprite(flameThrowerIconAnimation.getKeyFrame(0)), (int)o.getX() / 32, (int)o.getY() / 32, flameThrowerIconAnimation));
                        break;
                    case 7:
                        pickups.add(new AmmoLaserGun(pickups.size, new Sprite(laserGunIconAnimation.getKeyFrame(0)), (int)o.getX() / 32, (int)o.getY() / 32, laserGunIconAnimation));
                        break;
                    case 8:
                        pickups.add(new AmmoLaserCannon(pickups.size, new Sprite(laserCannonIconAnimation.getKeyFrame(0)), (int)o.getX() / 32, (int)o.getY() / 32, laserCannonIconAnimation));
                        break;
                    case 9:
                        pickups.add(new CollectableLife(pickups.size, new Sprite(extraLifeAnimation.getKeyFrame(0)), (int)o.getX() / 32, (int)o.getY() / 32, extraLifeAnimation));
                        break;
                    case 10:
                        pickups.add(new CollectableCloakingDevice(pickups.size, new Sprite(cloakingDeviceAnimation.getKeyFrame(0)), (int)o.getX() / 32, (int)o.getY() / 32, cloakingDeviceAnimation));
                        break;
                    case 11:
                        pickups.add(new CollectableHolyCross(pickups.size, new Sprite(crossIconAnimation.getKeyFrame(0)), (int)o.getX() / 32, (int)o.getY() / 32, crossIconAnimation));
                        break;
                    case 12:
                        pickups.add(new CollectablePointsSmall(pickups.size, new Sprite(pointsSmallAnimation.getKeyFrame(0)), (int)o.getX() / 32, (int)o.getY() / 32, pointsSmallAnimation));
                        break;
                    case 13:
                        pickups.add(new CollectablePointsLarge(pickups.size, new Sprite(pointsLargeAnimation.getKeyFrame(0)), (int)o.getX() / 32, (int)o.getY() / 32, pointsLargeAnimation));
                        break;
                    case 14:
                        pickups.add(new CollectableForceShield(pickups.size, new Sprite(forceShieldIconAnimation.getKeyFrame(0)), (int)o.getX() / 32, (int)o.getY() / 32, forceShieldIconAnimation));
                        break;
                    case 15:
                        pickups.add(new AmmoChainsaw(pickups.size, new Sprite(chainsawIconAnimation.getKeyFrame(0)), (int)o.getX() / 32, (int)o.getY() / 32, chainsawIconAnimation));
                        break;
                    default:
                        break;
                    }
                }
                // The drop is cleared for every dead object, whether or not it had one.
                o.removeItemToDrop();
            }
        }
    }


    /**
     * Draws mines that are not broken and all lava vents. It also advances the vents and turns
     * each eruption trigger into one lava rock bullet.
     */
    private void updateTrapsBelowPlayer(float delta)
    {
        //Traps that can hurt the player - mines and lava vents
        for (TiledObject o : tiledObjects){
            //Mines
            if (o.getTileType() == TiledObject.TileType.Mine && !o.isBroken()){
                // The cycle restarts only once the state time passes the animation length plus one
                // second. For example, a 0.8 s animation restarts after 1.8 s.
                if (mineAnimation.isAnimationFinished(o.getDeltaAnimation() - 1f)){
                    o.setDeltaAnimation(0f);
                }
                spriteBatch.draw(mineAnimation.getKeyFrame(o.getDeltaAnimation()), o.getX(), o.getY());
            }

            //Lava vents
            if (o instanceof LavaVent){
                ((LavaVent)o).update(delta);
                if (((LavaVent)o).getStartedEruption()){
                    // While any vent is erupting, offsetRadius is set to 3. This method never
                    // lowers it.
                    offsetRadius = 3f;
                    // The trigger flag is consumed before the rock is added, so each trigger
                    // yields exactly one rock.
                    if (((LavaVent)o).getTriggerDropNewRock()){
                        ((LavaVent)o).setTriggerDropNewRock(false);
                        // The rock is a bullet tied to the vent object, and its id is the bullet
                        // list size before the add.
                        bullets.add(new Bullet(bullets.size, new Sprite(lavaRockTexture), o, true, Bullet.BulletType.LavaRock, 0, 0));
                    }
                }
                // The vent is drawn every frame, whether or not it is erupting.
                spriteBatch.draw(lavaVentAnimation.getKeyFrame(o.getDeltaAnimation()), o.getX(), o.getY());
            }
        }
    }


	/**
	 * Updates and draws in one pass, so spriteBatch must already be begun when this runs; libGDX
	 * rejects draw calls outside begin/end.
	 */
	private void updateTiledObjects(float delta) {
		// Once surpriseMode is true, this loop does nothing. Nothing here sets it back to false.
		// Player 0 is checked before player 1, and the first panel that reports either player
		// stops the search.
		for (SurprisePanel s : surprisePanels) {
			if (surpriseMode == false) {
				surpriseMode = s.isPlayerOn(Player
						.getPlayer(0));
				if (surpriseMode == false)
					surpriseMode = s.isPlayerOn(Player
							.getPlayer(1));

				if (surpriseMode == true)
					break;
			}
		}

		for (int i = 0; i < tiledObjects.size; i++) {
			if (tiledObjects.get(i) instanceof ButtonFloor) {
				((ButtonFloor) tiledObjects.get(i)).update(Player.getPlayers(),
						delta);

				// Levels 13 to 17 use the space button frames; every other level uses the regular
				// button frames.
				if (currentLevel == 13 || currentLevel == 14
						|| currentLevel == 15 || currentLevel == 16
						|| currentLevel == 17)
					spriteBatch.draw(
							spaceButtonAnimation.getKeyFrame(tiledObjects.get(i)
									.getDeltaAnimation()),
									tiledObjects.get(i).getX(), tiledObjects.get(i)
									.getY());
				else
					spriteBatch.draw(
							buttonAnimation.getKeyFrame(tiledObjects.get(i)
									.getDeltaAnimation()),
									tiledObjects.get(i).getX(), tiledObjects.get(i)
									.getY());

				// A trapped button fires surprise mode only once, because the trap is cleared as
				// soon as it triggers.
				if (((ButtonFloor) tiledObjects.get(i)).isTrapped()
						&& ((ButtonFloor) tiledObjects.get(i)).isPressed()) {
					surpriseMode = true;
					((ButtonFloor) tiledObjects.get(i)).setTrapped(false);
				}
			}

			// Breakable spawners are left to the else branch, which gives them their own update
			// and damage frames.
			if (tiledObjects.get(i).isBreakable()
					&& tiledObjects.get(i).getTileType() != TileType.MobSpawner) {
				// Objects already exploding are not updated again but are still tinted and drawn
				// below.
				if (tiledObjects.get(i).isExploding() == false) {
					tiledObjects.get(i).update(delta, bullets, shapeRenderer,
							Player.getPlayers(), zombies, spriteBatch,
							explosionLargeAnimation, tiledObjects, objectLayer);
				}
				// The tint is reapplied from getRedValue every frame, before the draw.
				tiledObjects.get(i).setColor(1, tiledObjects.get(i)
						.getRedValue(), 1, 1);
				// Mines and broken objects are never drawn here.
				if (tiledObjects.get(i).isBroken() == false
						&& tiledObjects.get(i).getTileType() != TileType.Mine
						&& tiledObjects.get(i).getTexture() != null) {

					if (tiledObjects.get(i).getTexture() != null) {
						tiledObjects.get(i).draw(spriteBatch);
					}

				}

				// if object breakable ? death shell appears
				if (tiledObjects.get(i).getTileType() == TileType.Crate
						&& tiledObjects.get(i).isAlive() == false
						&& tiledObjects.get(i).getHasSpawnedExplosion() == false) {

					// setHasSpawnedExplosion below makes the crate explosion and the crate pieces
					// spawn only once per crate.
					explosions.add(new Explosion(explosions.size, new Sprite(
							crateExplosionAnimation.getKeyFrame(0)),
							tiledObjects.get(i).getX()
							+ (tiledObjects.get(i).getWidth() / 2),
							tiledObjects.get(i).getY()
							+ (tiledObjects.get(i).getHeight() / 2),
							0, 0, crateExplosionAnimation,
							Explosion.ExplosionType.Bullet));
					tiledObjects.get(i).setHasSpawnedExplosion(true);
					spawnBoxPieces(tiledObjects.get(i));
				}

				// if object breakable ? death shell appears
				if (tiledObjects.get(i).getTileType() == TileType.LabGlassTube
						&& tiledObjects.get(i).isAlive() == false
						&& tiledObjects.get(i).getHasSpawnedExplosion() == false) {
					// Glass tubes throw pieces but spawn no explosion sprite. The flag still
					// guards against repeating this.
					tiledObjects.get(i).setHasSpawnedExplosion(true);
					spawnGlassPieces(tiledObjects.get(i));
				}

				// if object breakable ? death explosion
				if (tiledObjects.get(i).isExploding() == true
						&& cameraRect.contains(tiledObjects.get(i).getX(),
								tiledObjects.get(i).getY())) {

					offsetRadius = 3f;

					ExplosionType type = ExplosionType.Large;

					if (tiledObjects.get(i) instanceof Car)
						type = ExplosionType.Car;

					if (tiledObjects.get(i) instanceof AlienSpaceship)
						type = ExplosionType.AlienSpaceship;

					// Each explosion's fifth argument grows by 0.1: three explosions get 0, 0.1
					// and 0.2.
					for (int n = 0; n < tiledObjects.get(i)
							.getNumExplosions(); n++) {
						explosions
						.add(new Explosion(explosions.size, new Sprite(
								explosionLargeAnimation
								.getKeyFrame(0)), tiledObjects
								.get(i).getX()
								+ (tiledObjects.get(i).getWidth() / 2),
								tiledObjects.get(i).getY()
								+ (tiledObjects.get(i).getHeight() / 2),
								(n * 0.1f), (int) tiledObjects.get(i)
								.getWidth(),
								explosionLargeAnimation, type));
					}

					tiledObjects.get(i).setExploded(true);
				}
			} else {

				// Spawners are only updated while the state is PLAYING. In other states they are
				// still drawn below.
				if (tiledObjects.get(i).getTileType() == TileType.MobSpawner
						&& currentState == gameState.PLAYING) {

					// update mobspawners
					((MobSpawner) tiledObjects.get(i)).update(delta, zombies,
							Player.getPlayers(), bullets, tiledObjects,
							cameraLocked, dontSpawn, objectLayer);
					// Points are shown once per dead spawner. Spawners worth 0 show nothing but
					// are still marked, so this check does not run again.
					if (tiledObjects.get(i).isAlive() == false
							&& tiledObjects.get(i).getShownPointsGiven() == false) {

						if (tiledObjects.get(i).getPointsWorth() != 0)
							spawnPointsGiven(tiledObjects.get(i).getPointsWorth(),
									tiledObjects.get(i).getX(), tiledObjects
									.get(i).getY(), tiledObjects.get(i)
									.getWidth(), tiledObjects.get(i)
									.getHeight(), null);

						tiledObjects.get(i).setShownPointsGiven(true);
					}

					// explode death
					if (tiledObjects.get(i).isAlive() == false
							&& tiledObjects.get(i).getExploded() == false
							&& tiledObjects.get(i).getExplodes()) {
						explosions.add(new Explosion(explosions.size, new Sprite(
								explosionLargeAnimation.getKeyFrame(0)),
								tiledObjects.get(i).getX()
								+ (tiledObjects.get(i).getWidth() / 2),
								tiledObjects.get(i).getY()
								+ (tiledObjects.get(i).getHeight() / 2), 0,
								0, explosionLargeAnimation,
								Explosion.ExplosionType.Large));
						tiledObjects.get(i).setExploded(true);
						offsetRadius = 2f;
					}

				} else if (tiledObjects.get(i).getTileType() == TileType.SurpriseMob) {
					if (surpriseMode == true) {
						((SurpriseMob) tiledObjects.get(i)).spawnMob(zombies);
					}

				} else if (tiledObjects.get(i) instanceof SlidingDoor) {
					((SlidingDoor) tiledObjects.get(i)).update(delta,
							tiledObjects, zombies, surpriseMode);

					if (currentLevel == 13 || currentLevel == 14
							|| currentLevel == 15 || currentLevel == 16
							|| currentLevel == 17)
						spriteBatch.draw(
								spaceDoorAnimation.getKeyFrame(tiledObjects
										.get(i).getDeltaAnimation()),
										tiledObjects.get(i).getX(), tiledObjects.get(i)
										.getY(), tiledObjects.get(i).getOriginX(),
										tiledObjects.get(i).getOriginY(),
										tiledObjects.get(i).getWidth(), tiledObjects
										.get(i).getHeight(),
										tiledObjects.get(i).getScaleX(), tiledObjects
										.get(i).getScaleY(),
										tiledObjects.get(i).getRotation());
					else
						spriteBatch.draw(
								labDoorAnimation.getKeyFrame(tiledObjects.get(i)
										.getDeltaAnimation()),
										tiledObjects.get(i).getX(), tiledObjects.get(i)
										.getY(), tiledObjects.get(i).getOriginX(),
										tiledObjects.get(i).getOriginY(), tiledObjects
										.get(i).getWidth(), tiledObjects
										.get(i).getHeight(), tiledObjects
										.get(i).getScaleX(), tiledObjects
										.get(i).getScaleY(), tiledObjects
										.get(i).getRotation());

				} else
					tiledObjects.get(i).update();

				// draw
				if (tiledObjects.get(i).getTexture() != null
						&& tiledObjects.get(i).getTileType() == TileType.MobSpawner) {

					// Damage stages for regular spawners: 0 above 50 percent, 1 at 50 or below, 2
					// at 0 or below. Later checks override earlier ones.
					float deterioration = tiledObjects.get(i).getHp()
							/ tiledObjects.get(i).getMaxHp() * 100f;

					int frame = 0;
					if (deterioration >= 100)
						frame = 0;

					if (deterioration <= 50)
						frame = 1;

					if (deterioration <= 0)
						frame = 2;

					// Demon spawners have four stages: 0 above 66 percent, 1 at 66 or below, 2 at
					// 33 or below, 3 at 0 or below.
					if (((MobSpawner) tiledObjects.get(i)).getSpawnerType() == SpawnerType.DEMON) {
						if (deterioration >= 100)
							frame = 0;

						if (deterioration <= 66)
							frame = 1;

						if (deterioration <= 33)
							frame = 2;

						if (deterioration <= 0)
							frame = 3;
					}

					if (((MobSpawner) tiledObjects.get(i)).getSpawnerType() == SpawnerType.ZOMBIE) {
						// frame goes to getKeyFrame as a state time, not an index. Which region
						// comes back depends on each animation's frame duration and play mode.
						tiledObjects.get(i).setRegion(
								zombieSpawnerAnimation.getKeyFrame(frame));
						tiledObjects.get(i).setSize(
								zombieSpawnerAnimation.getKeyFrame(frame)
								.getRegionWidth(),
								zombieSpawnerAnimation.getKeyFrame(frame)
								.getRegionHeight());
					}

					if (((MobSpawner) tiledObjects.get(i)).getSpawnerType() == SpawnerType.ROBOT) {
						// Robot spawners reserve four steps per stage. While spawning, the spawn
						// animation adds ten steps per unit of its delta. For example, stage 1
						// with a delta of 0.25 gives 4 + 2 = 6.
						frame *= 4;

						if (((MobSpawner) tiledObjects.get(i))
								.isAnimatingSpawn())
							frame += (int) (((MobSpawner) tiledObjects.get(i))
							.getDeltaSpawningAnimation() * 10);

						tiledObjects.get(i).setRegion(
								robotSpawnerAnimation.getKeyFrame(frame));
						tiledObjects.get(i).setSize(
								robotSpawnerAnimation.getKeyFrame(frame)
								.getRegionWidth(),
								robotSpawnerAnimation.getKeyFrame(frame)
								.getRegionHeight());
					}

					if (((MobSpawner) tiledObjects.get(i)).getSpawnerType() == SpawnerType.DEMON) {
						tiledObjects.get(i).setRegion(
								demonSpawnerAnimation.getKeyFrame(frame));
						tiledObjects.get(i).setSize(
								demonSpawnerAnimation.getKeyFrame(frame)
								.getRegionWidth(),
								demonSpawnerAnimation.getKeyFrame(frame)
								.getRegionHeight());
					}

					if (((MobSpawner) tiledObjects.get(i)).getSpawnerType() == SpawnerType.ALIEN) {
						tiledObjects.get(i).setRegion(
								alienSpawnerAnimation.getKeyFrame(frame));
						tiledObjects.get(i).setSize(
								alienSpawnerAnimation.getKeyFrame(frame)
								.getRegionWidth(),
								alienSpawnerAnimation.getKeyFrame(frame)
								.getRegionHeight());
					}

					// While regenerating, the spawner is drawn an extra time before the tint is
					// applied.
					if (((MobSpawner) tiledObjects.get(i)).isRegening())
						tiledObjects.get(i).draw(spriteBatch);

					tiledObjects.get(i).setColor(1, tiledObjects.get(i)
							.getRedValue(), 1, 1);
					if (tiledObjects.get(i).isAlive())
						tiledObjects.get(i).draw(spriteBatch);
				}

			}
		}
	}


	/**
	 * Uses up a credit and brings the player back into play. The state always ends as PLAYING.
	 */
	private void continueLevel(Player player) {
		player.takeCredit();
		player.setDeltaGameOver(0f);
		if (player.isActive()) {
			if (Player.getPlayer(0).isActive()
					&& Player.getPlayer(1).isActive()) {
				// This defaults to player 0 because both players are active. If both are dead, the
				// player respawns at their own spot. If only one is alive, they respawn at that
				// survivor.
				Player activePlayer = getActivePlayer();
				if (Player.getPlayer(0).isAlive() == false
						&& Player.getPlayer(1).isAlive() == false)
					activePlayer = player;

				else {
					if (Player.getPlayer(0).isAlive()
							&& Player.getPlayer(0).isActive()
							&& Player.getPlayer(1).isAlive() == false)
						activePlayer = Player.getPlayer(0);

					else if (Player.getPlayer(0).isAlive() == false
							&& Player.getPlayer(1).isAlive()
							&& Player.getPlayer(1).isActive())
						activePlayer = Player.getPlayer(1);
				}

				if (activePlayer != null)
					player.reset(activePlayer.getX() / 32,
							activePlayer.getY() / 32, true);
			} else
				player.reset(player.getX() / 32, player.getY() / 32, true);
		} else {
			// A joining player is set up at the first active player. If no player is active, setup
			// is skipped, yet the player is still marked active.
			Player activePlayer = getActivePlayer();

			if (activePlayer != null) {
				player.setup(activePlayer.getX() / 32,
						activePlayer.getY() / 32);
			}
		}

		player.setIsActive(true);
		currentState = gameState.PLAYING;
	}


	/**
	 * Runs only in arcade mode and only while both players are active.
	 */
	private void checkForNewPlayerAfterGameOver(float delta) {
		if (Global.ARCADE == false
				|| (Player.getPlayer(0).isActive() == false || Player
						.getPlayer(1).isActive() == false))
			return;

		for (Player player : Player.getPlayers()) {
			if (player.getResetForNewPlayer()) {
				player.setDeltaResetNewPlayer(player.getDeltaResetNewPlayer()
						+ delta);

				// After 4 seconds waiting for a new player, the slot is deactivated and set up
				// again at the other player's position.
				if (player.getDeltaResetNewPlayer() >= 4.0f) {
					int whichPlayer = player.getWhichPlayer();
					if (whichPlayer == 0)
						whichPlayer = 1;
					else
						whichPlayer = 0;

					player.setIsActive(false);
					player.setDeltaResetNewPlayer(0.0f);
					player.setResetForNewPlayer(false);

					player.setup(Player.getPlayer(whichPlayer).getX() / 32,
							Player.getPlayer(whichPlayer).getY() / 32);
				}
			}
		}
	}


	/**
	 * Player 0 takes precedence. Returns null when neither player is active.
	 */
	private Player getActivePlayer() {
		if (Player.getPlayer(0).isActive())
			return Player.getPlayer(0);
		else if (Player.getPlayer(1).isActive())
			return Player.getPlayer(1);

		return null;
	}


	private void shootBullet(Player player, float delta) {
		// Every trigger pull counts as a shot except with the chainsaw.
		if (player.getWeaponLeft() != Weapon.Chainsaw)
			player.setShotsFired(player.getShotsFired() + 1);

		if (player.getWeaponLeft() == Weapon.Shotgun) {
			// The shotgun checks ammo before firing. When empty, it only switches to the handgun
			// and fires nothing.
			if (player.getAmmo(Weapon.Shotgun) > 0) {
				SoundFX.playShotGun();
				spawnShell(0, player);

				createBullet(1, Weapon.Shotgun, player, delta);
				player.subAmmo(Weapon.Shotgun);

				if (player.getAmmo(Weapon.Shotgun) <= 0)
					player.setEquippedWeaponLeft(Weapon.Handgun);
			} else {
				player.setEquippedWeaponLeft(Weapon.Handgun);
			}
		} else if (player.getWeaponLeft() == Weapon.Machinegun) {
			// The machine gun fires before its ammo is checked, so a shot still goes out at zero
			// ammo, then the weapon switches.
			SoundFX.playMachinegun(-1);
			createBullet(11, player.getWeaponLeft(), player, delta);
			spawnShell(0, player);
			if (player.getAmmo(Weapon.Machinegun) > 0) {
				player.subAmmo(Weapon.Machinegun);
				if (player.getAmmo(Weapon.Machinegun) <= 0)
					player.setEquippedWeaponLeft(Weapon.Handgun);
			} else {
				player.setEquippedWeaponLeft(Weapon.Handgun);
			}
		} else if (player.getWeaponLeft() == Weapon.GrenadeLauncher) {
			SoundFX.playShotGun();
			// The grenade launcher, laser pistol, flamethrower, laser cannon and chainsaw subtract
			// ammo without checking it first. Each drops to the handgun once its ammo is 0 or
			// less.
			player.setShotBullet(true);

			createBullet(1, player.getWeaponLeft(), player, delta);

			player.subAmmo(Weapon.GrenadeLauncher);
			if (player.getAmmo(Weapon.GrenadeLauncher) <= 0)
				player.setEquippedWeaponLeft(Weapon.Handgun);
		} else if (player.getWeaponLeft() == Weapon.LaserPistol) {
			SoundFX.playLaserGun();

			createBullet(1, player.getWeaponLeft(), player, delta);
			player.subAmmo(Weapon.LaserPistol);

			if (player.getAmmo(Weapon.LaserPistol) <= 0)
				player.setEquippedWeaponLeft(Weapon.Handgun);
		} else if (player.getWeaponLeft() == Weapon.Flamethrower) {
			createBullet(1, player.getWeaponLeft(), player, delta);
			player.subAmmo(Weapon.Flamethrower);

			if (player.getAmmo(Weapon.Flamethrower) <= 0)
				player.setEquippedWeaponLeft(Weapon.Handgun);
		} else if (player.getWeaponLeft() == Weapon.LaserCannon) {
			SoundFX.playLaserCannonBlast();
			createBullet(1, player.getWeaponLeft(), player, delta);
			player.subAmmo(Weapon.LaserCannon);

			if (player.getAmmo(Weapon.LaserCannon) <= 0)
				player.setEquippedWeaponLeft(Weapon.Handgun);
		} else if (player.getWeaponLeft() == Weapon.Chainsaw) {
			createBullet(1, player.getWeaponLeft(), player, delta);
			player.subAmmo(Weapon.Chainsaw);

			if (player.getAmmo(Weapon.Chainsaw) <= 0)
				player.setEquippedWeaponLeft(Weapon.Handgun);
		} else {
			// The handgun uses no ammo.
			SoundFX.playHandgun(-1);

			createBullet(1, player.getWeaponLeft(), player, delta);
			spawnShell(0, player);
		}
	}


	private void spawnShell(int bulletNumber, Player player) {
		shells.add(new ParticleShell(shells.size, new Sprite(shellTexture),
				player, bulletNumber));
	}


	private void spawnBoxPieces(Actor actor) {
		// Between 8 and 15 pieces.
		int amount = 8 + random.nextInt(8);

		TextureRegion[] boxPieceTexture = null;
		// Levels 0–4 use city pieces, 5–8 lab, 9–12 hell, and 13–17 alien. Each array needs at
		// least four regions because the index is drawn from 0 to 3.
		if (currentLevel == 0 || currentLevel == 1 || currentLevel == 2
				|| currentLevel == 3 || currentLevel == 4)
			boxPieceTexture = boxPieceCityTexture;
		else if (currentLevel == 5 || currentLevel == 6 || currentLevel == 7
				|| currentLevel == 8)
			boxPieceTexture = boxPieceLabTexture;
		else if (currentLevel == 9 || currentLevel == 10 || currentLevel == 11
				|| currentLevel == 12)
			boxPieceTexture = boxPieceHellTexture;
		else if (currentLevel == 13 || currentLevel == 14 || currentLevel == 15
				|| currentLevel == 16 || currentLevel == 17)
			boxPieceTexture = boxPieceAlienTexture;

		for (int i = 0; i < amount; i++) {
			int num = random.nextInt(4);
			// Pieces go into the shells array and share its update and draw with the ejected
			// shells.
			shells.add(new ParticleCratePiece(shells.size, new Sprite(
					boxPieceTexture[num]), (Breakable) actor));
		}
	}


	private void spawnGlassPieces(Actor actor) {
		// Between 16 and 31 pieces. glassPieceTexture also needs at least four regions.
		int amount = 16 + random.nextInt(16);

		TextureRegion[] boxPieceTexture = glassPieceTexture;
		for (int i = 0; i < amount; i++) {
			int num = random.nextInt(4);
			shells.add(new ParticleGlassPiece(shells.size, new Sprite(
					boxPieceTexture[num]), (Breakable) actor));
		}
	}


	// Bullet actions
	private void shootDoubleHandgun(float delta, Player player) {
		// Fires the two shots of a double handgun burst. Bullet index 0 goes out on the frame the
		// timer is still 0, and bullet index 1 goes out once the timer reaches 0.1 seconds. The
		// timer only leaves 0 if delta is positive; with a delta of 0 the first bullet would be
		// added again every frame.
		if (player.getShootDoubleHandgun()) {
			if (player.getDeltaShootDoubleHandgun() == 0) {
				SoundFX.playHandgun(-1);
				bullets.add(new BulletDoubleHandgun(bullets.size, new Sprite(bulletPistolTexture), player, false,
						BulletType.DoubleHandgun, 0, bullets.size));
			}
			player.setDeltaShootDoubleHandgun(player.getDeltaShootDoubleHandgun() + delta);
			if (player.getDeltaShootDoubleHandgun() >= 0.1f) {
				// Only the second shot counts toward shots fired and spends a handgun round.
				// createBullet already spent one when it started the burst, so a burst costs two
				// rounds.
				player.setShotsFired(player.getShotsFired() + 1);
				SoundFX.playHandgun(-1);
				bullets.add(new BulletDoubleHandgun(bullets.size, new Sprite(bulletPistolTexture), player, false,
						BulletType.DoubleHandgun, 1, bullets.size));
				player.subAmmo(Weapon.Handgun);
				spawnShell(1, player);
				// Resetting both the timer and the flag ends the burst, so the next trigger starts
				// again at index 0.
				player.setDeltaShootDoubleHandgun(0);
				player.setShootDoubleHandgun(false);
			}
		}
	}


	/**
	 * Adds the bullets for one shot, then applies that weapon's knockback to the player. Each
	 * bullet gets the list size at insertion as its id.
	 */
	private void createBullet(int offSetRange, Weapon weaponType, Player player, float delta) {
		player.setShotBullet(true);
		// This test must stay ahead of the plain Handgun branch. With ammo the handgun starts a
		// double burst; only when it has none does it fall through to a single handgun bullet.
		if (weaponType == Weapon.Handgun && player.getAmmo(Weapon.Handgun) > 0) // double pistol
		{
			player.setShootDoubleHandgun(true);
			player.subAmmo(Weapon.Handgun);
		} else if (weaponType == Weapon.Shotgun) {
			// All five pellets share the first pellet's id as their group, while each keeps its
			// own insertion index as id. i gives the pellet index 0 to 4.
			int groupId = bullets.size;
			for (int i = 0; i < 5; i++)
				bullets.add(new BulletShotgun(bullets.size, new Sprite(bulletShotgunTexture), player, false,
						BulletType.Shotgun, i, groupId));
		} else if (weaponType == Weapon.Handgun)
			bullets.add(new BulletHandgun(bullets.size, new Sprite(bulletPistolTexture), player, false, BulletType.Handgun,
					0, bullets.size));
		else if (weaponType == Weapon.Machinegun)
			bullets.add(new BulletMachineGun(bullets.size, new Sprite(bulletMachinegunTexture), player, false,
					BulletType.Machinegun, 0, bullets.size));
		else if (weaponType == Weapon.GrenadeLauncher)
			bullets.add(new BulletGrenadeLauncher(bullets.size,
					new Sprite(grenadeLauncherAmmoAnimation.getKeyFrame(0f)), player, false,
					BulletType.GrenadeLauncher, 0, bullets.size));
		else if (weaponType == Weapon.LaserPistol)
			bullets.add(new BulletLaserPistol(bullets.size, new Sprite(bulletLaserPistolTexture), player, false,
					BulletType.LaserGun, 0, bullets.size));
		else if (weaponType == Weapon.Flamethrower)
			bullets.add(new BulletFlameThrower(bullets.size, new Sprite(flameThrowerAmmoAnimation.getKeyFrame(0f)), player,
					false, BulletType.Flamethrower, 0, bullets.size));
		else if (weaponType == Weapon.LaserCannon)
			bullets.add(new BulletLaserCannon(bullets.size, new Sprite(getLaserCannonBeamAnimation().getKeyFrame(0f)),
					player, false, BulletType.Cannon, 0, bullets.size, tiledObjects));
		else if (weaponType == Weapon.Chainsaw)
			bullets.add(new BulletChainsaw(bullets.size, new Sprite(), player, false, BulletType.Chainsaw, 0, bullets.size));

		// set the knockBack amount that will occour when shooting
		float knockBack = 0;
		// Only Machinegun (0.1), Shotgun (0.2) and GrenadeLauncher (0.1) push the player back.
		// Every other weapon leaves it at 0.
		if (weaponType == Weapon.Handgun)
			knockBack = 0;
		if (weaponType == Weapon.Machinegun)
			knockBack = .1f;
		if (weaponType == Weapon.Shotgun)
			knockBack = .2f;
		if (weaponType == Weapon.GrenadeLauncher)
			knockBack = .1f;
		if (weaponType == Weapon.LaserPistol)
			knockBack = 0f;
		if (weaponType == Weapon.Flamethrower)
			knockBack = 0;
		if (weaponType == Weapon.LaserCannon)
			knockBack = 0f;
		if (weaponType == Weapon.Chainsaw)
			knockBack = 0f;

		// Runs after the new bullets are in the list, so the knockback sees them.
		player.knockBackPlayer(knockBack, tiledObjects, bullets, arenaMode, delta);
	}


	// user input
	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {

		// Only active players on mouse control react; controller players are skipped.
		for (Player p : Player.getPlayers()) {
			if (p.isActive() && !p.isUsingController()) {
				// The click flag is set in every game state, but shooting only starts while
				// PLAYING.
				p.setMouseClicked(true);
				switch (currentState) {
				case PLAYING:
					// if the left mouse button is pressed and the player is not in the Hit state, then
					// allow shooting
					if (Gdx.input.isButtonPressed(Buttons.LEFT) && p.isAlive() && !p.getGotHit()) {
						// The Handgun is the fallback weapon and is never swapped out. Any other
						// left weapon with zero or negative ammo is replaced by it.
						p.setShootingGun(true);
						// check to see if the left weapon has ammo, if it does not, choose the pistol
						// as the new left weapon
						if (p.getWeaponLeft() != Weapon.Handgun
								&& p.getAmmo(p.getWeaponLeft()) <= 0)
							p.setEquippedWeaponLeft(Weapon.Handgun);

					}
					break;
				default:
					break;
				}
			}
		}
		return false;
	}


	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		// Release stops shooting for every mouse player in any state, so a press that began
		// outside PLAYING is still cleared.
		for (Player p : Player.getPlayers()) {
			if (p.isActive() && !p.isUsingController()) {
				p.setMouseClicked(false);
				p.setShootingGun(false);
			}
		}
		return false;
	}


	@Override
	public boolean keyDown(int keycode) {

		return false;
	}


	/**
	 * The game over timer is reset before the state changes, so it counts from zero.
	 */
	private void setPlayerGameOver(Player player) {
		player.setDeltaGameOver(0);
		player.setPlayerState(PlayerState.Gameover);
	}


	@Override
	public boolean keyUp(int keycode) {

		return false;
	}


	@Override
	public boolean keyTyped(char character) {

		return false;
	}


	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {

		return false;
	}


	@Override
	public boolean mouseMoved(int screenX, int screenY) {

		return false;
	}


	@Override
	public boolean scrolled(float amountX, float amountY) {

		return false;
	}


	@Override
	public void hide() {
		// Hiding disposes this screen's resources and stops its input, so it cannot be shown again
		// without being rebuilt.
		dispose();
		Global.inputMultiplexer.removeProcessor(this);
	}


	@Override
	public void pause() {

	}


	@Override
	public void resume() {

	}


	@Override
	public void dispose() {
		// Disposes the backing texture of each score and ammo region, then the atlas and the map.
		frameBuffer.dispose();

		shapeRenderer.dispose();

		// textures
		for (TextureRegion t : player1Score)
			t.getTexture().dispose();
		for (TextureRegion t : player2Score)
			t.getTexture().dispose();
		for (TextureRegion t : player1Ammo)
			t.getTexture().dispose();
		for (TextureRegion t : player2Ammo)
			t.getTexture().dispose();
		atlas.dispose();
		map.dispose();
		// hide() runs in the middle of render when the screen hands over, and the rest of that
		// frame still draws, so the batches, the map renderer and the scenes atlas go once the
		// frame is done. The scenes atlas is taken now, before the next screen replaces it.
		TextureAtlas scenes = atlasScenes;
		Gdx.app.postRunnable(() -> {
			spriteBatch.dispose();
			spriteBatchUi.dispose();
			frameBufferSpriteBatch.dispose();
			renderer.dispose();
			scenes.dispose();
		});
	}


	/**
	 * Debug keys, active only when Global.DEBUG is set. At most one action runs per call: the
	 * first active player with a pressed flag is handled and the method returns. Any later
	 * player's flag waits for the next call.
	 */
	private void checkForDebugAction() {
		if (Global.DEBUG)
			for (Player p : Player.getPlayers())
				if (p.isActive()) {
					if (p.getCPressed()) {
						p.addComboCount(49);
						p.setCPressed(false);
						return;
					} else if (p.getPPressed()) {
						// P steps forward through the level order 0, 4, 2, 5, 6 ... 17, 3 and then
						// back to 0. Level 1 leads to 0. A level outside 0 to 17 keeps its number
						// and is reloaded.
						if (currentLevel == 1)
							currentLevel = 0;
						else if (currentLevel == 0)
							currentLevel = 4;
						else if (currentLevel == 2)
							currentLevel = 5;
						else if (currentLevel == 3)
							currentLevel = 0;
						else if (currentLevel == 4)
							currentLevel = 2;
						else if (currentLevel == 5)
							currentLevel = 6;
						else if (currentLevel == 6)
							currentLevel = 7;
						else if (currentLevel == 7)
							currentLevel = 8;
						else if (currentLevel == 8)
							currentLevel = 9;
						else if (currentLevel == 9)
							currentLevel = 10;
						else if (currentLevel == 10)
							currentLevel = 11;
						else if (currentLevel == 11)
							currentLevel = 12;
						else if (currentLevel == 12)
							currentLevel = 13;
						else if (currentLevel == 13)
							currentLevel = 14;
						else if (currentLevel == 14)
							currentLevel = 15;
						else if (currentLevel == 15)
							currentLevel = 16;
						else if (currentLevel == 16)
							currentLevel = 17;
						else if (currentLevel == 17)
							currentLevel = 3;
						// The level is rebuilt before the players are flagged as having
						// transitioned.
						init(currentLevel);
						for (Player p1 : Player.getPlayers())
							if (p1.isActive())
								p1.setTransitionedLevels(true);
						p.setPPressed(false);
						return;
					} else if (p.getOPressed()) {
						// O walks the same order backward; for example 0 goes to 3 and 4 goes to
						// 0. Level 1 leads to 2 here.
						if (currentLevel == 1)
							currentLevel = 2;
						else if (currentLevel == 2)
							currentLevel = 4;
						else if (currentLevel == 0)
							currentLevel = 3;
						else if (currentLevel == 3)
							currentLevel = 17;
						else if (currentLevel == 4)
							currentLevel = 0;
						else if (currentLevel == 5)
							currentLevel = 2;
						else if (currentLevel == 6)
							currentLevel = 5;
						else if (currentLevel == 7)
							currentLevel = 6;
						else if (currentLevel == 8)
							currentLevel = 7;
						else if (currentLevel == 9)
							currentLevel = 8;
						else if (currentLevel == 10)
							currentLevel = 9;
						else if (currentLevel == 11)
							currentLevel = 10;
						else if (currentLevel == 12)
							currentLevel = 11;
						else if (currentLevel == 13)
							currentLevel = 12;
						else if (currentLevel == 14)
							currentLevel = 13;
						else if (currentLevel == 15)
							currentLevel = 14;
						else if (currentLevel == 16)
							currentLevel = 15;
						else if (currentLevel == 17)
							currentLevel = 16;
						init(currentLevel);
						for (Player p1 : Player.getPlayers())
							if (p1.isActive())
								p1.setTransitionedLevels(true);
						p.setOPressed(false);
						return;
					} else if (p.getIPressed()) {
						// jump both players ahead to a fixed spot in the current level
						if (currentLevel == 1) {
							// Both players are moved whether or not player 2 is active. Levels
							// without a branch are left unchanged.
							Player.getPlayer(0).setPosition(11000f, 3720f);
							Player.getPlayer(1).setPosition(11000f, 3720f);
						} else if (currentLevel == 2) {
							Player.getPlayer(0).setPosition(600f, 3615f);
							Player.getPlayer(1).setPosition(600f, 3615f);
						} else if (currentLevel == 3) {
							Player.getPlayer(0).setPosition(7400f, 320f);
							Player.getPlayer(1).setPosition(7400f, 320f);
						} else if (currentLevel == 4) {
							Player.getPlayer(0).setPosition(4704f, 1216f);
							Player.getPlayer(1).setPosition(4704f, 1216f);
						} else if (currentLevel == 7) {
							cameraLocked = true;
							scrolling = true;
							sw_level7_cameraPanAtStart = true;
							sw_level7_lockedCamAtEndOfScrollSection = false;
							camCenterX = 8300f;

							Player.getPlayer(0).setPosition(8064, 832);
							Player.getPlayer(1).setPosition(8064, 832);
						} else if (currentLevel == 8) {
							// These loops stop one short, so the last entry of each level 8 array
							// keeps its value.
							for (int i = 0; i < sw_level8_cameraLocked.length - 1; i++)
								sw_level8_cameraLocked[i] = true;
							for (int i = 0; i < sw_level8_cameraPan.length - 1; i++)
								sw_level8_cameraPan[i] = true;
							for (int i = 0; i < sw_level8_killedEnemies.length - 1; i++)
								sw_level8_killedEnemies[i] = true;
							Player.getPlayer(0).setPosition(4032f, 2816f);
							Player.getPlayer(1).setPosition(4032f, 2816f);
						} else if (currentLevel == 9) {
							Player.getPlayer(0).setPosition(8448f, 480f);
							Player.getPlayer(1).setPosition(8448f, 480f);
						} else if (currentLevel == 11) {
							sw_level11_scroll1 = true;
							sw_level11_scroll2 = true;
							sw_level11_scroll3 = true;
							sw_level11_scroll4 = true;
							sw_level11_scroll5 = true;
							sw_level11_scroll6 = true;
							cameraLocked = false;
							Player.getPlayer(0).setPosition(10016f, 2160f);
							Player.getPlayer(1).setPosition(10016f, 2160f);
						} else if (currentLevel == 12) {
							Player.getPlayer(0).setPosition(6464f, 4000f);
							Player.getPlayer(1).setPosition(6464f, 4000f);
						} else if (currentLevel == 13) {
							sw_level13_zeldaMode = true;
							sw_level13_scrolling1 = true;
							sw_level13_scrolling2 = true;
							sw_level13_scrolling3 = true;

							// The camera centre and the stored level 13 centre are set to the same
							// height, 4640.
							camCenterY = 4640f;
							sw_level13_currentCamCenterY = 4640;

							Player.getPlayer(0).setPosition(2400f, 4640f);
							Player.getPlayer(1).setPosition(2400f, 4640f);
						} else if (currentLevel == 17) {
							sw_level13_roomsFromBottomVertical = 9;
							Player.getPlayer(0).setPosition(480f, 5184f);
							Player.getPlayer(1).setPosition(480f, 5184f);
						}
						p.setIPressed(false);
						return;
					}
				}
	}


	public static Animation<TextureRegion> getLaserCannonBeamAnimation() {
		return laserCannonBeamAnimation;
	}


	/**
	 * Fills the cache on first use: each enemy type maps to its ordinal plus one, the case labels of
	 * the enemy drawing switch.
	 */
	private static int[] $SWITCH_TABLE$org$sytevik$actors$enemies$Enemy$EnemyType() {
		if ($SWITCH_TABLE$org$sytevik$actors$enemies$Enemy$EnemyType == null)
			$SWITCH_TABLE$org$sytevik$actors$enemies$Enemy$EnemyType = ordinalsPlusOne(Enemy.EnemyType.values());
		return $SWITCH_TABLE$org$sytevik$actors$enemies$Enemy$EnemyType;
	}

	/**
	 * Fills the cache on first use: each drop maps to its ordinal plus one, the case labels of the
	 * drop spawning switches.
	 */
	private static int[] $SWITCH_TABLE$org$sytevik$actors$Actor$Drops() {
		if ($SWITCH_TABLE$org$sytevik$actors$Actor$Drops == null)
			$SWITCH_TABLE$org$sytevik$actors$Actor$Drops = ordinalsPlusOne(Actor.Drops.values());
		return $SWITCH_TABLE$org$sytevik$actors$Actor$Drops;
	}

	private static int[] ordinalsPlusOne(Enum<?>[] constants) {
		int[] table = new int[constants.length];
		for (Enum<?> constant : constants) table[constant.ordinal()] = constant.ordinal() + 1;
		return table;
	}
}
