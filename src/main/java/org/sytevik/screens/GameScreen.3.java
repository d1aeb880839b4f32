package org.sytevik.screens;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import org.sytevik.actors.Player;
import org.sytevik.actors.bullets.Bullet;
import org.sytevik.actors.bullets.BulletRaycast;
import org.sytevik.actors.enemies.Alien;
import org.sytevik.actors.enemies.AlienBaby;
import org.sytevik.actors.enemies.AlienBlue;
import org.sytevik.actors.enemies.AlienHulk;
import org.sytevik.actors.enemies.Devil;
import org.sytevik.actors.enemies.Enemy;
import org.sytevik.actors.enemies.Hoverbot;
import org.sytevik.actors.enemies.HoverbotBulletstorm;
import org.sytevik.actors.enemies.Imp;
import org.sytevik.actors.enemies.ImpTeleporting;
import org.sytevik.actors.enemies.LavaSpitter;
import org.sytevik.actors.enemies.Minebot;
import org.sytevik.actors.enemies.Roach;
import org.sytevik.actors.enemies.RoachMini;
import org.sytevik.actors.enemies.Slime;
import org.sytevik.actors.enemies.SuperZombie;
import org.sytevik.actors.enemies.Turret;
import org.sytevik.actors.enemies.TurretFlamethrower;
import org.sytevik.actors.enemies.Zombie;
import org.sytevik.collectables.Collectable;
import org.sytevik.global.Global;

/**
 * Screen that is also its own input processor. show() builds the camera and batches, loads every
 * atlas region and animation, sets up both players, and then starts currentLevel.
 */
public class GameScreen implements Screen, InputProcessor {

    private SpriteBatch spriteBatch;
    private SpriteBatch spriteBatchUi;
    private ShapeRenderer shapeRenderer;

    private OrthographicCamera camera;
    private Viewport viewport;
    private Vector3 mousePosition;

    /**
     * Static so other classes read the same level. It is overwritten from levelStart on each
     * show().
     */
    public static int currentLevel; // world level
    private boolean reloadPlayer;

    /**
     * Shared atlases, assigned in show(). Anything reading them before then gets null.
     */
    public static TextureAtlas atlas;
    public static TextureAtlas atlasScenes;

    private int levelStart;

    private Array<Bullet> bullets;
    /**
     * Unlike bullets, raycast bullets are static so other classes can reach them.
     */
    public static Array<BulletRaycast> raycastBullets;
    private Array<Enemy> zombies;
    private Array<Collectable> pickups;

    /**
     * Pools are static and replaced on each show(), so users must obtain from the current pool.
     */
    public static ParticleEffectPool particleFiringPool;
    public static ParticleEffectPool particleChargingPool;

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


    private TextureRegion player1Hud;
    private TextureRegion player2Hud;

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

    private TextureRegion[] player1Score;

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

}
