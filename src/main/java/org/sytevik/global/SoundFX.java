/*
 * Loads the game's sound effects once and plays them, along with one streamed music track at a
 * time, through a static facade. checkLoadSFX must run before any play method. It queues each
 * effect on the shared AssetManager, blocks until loading finishes, and then caches the Sound
 * handles in static fields and arrays. Most play methods stop their sound, then replay it at the
 * integer effect volume times 0.1, and stay silent while that volume is zero. The single music
 * field is shared by playMusic, stopMusic, setMusicVolume, fadeOutCurrentTrack and dispose.
 */
package org.sytevik.global;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.Timer;

import java.util.Random;

import org.sytevik.actors.Player;

/**
 * All state is static, so an instance is needed only to reach the instance method dispose; the
 * constructor does nothing.
 */
public class SoundFX {
	/**
	 * Single shared instance, through which the instance method dispose can be reached.
	 */
	public static SoundFX soundfx = new SoundFX();
	/**
	 * Owns the loaded effect files; loadSFX queues paths into it and later reads the handles back
	 * by the same paths.
	 */
	public static AssetManager soundManager = new AssetManager();
	/**
	 * Both volume settings are plain integers that each use multiplies by 0.1f to get the
	 * library's float volume, so a setting of 5 plays at 0.5. Both start at 0, so music and
	 * effects are silent until a setter raises them.
	 */
	private static int musicVolume = 0;
	private static int sfxVolume = 0;
	/**
	 * Arrays hold interchangeable variants of one effect. The handgun and machinegun variants are
	 * chosen by the caller's index, squish, tink and zombieDeath by a random pick, and dyingMale
	 * by an alternating index.
	 */
	private static Sound[] handgun;
	private static Sound[] machinegun;
	private static Sound ammoGet;
	private static Sound hitZombie;
	private static Sound warning;
	private static Sound shotGun;
	private static Sound explosion;
	private static Sound grenadeExplosion;
	private static Sound laserGun;
	private static Sound flameThrower;
	private static Sound[] squish;
	private static Sound boxExplode;
	private static Sound[] dyingMale;
	private static Sound[] tink;
	private static Sound warpIn;
	private static Sound chargeLaser;
	/**
	 * Set from outside through setChargingLaser; while it is true, playChargeLaser starts no new
	 * charge sound.
	 */
	private static boolean chargingLaser;
	private static Sound laserCannonBlast;
	private static Sound layMine;
	private static Sound[] zombieDeath;
	private static Sound zombieSpawn;
	private static Sound alienDeath;
	private static Sound impDeathPoof;
	private static Sound impCackle;
	private static Sound earthSpawnerDestroyed;
	private static Sound alienWormDeath;
	private static Sound alienWormSpawn;
	private static Sound glassCrackling;
	private static Sound glassBreaking;
	private static Sound alienBossDie;
	private static Sound alienBossWail;
	private static Sound alienBossWoosh;
	private static Sound alienBossSpit;
	private static Sound alienBossShoot;
	private static Sound alienHulkDie;
	private static Sound demonBossDie;
	private static Sound demonBossStomp;
	private static Sound demonBossWalk;
	private static Sound demonBossBreatheOut;
	private static Sound demonBossWail;
	private static Sound demonBossBreatheIn;
	private static Sound devilSpearThrow;
	private static Sound devilSpearCharge;
	private static Sound devilDie;
	private static Sound devilAppear;
	private static Sound rockSpewerRockHittingGround;
	private static Sound rockSpewerEarthQuake;
	private static Sound lavaSpitterDie;
	private static Sound rockSpewerShoot;
	private static Sound lavaSpitterAttack;
	private static Sound robotShoot;
	private static Sound robotCharge;
	private static Sound labDoorOpen;
	private static Sound labDoorClose;
	private static Sound teslaZap;
	private static Sound slimeLand;
	private static Sound lavaSpitterEmerge;
	private static Sound bossWarning;
	//vocals
	private static Sound vTitleScreen;

	/**
	 * Internal asset paths for music tracks, passed as the song argument to playMusic, which
	 * streams them with Gdx.audio.newMusic instead of loading them through soundManager.
	 */
	public static final String titleScreen = "data/music/title_screen.ogg";
    public static final String level1 = "data/music/level1_city.ogg";
    public static final String level2 = "data/music/level2_laboratory.ogg";
    public static final String level3 = "data/music/level3_hell.ogg";
    public static final String level4_intro = "data/music/level4_alien_intro.ogg";
    public static final String level4_loop = "data/music/level4_alien_loop.ogg";
    public static final String fanfare = "data/music/fanfare.ogg";
    public static final String boss_fanfare = "data/music/boss_fanfare.ogg";
    public static final String final_boss_fanfare = "data/music/final_boss_fanfare.ogg";
    public static final String boss = "data/music/boss_theme.ogg";
    public static final String final_boss = "data/music/final_boss_theme.ogg";
    public static final String final_boss_fast = "data/music/final_boss_theme_fast.ogg";
    public static final String bonusIntro = "data/music/bonus_stage_intro.ogg";
    public static final String bonusMainLoop = "data/music/bonus_stage_main_loop.ogg";
    public static final String credits = "data/music/credits.ogg";
	
    /**
     * The one streamed track; null until the first playMusic call, and replaced by each later
     * call.
     */
    private static Music music;

	/**
	 * Package-private and empty; all state lives in static fields.
	 */
	SoundFX() {		
		
	}
	
	/**
	 * Guards loadSFX so the files are queued and fetched only once per class load.
	 */
	private static boolean loadedSfx = false;

	/**
	 * Call before any play method: those dereference the cached Sound fields and rand, which stay
	 * null until loadSFX has run.
	 */
	public static void checkLoadSFX() {
		if(!loadedSfx) {
			loadSFX();
			// Set only after loadSFX returns, so if loading throws, the flag stays false and the
			// next call tries again.
			loadedSfx = true;
		}
	}

	/**
	 * Queues each effect, then blocks the calling thread in the update loop until every queued
	 * asset is loaded, then copies the handles into the fields. Each path passed to get must match
	 * a queued path exactly, since the manager looks assets up by file name and type.
	 */
	private static void loadSFX() {
		soundManager.load("data/sfx/handgun0.ogg", Sound.class);
		soundManager.load("data/sfx/handgun1.ogg", Sound.class);
		soundManager.load("data/sfx/handgun2.ogg", Sound.class);
		soundManager.load("data/sfx/handgun3.ogg", Sound.class);
		soundManager.load("data/sfx/machinegun0.ogg", Sound.class);
		soundManager.load("data/sfx/machinegun1.ogg", Sound.class);
		soundManager.load("data/sfx/machinegun2.ogg", Sound.class);
		soundManager.load("data/sfx/machinegun3.ogg", Sound.class);
		soundManager.load("data/sfx/ammoGet.wav", Sound.class);
		soundManager.load("data/sfx/hitZombie.wav", Sound.class);
		soundManager.load("data/sfx/warning.wav", Sound.class);
		soundManager.load("data/sfx/shotgun0.ogg", Sound.class);
		soundManager.load("data/sfx/explosion.wav", Sound.class);
		soundManager.load("data/sfx/grenadeExplosion.wav", Sound.class);
		soundManager.load("data/sfx/laser.ogg", Sound.class);
		soundManager.load("data/sfx/flameThrowerShot.wav", Sound.class);
		soundManager.load("data/sfx/squish1.ogg", Sound.class);
		soundManager.load("data/sfx/squish2.ogg", Sound.class);
		soundManager.load("data/sfx/squish3.ogg", Sound.class);
		soundManager.load("data/sfx/squish4.ogg", Sound.class);
		soundManager.load("data/sfx/BoxExplode.wav", Sound.class);
		soundManager.load("data/sfx/dying1.ogg", Sound.class);
		soundManager.load("data/sfx/dying2.ogg", Sound.class);
		soundManager.load("data/sfx/tink1.ogg", Sound.class);
		soundManager.load("data/sfx/tink2.ogg", Sound.class);
		soundManager.load("data/sfx/tink3.ogg", Sound.class);
		soundManager.load("data/sfx/tink4.ogg", Sound.class);
		soundManager.load("data/sfx/warpIn.ogg", Sound.class);
		soundManager.load("data/sfx/chargeLaserCannon.wav", Sound.class);
		soundManager.load("data/sfx/laserCannonBlast.wav", Sound.class);
		soundManager.load("data/sfx/layMine.wav", Sound.class);
		soundManager.load("data/sfx/zombie1.ogg", Sound.class);
		soundManager.load("data/sfx/zombie2.ogg", Sound.class);
		soundManager.load("data/sfx/zombie3.ogg", Sound.class);
		soundManager.load("data/sfx/zombie4.ogg", Sound.class);
		soundManager.load("data/sfx/zombieSpawn.ogg", Sound.class);
		soundManager.load("data/sfx/impDeathPoof.ogg", Sound.class);
		soundManager.load("data/sfx/impCackle.ogg", Sound.class);
		soundManager.load("data/sfx/earthSpawnerDestroyed.ogg", Sound.class);
		soundManager.load("data/sfx/alienWormDeath.ogg", Sound.class);
		soundManager.load("data/sfx/alienWormSpawn.ogg", Sound.class);
		soundManager.load("data/sfx/alienDeath.ogg", Sound.class);
		soundManager.load("data/sfx/glassCrackling.ogg", Sound.class);
		soundManager.load("data/sfx/glassBreaking.ogg", Sound.class);
		soundManager.load("data/sfx/alienBossDie.ogg", Sound.class);
		soundManager.load("data/sfx/alienBossWail.ogg", Sound.class);
		soundManager.load("data/sfx/alienBossWoosh.ogg", Sound.class);
		soundManager.load("data/sfx/alienBossSpit.ogg", Sound.class);
		soundManager.load("data/sfx/alienBossShoot.ogg", Sound.class);
		soundManager.load("data/sfx/alienHulkDie.ogg", Sound.class);
		soundManager.load("data/sfx/demonBossDie.ogg", Sound.class);
		soundManager.load("data/sfx/demonBossStomp.ogg", Sound.class);
		soundManager.load("data/sfx/demonBossWalk.ogg", Sound.class);
		soundManager.load("data/sfx/demonBossBreatheOut.ogg", Sound.class);
		soundManager.load("data/sfx/demonBossWail.ogg", Sound.class);
		soundManager.load("data/sfx/demonBossBreatheIn.ogg", Sound.class);
		soundManager.load("data/sfx/devilSpearThrow.ogg", Sound.class);
		soundManager.load("data/sfx/devilSpearCharge.ogg", Sound.class);
		soundManager.load("data/sfx/devilDie.ogg", Sound.class);
		soundManager.load("data/sfx/devilAppear.ogg", Sound.class);
		soundManager.load("data/sfx/rockSpewerRockHittingGround.ogg", Sound.class);
		soundManager.load("data/sfx/rockSpewerEarthQuake.ogg", Sound.class);
		soundManager.load("data/sfx/lavaSpitterDie.ogg", Sound.class);
		soundManager.load("data/sfx/rockSpewerShoot.ogg", Sound.class);
		soundManager.load("data/sfx/lavaSpitterAttack.ogg", Sound.class);
		soundManager.load("data/sfx/robotShoot.ogg", Sound.class);
		soundManager.load("data/sfx/robotCharge.ogg", Sound.class);
		soundManager.load("data/sfx/labDoorOpen.ogg", Sound.class);
		soundManager.load("data/sfx/labDoorClose.ogg", Sound.class);
		soundManager.load("data/sfx/teslaZap.ogg", Sound.class);
		soundManager.load("data/sfx/slimeLand.ogg", Sound.class);
		soundManager.load("data/sfx/lavaSpitterEmerge.ogg", Sound.class);
		soundManager.load("data/sfx/bossAlarm.ogg", Sound.class);

		// The voice line goes into the same manager and is treated as an ordinary effect.
		soundManager.load("data/voice/vocal_WhenItHitsTheFan.ogg", Sound.class);
		
		while(!soundManager.update()) {};
		
		// The busy loop above returns only when update reports that all queued assets are loaded,
		// so each get below finds its asset; a path here with no matching load call would make get
		// throw.
		handgun = new Sound[4];
		handgun[0] = soundManager.get("data/sfx/handgun0.ogg", Sound.class);
		handgun[1] = soundManager.get("data/sfx/handgun1.ogg", Sound.class);
		handgun[2] = soundManager.get("data/sfx/handgun2.ogg", Sound.class);
		handgun[3] = soundManager.get("data/sfx/handgun3.ogg", Sound.class);
		machinegun = new Sound[4];
		machinegun[0] = soundManager.get("data/sfx/machinegun0.ogg", Sound.class);
		machinegun[1] = soundManager.get("data/sfx/machinegun1.ogg", Sound.class);
		machinegun[2] = soundManager.get("data/sfx/machinegun2.ogg", Sound.class);
		machinegun[3] = soundManager.get("data/sfx/machinegun3.ogg", Sound.class);
		ammoGet = soundManager.get("data/sfx/ammoGet.wav", Sound.class);
		hitZombie = soundManager.get("data/sfx/hitZombie.wav", Sound.class);
		warning = soundManager.get("data/sfx/warning.wav", Sound.class);
		shotGun = soundManager.get("data/sfx/shotgun0.ogg", Sound.class);
		explosion = soundManager.get("data/sfx/explosion.wav", Sound.class);
		grenadeExplosion = soundManager.get("data/sfx/grenadeExplosion.wav", Sound.class);
		laserGun = soundManager.get("data/sfx/laser.ogg", Sound.class);
		flameThrower = soundManager.get("data/sfx/flameThrowerShot.wav", Sound.class);
		squish = new Sound[4];
		squish[0] = soundManager.get("data/sfx/squish1.ogg", Sound.class);
		squish[1] = soundManager.get("data/sfx/squish2.ogg", Sound.class);
		squish[2] = soundManager.get("data/sfx/squish3.ogg", Sound.class);
		squish[3] = soundManager.get("data/sfx/squish4.ogg", Sound.class);
		boxExplode = soundManager.get("data/sfx/BoxExplode.wav", Sound.class);
		dyingMale = new Sound[2];
		dyingMale[0] = soundManager.get("data/sfx/dying1.ogg", Sound.class);
		dyingMale[1] = soundManager.get("data/sfx/dying2.ogg", Sound.class);
		// Reset so the alternation in playDyingMale starts from a known index after each load.
		dyingMaleSoundToPlay = 0;
		tink = new Sound[4];
		tink[0] = soundManager.get("data/sfx/tink1.ogg", Sound.class);
		tink[1] = soundManager.get("data/sfx/tink2.ogg", Sound.class);
		tink[2] = soundManager.get("data/sfx/tink3.ogg", Sound.class);
		tink[3] = soundManager.get("data/sfx/tink4.ogg", Sound.class);
		warpIn = soundManager.get("data/sfx/warpIn.ogg", Sound.class);
		chargeLaser = soundManager.get("data/sfx/chargeLaserCannon.wav", Sound.class);
		// Cleared so a fresh load starts ready to play the charge sound.
		chargingLaser = false;
		laserCannonBlast = soundManager.get("data/sfx/laserCannonBlast.wav", Sound.class);
		layMine = soundManager.get("data/sfx/layMine.wav", Sound.class);
		zombieDeath = new Sound[4];
		zombieDeath[0] = soundManager.get("data/sfx/zombie1.ogg", Sound.class);
		zombieDeath[1] = soundManager.get("data/sfx/zombie2.ogg", Sound.class);
		zombieDeath[2] = soundManager.get("data/sfx/zombie3.ogg", Sound.class);
		zombieDeath[3] = soundManager.get("data/sfx/zombie4.ogg", Sound.class);
		zombieSpawn = soundManager.get("data/sfx/zombieSpawn.ogg", Sound.class);
		impDeathPoof = soundManager.get("data/sfx/impDeathPoof.ogg", Sound.class);
		impCackle = soundManager.get("data/sfx/impCackle.ogg", Sound.class);
		earthSpawnerDestroyed = soundManager.get("data/sfx/earthSpawnerDestroyed.ogg", Sound.class);
		alienWormDeath = soundManager.get("data/sfx/alienWormDeath.ogg", Sound.class);
		alienWormSpawn = soundManager.get("data/sfx/alienWormSpawn.ogg", Sound.class);
		alienDeath = soundManager.get("data/sfx/alienDeath.ogg", Sound.class);
		glassCrackling = soundManager.get("data/sfx/glassCrackling.ogg", Sound.class);
		glassBreaking = soundManager.get("data/sfx/glassBreaking.ogg", Sound.class);
		alienBossDie = soundManager.get("data/sfx/alienBossDie.ogg", Sound.class);
		alienBossWail = soundManager.get("data/sfx/alienBossWail.ogg", Sound.class);
		alienBossWoosh = soundManager.get("data/sfx/alienBossWoosh.ogg", Sound.class);
		alienBossSpit = soundManager.get("data/sfx/alienBossSpit.ogg", Sound.class);
		alienBossShoot = soundManager.get("data/sfx/alienBossShoot.ogg", Sound.class);
		alienHulkDie = soundManager.get("data/sfx/alienHulkDie.ogg", Sound.class);
		demonBossDie = soundManager.get("data/sfx/demonBossDie.ogg", Sound.class);
		demonBossStomp = soundManager.get("data/sfx/demonBossStomp.ogg", Sound.class);
		demonBossWalk = soundManager.get("data/sfx/demonBossWalk.ogg", Sound.class);
		demonBossBreatheOut = soundManager.get("data/sfx/demonBossBreatheOut.ogg", Sound.class);
		demonBossWail = soundManager.get("data/sfx/demonBossWail.ogg", Sound.class);
		demonBossBreatheIn = soundManager.get("data/sfx/demonBossBreatheIn.ogg", Sound.class);
		devilSpearThrow = soundManager.get("data/sfx/devilSpearThrow.ogg", Sound.class);
		devilSpearCharge = soundManager.get("data/sfx/devilSpearCharge.ogg", Sound.class);
		devilDie = soundManager.get("data/sfx/devilDie.ogg", Sound.class);
		devilAppear = soundManager.get("data/sfx/devilAppear.ogg", Sound.class);
		rockSpewerRockHittingGround = soundManager.get("data/sfx/rockSpewerRockHittingGround.ogg", Sound.class);
		rockSpewerEarthQuake = soundManager.get("data/sfx/rockSpewerEarthQuake.ogg", Sound.class);
		lavaSpitterDie = soundManager.get("data/sfx/lavaSpitterDie.ogg", Sound.class);
		rockSpewerShoot = soundManager.get("data/sfx/rockSpewerShoot.ogg", Sound.class);
		lavaSpitterAttack = soundManager.get("data/sfx/lavaSpitterAttack.ogg", Sound.class);
		robotShoot = soundManager.get("data/sfx/robotShoot.ogg", Sound.class);
		robotCharge = soundManager.get("data/sfx/robotCharge.ogg", Sound.class);
		labDoorOpen = soundManager.get("data/sfx/labDoorOpen.ogg", Sound.class);
		labDoorClose = soundManager.get("data/sfx/labDoorClose.ogg", Sound.class);
		teslaZap = soundManager.get("data/sfx/teslaZap.ogg", Sound.class);
		slimeLand = soundManager.get("data/sfx/slimeLand.ogg", Sound.class);
		lavaSpitterEmerge = soundManager.get("data/sfx/lavaSpitterEmerge.ogg", Sound.class);
		bossWarning = soundManager.get("data/sfx/bossAlarm.ogg", Sound.class);

		vTitleScreen = soundManager.get("data/voice/vocal_WhenItHitsTheFan.ogg", Sound.class);
		
		// Created last; playHandgun, playMachinegun, playSquish, playTink and playZombieDeath draw
		// their random index from it.
		rand = new Random();		
	}
	
	/**
	 * Returns the current stream, or null if playMusic has never opened one.
	 */
	public static Music getMusic() {
		return(music);
	}
	
	/**
	 * Switches tracks. The previous stream is stopped and disposed before the new path is checked,
	 * so a missing file leaves nothing playing. Looping and volume are applied right after play
	 * starts, using musicVolume times 0.1, so a setting of 3 gives 0.3.
	 */
	public static void playMusic(String song, boolean looping) {
		if(music != null) {
			music.stop();
			music.dispose();				
		}
		
		// The path is checked first so that a bad path is logged instead of failing inside
		// newMusic.
		if(Gdx.files.internal(song).exists()) {
			music = Gdx.audio.newMusic(Gdx.files.internal(song));
			// A failure to start playback is only logged, and the method goes on to set looping
			// and volume on the opened stream.
			try {
				music.play();
			} catch(Exception ex) {
				Gdx.app.log("Music","Playing track: "+song+" failed!", ex);
			}
			music.setLooping(looping);
			music.setVolume(musicVolume*0.1f);			
		} else {
			Gdx.app.log("Music","file not found: "+song);
		}		
	}
	
	/**
	 * Call only after playMusic has opened a track: music is used here without a null check.
	 */
	public static void stopMusic() {
		music.stop();
		music.dispose();							
	}
	
	/**
	 * Stops the looping effects owned by each active player: the chainsaw rev and the three
	 * cloaking-device sounds. Inactive players are skipped, and the effects cached in this class
	 * are left playing.
	 */
	public static void stopSoundFX() {
		for(Player player : Player.getPlayers()) {
			if(player.isActive()) {
				player.stopChainsawRev();
				player.stopCloakingDeviceLoop();
				player.stopCloakingDeviceLoopFaster();
				player.stopCloakingDeviceStartup();
			}
		}
		
	}
	
	/**
	 * @return the musicVolume
	 */
	public static int getMusicVolume() {
		return musicVolume;
	}

	/**
	 * @param v the musicVolume to set
	 */
	public static void setMusicVolume(int v) {
		// Stores the new level and applies it at once only if a track is currently playing; a
		// paused or absent track gets the level on the next playMusic. Example: v = 4 sets volume
		// 0.4.
		musicVolume = v;
		if(music != null && music.isPlaying()) {
			music.setVolume(musicVolume*0.1f);
			// Explicit endpoints: 0 forces silence and 100 forces full volume 1.0, overriding the
			// scaled value set just above.
			if(musicVolume == 0) {
				music.setVolume(0f);
			}
			if(musicVolume == 100) {
				music.setVolume(1f);
			}
		}
	}

	/**
	 * @return the soundFXVolume
	 */
	public static int getSoundFXVolume() {
		return sfxVolume;
	}

	/**
	 * @param v the soundFXVolume to set
	 */
	public static void setSoundFXVolume(int v) {
		// Only stored; play methods read it on each call, so sounds already playing keep their old
		// volume.
		sfxVolume = v;
	}

	/**
	 * This method and the next four call stop only when the volume is positive, so at zero an
	 * instance already playing runs on. Most later effects stop first regardless of volume, which
	 * silences it.
	 */
	public static void playFlameThrower() {
		if(sfxVolume > 0) {
			// Sound.stop halts every running instance of this effect, so rapid repeated calls
			// restart it instead of stacking copies.
			flameThrower.stop();
			flameThrower.play(sfxVolume*0.1f);
		}
	}
	
	public static void playLaserGun() {
		if(sfxVolume > 0) {
			laserGun.stop();
			laserGun.play(sfxVolume*0.1f);
		}
	}

	public static void playGrenadeExplosion() {
		if(sfxVolume > 0) {
			grenadeExplosion.stop();
			grenadeExplosion.play(sfxVolume*0.1f);
		}
	}

	public static void playExplosion() {
		if(sfxVolume > 0) {
			explosion.stop();
			explosion.play(sfxVolume*0.1f);
		}
	}

	public static void playShotGun() {
		if(sfxVolume > 0) {
			shotGun.stop();			
			shotGun.play(sfxVolume*0.1f);
		}
	}

	/**
	 * Created in loadSFX and null before then; the random picks below depend on it.
	 */
	private static Random rand;
	
	/**Plays gun shot sound i at the sound effects volume; -2 (failed shot) plays it silently.
	 * If the i value is out of range, the sound is picked at random.
	 * @param i (gun range value)
	 */	 	
	public static void playHandgun(int i) {
		// Example: i = 2 plays handgun2, and i = 7 or -1 plays one of the four at random. i = -2
		// also picks at random but takes the silent branch below.
		int sound = i;
		if(i < 0 || i > 3) {
			//if the i value is invalid, pick a sound in range
			sound = rand.nextInt(4);
		}

		// The first branch excludes -2 so a failed shot never uses the effects volume; for any
		// other i with volume 0, nothing is stopped or played.
		if(i != -2 && sfxVolume > 0) {
			handgun[sound].stop();
			handgun[sound].play(sfxVolume*0.1f);
		} else if(i == -2) {
			//miss/ricochet
			handgun[sound].stop();
			// Playing at volume 0 still stops any running instance of the chosen variant and
			// starts a silent one, even while effects are muted.
			handgun[sound].play(0f);
		}
	}
	
	/**Plays gun shot sound i at the sound effects volume; -2 (failed shot) plays it silently.
	 * If the i value is out of range, the sound is picked at random.
	 * @param i (gun range value)
	 */			 
	public static void playMachinegun(int i) {
		// Same selection as playHandgun over the machinegun variants: 0 to 3 select directly, and
		// any other value picks randomly.
		int sound = i;
		if(i < 0 || i > 3) {
			//if the i value is invalid
			sound = rand.nextInt(4);
		}
		
		// As in playHandgun, -2 goes to the silent branch whatever the volume, while other values
		// are skipped entirely when effects are muted.
		if(i != -2 && sfxVolume > 0) {
			machinegun[sound].stop();
			machinegun[sound].play(sfxVolume*0.1f);
		} else if(i == -2) {
			//miss/ricochet
			machinegun[sound].stop();
			machinegun[sound].play(0f);
		}
	}
	
	/**
	 * Stops before the volume check, so this effect is silenced even while effects are muted; most
	 * methods below keep the same order.
	 */
	public static void playAmmoGet() {
		ammoGet.stop();
		if(sfxVolume > 0) {
			ammoGet.play(sfxVolume*0.1f);
		}		
	}
	
	public static void playHitZombie() {
		hitZombie.stop();
		if(sfxVolume > 0) {
			hitZombie.play(sfxVolume*0.1f);
		}		
	}
	
	public static void playWarning() {
		warning.stop();
		if(sfxVolume > 0) {
			warning.play(sfxVolume*0.1f);
		}				
	}

	public static void playSquish() {
		// Random variant 0 to 3; only that variant's running instances are stopped, so different
		// variants can overlap.
		int i = rand.nextInt(4);
		squish[i].stop();
		if(sfxVolume > 0) {
			squish[i].play(sfxVolume*0.1f);
		}
	}

	public static void playBoxExplode() {
		boxExplode.stop();
		if(sfxVolume > 0) {
			boxExplode.play(sfxVolume*0.1f);
		}
	}

	public static void playTink() {
		// Same random pick as playSquish, over the four tink variants.
		int i = rand.nextInt(4);
		tink[i].stop();
		if(sfxVolume > 0) {
			tink[i].play(sfxVolume*0.1f);
		}
	}
	
	/**
	 * Index of the dyingMale variant chosen last; it is flipped before each play.
	 */
	private static int dyingMaleSoundToPlay = 0;
	
	public static void playDyingMale() {
		// Flip first, then play: starting from 0 after loadSFX, the first call plays dying2 (index
		// 1), the second plays dying1, and so on.
		if(dyingMaleSoundToPlay == 0) {
			dyingMaleSoundToPlay = 1;
		} else {
			dyingMaleSoundToPlay = 0;
		}
		//toggle the sound to play between the two sounds
		dyingMale[dyingMaleSoundToPlay].stop();
		if(sfxVolume > 0) {
			dyingMale[dyingMaleSoundToPlay].play(sfxVolume*0.1f);
		}
	}

	public static void playWarpIn() {
		warpIn.stop();
		if(sfxVolume > 0) {
			warpIn.play(sfxVolume*0.1f);
		}
	}

	/**
	 * Unlike the other methods, this neither stops a running instance nor restarts one. Instead,
	 * the chargingLaser flag, set by the caller through setChargingLaser, keeps a new charge sound
	 * from starting while it is true.
	 */
	public static void playChargeLaser() {
		if(sfxVolume > 0 && !chargingLaser) {
			chargeLaser.play(sfxVolume*0.1f);
		}
	}
	
	public static void setChargingLaser(boolean charging) {
		chargingLaser = charging;
	}

	public static void playLaserCannonBlast() {
		laserCannonBlast.stop();
		if(sfxVolume > 0) {
			laserCannonBlast.play(sfxVolume*0.1f);
		}		
	}

	public static void playLayMine() {
		layMine.stop();
		if(sfxVolume > 0) {
			layMine.play(sfxVolume*0.1f);
		}		
	}

	public static void playZombieDeath() {
		// Random variant 0 to 3, as in playSquish; different death variants can overlap.
		int i = rand.nextInt(4);
		zombieDeath[i].stop();
		if(sfxVolume > 0) {
			zombieDeath[i].play(sfxVolume*0.1f);
		}		
	}

	public static void playZombieSpawn() {
		zombieSpawn.stop();
		if(sfxVolume > 0) {
			zombieSpawn.play(sfxVolume*0.1f);
		}		
	}

	public static void playAlienDeath() {
		alienDeath.stop();
		if(sfxVolume > 0) {
			alienDeath.play(sfxVolume*0.1f);
		}		
	}

	public static void playImpDeathPoof() {
		impDeathPoof.stop();
		if(sfxVolume > 0) {
			impDeathPoof.play(sfxVolume*0.1f);
		}		
	}

	public static void playImpCackle() {
		impCackle.stop();
		if(sfxVolume > 0) {
			impCackle.play(sfxVolume*0.1f);
		}		
	}
	
	public static void playEarthSpawnerDestroyed() {
		earthSpawnerDestroyed.stop();
		if(sfxVolume > 0) {
			earthSpawnerDestroyed.play(sfxVolume*0.1f);
		}
	}
	
	public static void playAlienWormDeath() {
		alienWormDeath.stop();
		if(sfxVolume > 0) {
			alienWormDeath.play(sfxVolume*0.1f);
		}
	}

	public static void playAlienWormSpawn() {
		alienWormSpawn.stop();
		if(sfxVolume > 0) {
			alienWormSpawn.play(sfxVolume*0.1f);
		}
	}
	
	public static void playGlassCrackling() {
		glassCrackling.stop();
		if(sfxVolume > 0) {
			glassCrackling.play(sfxVolume*0.1f);
		}
	}
	
	public static void playGlassBreaking() {
		glassBreaking.stop();
		if(sfxVolume > 0) {
			glassBreaking.play(sfxVolume*0.1f);
		}
	}

	public static void playAlienBossDie() {
		alienBossDie.stop();
		if(sfxVolume > 0) {
			alienBossDie.play(sfxVolume*0.1f);
		}
	}

	public static void playAlienBossWail() {
		alienBossWail.stop();
		if(sfxVolume > 0) {
			alienBossWail.play(sfxVolume*0.1f);
		}		
	}

	public static void playAlienBossWoosh() {
		alienBossWoosh.stop();
		if(sfxVolume > 0) {
			alienBossWoosh.play(sfxVolume*0.1f);
		}		
	}

	public static void playAlienBossSpit() {
		alienBossSpit.stop();
		if(sfxVolume > 0) {
			alienBossSpit.play(sfxVolume*0.1f);
		}		
	}

	public static void playAlienBossShoot() {
		alienBossShoot.stop();
		if(sfxVolume > 0) {
			alienBossShoot.play(sfxVolume*0.1f);
		}		
	}

	public static void playAlienHulkDie() {
		alienHulkDie.stop();
		if(sfxVolume > 0) {
			alienHulkDie.play(sfxVolume*0.1f);
		}
	}

	public static void playDemonBossDie() {
		demonBossDie.stop();
		if(sfxVolume > 0) {
			demonBossDie.play(sfxVolume*0.1f);
		}		
	}

	public static void playDemonBossStomp() {
		demonBossStomp.stop();
		if(sfxVolume > 0) {
			demonBossStomp.play(sfxVolume*0.1f);
		}		
	}

	public static void playDemonBossWalk() {
		demonBossWalk.stop();
		if(sfxVolume > 0) {
			demonBossWalk.play(sfxVolume*0.1f);
		}		
	}

	public static void playDemonBossBreatheOut() {
		demonBossBreatheOut.stop();
		if(sfxVolume > 0) {
			demonBossBreatheOut.play(sfxVolume*0.1f);
		}
	}

	public static void playDemonBossWail() {
		demonBossWail.stop();
		if(sfxVolume > 0) {
			demonBossWail.play(sfxVolume*0.1f);
		}
	}

	public static void playDemonBossBreatheIn() {
		demonBossBreatheIn.stop();
		if(sfxVolume > 0) {
			demonBossBreatheIn.play(sfxVolume*0.1f);
		}
	}

	public static void playDevilSpearThrow() {
		devilSpearThrow.stop();
		if(sfxVolume > 0) {
			devilSpearThrow.play(sfxVolume*0.1f);
		}
	}

	public static void playDevilSpearCharge() {
		devilSpearCharge.stop();
		if(sfxVolume > 0) {
			devilSpearCharge.play(sfxVolume*0.1f);
		}
	}

	public static void playDevilDie() {
		devilDie.stop();
		if(sfxVolume > 0) {
			devilDie.play(sfxVolume*0.1f);
		}
	}

	public static void playDevilAppear() {
		devilAppear.stop();
		if(sfxVolume > 0) {
			devilAppear.play(sfxVolume*0.1f);
		}
	}

	/**
	 * Stops only when the volume is positive, like the weapon effects near the top of the class.
	 */
	public static void playRockSpewerRockHittingGround() {
		if(sfxVolume > 0) {
			rockSpewerRockHittingGround.stop();
			rockSpewerRockHittingGround.play(sfxVolume*0.1f);
		}
	}

	public static void playRockSpewerEarthQuake() {
		rockSpewerEarthQuake.stop();
		if(sfxVolume > 0) {
			rockSpewerEarthQuake.play(sfxVolume*0.1f);
		}
	}

	public static void playLavaSpitterDie() {
		lavaSpitterDie.stop();
		if(sfxVolume > 0) {
			lavaSpitterDie.play(sfxVolume*0.1f);
		}
	}

	public static void playRockSpewerShoot() {
		rockSpewerShoot.stop();
		if(sfxVolume > 0) {
			rockSpewerShoot.play(sfxVolume*0.1f);
		}
	}

	public static void playLavaSpitterAttack() {
		lavaSpitterAttack.stop();
		if(sfxVolume > 0) {
			lavaSpitterAttack.play(sfxVolume*0.1f);
		}
	}

	public static void playRobotShoot() {
		robotShoot.stop();
		if(sfxVolume > 0) {
			robotShoot.play(sfxVolume*0.1f);
		}
	}

	/**Play robot charge sound.
	 * @return the id of the playing sound, or -1 if sound effects are muted
	 */
	public static long playRobotCharge() {
		// All instances are stopped first, so the returned id refers to the only running charge
		// sound.
		robotCharge.stop();
		if(sfxVolume > 0) {
			return(robotCharge.play(sfxVolume*0.1f));
		}
		// The muted marker from the javadoc; it is not an id of a playing instance.
		return(-1l);
	}

	/**
	 * Stops every instance of the charge sound.
	 */
	public static void stopRobotCharge() {
		robotCharge.stop();
	}
	
	/**
	 * Stops only the instance whose id playRobotCharge returned, leaving any others running.
	 */
	public static void stopRobotCharge(long id) {
		robotCharge.stop(id);
	}

	public static void playLabDoorOpen() {
		labDoorOpen.stop();
		if(sfxVolume > 0) {
			labDoorOpen.play(sfxVolume*0.1f);
		}
	}

	public static void playLabDoorClose() {
		labDoorClose.stop();
		if(sfxVolume > 0) {
			labDoorClose.play(sfxVolume*0.1f);
		}
	}

	public static void playTeslaZap() {
		teslaZap.stop();
		if(sfxVolume > 0) {
			teslaZap.play(sfxVolume*0.1f);
		}
	}

	public static void playSlimeLand() {
		slimeLand.stop();
		if(sfxVolume > 0) {
			slimeLand.play(sfxVolume*0.1f);
		}
	}

	public static void playLavaSpitterEmerge() {
		lavaSpitterEmerge.stop();
		if(sfxVolume > 0) {
			lavaSpitterEmerge.play(sfxVolume*0.1f);
		}
	}

	public static void playBossWarning() {
		bossWarning.stop();
		if(sfxVolume > 0) {
			bossWarning.play(sfxVolume*0.1f);
		}
	}
	
	/**
	 * The voice line is governed by the effects volume, not the music volume.
	 */
	public static void playVocalTitleScreen() {
		vTitleScreen.stop();
		if(sfxVolume > 0) {
			vTitleScreen.play(sfxVolume*0.1f);
		}
	}

	/**
	 * Stops and releases each cached effect, each player's chainsaw sound and the current music
	 * stream. The fields still refer to the released handles, and loadedSfx stays true, so
	 * checkLoadSFX will not load them again; play methods must not run afterwards.
	 */
	public void dispose() {
		for(int i=0; i<handgun.length; i++) {
			handgun[i].stop();
			handgun[i].dispose();
		}
		for(int i=0; i<machinegun.length; i++) {
			machinegun[i].stop();
			machinegun[i].dispose();
		}
		ammoGet.stop(); ammoGet.dispose();
		hitZombie.stop(); hitZombie.dispose();
		warning.stop(); warning.dispose();
		shotGun.stop(); shotGun.dispose();
		explosion.stop(); explosion.dispose();
		grenadeExplosion.stop(); grenadeExplosion.dispose();
		laserGun.stop(); laserGun.dispose();
		flameThrower.stop(); flameThrower.dispose();
		squish[0].stop(); squish[0].dispose();
		squish[1].stop(); squish[1].dispose();
		squish[2].stop(); squish[2].dispose();
		squish[3].stop(); squish[3].dispose();
		boxExplode.stop(); boxExplode.dispose();
		dyingMale[0].stop(); dyingMale[0].dispose();
		dyingMale[1].stop(); dyingMale[1].dispose();
		tink[0].stop(); tink[0].dispose();
		tink[1].stop(); tink[1].dispose();
		tink[2].stop(); tink[2].dispose();
		tink[3].stop(); tink[3].dispose();
		warpIn.stop(); warpIn.dispose();
		chargeLaser.stop(); chargeLaser.dispose();
		laserCannonBlast.stop(); laserCannonBlast.dispose();
		// Player sounds are released here too, for every player that getPlayers returns, whether
		// active or not.
		for(Player player : Player.getPlayers()) {
			player.getChainsawRev().stop();
			player.getChainsawRev().dispose();
		}		
		layMine.stop(); layMine.dispose();
		zombieDeath[0].stop(); zombieDeath[0].dispose();
		zombieDeath[1].stop(); zombieDeath[1].dispose();
		zombieDeath[2].stop(); zombieDeath[2].dispose();
		zombieDeath[3].stop(); zombieDeath[3].dispose();
		zombieSpawn.stop(); zombieSpawn.dispose();
		alienDeath.stop(); alienDeath.dispose();
		impDeathPoof.stop(); impDeathPoof.dispose();
		impCackle.stop(); impCackle.dispose();
		earthSpawnerDestroyed.stop(); earthSpawnerDestroyed.dispose();
		alienWormDeath.stop(); alienWormDeath.dispose();
		alienWormSpawn.stop(); alienWormSpawn.dispose();
		alienDeath.stop(); alienDeath.dispose();
		glassCrackling.stop(); glassCrackling.dispose();
		glassBreaking.stop(); glassBreaking.dispose();
		alienBossDie.stop(); alienBossDie.dispose();
		alienBossWail.stop(); alienBossWail.dispose();
		alienBossWoosh.stop(); alienBossWoosh.dispose();
		alienBossSpit.stop(); alienBossSpit.dispose();
		alienBossShoot.stop(); alienBossShoot.dispose();
		alienHulkDie.stop(); alienHulkDie.dispose();
		demonBossDie.stop(); demonBossDie.dispose();
		demonBossStomp.stop(); demonBossStomp.dispose();
		demonBossWalk.stop(); demonBossWalk.dispose();
		demonBossBreatheOut.stop(); demonBossBreatheOut.dispose();
		demonBossWail.stop(); demonBossWail.dispose();
		demonBossBreatheIn.stop(); demonBossBreatheIn.dispose();
		devilSpearThrow.stop(); devilSpearThrow.dispose();
		devilSpearCharge.stop(); devilSpearCharge.dispose();
		devilDie.stop(); devilDie.dispose();
		devilAppear.stop(); devilAppear.dispose();
		rockSpewerRockHittingGround.stop(); rockSpewerRockHittingGround.dispose();
		rockSpewerEarthQuake.stop(); rockSpewerEarthQuake.dispose();
		lavaSpitterDie.stop(); lavaSpitterDie.dispose();
		rockSpewerShoot.stop(); rockSpewerShoot.dispose();
		lavaSpitterAttack.stop(); lavaSpitterAttack.dispose();
		robotShoot.stop(); robotShoot.dispose();
		robotCharge.stop(); robotCharge.dispose();
		labDoorOpen.stop(); labDoorOpen.dispose();
		labDoorClose.stop(); labDoorClose.dispose();
		teslaZap.stop(); teslaZap.dispose();
		slimeLand.stop(); slimeLand.dispose();
		lavaSpitterEmerge.stop(); lavaSpitterEmerge.dispose();
		vTitleScreen.stop(); vTitleScreen.dispose();
		bossWarning.stop(); bossWarning.dispose();
		
		// The stream is released last; this requires playMusic to have opened one.
		music.stop();
		music.dispose();
		
	}
	
	//slowly fades out the current track by lowering its volume step by step
	public static void fadeOutCurrentTrack(float delta) {
		// Lowers the volume by 0.001 every 0.2 seconds: a track at volume 0.5 takes 500 ticks,
		// about 100 seconds, to reach silence.
		final float MUSIC_FADE_STEP = 0.001f;
		// Captured so the task can tell whether playMusic has since swapped in another track.
		final Music currentSong = music;
		// Runs with no initial delay and repeats every 0.2 seconds until cancelled below.
		Timer.schedule(new Timer.Task() {
			   @Override
			   public void run() {
				   //if music was updated by something, cancel fade
					if(music != currentSong) {
						// A newer track must not be faded by a task started for an older one.
						cancel();
						return;
					}
					// Lowers the volume while another full step fits. Once it falls below one
					// step, the track is stopped (not disposed, so music still refers to it) and
					// the task ends.
					if(music.getVolume() >= MUSIC_FADE_STEP) {
						music.setVolume(music.getVolume()-MUSIC_FADE_STEP);
					} else {
						music.stop();
						cancel();
					}
				}
			}, 0f, 0.2f);		
	}
}
