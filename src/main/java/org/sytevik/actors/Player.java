/*
 * Models the two player characters, each kept in a static two-slot array and built on first
 * request, and holds their score, lives, per-weapon ammo, combo, credits, input flags and
 * high-score entry state. The game calls update once per frame, and it branches on PlayerState. In
 * Playing it builds velocity from key flags or the stick, moves and collides per axis, keeps both
 * players on one screen, aims at the mouse and tests enemies, hazards and bullets. In Gameover it
 * runs a countdown, and in EnterHighscore it drives letter selection. Hits go through getHit,
 * which spends a life or calls die, while lives, credits and score submission can reach into the
 * other player's instance.
 */
package org.sytevik.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.controllers.Controller;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.codedisaster.steamworks.SteamAPI;

import java.util.LinkedHashMap;

import org.sytevik.actors.bullets.Bullet;
import org.sytevik.actors.bullets.BulletLaserCannon;
import org.sytevik.actors.enemies.AlienBlue;
import org.sytevik.actors.enemies.Enemy;
import org.sytevik.actors.enemies.MechMissileLauncher;
import org.sytevik.controllers.ControllerManager;
import org.sytevik.global.Global;
import org.sytevik.global.SoundFX;
import org.sytevik.particles.ParticleLaserChargeEffect;
import org.sytevik.tiledobjects.LaserTrap;
import org.sytevik.tiledobjects.TiledObject;
import org.sytevik.tiledobjects.Zapper;

public class Player extends Actor {

	// Both players, created on demand
	public static Player[] player = new Player[2];

	/**
	 * Returns slot 0 or 1 and builds it on first use with a blank Sprite at tile 0,0, then sets
	 * its id, whichPlayer and credits to 0. Any other index logs a message and returns null, so a
	 * caller passing an unchecked index must handle null.
	 */
	public static Player getPlayer(int playerNum) {
		if (playerNum == 0) {
			if (player[0] == null) {
				player[0] = new Player(new Sprite(), 0, 0);
				player[0].id = 0;
				player[0].whichPlayer = 0;
				player[0].setCredits(0);
			}
			return player[0];
		} else if (playerNum == 1) {
			if (player[1] == null) {
				player[1] = new Player(new Sprite(), 0, 0);
				player[1].id = 1;
				player[1].whichPlayer = 1;
				player[1].setCredits(0);
			}
			return player[1];
		} else {
			Gdx.app.log("StupidProgrammerMistake", "int player = " + playerNum + " you dummy.");
			return null;
		}
	}

	/**
	 * Does the same on-demand creation for both slots as getPlayer but leaves credits alone. It
	 * then returns the static array itself, so storing into the result replaces the shared
	 * players.
	 */
	public static Player[] getPlayers() {
		if (player[0] == null) {
			player[0] = new Player(new Sprite(), 0, 0);
			player[0].id = 0;
			player[0].whichPlayer = 0;
		}
		if (player[1] == null) {
			player[1] = new Player(new Sprite(), 0, 0);
			player[1].id = 1;
			player[1].whichPlayer = 1;
		}

		return player;
	}

	/**
	 * Rebuilds both players while carrying credits and sub-credits over. It reads the values
	 * first, using 0 for an empty slot, then lets each old instance free its four Sound objects
	 * and clears both slots. Both are recreated through getPlayer, and the saved values are
	 * written back last because creation through getPlayer sets credits to 0.
	 */
	public static void resetPlayers() {
		int credits1 = 0;
		int credits2 = 0;
		int subCredits1 = 0;
		int subCredits2 = 0;

		if (player[0] != null) {
			credits1 = player[0].getCredits();
		}
		if (player[0] != null) {
			subCredits1 = player[0].getSubCredits();
		}
		if (player[1] != null) {
			credits2 = player[1].getCredits();

		}
		if (player[1] != null) {
			subCredits2 = player[1].getSubCredits();
		}

		if (player[0] != null) {
			player[0].disposeSounds();
		}
		if (player[1] != null) {
			player[1].disposeSounds();
		}
		player[0] = null;
		player[1] = null;

		getPlayer(0);
		getPlayer(1);

		player[0].setCredits(credits1);
		player[0].setSubCredits(subCredits1);
		player[1].setCredits(credits2);
		player[1].setSubCredits(subCredits2);

	}

	int score;

	/**
	 * Extra lives beyond the current one: setup starts them at 2, addLives caps them at 4, and
	 * getHit only calls die when this is already 0.
	 */
	int lives;
	/**
	 * Per-weapon round counts, raised by addAmmo, lowered one at a time by subAmmo and zeroed by
	 * removeAmmo; addAmmo caps each at 999 and the laser cannon at 20.
	 */
	int ammoMachineGun;
	int ammoShotGun;
	int ammoHandGun;
	int ammoGrenadeLauncher;
	int ammoLaserGun;
	int ammoFlameThrower;
	int ammoLaserCannon;
	int ammoChainsaw;

	/**
	 * Maps each weapon to an unlocked flag. setup inserts Handgun as true and the seven other
	 * non-None weapons as false, and LinkedHashMap keeps that insertion order when iterated.
	 */
	private LinkedHashMap<Weapon, Boolean> weaponListLeft;
	private LinkedHashMap<Weapon, Boolean> weaponListRight;
	private Weapon equippedWeaponLeft;
	private Weapon equippedWeaponRight;

	public enum Weapon {
		None, Handgun, Machinegun, Shotgun, GrenadeLauncher, Flamethrower, LaserPistol, LaserCannon, Chainsaw
	}

	/**
	 * Seconds of immunity to hits. Every collision check requires it to be 0 or less, and both
	 * reset and a shield absorb set it to 3.
	 */
	private float invulnerable;

	private boolean isActive;
	private boolean moving; // True if player is moving
	/**
	 * Set by getHit(boolean). While it is true, update holds velocity at zero and every collision
	 * check skips this player.
	 */
	private boolean gotHit;
	private boolean recoveredFromHit;
	private boolean activateCrosses;
	private boolean forceShieldActive;
	/**
	 * Raised by reset and consumed on the next Playing frame, where it zeroes keyboard velocity
	 * once.
	 */
	private boolean transitionedLevels;
	private int timesContinued;
	/**
	 * Continues spent in the current zone; addTimesContinued raises it with timesContinued and
	 * only setTimesContinuedThisZone lowers it.
	 */
	private int timesContinuedThisZone;

	private int HSrank;
	private String HSscore;
	
	/**
	 * Three high-score initials; getInitial and setInitial send any index outside 0 to 2 to slot
	 * 0.
	 */
	private char[] initials;
	private int selectedInitial;
	private int shotsFired;
	private int shotsHit;
	private int killCount;
	private int medalsEarned;

	private int whichPlayer;

	/**
	 * Movement key flags written by the input layer; movePlayerEightDirectional turns them into
	 * velocity each Playing frame.
	 */
	private boolean wPressed;
	private boolean aPressed;
	private boolean sPressed;
	private boolean dPressed;

	/**
	 * Level-triggered: getStartPressed reads it without clearing it, unlike buttonPressed.
	 */
	private boolean startPressed;
	private boolean buttonPressed;

	private boolean ESCPressed;
	private boolean oPressed;
	private boolean pPressed;
	private boolean iPressed;
	private boolean enterPressed;

	private boolean usingController;
	private ControllerManager.CONTROLLER_TYPE controllerType;
	private Controller controller;

	/**
	 * Raw stick axis values as set from outside; the X and Y getters apply
	 * ControllerManager.DEADZONE_VALUE and the vertical-direction getter uses a 0.3 threshold.
	 */
	private float controllerXOrientation;
	private float controllerYOrientation;

	private boolean shootingGun;
	private boolean shotBullet;
	private boolean animateGunFlash;
	private boolean shootDoubleHandgun;

	private float bodyAnimationDelta;
	private float deltaForceShieldAnimation;
	private float deltaShootDoubleHandgun;

	/**
	 * Seconds spent in Gameover or EnterHighscore; it drives the on-screen countdown and the
	 * 30-second limit for entering initials.
	 */
	private float deltaGameOver;
	private float deltaHighscoreJoystick;
	private float countdownGameover;

	private float deltaWeapon;
	private float deltaFlameThrowerSFX;

	private float deltaAnimationGameOver;

	private Sprite playerHeadSprite;

	private Animation<TextureRegion> oneHandAnimation;
	private Animation<TextureRegion> twoHandAnimation;
	private Animation<TextureRegion> doubleHandAnimation;
	private Animation<TextureRegion> deathAnimation;

	private Animation<TextureRegion> feetAnimation;

	private Sprite playerGunSprite;

	/**
	 * The 39 characters offered for initials, indexed by alphabetListCursor, which wraps at both
	 * ends.
	 */
	private char[] alphabetList = { 65, 66, 67, 68, 69, 70, 71, 72, 73, 74, 75, 76, 77, 78, 79, 80, 81, 82, 83, 84,
			85, 86, 87, 88, 89, 90, 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 33, 63, 32 };

	private int alphabetListCursor;
	private final int timeToEnterHighscore = 30;

	private boolean bonusLevelWon;
	private float bonusTimeDied;

	/**
	 * Starts at 100 seconds; update sets it to 0 on each frame shootingGun is true and adds delta
	 * otherwise.
	 */
	private float timeSinceLastShot;

	private boolean freezeRotation;

	private boolean shootingLaserCannon;
	private float deltaLaserCannonBeamActive;

	/**
	 * -1 means no chainsaw session is being tracked; calculateChainsawHitRate sets it back to -1
	 * when it finishes.
	 */
	private int enemiesHitSinceStartedChainsaw;

	private boolean addCreditsForFirstTimeJoined;
	private boolean mouseClicked;

	private boolean usingCloakingDevice;

	/**
	 * In arcade builds with one coin slot, player 1's credit methods redirect to player 0's
	 * fields, so both draw from one pool.
	 */
	private int credits;
	private int subCredits;
	private float shootingDuration;
	private boolean playedCloakingDeviceLoop;
	private boolean playedCloakingDeviceFast;

	private boolean resetForNewPlayer;
	private float deltaResetNewPlayer;

	private boolean submittedScore;

	private float feetRotation;
	private float deltaFeetAnimation;
	private Vector2 feetPosition;

	/**
	 * Seconds since the last combo increment. addComboCount zeroes it, and comboCalculations ends
	 * the combo once it passes 1.5.
	 */
	private float deltaCombo;
	private int comboCount;
	private int previousComboCount;
	private int maxComboThisStage;
	/**
	 * Scale of the combo text: each increment sets it to 4 and it shrinks back to 2 at 8 per
	 * second.
	 */
	private float comboGraphicSize;
	private float comboBonusSize;
	private float comboAlpha;
	private float comboBonusAlpha;

	private boolean activeAfterGameOver;
	/**
	 * One flag per combo threshold so each reward pays out once per combo. The matching shown
	 * flags start true and drop to false when that reward fires.
	 */
	private boolean rewardedFor100Combo;
	private boolean rewardedFor150Combo;
	private boolean rewardedFor200Combo;
	private boolean rewardedFor250Combo;

	private boolean shown100ComboReward;
	private boolean shown150ComboReward;
	private boolean shown200ComboReward;
	private boolean shown250ComboReward;

	private boolean allowedToMove;
	private boolean checkForMouseCursor;
	private boolean insertedCredit;

	private float amountToMoveMouseXBy;
	private float amountToMoveMouseYBy;

	/**
	 * One-shot: when set, the next takeCredit debits the other player and clears it.
	 */
	private boolean shareCredit;
	/**
	 * The left weapon on the first frame of a combo; together with changedWeaponDuringThisCombo it
	 * decides the single-weapon combo achievements.
	 */
	private Weapon weaponStartedComboWith;
	private boolean changedWeaponDuringThisCombo;

	/**
	 * Per-player sounds loaded in the constructor; resetPlayers disposes them before dropping the
	 * instance.
	 */
	private Sound chainsawRev;
	private Sound cloakingDeviceStartup;
	private Sound cloakingDeviceLoop;
	private Sound cloakingDeviceLoopFaster;

	private ParticleLaserChargeEffect laserChargeEffect;
	

	public enum PlayerState {
		Playing, Gameover, EnterHighscore
	};

	private PlayerState playerState;

	/**
	 * Passes id 0 to Actor and runs setup before the sounds are loaded, so setup must not use
	 * them. whichPlayer is still 0 during setup; getPlayer assigns the real slot afterwards.
	 */
	public Player(Sprite sprite, float x, float y) {
		super(0, sprite);
		setup(x, y);

		chainsawRev = Gdx.audio.newSound(Gdx.files.internal("data/sfx/chainsawRev.ogg"));
		cloakingDeviceStartup = Gdx.audio.newSound(Gdx.files.internal("data/sfx/cloakingDeviceStartup.ogg"));
		cloakingDeviceLoop = Gdx.audio.newSound(Gdx.files.internal("data/sfx/cloakingDeviceLoop.ogg"));
		cloakingDeviceLoopFaster = Gdx.audio.newSound(Gdx.files.internal("data/sfx/cloakingDeviceLoopFaster.ogg"));

		this.controller = null;

		this.startPressed = false;
		this.buttonPressed = false;

	}

	public void setTransitionedLevels(boolean transitioned) {
		transitionedLevels = transitioned;
	}

	/**
	 * New-game reset. It clears score, ammo, stats, combo and continues, sets lives to 2 and picks
	 * default initials. It rebuilds the weapon map with only the handgun unlocked and equipped,
	 * then calls reset for the per-life fields; credits are left untouched. setIsActive(false)
	 * also calls it outside arcade builds.
	 */
	public void setup(float x, float y) {

		score = 0;
		ammoMachineGun = 0;
		ammoShotGun = 0;
		ammoHandGun = 0;
		ammoGrenadeLauncher = 0;
		ammoLaserGun = 0;
		ammoFlameThrower = 0;
		ammoLaserCannon = 0;
		ammoChainsaw = 0;
		lives = 2;
		transitionedLevels = false;
		timesContinued = 0;
		timesContinuedThisZone = 0;

		initials = new char[3];
		
		// Arcade builds start from a fixed default; other builds load the stored initials for this
		// player.
		if(Global.ARCADE){
			initials[0] = 'A';
			initials[1] = ' ';
			initials[2] = ' ';
		} else {
			initials[0] = Global.getDefaultInitials(whichPlayer, 0);
			initials[1] = Global.getDefaultInitials(whichPlayer, 1);
			initials[2] = Global.getDefaultInitials(whichPlayer, 2);
		}

		selectedInitial = 0;
		shotsFired = 0;
		shotsHit = 0;
		killCount = 0;
		medalsEarned = 0;
		shootingGun = false;
		shotBullet = false;
		animateGunFlash = false;
		shootDoubleHandgun = false;
		bodyAnimationDelta = 0;
		deltaForceShieldAnimation = 0;
		deltaShootDoubleHandgun = 0;
		deltaGameOver = 0;
		deltaAnimation = 0;
		playerState = PlayerState.Playing;

		if (!Global.ARCADE) {
			// Puts the letter cursor on the first stored initial so the picker opens on it;
			// indexOf gives -1 if that character is not among the 39.
			alphabetListCursor = new String(alphabetList).indexOf(Global.getDefaultInitials(whichPlayer, 0), 0);
		} else {
			alphabetListCursor = 0;
		}

		deltaHighscoreJoystick = 0;
		countdownGameover = 0;

		deltaAnimationGameOver = 0f;

		deltaWeapon = 0;
		deltaFlameThrowerSFX = 0;
		bonusLevelWon = false;
		bonusTimeDied = 0;
		timeSinceLastShot = 100f;
		freezeRotation = false;

		shootingLaserCannon = false;
		deltaLaserCannonBeamActive = 0f;

		enemiesHitSinceStartedChainsaw = -1;

		addCreditsForFirstTimeJoined = false;
		mouseClicked = false;
		usingCloakingDevice = false;

		shootingDuration = 0;
		playedCloakingDeviceLoop = false;
		playedCloakingDeviceFast = false;
		forceShieldActive = false;

		resetForNewPlayer = false;
		deltaResetNewPlayer = 0;

		submittedScore = false;

		feetRotation = getRotation();
		deltaCombo = 0;
		comboCount = 0;
		previousComboCount = 0;
		maxComboThisStage = 0;
		comboGraphicSize = 2f;
		comboBonusSize = 2f;
		comboAlpha = 0f;
		comboBonusAlpha = 0f;

		activeAfterGameOver = false;

		rewardedFor100Combo = false;
		rewardedFor150Combo = false;
		rewardedFor200Combo = false;
		rewardedFor250Combo = false;

		shown100ComboReward = true;
		shown150ComboReward = true;
		shown200ComboReward = true;
		shown250ComboReward = true;

		allowedToMove = true;
		checkForMouseCursor = false;
		insertedCredit = false;

		shareCredit = false;

		weaponStartedComboWith = null;
		changedWeaponDuringThisCombo = false;

		weaponListLeft = new LinkedHashMap<>();
		weaponListRight = new LinkedHashMap<>();
		weaponListLeft.put(Weapon.Handgun, true);
		weaponListLeft.put(Weapon.Shotgun, false);
		weaponListLeft.put(Weapon.Machinegun, false);
		weaponListLeft.put(Weapon.GrenadeLauncher, false);
		weaponListLeft.put(Weapon.Flamethrower, false);
		weaponListLeft.put(Weapon.LaserPistol, false);
		weaponListLeft.put(Weapon.LaserCannon, false);
		weaponListLeft.put(Weapon.Chainsaw, false);

		currentState = State.Alive;
		// Cast to int after scaling, so a modifier of 1.0 gives 200 units per second and 1.25
		// gives 250; movement multiplies this by delta.
		speed = (int) (200f * Global.UNIVERSAL_SPEED_MODIFIER);
		hp = 1f;
		setEquippedWeaponLeft(Weapon.Handgun);

		reset(x, y, false);

		// x and y are tile coordinates, and multiplying by 32 gives pixels, so tile (3,2) lands at
		// (96,64).
		setPosition(x * 32f, y * 32f);
		feetPosition = new Vector2(x * 32f, y * 32f);

	}

	/**
	 * Per-life and per-level reset. continued restores 2 lives, counts a continue and halves the
	 * score; otherwise the shot and kill stats start over. Ammo and credits are left as they are.
	 */
	public void reset(float x, float y, boolean continued) {
		// Three seconds of spawn protection after every reset or continue.
		invulnerable = 3f;
		maxDeathAnimationTime = 0.75f;
		gotHit = false;
		recoveredFromHit = false;
		activateCrosses = false;
		// Makes the first Playing frame after a reset zero keyboard velocity, so the player does
		// not move on that frame.
		setTransitionedLevels(true);
		shootingGun = false;
		shotBullet = false;
		animateGunFlash = false;
		shootDoubleHandgun = false;
		bodyAnimationDelta = 0;
		deltaForceShieldAnimation = 0;
		deltaShootDoubleHandgun = 0;
		deltaGameOver = 0;
		deltaAnimation = 0;
		playerState = PlayerState.Playing;

		if (!Global.ARCADE) {
			alphabetListCursor = new String(alphabetList).indexOf(Global.getDefaultInitials(whichPlayer, 0), 0);
		} else {
			alphabetListCursor = 0;
		}

		deltaHighscoreJoystick = 0;
		countdownGameover = 0;
		deltaAnimationGameOver = 0;

		deltaWeapon = 0;

		deltaFlameThrowerSFX = 0;

		bonusLevelWon = false;
		bonusTimeDied = 0;
		timeSinceLastShot = 100f;
		freezeRotation = false;

		shootingLaserCannon = false;
		deltaLaserCannonBeamActive = 0f;

		enemiesHitSinceStartedChainsaw = -1;

		addCreditsForFirstTimeJoined = false;
		mouseClicked = false;
		usingCloakingDevice = false;

		shootingDuration = 0;
		playedCloakingDeviceLoop = false;
		playedCloakingDeviceFast = false;

		resetForNewPlayer = false;
		deltaResetNewPlayer = 0;

		submittedScore = false;

		feetRotation = getRotation();
		deltaFeetAnimation = 0;
		deltaCombo = 0;
		comboCount = 0;
		previousComboCount = 0;
		maxComboThisStage = 0;
		comboGraphicSize = 2f;
		comboBonusSize = 2f;
		comboAlpha = 0f;
		comboBonusAlpha = 0f;

		activeAfterGameOver = false;

		rewardedFor100Combo = false;
		rewardedFor150Combo = false;
		rewardedFor200Combo = false;
		rewardedFor250Combo = false;

		shown100ComboReward = true;
		shown150ComboReward = true;
		shown200ComboReward = true;
		shown250ComboReward = true;

		allowedToMove = true;
		checkForMouseCursor = false;
		insertedCredit = false;

		shareCredit = false;

		weaponStartedComboWith = null;
		changedWeaponDuringThisCombo = false;

		ESCPressed = false;
		oPressed = false;
		pPressed = false;
		iPressed = false;
		enterPressed = false;

		// A continue restores 2 lives and halves the score with integer division: 12345 becomes
		// 6172.
		if (continued) {
			lives = 2;

			addTimesContinued();

			halfScore();
		} else {
			shotsFired = 0;
			shotsHit = 0;
			killCount = 0;
		}

		currentState = State.Alive;
		setPosition(x * 32f, y * 32f);
		feetPosition = new Vector2(x * 32f, y * 32f);
		moving = false;
		// A new Vector2 replaces the old one, so code holding the previous reference no longer
		// sees this player's velocity.
		velocity = new Vector2();
		velocity.x = 0;
		velocity.y = 0;
		// The collision box is 16 by 17 pixels at the new position.
		setRect(new Rectangle(getX(), getY(), 16f, 17f));
		setShadowCircle(new Circle(getX(), getY(), (getHeight() / 2) * 1.2f));
		// Set shadow circle radius slightly larger than the regular collision detection circle
	}

	/**
	 * Per-frame step that branches on playerState. Playing handles movement, collision and aiming;
	 * Gameover counts down and then moves to high-score entry or deactivates the player;
	 * EnterHighscore drives initials entry. bonusLevel is passed down to every hit path so that
	 * hits there cost no life.
	 */
	public void update(float delta, Array<Enemy> zombies, Vector3 mousePosition, Array<TiledObject> tiledObjects,
			Array<Bullet> bullets, boolean cameraLocked, boolean bonusLevel) {

		switch (playerState) {

		case Playing:

			// Keyboard velocity comes first; when movement is not allowed the player is held still
			// but still aims and can be hit.
			if (allowedToMove) {
				movePlayerEightDirectional();
			} else {
				setVelocity(0, 0);
			}

			// Outside arcade builds a controller replaces velocity with the dead-zoned stick
			// values exactly as they were set.
			if (Global.ARCADE == false) {
				if (usingController && allowedToMove) {
					setVelocity(getLeftJoystickXOrientation(), getLeftJoystickYOrientation());
				}
			}

			if ((velocity.x == 0) && (velocity.y == 0)) {
				moving = false;
				deltaFeetAnimation = 0f;
			} else {
				moving = true;
				// The feet animation speed follows velocity: at speed 200, moving right gives |200
				// + 0| / 200 = 1, real time; moving up gives |0 + 100| / 200 = 0.5; moving
				// up-right gives |200 + 100| / 200 = 1.5.
				deltaFeetAnimation += delta * Math.abs(velocity.x + (velocity.y / 2)) / speed;
			}

			feetRotation = this.getRotation();

			// Combo timing runs on every Playing frame, before this frame's hit checks.
			comboCalculations(delta);

			// Make sure player isn't moving after getting hit
			if (gotHit == true) {
				setVelocity(0, 0);
			}

			// Make sure player isn't moving if just recovered from a hit or changed levels
			if (recoveredFromHit || transitionedLevels) {
				// Only keyboard or arcade velocity is zeroed here, and only while alive and not
				// hit; both flags are cleared in every case.
				if ((usingController == false) || Global.ARCADE) {
					if (isAlive()) {
						if (!gotHit)
							fixMovementDueToButtonPressWhileInactive();
					}
				}
				if (recoveredFromHit) {
					recoveredFromHit = false;
				}
				if (transitionedLevels) {
					transitionedLevels = false;
				}
			}

			// Saves the pre-move position so keepPlayersClose can undo an axis step that spreads
			// the players too far apart.
			getPreviousPosition().set(getX(), getY());

			// The mouse offset mirrors the intended move so the cursor can follow the player; an
			// axis blocked by a tile sets its share to 0.
			setAmountToMoveMouseXBy(velocity.x * delta);
			setAmountToMoveMouseYBy(velocity.y * delta);

			// X and Y are moved and tested separately, so a wall on one axis still lets the player
			// slide along the other.
			setActorX(getX() + (velocity.x * delta));
			if (checkCollisionX(tiledObjects))
				setAmountToMoveMouseXBy(0);

			setActorY(getY() + (velocity.y * delta));
			if (checkCollisionY(tiledObjects, delta))
				setAmountToMoveMouseYBy(0);

			keepInbounds();
		
			keepPlayersClose();

			if (Global.ARCADE == false) {
				if (usingController == false) {
					if (getGotHit() == false) {
						if (isShootingLaserCannon() == false) {
							if (freezeRotation == false) {// stop player from rotating while rotation is frozen
								// Aim angle: atan2 of the vector from the mouse to the sprite
								// centre, each axis shifted by 16, converted to degrees and turned
								// by 90. A mouse straight below the shifted centre gives
								// atan2(positive, 0) = 90, so rotation becomes 180. This is
								// skipped for controllers, while hit, while the laser cannon fires
								// or while rotation is frozen.
								setRotation((float) Math.toDegrees(Math.atan2(
										(getY() + (sprite.getHeight() / 2)) - mousePosition.y + 16,
										(getX() + (sprite.getWidth() / 2)) - mousePosition.x + 16)) + 90);
							}
						}
					}
				}
			}
			
			//logic for laser beam effect
			if (isShootingLaserCannon()) {
				// A laser cannon beam lasts 0.4 seconds; when it ends, the weapon timer and the
				// beam flag are cleared together.
				deltaLaserCannonBeamActive += delta;
				if (deltaLaserCannonBeamActive >= 0.4f) {
					deltaLaserCannonBeamActive = 0f;
					deltaWeapon = 0f;
					setShootingLaserCannon(false);
				}
			}else deltaLaserCannonBeamActive = 0f;
			

			// The first hit or shield absorb in a frame sets gotHit or invulnerable, and every
			// later check tests both, so only one hit lands per frame.
			checkEnemyCollision(zombies, bonusLevel);
			checkHazzardCollision(tiledObjects, bonusLevel);
			checkBulletCollision(bullets, bonusLevel);

			// The timer stays at 0 for as long as the trigger is held and starts counting once it
			// is released.
			if (shootingGun) {
				setTimeSinceLastShot(0f);
			} else {
				setTimeSinceLastShot(getTimeSinceLastShot() + delta);
			}

			break;

		case Gameover:

			deltaGameOver = deltaGameOver + delta;
			deltaAnimationGameOver += delta;

			// The shown countdown is 9 minus the whole seconds elapsed, so 2.7 s shows 7. It keeps
			// going below 0, and at -3, which is 12 seconds, the branch below decides what
			// follows.
			setCountdownGameover(9 - (int) Math.floor(getDeltaGameOver()));

			if (countdownGameover <= -3) {

				// isHighScoreEligibile(true) also stores the rank. Both stick values are zeroed so
				// that a stick still held does not scroll the first letter straight away.
				if (isHighScoreEligibile(true) == true) {
					setPlayerState(PlayerState.EnterHighscore);
					setControllerXOrientation(0);
					setControllerYOrientation(0);
				} else {

					// Arcade builds flag a reset for the next player. Other builds deactivate this
					// player, which reruns setup, turn on mouse-cursor checking, and raise the
					// after-game-over flag once neither player is active.
					if (Global.ARCADE) {
						setResetForNewPlayer(true);
						setIsActive(false);
					} else {
						setIsActive(false);
						setCheckForMouseCursor(true);

						//Check to see if both players are no longer active.
						if(getPlayer(0).isActive() == false && getPlayer(1).isActive() == false){
							setActiveAfterGameOver(true);
						} // end if
					} // end else

				} // end else
			} // end if

			break;

		case EnterHighscore:

			deltaGameOver = deltaGameOver + delta;
			deltaAnimationGameOver += delta;

			// Player 2's timer waits while player 1 is still entering initials
			if (getPlayer(1) == this && getPlayer(0).getPlayerState() == PlayerState.EnterHighscore) {
				deltaGameOver = 0f;
			}

			// After 30 seconds the initials are submitted as they stand.
			if (deltaGameOver >= timeToEnterHighscore) {
				finishEnteringInitials();
			}

			// getButtonPressed clears the flag, so one press advances exactly one initial.
			if (this.getButtonPressed() && Global.ARCADE == false) {
				highscoreControlNextInitial();
			} // end if

			// If not in arcade mode :
			if (getResetForNewPlayer() == false && Global.ARCADE == false) {
				// A stick held up or down steps the letter once and then deltaHighscoreJoystick
				// works as a repeat timer. It grows while the stick is held and is cleared at 0.2
				// s or on release, so a held stick steps roughly five times a second.
				if (getLeftJoystickVerticleDirection() == 1) {
					if (deltaHighscoreJoystick == 0) {
						highscoreControlUp();
					}
					deltaHighscoreJoystick += delta;
				}

				if (getLeftJoystickVerticleDirection() == -1) {
					if (deltaHighscoreJoystick == 0) {
						highscoreControlDown();
					}
					deltaHighscoreJoystick += delta;
				}
			}

			if (deltaHighscoreJoystick >= 0.2f || getLeftJoystickVerticleDirection() == 0) {
				deltaHighscoreJoystick = 0;
			}

			break;

		} // end switch

	} // end update method

	/**
	 * Advances the combo by delta. While a combo runs it tracks the starting weapon and the stage
	 * maximum, pays each reward once at 100, 150, 200 and 250, and ends the combo after 1.5 s
	 * without an increment, storing a new best in prefsStats. The text size and fade values ease
	 * back on every call, whether or not a combo is running.
	 */
	public void comboCalculations(float delta) {
		
		if (comboCount > 0) {
			
			deltaCombo += delta;
			
			// The first frame records the left weapon; any later frame with a different one marks
			// the combo as mixed, which blocks the weapon-specific achievements.
			if (weaponStartedComboWith == null) {
				weaponStartedComboWith = equippedWeaponLeft;
			} else if (weaponStartedComboWith != equippedWeaponLeft) {
				changedWeaponDuringThisCombo = true;
			}

			// Activate white background to display combo
			if (comboCount > 9)
				comboAlpha = 1f;

			if (comboCount > maxComboThisStage) maxComboThisStage = comboCount;
	
			if (rewardedFor100Combo == false && comboCount >= 100) {// 100 combo reached :
				// At a 100 combo the current left weapon gets 150 rounds, or 30 for the laser
				// cannon, which addAmmo then caps at 20. Setting the bonus size to 4 and its alpha
				// to 1 starts the reward pop.
				if (getWeaponLeft() != Weapon.LaserCannon) {
					addAmmo(getWeaponLeft(), 150, 0, false);
				} else {
					addAmmo(getWeaponLeft(), 30, 0, false);
				}

				rewardedFor100Combo = true;
				shown100ComboReward = false;
				comboBonusSize = 4f;
				comboBonusAlpha = 1f;
				
				//steam stats
				if(SteamAPI.isSteamRunning()) {
					// Unlocks the Steam achievement only if the combo began with the flamethrower
					// and the weapon never changed.
					if (Global.achievementsAndStats.getFlamethrowerComboAchieved() == false && weaponStartedComboWith == Weapon.Flamethrower && changedWeaponDuringThisCombo == false) {
						Global.achievementsAndStats.setFlamethrowerComboAchieved(true);
					}
				}
				
			} // end if

			if (rewardedFor150Combo == false && comboCount >= 150) {// 150 combo reached :
				addScore(2500);
				rewardedFor150Combo = true;
				shown150ComboReward = false;
				comboBonusSize = 4f;
				comboBonusAlpha = 1f;
			} // end if

			if (rewardedFor200Combo == false && comboCount >= 200) {// 200 combo reached :
				// At the cap of 4, addLives passes this life to the partner or pays 2500 points
				// instead.
				addLives();
				rewardedFor200Combo = true;
				shown200ComboReward = false;
				comboBonusSize = 4f;
				comboBonusAlpha = 1f;
				
				//steam stats
				if(SteamAPI.isSteamRunning()) {
					if (Global.achievementsAndStats.getShotgunComboAchieved() == false && weaponStartedComboWith == Weapon.Shotgun && changedWeaponDuringThisCombo == false) {
						Global.achievementsAndStats.setShotgunComboAchieved(true);	
					}
				}
			} // end if

			if (rewardedFor250Combo == false && comboCount >= 250) {// 250 combo reached, no reward, just display
				rewardedFor250Combo = true;
				shown250ComboReward = false;
			} // end if
			
			//steam stats
			if(SteamAPI.isSteamRunning()) {
				// The Steam achievement for a 300 combo is checked on every frame of a running
				// combo, so it fires during the combo rather than at its end.
				if(Global.achievementsAndStats.getComboAchievement() == false	&& comboCount >= 300) {
					Global.achievementsAndStats.setComboAchievement(true);
				}
			}

			// End of combo, after more than 1.5 s without addComboCount. previousComboCount keeps
			// the final count for display until comboAlpha fades to 0; for a combo of 9 or less
			// with no white background left, it is cleared on the same frame.
			if (deltaCombo > 1.5f) {
				// The default of 0 means the first combo ever recorded always becomes the stored
				// best.
				if (Global.prefsStats.getInteger("maxCombo", 0) < comboCount) {
					Global.prefsStats.putInteger("maxCombo", comboCount);
				}
				// Reset the combo
				previousComboCount = comboCount;
				comboCount = 0;
				deltaCombo = 0;
				rewardedFor100Combo = false;
				rewardedFor150Combo = false;
				rewardedFor200Combo = false;
				rewardedFor250Combo = false;
				shown100ComboReward = true;
				shown150ComboReward = true;
				shown200ComboReward = true;
				shown250ComboReward = true;

				weaponStartedComboWith = null;
				changedWeaponDuringThisCombo = false;
			}

		}

		// Used to enlarge combo text size
		if (comboGraphicSize > 2f) {
			// Shrinks at 8 per second, from 4 back to 2 in 0.25 s.
			comboGraphicSize -= delta * 8f;
			if (comboGraphicSize < 2) comboGraphicSize = 2f;
		}
		// Used for white background after certain combo count
		if (comboCount <= 9 && comboAlpha > 0f) {
			// Fades at 0.5 per second, so the white background takes 2 s to vanish once the count
			// is 9 or less.
			comboAlpha -= delta * .5f;
			if (comboAlpha < 0) comboAlpha = 0f;
		}

		if (comboAlpha <= 0f) {
			previousComboCount = 0;
		}

		if (comboBonusSize > 2f) {
			comboBonusSize -= delta * 8f;
			if (comboBonusSize < 2) comboBonusSize = 2f;
		}

		// Fades at the same 0.5 per second, so the reward banner disappears about 2 s after it
		// fires.
		if (comboBonusAlpha > 0f) {
			comboBonusAlpha -= delta * .5f;
		}
		if (comboBonusAlpha < 0)
			comboBonusAlpha = 0f;

	}

	/**
	 * Tests the player's rect against each tile object. Mines hurt while alive or exploding,
	 * zappers only while switched on, and laser traps only while getHurts is true. Each qualifying
	 * touch adds one to a prefsStats counter, flushes it and goes through getHit(TiledObject,
	 * ...). The loop keeps running after a hit, but later objects fail the gotHit and invulnerable
	 * tests.
	 */
	private void checkHazzardCollision(Array<TiledObject> tiledObjects, boolean bonusLevel) {

		for (TiledObject o : tiledObjects) {
			if (getRect().overlaps(o.getRect()) && o.getTileType() == TiledObject.TileType.Mine && (o.isAlive() || o.isExploding()) && getInvulnerable() <= 0 && getGotHit() == false) { // Colliding with level hazard
				Global.prefsStats.putInteger("minesDiedTo", Global.prefsStats.getInteger("minesDiedTo", 0) + 1); // Increment stat data
				Global.prefsStats.flush();
				getHit(o, bonusLevel);
			} else if (getRect().overlaps(o.getRect())
					&& ((o instanceof Zapper && ((Zapper) o).isOn()) || (o instanceof LaserTrap && ((LaserTrap) o).getHurts()))
					&& getInvulnerable() <= 0 && getGotHit() == false) { // Colliding with zapper or laser trap
				if (o instanceof Zapper) Global.prefsStats.putInteger("teslasDiedTo", Global.prefsStats.getInteger("teslasDiedTo", 0) + 1); // Increment stat data
				if (o instanceof LaserTrap) Global.prefsStats.putInteger("lasersDiedTo", Global.prefsStats.getInteger("lasersDiedTo", 0) + 1); // Increment stat data
				Global.prefsStats.flush();
				getHit(o, bonusLevel);
			}

		} // end for

	}

	/**
	 * A shield absorbs the hit with 3 s of immunity and switches itself off, and blows up the
	 * object if its explodes flag is set; o may be null. Without a shield the hit goes to
	 * getHit(boolean).
	 */
	public void getHit(TiledObject o, boolean bonusLevel) {
		if (isForceShieldActive()) {
			invulnerable = 3f;
			setForceShieldActive(false);

			if (o != null) {
				if (o.explodes) {
					o.explode();
				}
			}

		} else {
			getHit(bonusLevel);
		} // end else
	}

	/**
	 * Walks the enemies by index. The main box hurts only when the enemy is alive, visible and its
	 * hitbox is marked as harming the player. Extra hit boxes skip that last test and record no
	 * stat. A shield absorbs the touch in both cases.
	 */
	private void checkEnemyCollision(Array<Enemy> zombies, boolean bonusLevel) {

		Enemy z;

		for (int i = 0; i < zombies.size; i++) {
			z = zombies.get(i);

			// The death stat is recorded before the shield test, so it also counts touches the
			// shield absorbs.
			if (getRect().overlaps(z.getRect()) && z.isAlive() && getInvulnerable() <= 0 && getGotHit() == false && z.isInvisible == false && z.getHitboxHarmsPlayer() == true) {
					updateDeathToEnemyLocalStats(z); // Increment stat data
					if (isForceShieldActive()) {
						invulnerable = 3f;
						setForceShieldActive(false);
					} else {
						getHit(bonusLevel);
					}
			}

			// Check collision with extra hit boxes
			if (z.getHitBoxesExtra() != null) {
				for (Rectangle r : z.getHitBoxesExtra()) {
					if (getRect().overlaps(r) && z.isAlive() && getInvulnerable() <= 0 && getGotHit() == false && z.isInvisible == false) {
						if (z != null) {
							z.getType();
						} // end if
						if (isForceShieldActive()) {
							invulnerable = 3f;
							setForceShieldActive(false);
						} else {
							getHit(bonusLevel);
						}
					}
				} // end for
			} // end if
		} // end for
	}

	/**
	 * Maps the enemy type to a death-count key in prefsStats, adds 1 and flushes. A type with no
	 * case is only flushed, and some types share a key, such as Alien1 and AlienInvader.
	 */
	private void updateDeathToEnemyLocalStats(Enemy z) {
		
		if(z != null && z.getType() != null) { // Use if check to prevent null errors
			
			switch (z.getType()) { // Increment stat data of enemy
			case Zombie:
					Global.prefsStats.putInteger("zombiesDiedTo", Global.prefsStats.getInteger("zombiesDiedTo", 0) + 1);
					break;
			case SuperZombie:
					Global.prefsStats.putInteger("superZombiesDiedTo", Global.prefsStats.getInteger("superZombiesDiedTo", 0) + 1);
					break;
			case Imp:
					Global.prefsStats.putInteger("impsDiedTo", Global.prefsStats.getInteger("impsDiedTo", 0) + 1);
					break;
			case Roach:
					Global.prefsStats.putInteger("roachesDiedTo", Global.prefsStats.getInteger("roachesDiedTo", 0) + 1);
					break;
			case RoachMini:
					Global.prefsStats.putInteger("miniRoachesDiedTo", Global.prefsStats.getInteger("miniRoachesDiedTo", 0) + 1);
					break;
			case Hover1:
					Global.prefsStats.putInteger("hoverbotsDiedTo", Global.prefsStats.getInteger("hoverbotsDiedTo", 0) + 1);
					break;
			case Alien1:
			case AlienInvader:
					Global.prefsStats.putInteger("aliensDiedTo", Global.prefsStats.getInteger("aliensDiedTo", 0) + 1);
					break;
			case ZombieTankHead:
					Global.prefsStats.putInteger("zombieTankBossBodyDiedTo", Global.prefsStats.getInteger("zombieTankBossBodyDiedTo", 0) + 1);
					break;
			case ZombieTankTurret:
					Global.prefsStats.putInteger("zombieTankBossTurretDiedTo", Global.prefsStats.getInteger("zombieTankBossTurretDiedTo", 0) + 1);
					break;
			case Turret:
					Global.prefsStats.putInteger("turretsDiedTo", Global.prefsStats.getInteger("turretsDiedTo", 0) + 1);
					break;
			case Minebot1:
					Global.prefsStats.putInteger("minebotsDiedTo", Global.prefsStats.getInteger("minebotsDiedTo", 0) + 1);
					break;
			case Slime:
					Global.prefsStats.putInteger("slimesDiedTo", Global.prefsStats.getInteger("slimesDiedTo", 0) + 1);
					break;
			case Devil:
					Global.prefsStats.putInteger("devilsDiedTo", Global.prefsStats.getInteger("devilsDiedTo", 0) + 1);
					break;
			case AlienHulk:
					Global.prefsStats.putInteger("alienHulksDiedTo", Global.prefsStats.getInteger("alienHulksDiedTo", 0) + 1);
					break;		
			case LavaSpitter:
					Global.prefsStats.putInteger("lavaSpitterDiedTo", Global.prefsStats.getInteger("lavaSpitterDiedTo", 0) + 1);
					break;
			case TurretFlamethrower:
					Global.prefsStats.putInteger("turretFlamethrowersDiedTo", Global.prefsStats.getInteger("turretFlamethrowersDiedTo", 0) + 1);
					break;
			case HoverBulletStorm:
					Global.prefsStats.putInteger("hoverbotBulletstormDiedTo", Global.prefsStats.getInteger("hoverbotBulletstormDiedTo", 0) + 1);
					break;
			case ImpTeleporting:
					Global.prefsStats.putInteger("impRedsDiedTo", Global.prefsStats.getInteger("impRedsDiedTo", 0) + 1);
					break;
			case AlienBlue:
			case AlienBlueInvader:
					Global.prefsStats.putInteger("alienBluesDiedTo", Global.prefsStats.getInteger("alienBluesDiedTo", 0) + 1);
					break;	
			case AlienBaby:
				Global.prefsStats.putInteger("alienBabiesDiedTo", Global.prefsStats.getInteger("alienBabiesDiedTo", 0) + 1);
				break;	
			case DemonBoss:
				Global.prefsStats.putInteger("demonBossBodyDiedTo", Global.prefsStats.getInteger("demonBossBodyDiedTo", 0) + 1);
				break;	
			case AlienBoss:
				Global.prefsStats.putInteger("alienBossBodyDiedTo", Global.prefsStats.getInteger("alienBossBodyDiedTo", 0) + 1);
				break;		
			case AlienBossArmSegment:
				Global.prefsStats.putInteger("alienBossArmDiedTo", Global.prefsStats.getInteger("alienBossArmDiedTo", 0) + 1);
				break;	
				
			default:
				break;
			
			}
			
			Global.prefsStats.flush(); // Save this data
			
		}
		
	}

	/**
	 * Zeroes velocity and the moving flag only; position is left as it is.
	 */
	private void fixMovementDueToButtonPressWhileInactive() {
		velocity.x = 0;
		velocity.y = 0;
		moving = false;

	}

	/**
	 * Ordinary bullets use rectangle overlap and must be alive, harmful and active to hurt. Laser
	 * cannon beams use a convex-polygon test against getRectPolygon and skip the active check. A
	 * shield sends an ordinary bullet back through reflectBullet but only absorbs a beam. Only
	 * ordinary bullets update a death stat, and they do so before the shield test.
	 */
	private void checkBulletCollision(Array<Bullet> bullets, boolean bonusLevel) {

		for (Bullet b : bullets) {
			if (!(b instanceof BulletLaserCannon) && getRect().overlaps(b.getRect()) && b.isAlive() && b.isHarmfulToPlayer() && b.isActiveToHurt() && getInvulnerable() <= 0 && getGotHit() == false) {
				updateDeathToEnemyProjectileLocalStats(b); // Update local stats

				if (isForceShieldActive()) {
					invulnerable = 3f;
					setForceShieldActive(false);
					b.reflectBullet(this);
				} else {
					getHit(bonusLevel);
				}

				// Stops at the first bullet that lands, so only one bullet is resolved per frame.
				break;
			} else if (b instanceof BulletLaserCannon && b.isAlive() && Intersector.overlapConvexPolygons(b.getHitBoxPolyRect(), getRectPolygon()) && b.isHarmfulToPlayer()
					&& getInvulnerable() <= 0 && getGotHit() == false) {
				if (isForceShieldActive()) {
					invulnerable = 3f;
					setForceShieldActive(false);
				} else {
					getHit(bonusLevel);
				}

				break;
			}
		}

	}
	
	/**
	 * Maps the bullet type to a death-count key and flushes. BlueFollower is counted by the class
	 * of its shooter, AlienBlue or MechMissileLauncher; any other shooter records nothing.
	 */
	private void updateDeathToEnemyProjectileLocalStats(Bullet b) {
		
		if(b != null && b.getBulletType()!= null) { // Use if check to prevent null errors
			
			switch (b.getBulletType()) { // Increment stat data of enemy
			case Robot1: // hoverbot projectile
				Global.prefsStats.putInteger("hoverbotsDiedTo", Global.prefsStats.getInteger("hoverbotsDiedTo", 0) + 1);
				break;
			case Alien1:
				Global.prefsStats.putInteger("aliensDiedTo", Global.prefsStats.getInteger("aliensDiedTo", 0) + 1);
				break;
			case TankHead:
				Global.prefsStats.putInteger("zombieTankBossCannonDiedTo", Global.prefsStats.getInteger("zombieTankBossCannonDiedTo", 0) + 1);
				break;
			case TankTurret:
				Global.prefsStats.putInteger("zombieTankBossTurretDiedTo", Global.prefsStats.getInteger("zombieTankBossTurretDiedTo", 0) + 1);
				break;
			case Turret:
				Global.prefsStats.putInteger("turretsDiedTo", Global.prefsStats.getInteger("turretsDiedTo", 0) + 1);
				break;
			case Minebot1: // minebot projectile
					Global.prefsStats.putInteger("minebotsDiedTo", Global.prefsStats.getInteger("minebotsDiedTo", 0) + 1);
					break;
			case Slime:
					Global.prefsStats.putInteger("slimesDiedTo", Global.prefsStats.getInteger("slimesDiedTo", 0) + 1);
					break;
			case Devil:
					Global.prefsStats.putInteger("devilsDiedTo", Global.prefsStats.getInteger("devilsDiedTo", 0) + 1);
					break;
			case AlienHulkCannon:
					Global.prefsStats.putInteger("alienHulksDiedTo", Global.prefsStats.getInteger("alienHulksDiedTo", 0) + 1);
					break;		
			case LavaSpitter:
					Global.prefsStats.putInteger("lavaSpitterDiedTo", Global.prefsStats.getInteger("lavaSpitterDiedTo", 0) + 1);
					break;
			case HoverBulletStorm:
					Global.prefsStats.putInteger("hoverbotBulletstormDiedTo", Global.prefsStats.getInteger("hoverbotBulletstormDiedTo", 0) + 1);
					break;
			case BlueFollower: // counted by the actor that shot it
				if(b.actorWhoShotBullet instanceof AlienBlue) {
					Global.prefsStats.putInteger("alienBluesDiedTo", Global.prefsStats.getInteger("alienBluesDiedTo", 0) + 1);
				} // end if
				if(b.actorWhoShotBullet instanceof MechMissileLauncher) {
					Global.prefsStats.putInteger("madMechBlueFollowerDiedTo", Global.prefsStats.getInteger("madMechBlueFollowerDiedTo", 0) + 1);
				} // end if
				break;
			case LavaRock:
				Global.prefsStats.putInteger("demonBossRockfallDiedTo", Global.prefsStats.getInteger("demonBossRockfallDiedTo", 0) + 1);
				break;
			case MechGun1:
				Global.prefsStats.putInteger("madMechRedDiedTo", Global.prefsStats.getInteger("madMechRedDiedTo", 0) + 1);
				break;
			case MechGun2:
				Global.prefsStats.putInteger("madMechGreenSplitterDiedTo", Global.prefsStats.getInteger("madMechGreenSplitterDiedTo", 0) + 1);
				break;
			case MechCannon:
				Global.prefsStats.putInteger("madMechLaserDiedTo", Global.prefsStats.getInteger("madMechLaserDiedTo", 0) + 1);
				break;
			case DemonBossFire:
				Global.prefsStats.putInteger("demonBossFireSpitDiedTo", Global.prefsStats.getInteger("demonBossFireSpitDiedTo", 0) + 1);
				break;
			case AlienBossSpit1:
			case AlienBossSpit2:
				Global.prefsStats.putInteger("alienBossSlimeShotDiedTo", Global.prefsStats.getInteger("alienBossSlimeShotDiedTo", 0) + 1);
				break;
			default:
				break;
			
			}
			
			Global.prefsStats.flush(); // Save this data
			
		}
		
	}
	
	/**
	 * Integer division truncates, so 7 becomes 3.
	 */
	public void halfScore() {
		score = score / 2;
	}

	/**
	 * Frees the four Sound objects, which this instance must not play afterwards; in this file
	 * only resetPlayers calls it.
	 */
	private void disposeSounds() {
		if (chainsawRev != null) chainsawRev.dispose();
		if (cloakingDeviceStartup != null) cloakingDeviceStartup.dispose();
		if (cloakingDeviceLoop != null) cloakingDeviceLoop.dispose();
		if (cloakingDeviceLoopFaster != null) cloakingDeviceLoopFaster.dispose();
	}

	/**
	 * Starts a hit: it restarts the animation timer, sets gotHit and plays the dying sound, even
	 * on a bonus level, where nothing else follows. Elsewhere it counts the death locally and on
	 * Steam, then spends a life or, with none left, clears the vertical stick and calls die. Going
	 * from 1 life to 0 keeps the player in the game; a later hit at 0 ends it.
	 */
	void getHit(boolean bonusLevel) {
		deltaAnimation = 0;
		gotHit = true;
		SoundFX.playDyingMale();

		if (!bonusLevel) { //If you're not in bonus level
			
			Global.prefsStats.putInteger("totalPlayerDeaths", Global.prefsStats.getInteger("totalPlayerDeaths", 0) + 1); // Update local stat file 
			Global.prefsStats.flush(); // save it
			if (SteamAPI.isSteamRunning()) Global.achievementsAndStats.addPlayerDeaths();
			
			if (lives > 0) { // And if you have lives,
				
				lives--;
			
			} else {
				
				setControllerYOrientation(0); // Clear held joystick input on death
				
				die();
				
			} // end else
			
		} // end if

	}

	@Deprecated
	public void muzzleFlash(ShapeRenderer shapeRenderer, Vector3 mousePosition, OrthographicCamera camera, boolean arenaMode) {
		// Draws a white circle of radius 10 one sprite size ahead of the player along its
		// rotation. In arena mode the start point is the player centre, flipped against a 540-high
		// screen and unprojected through the camera; otherwise it is the fixed point (480,270). It
		// opens and closes its own ShapeRenderer batch, so it must not run inside another
		// begin/end.
		Vector3 flashPosition;
		

		if (arenaMode) { // Get player and mouse positions

			flashPosition = new Vector3((getX() + getWidth() / 2), (540f - getY() - getHeight() / 2), 0);
			
			camera.unproject(flashPosition);


		} else {


			flashPosition = new Vector3(480, 270, 0);

			
		}

		flashPosition.set(flashPosition.x
				- (getWidth() * (float) Math.cos(Math.toRadians(getRotation() - 90))),
				flashPosition.y - (getHeight()
						* (float) Math.sin(Math.toRadians(getRotation() - 90))),
				0);

		//Start rendering
		shapeRenderer.begin(ShapeRenderer.ShapeType.Filled); // Type needed to draw
		shapeRenderer.setColor(Color.WHITE);
		shapeRenderer.circle(flashPosition.x, flashPosition.y, 10f);
		shapeRenderer.end();
	}

	/**
	 * Each held key adds plus or minus speed on one axis, so opposite keys cancel and a diagonal
	 * moves at full speed on both axes, about 1.41 times straight-line speed. Controller input
	 * outside arcade builds is left to update.
	 */
	private void movePlayerEightDirectional() {
		
		if (!usingController || Global.ARCADE) { // Keyboard movement; joystick velocity is set in update
						
			velocity.x = 0;
			velocity.y = 0;

			if (wPressed) { 
				velocity.y += speed;
			} //end if
			if (aPressed){ 
				velocity.x -= speed;
			} //end if
			if (sPressed){ 
				velocity.y -= speed;
			} //end if
			if (dPressed){ 
				velocity.x += speed;
			} //end if

			if(gotHit || isAlive() == false) {
				
				velocity.x = 0; // No movement while hit or dead
				velocity.y = 0;
				
			}
			
		} // end if

	}

	/**
	 * Writes into the existing vector rather than replacing it.
	 */
	public void setVelocity(float x, float y) {
		velocity.x = x;
		velocity.y = y;
	}
	
	@Override
	public Vector2 getVelocity() {
		return velocity;
	}

	public void addScore(int score) {
		if (this.score + score > Integer.MAX_VALUE) {
			this.score = Integer.MAX_VALUE;
		} else {
			this.score += score;
		}
		
	}

	public int getScore() { // For display of score in HUD.
		return score;
	}

	/**
	 * Adds amount plus savedAmmo to the weapon's count, capped at 999, so 990 + 15 + 0 becomes
	 * 999; None is ignored. The laser cannon has a second cap of 20, so 15 + 10 becomes 20, and
	 * unless cheatmode is set it also zeroes deltaWeapon.
	 */
	public void addAmmo(Weapon type, int amount, int savedAmmo, boolean cheatmode) {
		switch (type) {
		case None:
			break;
		case Handgun:
			if (ammoHandGun + amount + savedAmmo > 999) { // 999 ammo max
				ammoHandGun = 999;
			} else {
				ammoHandGun = ammoHandGun + amount + savedAmmo;
			}
			break;
		case Machinegun:
			if (ammoMachineGun + amount + savedAmmo > 999) { // 999 ammo max
				ammoMachineGun = 999;
			} else {
				ammoMachineGun = ammoMachineGun + amount + savedAmmo;
			}
			break;
		case Shotgun:
			if (ammoShotGun + amount + savedAmmo > 999) { // 999 ammo max
				ammoShotGun = 999;
			} else {
				ammoShotGun = ammoShotGun + amount + savedAmmo;
			}
			break;
		case GrenadeLauncher:
			if (ammoGrenadeLauncher + amount + savedAmmo > 999) { // 999 ammo max
				ammoGrenadeLauncher = 999;
			} else {
				ammoGrenadeLauncher = ammoGrenadeLauncher + amount + savedAmmo;
			}
			break;
		case Flamethrower:
			if (ammoFlameThrower + amount + savedAmmo > 999) { // 999 ammo max
				ammoFlameThrower = 999;
			} else {
				ammoFlameThrower = ammoFlameThrower + amount + savedAmmo;
			}
			break;
		case LaserPistol:
			if (ammoLaserGun + amount + savedAmmo > 999) { // 999 ammo max
				ammoLaserGun = 999;
			} else {
				ammoLaserGun = ammoLaserGun + amount + savedAmmo;
			}
			break;
		case LaserCannon:
			if (ammoLaserCannon + amount + savedAmmo > 999) { // 999 ammo max
				ammoLaserCannon = 999;
			} else {
				ammoLaserCannon += amount + savedAmmo;
			}

			if (ammoLaserCannon > 20) { // laser cannon holds at most 20
				ammoLaserCannon = 20;
			} // end if

			if (!cheatmode) { // reset the weapon timer unless ammo came from cheat mode
				deltaWeapon = 0;
			} // end if

			break;
		case Chainsaw:
			if (ammoChainsaw + amount + savedAmmo > 999) { // 999 ammo max
				ammoChainsaw = 999;
			} else {
				ammoChainsaw = ammoChainsaw + amount + savedAmmo;
			}
			break;

		}
	}

	/**
	 * Takes one round from the given weapon; None does nothing.
	 */
	public void subAmmo(Weapon type) {
		switch (type) {
		case None:
			break;
		case Handgun:
			ammoHandGun--;
			break;
		case Machinegun:
			ammoMachineGun--;
			break;
		case Shotgun:
			ammoShotGun--;
			break;
		case GrenadeLauncher:
			ammoGrenadeLauncher--;
			break;
		case Flamethrower:
			ammoFlameThrower--;
			break;
		case LaserPistol:
			ammoLaserGun--;
			break;
		case LaserCannon:
			ammoLaserCannon--;
			break;

		case Chainsaw:
			ammoChainsaw--;
			break;
			
		}
	}

	public void removeAmmo() {
		ammoGrenadeLauncher = 0;
		ammoHandGun = 0;
		ammoMachineGun = 0;
		ammoShotGun = 0;
		ammoFlameThrower = 0;
		ammoLaserGun = 0;
		ammoLaserCannon = 0;
		ammoChainsaw = 0;
	}

	/**
	 * None reports -1, which the comment below treats as infinite.
	 */
	public int getAmmo(Weapon weaponType) {

		switch (weaponType) {
		case None:
			return -1; // Infinite !
		case Handgun:
			return ammoHandGun;
		case Machinegun:
			return ammoMachineGun;
		case Shotgun:
			return ammoShotGun;
		case GrenadeLauncher:
			return ammoGrenadeLauncher;
		case Flamethrower:
			return ammoFlameThrower;
		case LaserPistol:
			return ammoLaserGun;
		case LaserCannon:
			return ammoLaserCannon;
		case Chainsaw:
			return ammoChainsaw;
		}
		return -1;
	}

	public Weapon getWeaponRight() {
		return equippedWeaponRight;
	}

	public LinkedHashMap<Weapon, Boolean> getWeaponListLeft() {
		return weaponListLeft;
	}

	public LinkedHashMap<Weapon, Boolean> getWeaponListRight() {
		return weaponListRight;
	}

	public Weapon getWeaponLeft() {
		return equippedWeaponLeft;
	}

	public void setEquippedWeaponLeft(Weapon equippedWeaponLeft) {
		this.equippedWeaponLeft = equippedWeaponLeft;
	}

	public float getInvulnerable() {
		return invulnerable;
	}

	public void setInvulnerable(float invulnerable) {
		this.invulnerable = invulnerable;
	}

	public int getLives() {
		return lives;
	}

	/**
	 * Adds one life, up to 4. Past the cap the extra life goes to the partner if they have fewer
	 * than 4 and are active, through their own addLives; otherwise this player gains 2500 points.
	 * With player 0 at 4 and an active player 1 at 3, player 1 goes to 4.
	 */
	public void addLives() {
		lives++;
		if (lives > 4) {
			
			lives = 4;
			
			
			//For Co-Op mode; a player can gain lives beyond limit transferred from the other player. If the other player can't recieve lives, add 2500 points.
			if (getPlayer(0) == this) {
				if (getPlayer(1).getLives() < 4 && getPlayer(1).isActive()) {
					getPlayer(1).addLives();
				}
				else if (getPlayer(0) == this) addScore(2500);
							
			}// end if
			
			if (getPlayer(1) == this) {
				if (getPlayer(0).getLives() < 4 && getPlayer(0).isActive()) {
					getPlayer(0).addLives();
				}
				else if (getPlayer(1) == this) addScore(2500);

			}// end if
			
			
		} // end if
	}

	public void subLife() {
		lives--;
	}

	float playerFaceX = 0;

	public void setPlayerFaceX(float num) {
		playerFaceX = num;
	}

	public float getPlayerFaceX() {
		return playerFaceX;
	}

	float playerFaceY = 0;

	public float getPlayerFaceY() {
		return playerFaceY;
	}

	public void setPlayerFaceY(float num) {
		playerFaceY = num;
	}

	public void setControllerXOrientation(float x) {
		controllerXOrientation = x;
	}

	public void setControllerYOrientation(float y) {
		controllerYOrientation = y;
	}

	/**
	 * Values inside plus or minus DEADZONE_VALUE read as 0. If that value were 0.2, a reading of
	 * 0.15 would give 0 and -0.5 would pass through.
	 */
	public float getLeftJoystickXOrientation() {

		if (controllerXOrientation >= ControllerManager.DEADZONE_VALUE || controllerXOrientation <= -ControllerManager.DEADZONE_VALUE) {

			return controllerXOrientation;
		} else {

			return 0;
		} // end else

	}

	public float getLeftJoystickYOrientation() {
		
		if (controllerYOrientation >= ControllerManager.DEADZONE_VALUE || controllerYOrientation <= -ControllerManager.DEADZONE_VALUE) {

			return controllerYOrientation;
		} else {

			return 0;
		} // end else
	}

	/**
	 * Three-way reading of the raw Y axis with its own 0.3 threshold rather than the dead zone:
	 * 0.5 gives 1, -0.4 gives -1 and 0.2 gives 0. Initials scrolling uses it.
	 */
	public float getLeftJoystickVerticleDirection() {
		
		if (controllerYOrientation > 0.3f) {

			return 1;
		} else if (controllerYOrientation < -0.3f) {

			return -1;
		} else {
			return 0;
		} // end else
	}

	public void setMoving(boolean moving) {
		this.moving = moving;
	}

	public boolean isMoving() {
		return moving;
	}

	public boolean getGotHit() {
		return gotHit;
	}

	public void setGotHit(boolean hit) {
		gotHit = hit;
	}

	public void setRecoveredFromHit(boolean recovered) {
		recoveredFromHit = recovered;
	}

	public void giveCrosses() {
		setCrossActivation(true);
	}

	public boolean needsToActivateCross() {
		return activateCrosses;
	}

	public void setCrossActivation(boolean b) {
		activateCrosses = b;
	}

	public void setForceShieldActive(boolean active) {
		forceShieldActive = active;
	}

	public boolean isForceShieldActive() {
		return forceShieldActive;
	}

	public boolean getStartPressed() {
		boolean startDown = startPressed;
		return startDown;
	}

	/**
	 * Edge read: returns the flag and clears it, so each press is seen by exactly one caller.
	 */
	public boolean getButtonPressed() {

		boolean buttonDown = buttonPressed;
		buttonPressed = false;

		return buttonDown;

	}

	public int getTimesContinued() {
		return timesContinued;
	}

	/**
	 * Raises both the lifetime count and the per-zone count; only setTimesContinuedThisZone lowers
	 * the per-zone one.
	 */
	public void addTimesContinued() {
		timesContinued++;
		timesContinuedThisZone++;

	}

	public int getTimeContinuedThisZone() {
		return timesContinuedThisZone;
	}

	public void setTimesContinuedThisZone(int num) {
		timesContinuedThisZone = num;
	}

	public int getHSrank() {
		return HSrank;
	}

	public void setHSrank(int hSrank) {
		HSrank = hSrank;
	}

	public String getHSscore() {
		return HSscore;
	}

	public void setHSscore(String hSscore) {
		HSscore = hSscore;
	}

	public char getInitial(int initialPos) {
		
		if (initialPos < 0 || initialPos > 2) initialPos = 0; // Keep index in range
		
		return initials[initialPos];
	}

	public void setInitial(int initialPos, char initial) {
		
		if (initialPos < 0 || initialPos > 2) initialPos = 0; // Keep index in range

		initials[initialPos] = initial;
	}

	public int getSelectedInitial() {
		return selectedInitial;
	}

	public void setSelectedInitial(int selectedInitial) {
		this.selectedInitial = selectedInitial;
	}

	public int getShotsFired() {
		return shotsFired;
	}

	public void setShotsFired(int shotsFired) {
		this.shotsFired = shotsFired;
	}

	public int getShotsHit() {
		return shotsHit;
	}

	public void setShotsHit(int shotsHit) {
		this.shotsHit = shotsHit;
	}

	public void addKillCount() {
		killCount++;
	}

	public int getKillCount() {
		return killCount;
	}

	public int getMedalsEarned() {
		return medalsEarned;
	}

	public void setMedalsEarned(int medalsEarned) {
		this.medalsEarned = medalsEarned;
	}

	/**
	 * Deactivating outside arcade builds runs setup(0,0), which returns score, ammo, stats and
	 * initials to a new-game state at the origin and keeps credits. Arcade builds only change the
	 * flag.
	 */
	public void setIsActive(boolean isActive) {
		
		this.isActive = isActive;
		if(Global.ARCADE == false && isActive == false) {// Reset the player
			setup(0,0);
		} // end if
		
	}

	public boolean isActive() {
		return isActive;
	}

	public int getWhichPlayer() {
		return whichPlayer;
	}

	/**
	 * A non-null type is stored as given; with no type, a controller that is present gets one from
	 * ControllerManager.assignControllerType. The controller itself is not stored here;
	 * setController does that.
	 */
	public void setUsingController(boolean usingController, Controller controller, ControllerManager.CONTROLLER_TYPE controllerType) {
		this.usingController = usingController;

		if (controllerType != null) {
			this.controllerType = controllerType;
		}

		if (usingController && controller != null && controllerType == null) {
			this.controllerType = ControllerManager.assignControllerType(controller);
		}
	}

	public boolean isUsingController() {
		return usingController;
	}

	public boolean iswPressed() {
		return wPressed;
	}

	public void setwPressed(boolean wPressed) {
		this.wPressed = wPressed;
	}

	public boolean isaPressed() {
		return aPressed;
	}

	public void setaPressed(boolean aPressed) {
		this.aPressed = aPressed;
	}

	public boolean issPressed() {
		return sPressed;
	}

	public void setsPressed(boolean sPressed) {
		this.sPressed = sPressed;
	}

	public boolean isdPressed() {
		return dPressed;
	}

	public void setdPressed(boolean dPressed) {
		this.dPressed = dPressed;
	}

	public void setStartPressed(boolean startPressed) {
		this.startPressed = startPressed;
	}

	public void setButtonPressed(boolean buttonPressed) {
		this.buttonPressed = buttonPressed;
	}

	public void setEscPressed(boolean EscPressed) {
		this.ESCPressed = EscPressed;
	}

	public boolean getEscPressed() {
		return ESCPressed;
	}

	public void setOPressed(boolean OPressed) {
		this.oPressed = OPressed;
	}

	public boolean getOPressed() {
		return oPressed;
	}

	public void setPPressed(boolean pPressed) {
		this.pPressed = pPressed;
	}

	public boolean getPPressed() {
		return pPressed;
	}

	public void setCPressed(boolean cPressed) {
		this.cPressed = cPressed;
	}

	public boolean getCPressed() {
		return cPressed;
	}

	public void setIPressed(boolean IPressed) {
		this.iPressed = IPressed;
	}

	public boolean getIPressed() {
		return iPressed;
	}

	public void setEnterPressed(boolean enterPressed) {
		this.enterPressed = enterPressed;
	}

	public boolean getEnterPressed() {
		return enterPressed;
	}

	public Controller getController() {
		return controller;
	}

	public void setController(Controller controller) {
		this.controller = controller;
	}

	public boolean isShootingGun() {
		return shootingGun;
	}

	/**
	 * Forced to false outside Playing, so no shots fire on the game-over or high-score screens.
	 */
	public void setShootingGun(boolean shootingGun) {
		this.shootingGun = shootingGun;

		if (getPlayerState() != PlayerState.Playing) {
			this.shootingGun = false;
		}

	}

	public int getSpeed() {
		return speed;
	}

	public boolean getShotBullet() {
		return shotBullet;
	}

	public void setShotBullet(boolean shotBullet) {
		this.shotBullet = shotBullet;
	}

	public boolean getAnimateGunFlash() {
		return animateGunFlash;
	}

	public void setAnimateGunFlash(boolean animateGunFlash) {
		this.animateGunFlash = animateGunFlash;
	}

	public boolean getShootDoubleHandgun() {
		return shootDoubleHandgun;
	}

	public void setShootDoubleHandgun(boolean shootDoubleHandgun) {
		this.shootDoubleHandgun = shootDoubleHandgun;
	}

	public float getBodyAnimationDelta() {
		return bodyAnimationDelta;
	}

	public void setBodyAnimationDelta(float bodyAnimationDelta) {
		this.bodyAnimationDelta = bodyAnimationDelta;
	}

	public Sprite getPlayerHeadSprite() {
		return playerHeadSprite;
	}

	public void setPlayerHeadSprite(Sprite playerHeadSprite) {
		this.playerHeadSprite = playerHeadSprite;
	}

	public Animation<TextureRegion> getOneHandAnimation() {
		return oneHandAnimation;
	}

	public void setOneHandAnimation(Animation<TextureRegion> oneHandAnimation) {
		this.oneHandAnimation = oneHandAnimation;
	}

	public Animation<TextureRegion> getTwoHandAnimation() {
		return twoHandAnimation;
	}

	public void setTwoHandAnimation(Animation<TextureRegion> twoHandAnimation) {
		this.twoHandAnimation = twoHandAnimation;
	}

	public Animation<TextureRegion> getDoubleHandAnimation() {
		return doubleHandAnimation;
	}

	public void setDoubleHandAnimation(Animation<TextureRegion> doubleHandAnimation) {
		this.doubleHandAnimation = doubleHandAnimation;
	}
	
	@Override
	public Animation<TextureRegion> getDeathAnimation() {
		return deathAnimation;
	}
	
	@Override
	public void setDeathAnimation(Animation<TextureRegion> deathAnimation) {
		this.deathAnimation = deathAnimation;
	}
	
	public Sprite getPlayerGunSprite() {
		return playerGunSprite;
	}

	public void setPlayerGunSprite(Sprite playerGunSprite) {
		this.playerGunSprite = playerGunSprite;
	}

	public float getDeltaForceShieldAnimation() {
		return deltaForceShieldAnimation;
	}

	public void setDeltaForceShieldAnimation(float deltaForceShieldAnimation) {
		this.deltaForceShieldAnimation = deltaForceShieldAnimation;
	}

	public float getDeltaShootDoubleHandgun() {
		return deltaShootDoubleHandgun;
	}

	public void setDeltaShootDoubleHandgun(float deltaShootDoubleHandgun) {
		this.deltaShootDoubleHandgun = deltaShootDoubleHandgun;
	}

	public float getDeltaGameOver() {
		return deltaGameOver;
	}

	public void setDeltaGameOver(float deltaGameOver) {
		this.deltaGameOver = deltaGameOver;
	}

	public PlayerState getPlayerState() {
		return playerState;
	}

	/**
	 * Entering EnterHighscore restarts deltaGameOver, giving the full 30 seconds for initials.
	 */
	public void setPlayerState(PlayerState playerState) {
		this.playerState = playerState;

		if (playerState == PlayerState.EnterHighscore) {
			setDeltaGameOver(0f);
		}

	}

	public int getAlphabetListCursor() {
		return alphabetListCursor;
	}

	public void setAlphabetListCursor(int alphabetListCursor) {
		this.alphabetListCursor = alphabetListCursor;
	}

	/**
	 * Steps forward through the 39 characters and wraps from index 38 back to 0.
	 */
	public void highscoreControlUp() {
		setAlphabetListCursor(getAlphabetListCursor() + 1);
		if (getAlphabetListCursor() > alphabetList.length - 1) {
			setAlphabetListCursor(0);
		} // end if
	}

	/**
	 * Steps back and wraps from index 0 to 38.
	 */
	public void highscoreControlDown() {
		setAlphabetListCursor(getAlphabetListCursor() - 1);
		if (getAlphabetListCursor() < 0) {
			setAlphabetListCursor(alphabetList.length - 1);
		} // end if
	}

	/**
	 * On the third slot (index 2) it submits. Otherwise it moves to the next slot and, outside
	 * arcade builds, puts the cursor on that slot's stored default character unless the slot holds
	 * a space.
	 */
	public void highscoreControlNextInitial() {
		if (getSelectedInitial() == 2) {
			
			//If 3 initials have been inputted, finish specified player's part of the code for entering high score
			finishEnteringInitials();
			
		} else {
			setSelectedInitial(getSelectedInitial() + 1);
			
			if(!Global.ARCADE) {
				if (initials[selectedInitial] != ' ') { // If not a space
					setAlphabetListCursor(new String(alphabetList).indexOf(Global.getDefaultInitials(whichPlayer, getSelectedInitial()), 0));
				} // end if
			} // end if
			
			
		} // end else
	}
	
	
	/**
	 * Steps back one slot and stops at 0; the letter cursor is not moved.
	 */
	public void highscoreControlPrevInitial() {
		
		if (getSelectedInitial() > 0) {
			setSelectedInitial(getSelectedInitial() - 1);
		} // end if
		
	}
	
	/**
	 * Writes the score to the table, at most once per game. Outside arcade builds the initials are
	 * saved as defaults before setIsActive(false), because the setup that call runs reads them
	 * back. Arcade builds then flag a reset for the next player; other builds start mouse-cursor
	 * checking and raise the after-game-over flag once both players are inactive.
	 */
	public void finishEnteringInitials() {
		
		updateHighscoreList(); // Add new high score to the list
		
		if(Global.ARCADE == false) { // Update preferences with 3 initials entered
			Global.setDefaultInitials(getWhichPlayer());
		} // end if
		
		if (Global.ARCADE) { //If in arcade mode
			
			setResetForNewPlayer(true);
			setIsActive(false);
		
		} else {
			
			setIsActive(false);
			setCheckForMouseCursor(true);

			//Check to see if both players are no longer active.
			if(getPlayer(0).isActive() == false && getPlayer(1).isActive() == false){
				setActiveAfterGameOver(true);
			} // end if
		} // end else
		

	} // end method
	
	/**
	 * Inserts into a ten-slot table in prefsHighscore under keys HS1 to HS10, with matching
	 * HS_name and HS_medal keys. It finds the first rank whose stored score this one meets or
	 * beats, moves that rank and every rank below it down one, so slot 10 drops off, and writes
	 * the new entry there. submittedScore limits this to once per game.
	 */
	private void updateHighscoreList() {

		if(submittedScore == false) { // If score hasn't been submitted yet

			for (int i = 1; i < 11; i++) {
				if (getScore() >= Global.prefsHighscore.getInteger("HS" + i)) {
					for (int s = 10; s > i; s--) {
						Global.prefsHighscore.putString("HS" + s, Global.prefsHighscore.getString("HS" + (s - 1)));
						Global.prefsHighscore.putString("HS_name" + s, Global.prefsHighscore.getString("HS_name" + (s - 1)));
						Global.prefsHighscore.putInteger("HS_medal" + s, Global.prefsHighscore.getInteger("HS_medal" + (s - 1)));
					}
					// Pads with zeros to nine digits: log10 gives one less than the digit count,
					// so 12345 gives 4, then 8 - 4 = 4 zeros, giving 000012345.
					int numZeros = 8 - (int) Math.log10(getScore());
					String score = "";
					for (int z = 0; z < numZeros; z++) {
						score = score + "0";
					}
					score = score + getScore();
					Global.prefsHighscore.putString("HS" + i,  "" + score);
					Global.prefsHighscore.putString("HS_name" + i, "" + getInitial(0) + getInitial(1) + getInitial(2));
					Global.prefsHighscore.putInteger("HS_medal" + i, getMedalsEarned());
					Global.prefsHighscore.flush();
					break;
				}
				// end if
			} // end for

			submittedScore = true;

		}
			
	} // end method

	public float getCountdownGameover() {
		return countdownGameover;
	}

	public void setCountdownGameover(float deltaCountdownGameover) {
		this.countdownGameover = deltaCountdownGameover;
	}

	/**
	 * No bounds check: ch must be 0 to 38.
	 */
	public char getAlphabetListChar(int ch) {
		return alphabetList[ch];
	}

	public float getDeltaWeapon() {
		return deltaWeapon;
	}

	public void setDeltaWeapon(float deltaWeapon) {
		this.deltaWeapon = deltaWeapon;
	}

	public float getDeltaFlameThrowerSFX() {
		return deltaFlameThrowerSFX;
	}

	public void setDeltaFlameThrowerSFX(float deltaFlameThrowerSFX) {
		this.deltaFlameThrowerSFX = deltaFlameThrowerSFX;
	}

	/**
	 * When both players are active and playing, any axis on which they end up more than 720 apart
	 * horizontally or 405 apart vertically is reverted, together with the rect, to the position
	 * saved before this move. An X gap of 730 undoes only this player's X step.
	 */
	private void keepPlayersClose() {
		
		if (getPlayer(0).isActive && getPlayer(1).isActive && getPlayer(0).getPlayerState() == PlayerState.Playing && getPlayer(1).getPlayerState() == PlayerState.Playing) {
		
			if (Math.abs(getPlayer(0).getX() - getPlayer(1).getX()) > 720f) {
				setX(getPreviousPosition().x);
				getRect().x = getPreviousPosition().x;
			}
			if (Math.abs(getPlayer(0).getY() - getPlayer(1).getY()) > 405f) {
				setY(getPreviousPosition().y);
				getRect().y = getPreviousPosition().y;
			}
			
		}
		
	}

	/**
	 * Returns false unless both players are active and playing; otherwise it is true when they are
	 * more than 720 apart horizontally or more than 510 apart vertically.
	 */
	public boolean arePlayersFarFromEachOther(){
		
		if(getPlayer(0).isActive && getPlayer(1).isActive
				&& getPlayer(0).getPlayerState() == PlayerState.Playing && getPlayer(1).getPlayerState() == PlayerState.Playing){
			
			if(Math.abs(getPlayer(0).getX() - getPlayer(1).getX()) > 720f 
					|| Math.abs(getPlayer(0).getY() - getPlayer(1).getY()) > 510f){
				return true;
			}
			
		}
		
		return false;
	}
	
	/**
	 * Pushes the player opposite to the velocity of the last bullet in the array, scaled by
	 * knockBack, with the same per-axis collision, partner-distance check and hazard test as a
	 * normal move. An empty array does nothing.
	 */
	public void knockBackPlayer(float knockBack, Array<TiledObject> tiledObjects, Array<Bullet> bullets, boolean bonusLevel, float delta) {

		if (bullets.size != 0) {
			getPreviousPosition().set(getX(), getY());

			// Push the player opposite to the last bullet's velocity
			setActorX(getX() + (-bullets.get(bullets.size - 1).getVelocity().x * (knockBack)));
			checkCollisionX(tiledObjects);

			setActorY(getY() + (-bullets.get(bullets.size - 1).getVelocity().y * (knockBack)));
			checkCollisionY(tiledObjects, delta);

			keepPlayersClose();
			checkHazzardCollision(tiledObjects, bonusLevel);
		}

	}

	/**
	 * Never eligible while cheating or with 0 points. Otherwise it is true at the first of ranks 1
	 * to 10 whose stored score it meets or beats, ties included, and setRank stores that rank.
	 */
	public boolean isHighScoreEligibile(boolean setRank) {

		if (Global.CHEATING || getScore() == 0) return false;

		for (int i = 1; i < 11; i++) {
			if (getScore() >= Global.prefsHighscore.getInteger("HS" + i)) {
				if (setRank)
					setHSrank(i);

				return true;
			}
		}

		return false;
	}

	public void setBonusLevelWon(boolean bonusLevelWon) {
		this.bonusLevelWon = bonusLevelWon;
	}

	public boolean getBonusLevelWon() {
		return bonusLevelWon;
	}

	public void setBonusTimeDied(float bonusTimeDied) {
		this.bonusTimeDied = bonusTimeDied;
	}

	public float getBonusTimeDied() {
		return bonusTimeDied;
	}

	public float getTimeSinceLastShot() {
		return timeSinceLastShot;
	}

	public void setTimeSinceLastShot(float timeSinceLastShot) {
		this.timeSinceLastShot = timeSinceLastShot;
	}

	public boolean getFreezeRotation() {
		return freezeRotation;
	}

	public void setFreezeRotation(boolean freezeRotation) {
		this.freezeRotation = freezeRotation;
	}

	public boolean isShootingLaserCannon() {
		return shootingLaserCannon;
	}

	public void setShootingLaserCannon(boolean shootingLaserCannon) {
		this.shootingLaserCannon = shootingLaserCannon;
	}

	/**
	 * Creates a new charge effect bound to this player on every call, replacing any earlier one.
	 */
	public void initLaserChargeEffect() {
		laserChargeEffect =  new ParticleLaserChargeEffect(0, new Sprite(), this, 8f, 10f, -10f, 30f);
	} // end method
	
	public ParticleLaserChargeEffect getLaserChargeEffect() {
		return laserChargeEffect;
	}
	
	/**
	 * Plays at a tenth of the sound-effect volume; libGDX starts a new instance on each play call.
	 */
	public void playChainsawRev() {
		if (chainsawRev != null) {
			chainsawRev.play(SoundFX.getSoundFXVolume() * .1f);
		}
	}

	public void stopChainsawRev() {
		if (chainsawRev != null) {
			chainsawRev.stop();
		}
	}

	public Sound getChainsawRev() {
		return chainsawRev;
	}

	public void playCloakingDeviceStartup() {
		if (cloakingDeviceStartup != null) {
			cloakingDeviceStartup.setLooping(0, false);
			cloakingDeviceStartup.play(SoundFX.getSoundFXVolume() * .1f);
			
		}
	}
	
	public void stopCloakingDeviceStartup() {
		if (cloakingDeviceStartup != null) {
			cloakingDeviceStartup.stop();
		}
	}
	
	public Sound getCloakingDeviceStartup() {
		return cloakingDeviceStartup;
	}
	
	/**
	 * play returns the new instance's id, which goes straight to setLooping so only that instance
	 * loops; stopCloakingDeviceLoop stops every instance.
	 */
	public void playCloakingDeviceLoop() {
		if (cloakingDeviceLoop != null) {
			cloakingDeviceLoop.setLooping(cloakingDeviceLoop.play(SoundFX.getSoundFXVolume() * .1f), true);
		}
	}
	
	public void stopCloakingDeviceLoop() {
		if (cloakingDeviceLoop != null) {
			cloakingDeviceLoop.stop();
		}
	}
	
	public Sound getCloakingDeviceLoop() {
		return cloakingDeviceLoop;
	}

	public void playCloakingDeviceFaster() {
		if (cloakingDeviceLoopFaster != null) {
			cloakingDeviceLoopFaster.setLooping(0, false);
			cloakingDeviceLoopFaster.play(SoundFX.getSoundFXVolume() * .1f);
		}
	}
	
	public void stopCloakingDeviceLoopFaster() {
		if (cloakingDeviceLoopFaster != null) {
			cloakingDeviceLoopFaster.stop();
		}
	}
	
	public Sound getCloakingDeviceLoopFaster() {
		return cloakingDeviceLoopFaster;
	}
	
	public int getEnemiesHitSinceStartedChainsaw() {
		return enemiesHitSinceStartedChainsaw;
	}

	public void setEnemiesHitSinceStartedChainsaw(int enemiesKilledSinceStartedChainsaw) {
		this.enemiesHitSinceStartedChainsaw = enemiesKilledSinceStartedChainsaw;
	}
	
	/**
	 * Closes a chainsaw session whose start value is n. If shotsHit has grown past n, the gain is
	 * added to shotsHit again, then shotsFired grows by the new shotsHit minus n minus 1. With n =
	 * 5, 8 hits and 20 fired, hits become 11 and fired becomes 20 + 6 - 1 = 25. The marker then
	 * returns to -1.
	 */
	public void calculateChainsawHitRate() {
		if (getEnemiesHitSinceStartedChainsaw() < getShotsHit()) {
			setShotsHit((getShotsHit() + (getShotsHit() - getEnemiesHitSinceStartedChainsaw())));
			setShotsFired(getShotsFired() + (getShotsHit() - getEnemiesHitSinceStartedChainsaw()) - 1);
		} // end if
		setEnemiesHitSinceStartedChainsaw(-1);// reset
	} // end method
	
	public boolean getAddCreditsForFirstTimeJoined() {
		return addCreditsForFirstTimeJoined;
	}

	public void setAddCreditsForFirstTimeJoined(boolean addCreditsForFirstTimeJoined) {
		this.addCreditsForFirstTimeJoined = addCreditsForFirstTimeJoined;
	}

	public boolean getMouseClicked() {
		return mouseClicked;
	}

	public void setMouseClicked(boolean mouseClicked) {
		this.mouseClicked = mouseClicked;
	}

	public boolean isUsingCloakingDevice() {
		return usingCloakingDevice;
	}

	public void setUsingCloakingDevice(boolean usingCloakingDevice) {
		this.usingCloakingDevice = usingCloakingDevice;
	}

	public int getCredits() {
			//If coin slots is 1 and it's player 2 calling, use player 1's credits for both players. 
			if(Global.ARCADE && Global.COIN_SLOTS == 1 && getWhichPlayer() == 1) return getPlayer(0).getCredits();
			else return credits;
	}

	/**
	 * Uses the same single-slot redirect as getCredits.
	 */
	public void setCredits(int credits) {

		if(Global.ARCADE && Global.COIN_SLOTS == 1 && getWhichPlayer() == 1) getPlayer(0).setCredits(credits);
		else this.credits = credits;
		
	}

	/**
	 * Adds 1, or Global.CREDITS_PER_COIN_PER_CREDIT in arcade builds; on a single coin slot,
	 * player 1 adds to player 0 instead.
	 */
	public void addCredit() {

		int creditsToAdd = 1;

		if(Global.ARCADE) creditsToAdd = Global.CREDITS_PER_COIN_PER_CREDIT;

		//If coin slots is 1 and it's player 2 calling, use player 1's credits for both players. 
		if(Global.ARCADE && Global.COIN_SLOTS == 1 && getWhichPlayer() == 1) getPlayer(0).addCredit();
		else credits += creditsToAdd;

	}

	/**
	 * Checked in order: the single-slot redirect first, then shareCredit, which takes the credit
	 * from the partner through their own takeCredit and clears the flag; otherwise this player's
	 * credits drop by one.
	 */
	public void takeCredit() {
		//If coin slots is 1 and it's player 2 calling, use player 1's credits for both players. 
				if(Global.ARCADE && Global.COIN_SLOTS == 1 && getWhichPlayer() == 1) getPlayer(0).takeCredit();
				else if (shareCredit){
					if(whichPlayer == 0) getPlayer(1).takeCredit();
					if(whichPlayer == 1) getPlayer(0).takeCredit();
					
					shareCredit = false; //reset field after giving shared credit
				}
				else credits--;
	}

	public int getSubCredits() {
		//If coin slots is 1 and it's player 2 calling, use player 1's subcredits for both players. 
		if(Global.ARCADE && Global.COIN_SLOTS == 1 && getWhichPlayer() == 1) return getPlayer(0).getSubCredits();
		else return subCredits;
	}

	public void setSubCredits(int subCredits) {
		//If coin slots is 1 and it's player 2 calling, use player 1's subcredits for both players. 
		if(Global.ARCADE && Global.COIN_SLOTS == 1 && getWhichPlayer() == 1) getPlayer(0).setSubCredits(subCredits);
		else this.subCredits = subCredits;
		
	}

	/**
	 * Coins build up until they reach COINS_PER_CREDIT and then turn into one addCredit. With 2
	 * coins per credit, the second coin resets subCredits to 0 and adds a credit.
	 */
	public void addSubCredit() {
		//If coin slots is 1 and it's player 2 calling, use player 1's subcredits for both players. 
		if(Global.ARCADE && Global.COIN_SLOTS == 1 && getWhichPlayer() == 1) getPlayer(0).addSubCredit();
		else {
			this.subCredits++;
			if (subCredits == Global.COINS_PER_CREDIT) {
				subCredits = 0;
				addCredit();
			}
		} // end else
	}

	public void setInsertedCredit(boolean inserted) {
		this.insertedCredit = inserted;
	}

	public boolean getInsertedCredit() {
		return insertedCredit;
	}

	public float getShootingDuration() {
		return shootingDuration;
	}

	public void setShootingDuration(float shootingDuration) {
		this.shootingDuration = shootingDuration;
	}

	public boolean playedCloakingDeviceLoop() {
		return playedCloakingDeviceLoop;
	}

	public void setPlayedCloakingDeviceLoop(boolean playedCloakingDeviceLoop) {
		this.playedCloakingDeviceLoop = playedCloakingDeviceLoop;
	}

	public boolean playedCloakingDeviceFast() {
		return playedCloakingDeviceFast;
	}

	public void setPlayedCloakingDeviceFast(boolean playedCloakingDeviceFast) {
		this.playedCloakingDeviceFast = playedCloakingDeviceFast;
	}

	public boolean getResetForNewPlayer() {
		return resetForNewPlayer;
	}

	public void setResetForNewPlayer(boolean resetForNewPlayer) {
		this.resetForNewPlayer = resetForNewPlayer;
	}

	public float getDeltaResetNewPlayer() {
		return deltaResetNewPlayer;
	}

	public void setDeltaResetNewPlayer(float deltaResetNewPlayer) {
		this.deltaResetNewPlayer = deltaResetNewPlayer;
	}

	/**
	 * Whole seconds left, truncated: 30 - 12.7 = 17.3 shows as 17.
	 */
	public int getHighscoreEntryTimeLeft() {
		return (int) (timeToEnterHighscore - deltaGameOver);
	}

	public boolean getSubmittedScore() {
		return submittedScore;
	}

	public void setSubmittedScore(boolean submittedScore) {
		this.submittedScore = submittedScore;
	}

	public Animation<TextureRegion> getFeetAnimation() {
		return feetAnimation;
	}
	
	public void setFeetAnimation(Animation<TextureRegion> feetAnimation) {
		this.feetAnimation = feetAnimation;
	}
	
	public float getFeetRotation() {
		return feetRotation;
	}

	public void setFeetRotation(float feetRotation) {
		this.feetRotation = feetRotation;
	}

	public float getDeltaFeetAnimation() {
		return deltaFeetAnimation;
	}

	public void setDeltaFeetAnimation(float deltaFeetAnimation) {
		this.deltaFeetAnimation = deltaFeetAnimation;
	}
	
	public Vector2 getFeetPosition() {
		return feetPosition;
	}

	public void setFeetPosition(Vector2 feetPosition) {
		this.feetPosition = feetPosition;
	}

	public float getDeltaCombo() {
		return deltaCombo;
	}

	public void setDeltaCombo(float deltaCombo) {
		this.deltaCombo = deltaCombo;
	}

	public int getComboCount() {
		return comboCount;
	}

	/**
	 * Each increment restarts the 1.5 s combo timer and pops the text to size 4.
	 */
	public void addComboCount() {
		deltaCombo = 0;
		comboCount++;
		comboGraphicSize = 4f;
	}

	public void addComboCount(int count) {
		deltaCombo = 0;
		comboCount += count;
		comboGraphicSize = 4f;
	}
	
	public int getMaxComboThisStage() {
		return maxComboThisStage;
	}

	public void setMaxComboThisStage(int maxComboThisStage) {
		this.maxComboThisStage = maxComboThisStage;
	}

	public float getComboGraphicSize() {
		return comboGraphicSize;
	}

	public void setComboGraphicSize(float comboGraphicSize) {
		this.comboGraphicSize = comboGraphicSize;
	}

	public float getComboAlpha() {
		return comboAlpha;
	}

	public void setComboAlpha(float comboAlpha) {
		this.comboAlpha = comboAlpha;
	}

	public int getPreviousComboCount() {
		return previousComboCount;
	}

	public void setPreviousComboCount(int previousComboCount) {
		this.previousComboCount = previousComboCount;
	}
	
	public boolean getActiveAfterGameOver() {
		return activeAfterGameOver;
	}

	public void setActiveAfterGameOver(boolean activeAfterGameOver) {
		this.activeAfterGameOver = activeAfterGameOver;
	}

	public boolean isRewardedFor100Combo() {
		return rewardedFor100Combo;
	}

	public void setRewardedFor100Combo(boolean rewardedFor100Combo) {
		this.rewardedFor100Combo = rewardedFor100Combo;
	}

	public boolean isRewardedFor150Combo() {
		return rewardedFor150Combo;
	}

	public void setRewardedFor150Combo(boolean rewardedFor150Combo) {
		this.rewardedFor150Combo = rewardedFor150Combo;
	}

	public boolean isRewardedFor200Combo() {
		return rewardedFor200Combo;
	}

	public void setRewardedFor200Combo(boolean rewardedFor200Combo) {
		this.rewardedFor200Combo = rewardedFor200Combo;
	}

	public boolean isRewardedFor250Combo() {
		return rewardedFor250Combo;
	}

	public void setRewardedFor250Combo(boolean rewardedFor250Combo) {
		this.rewardedFor250Combo = rewardedFor250Combo;
	}

	public boolean getShown100ComboReward() {
		return shown100ComboReward;
	}
	
	public void setShown100ComboReward(boolean shown100ComboReward) {
		this.shown100ComboReward = shown100ComboReward;
	}

	public boolean getShown150ComboReward() {
		return shown150ComboReward;
	}
	
	public void setShown150ComboReward(boolean shown150ComboReward) {
		this.shown150ComboReward = shown150ComboReward;
	}
	
	public boolean getShown200ComboReward() {
		return shown200ComboReward;
	}

	public void setShown200ComboReward(boolean shown200ComboReward) {
		this.shown200ComboReward = shown200ComboReward;
	}

	public boolean getShown250ComboReward() {
		return shown250ComboReward;
	}
	
	public void setShown250ComboReward(boolean shown250ComboReward) {
		this.shown250ComboReward = shown250ComboReward;
	}
	
	public float getComboBonusAlpha() {
		return comboBonusAlpha;
	}

	public float getComboBonusSize() {
		return comboBonusSize;
	}

	public boolean getQPressed() {
		return qPressed;
	}
	
	public void setqPressed(boolean qPressed) {
		this.qPressed = qPressed;
	}

	public boolean getAllowedToMove() {
		return allowedToMove;
	}


	public void setAllowedToMove(boolean b) {
		this.allowedToMove = b;
	}
	
	public void setCheckForMouseCursor(boolean b) {
		checkForMouseCursor = b;
	}
	
	public boolean getCheckForMouseCursor() {
		return checkForMouseCursor;
	}

	public float getAmountToMoveMouseXBy() {
		return amountToMoveMouseXBy;
	}

	public void setAmountToMoveMouseXBy(float amountToMoveMouseXBy) {
		this.amountToMoveMouseXBy = amountToMoveMouseXBy;
	}

	public float getAmountToMoveMouseYBy() {
		return amountToMoveMouseYBy;
	}

	public void setAmountToMoveMouseYBy(float amountToMoveMouseYBy) {
		this.amountToMoveMouseYBy = amountToMoveMouseYBy;
	}

	public boolean getShareCredit() {
		return shareCredit;
	}

	public void setShareCredit(boolean shareCredit) {
		this.shareCredit = shareCredit;
	}

	public ControllerManager.CONTROLLER_TYPE getControllerType() {
		return controllerType;
	}

	public void setControllerType(ControllerManager.CONTROLLER_TYPE controllerType) {
		this.controllerType = controllerType;
	}
	
	public float getDeltaAnimationGameOver() {
		return deltaAnimationGameOver;
	}

	public void setDeltaAnimationGameOver(float deltaAnimationGameOver) {
		this.deltaAnimationGameOver = deltaAnimationGameOver;
	}
	
	/**
	 * Declared after the accessors that use them, which Java allows for fields.
	 */
	private boolean cPressed;
	private boolean qPressed;

}
