package org.sytevik.screens;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.Viewport;
import java.util.Random;
import org.sytevik.actors.Explosion;
import org.sytevik.actors.PointsGiven;
import org.sytevik.actors.ThrowableProjectile;
import org.sytevik.actors.bullets.Bullet;
import org.sytevik.actors.bullets.BulletRaycast;
import org.sytevik.actors.enemies.AlienBoss;
import org.sytevik.actors.enemies.DemonBoss;
import org.sytevik.actors.enemies.Enemy;
import org.sytevik.actors.enemies.LavaSpitter;
import org.sytevik.actors.enemies.MechMadScientist;
import org.sytevik.collectables.Collectable;
import org.sytevik.tiledobjects.SurprisePanel;
import org.sytevik.tiledobjects.TiledObject;
import org.sytevik.tiledobjects.Waypoint;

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
	private SpriteBatch spriteBatch;
	private SpriteBatch spriteBatchUi;
	private SpriteBatch frameBufferSpriteBatch;
	private FrameBuffer frameBuffer;
	private ShapeRenderer shapeRenderer;
	private OrthographicCamera camera;
	private Viewport viewport;

	public static enum gameState {
		INITIALIZE, LEVEL_START, PLAYING, GAMEOVER, STAGE_CLEAR
	}

	/**
	 * Static, so one value is shared by every GameScreen instance and by any class that reads
	 * GameScreen.currentState. It is null, not INITIALIZE, until something assigns it.
	 */
	public static GameScreen.gameState currentState;

	private int screenWidth;
	private int screenHeight;

	private CharSequence str;
	private CharSequence player1str;
	private CharSequence player2str;
	private CharSequence displayCenterStr;

	private Random random;
	private Vector3 mousePosition;

	private float offsetRadius;

	private boolean surpriseMode;
	/**
	 * Static like currentState, so it keeps its value when a new GameScreen is created.
	 */
	public static int currentLevel;
	private boolean reloadPlayer;
	private float deltaFadeoutAlpha;

	private boolean cameraLocked;
	private boolean scrolling;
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
	public static TextureAtlas atlas;
	public static TextureAtlas atlasScenes;

	private int levelStart;

	/**
	 * A static pause flag, shared with any class that reads or writes it.
	 */
	public static boolean pausedGame;

	private boolean levelStartShakeTriggered;
	private boolean bossWarningActive;

	/**
	 * A final instance field, so the scroll speed is fixed at 80 for every instance.
	 */
	private final float SCROLL_SPEED = 80f;
	private boolean transistionedFromBoss = false;

	private TiledMap map;
	private OrthogonalTiledMapRenderer renderer;
	/**
	 * These static layer references point at whichever map an instance assigned to them last.
	 */
	public static TiledMapTileLayer groundLayer;
	public static TiledMapTileLayer objectLayer;

	private int mapWidth;
	private int mapHeight;

	private boolean arenaMode;
	private boolean showGoArrows;
	private boolean showUpArrow;
	private boolean showDownArrow;
	private boolean showLeftArrow;
	private boolean showRightArrow;
	private boolean showUpRightArrow;
	private boolean needToCameraCorrect;

	private float time;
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

	private Array<Bullet> bullets;
	/**
	 * Unlike bullets, this list is static, so other classes can reach it directly and all
	 * instances share it.
	 */
	public static Array<BulletRaycast> raycastBullets;
	private Array<Enemy> zombies;
	private Array<Collectable> pickups;
	private Array<ThrowableProjectile> shells;
	private Array<Waypoint> waypoints;
	private Array<Enemy> deadErraticZombies;
	private Array<TiledObject> tiledObjects;
	private Array<Rectangle> spawnableTiles;
	private Array<SurprisePanel> surprisePanels;
	private Array<Explosion> explosions;
	private Array<PointsGiven> pointsGiven;

	// === particles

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

	private Sprite fadeout;
	private Sprite fadeoutRed;

	private TextureRegion tileBlock;

	private TextureRegion bulletPistolTexture;

	private TextureRegion bulletMachinegunTexture;
	private TextureRegion bulletShotgunTexture;
	private TextureRegion bulletLaserPistolTexture;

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

	private TextureRegion lavaRockTexture;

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
	private int playScene;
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

	private Animation<TextureRegion> pistolSingleAnimation;
	private Animation<TextureRegion> pistolDoubleAnimation;
	private Animation<TextureRegion> machinegunAnimation;
	private Animation<TextureRegion> shotgunAnimation;
	private Animation<TextureRegion> grenadeLauncherAnimation;
	private Animation<TextureRegion> flameThrowerAnimation;
	private Animation<TextureRegion> laserPistolAnimation;
	private Animation<TextureRegion> laserCannonAnimation;
	private Animation<TextureRegion> chainsawAnimation;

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

	private boolean sw_level1_lockedCamAtEnd = false;
	private boolean sw_level1_endLevel = false;
	private boolean sw_level1_cameraPanAtEnd = false;

	// === level 0

	private boolean sw_level0_endLevel = false;
	private float deltaOutOfTime = 0.0f;
	private float deltaSpawnMob = 5.0f;

	// === level 2

	private boolean sw_level2_lockedCamAtEnd = false;
	private boolean sw_level2_cameraPanAtEnd = false;
	private boolean sw_level2_endLevel = false;
	private boolean sw_level2_bossAlive = false;
	private boolean sw_level2_bossExploding = false;
	private float sw_level2_bossExplosionDelta = 0.0f;
	private int sw_level2_explosionCount = 0;
	/**
	 * Allocated once at (0, 0). It can be updated in place with set() without allocating a new
	 * vector.
	 */
	private Vector2 sw_level2_bossPosition = new Vector2();
	private int sw_level2_bossPhase = 0;
	private float sw_level2_bossRedValue = 1.0f;
	private boolean sw_level2_summonZombiesForBoss = false;
	private boolean sw_level2_spawnBossShotExplosion = false;
	private float sw_level2_BossMoveDirection = 0f;
	private boolean sw_level_sentPlayersToHighscore = false;
	private float deltaTankTreads = 0.0f;
	private float deltaBoss2ShotExplosion = 0.0f;

	// === level3

	private boolean sw_level3_lockedCamAtEnd = false;
	private boolean sw_level3_endLevel = false;
	private boolean sw_level3_cameraPanAtEnd = false;

	// === level 4

	private boolean sw_level4_lockedAtBranchPath = false;
	private boolean sw_level4_scrolling1 = false;
	private int sw_level4_chosenPath = -1;
	private boolean sw_level4_lockedAfterChoice = false;
	private boolean sw_level4_scrolling2_done = false;
	private boolean sw_level4_endStage = false;
	private boolean sw_level4_died_during_scrolling = false;

	// === level 5

	private boolean sw_level5_killedFirstEnemies = false;
	private boolean sw_level5_cameraPanAtStart = false;
	private boolean sw_level5_cameraLockedAtStart = false;
	private boolean sw_level5_cameraPanAtEnd = false;
	private boolean sw_level5_cameraLockedAtEnd = false;
	private boolean sw_level5_endLevel = false;

	// === level 7

	private boolean sw_level7_cameraPanAtStart = false;
	private int sw_level7_lastLockedX = 8460;
	private int sw_level7_lastLockedY = 0;
	private boolean sw_level7_lockedCamAtEndOfScrollSection = false;

	/**
	 * These arrays are declared without allocation, so they are null until assigned. Indexing one
	 * before that throws NullPointerException.
	 */
	private boolean sw_level7_passedDoor[];
	private boolean sw_level7_lockedPassedDoor[];
	private boolean sw_level7_enemies_defeated[];

	// lvl 8
	private boolean sw_level8_cameraPan[];
	private boolean sw_level8_cameraLocked[];
	private boolean sw_level8_killedEnemies[];
	private boolean sw_level8_endLevel = false;
	private boolean sw_level8_bossAlive = false;
	private boolean sw_level8_bossExploding = false;
	private float sw_level8_bossExplosionDelta = 0.0f;
	private int sw_level8_explosionCount = 0;
	/**
	 * Null until assigned, as are the level 12 and level 17 boss objects and the level 12 lava
	 * spitters. Any read before that must handle null.
	 */
	private MechMadScientist sw_level8_bossObject;
	private boolean sw_level8_bossSetup = false;
	private boolean sw_level8_spawnedBoss = false;
	private float sw_level8_deltaHellHole = 0.0f;
	private int sw_level8_hellHoleSfx = 0;
	private boolean sw_level8_diedDuringBossFight = false;

	// === level 9

	private boolean sw_level9_checkPoint1Passed = false;
	private boolean sw_level9_checkPoint2Passed = false;
	private boolean sw_level9_checkPoint3Passed = false;

	// === level 11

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

	private boolean sw_level13_endLevel = false;
	private boolean sw_level13_scrolling1 = false;
	private boolean sw_level13_scrolling2 = false;
	private boolean sw_level13_scrolling3 = false;
	private boolean sw_level13_finalRoomScrolling = false;
	private boolean sw_level13_finalRoom = false;

	// level 13 global
	private boolean sw_level13_scrolling_left = false;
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

	private boolean sw_level17_spawnedBoss = false;
	private boolean sw_level17_bossExploding = false;
	private boolean sw_level17_bossExploding2 = false;
	private AlienBoss sw_level17_bossObject;
	private boolean sw_level17_bossSetup = false;
	private boolean sw_level17_bossAlive = false;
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
	private final int[] background = new int[1];
	private final int[] topLayerBg = {3};
	private final int[] foreground = {4};
	private final int[] shadows = {1};

	Vector3 viewportCenter = new Vector3();
	Vector3 viewportOffset = new Vector3(0, 0, 0);
	float camCenterX;
	float camCenterY;

	/**
	 * Static and mutable, so every reader sees the rectangle most recently written by any
	 * instance.
	 */
	public static Rectangle cameraRect = new Rectangle();

	Vector3 viewportModified;

	/**
	 * Pixmap memory is also native and is released only by dispose().
	 */
	Pixmap screenBufferCanvas;

	float laserCannonDelta = 1f;

	/**
	 * Sized 2, so only indices 0 and 1 are valid.
	 */
	int[] hudammo = new int[2];

	// === profile measurements

	private long currentTimeMillis;

	private int framesCount = 0;
	private int framesCountAvg = 0;
	private long framesTimer = 0;

	private float deltaButtonIndicatorGroup;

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


}
