package org.sytevik.screens;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;
import java.util.Random;
import org.sytevik.actors.Explosion;
import org.sytevik.actors.Player;
import org.sytevik.actors.PointsGiven;
import org.sytevik.actors.ThrowableProjectile;
import org.sytevik.actors.bullets.Bullet;
import org.sytevik.actors.bullets.BulletRaycast;
import org.sytevik.actors.enemies.Alien;
import org.sytevik.actors.enemies.AlienBlue;
import org.sytevik.actors.enemies.AlienBlueInvader;
import org.sytevik.actors.enemies.AlienHulk;
import org.sytevik.actors.enemies.AlienInvader;
import org.sytevik.actors.enemies.Devil;
import org.sytevik.actors.enemies.Enemy;
import org.sytevik.actors.enemies.Hoverbot;
import org.sytevik.actors.enemies.HoverbotBulletstorm;
import org.sytevik.actors.enemies.Imp;
import org.sytevik.actors.enemies.ImpTeleporting;
import org.sytevik.actors.enemies.LavaSpitter;
import org.sytevik.actors.enemies.Minebot;
import org.sytevik.actors.enemies.Roach;
import org.sytevik.actors.enemies.Slime;
import org.sytevik.actors.enemies.SuperZombie;
import org.sytevik.actors.enemies.Turret;
import org.sytevik.actors.enemies.TurretFlamethrower;
import org.sytevik.actors.enemies.Zombie;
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
import org.sytevik.global.Global;
import org.sytevik.global.SoundFX;
import org.sytevik.tiledobjects.AlienSpaceship;
import org.sytevik.tiledobjects.Block;
import org.sytevik.tiledobjects.ButtonFloor;
import org.sytevik.tiledobjects.ButtonIndicator;
import org.sytevik.tiledobjects.Car;
import org.sytevik.tiledobjects.Crate;
import org.sytevik.tiledobjects.Explosive;
import org.sytevik.tiledobjects.LabGlassTube;
import org.sytevik.tiledobjects.LaserTrap;
import org.sytevik.tiledobjects.LavaVent;
import org.sytevik.tiledobjects.MobSpawner;
import org.sytevik.tiledobjects.SlidingDoor;
import org.sytevik.tiledobjects.SurpriseMob;
import org.sytevik.tiledobjects.SurprisePanel;
import org.sytevik.tiledobjects.TiledObject;
import org.sytevik.tiledobjects.Waypoint;
import org.sytevik.tiledobjects.Zapper;

public class GameScreen implements Screen, InputProcessor {

    /**
     * States of a level. currentState is static, so one value is shared by all GameScreen
     * instances.
     */
    public enum gameState
    {
        INITIALIZE, LEVEL_START, PLAYING, GAMEOVER, STAGE_CLEAR
    }
    
    private SpriteBatch frameBufferSpriteBatch;
    private FrameBuffer frameBuffer;
    
    public static gameState currentState;
    
    private int screenWidth;
    private int screenHeight;
    
    private Random random;
    private float offsetRadius;
    private boolean surpriseMode;
    public static int currentLevel;
    /**
     * When true, the next loadTiledMap calls setup instead of reset on active players and then
     * clears this flag.
     */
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
    public static boolean pausedGame;
    private boolean levelStartShakeTriggered;
    private boolean bossWarningActive;
    /**
     * One-shot flag read and cleared by loadTiledMap. It keeps the current music playing for the
     * next load only.
     */
    private boolean transistionedFromBoss = false;
    
    private TiledMap map;
    private OrthogonalTiledMapRenderer renderer;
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
     * Static and replaced with a new array by init. A reference taken before init keeps pointing
     * at the previous level's array.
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
    
    private TextureRegion tileBlock;
    private TextureRegion[] carTexture;
    private TextureRegion alienSpaceshipTexture;
    private TextureRegion crateCityTexture;
    private TextureRegion crateLabTexture;
    private TextureRegion crateHellTexture;
    private TextureRegion crateAlienTexture;
    
    private float deltaSceneAnimation;
    private int playScene;
    private boolean doneWithScene;
    
    public static Animation<TextureRegion> mineAnimation;
    private Animation<TextureRegion> labDoorAnimation;
    private Animation<TextureRegion> zapperAnimation;
    private Animation<TextureRegion> electricityAnimation;
    private Animation<TextureRegion> buttonAnimation;
    private Animation<TextureRegion> lavaVentAnimation;
    private Animation<TextureRegion> labGlassAnimation;
    private Animation<TextureRegion> labGlassAlienAnimation;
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
    public static Animation<TextureRegion> zombieNormalAnimation;
    public static Animation<TextureRegion> zombieSuperAnimation;
    public static Animation<TextureRegion> impAnimation;
    public static Animation<TextureRegion> roachAnimation;
    public static Animation<TextureRegion> hoverbotAnimation;
    public static Animation<TextureRegion> alienAnimation;
    public static Animation<TextureRegion> turretAnimation;
    public static Animation<TextureRegion> minebotAnimation;
    public static Animation<TextureRegion> slimeAnimation;
    public static Animation<TextureRegion> devilAnimation;
    public static Animation<TextureRegion> alienHulkAnimation;
    public static Animation<TextureRegion> lavaSpitterAnimation;
    public static Animation<TextureRegion> turretFlamethrowerAnimation;
    public static Animation<TextureRegion> hoverbotBSAnimation;
    public static Animation<TextureRegion> impRedAnimation;
    public static Animation<TextureRegion> alienBlueAnimation;
    private Animation<TextureRegion> zombieSpawnerAnimation;
    private Animation<TextureRegion> robotSpawnerAnimation;
    private Animation<TextureRegion> demonSpawnerAnimation;
    private Animation<TextureRegion> alienSpawnerAnimation;
    private float deltaButtonIndicatorGroup;
     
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
                if (groundLayer.getCell(x, y).getTile() != null)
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
                if (objectLayer.getCell(x, y).getTile() != null)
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
    
  
}
