/*
 * Drives a multi-phase boss enemy each frame: update sets a tint and head-animation timing from
 * the current health pool, runs a timed script for the current phase, refreshes the hitbox,
 * applies bullet damage and moves the child parts. Phase 1 swings two eight-segment tentacles at
 * players on a fixed timeline. Phase 2 charges and spits twice before returning to phase 1 with
 * the two laser cannons sweeping. Phase 3 loops fade-out, teleport, fade-in and one of chase, spit
 * or stab. The timers deltaPhase, deltaPhase2 and deltaPhase2_backupAmount add up frame delta and
 * are compared with thresholds in seconds, so update must run once per frame with the real elapsed
 * time. updateTentacle serves both tentacles in both halves of the fight, reading the states and
 * the shared follow point that update writes.
 */
package org.sytevik.actors.enemies;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import org.sytevik.actors.Player;
import org.sytevik.actors.bullets.Bullet;
import org.sytevik.global.Global;
import org.sytevik.global.SoundFX;
import org.sytevik.screens.GameScreen;
import org.sytevik.tiledobjects.TiledObject;

/**
 * Keeps two health values, hpPhase1 and hp; the tint logic reads hpPhase1 while it is above zero
 * and hp after that, and the hitboxes stop hurting players only once both have reached zero.
 */
public class AlienBoss extends Enemy {

	/**
	 * Head animation modes; update advances deltaAnimation inside a separate window for each mode
	 * (0–0.2 for IDLE, 0.2–0.4 for CHARGING, 0.4–0.6 for ACIDBREATH), and ACIDBREATH falls back to
	 * IDLE once it passes its window.
	 */
	public static enum ANIMATION {
		IDLE, CHARGING, ACIDBREATH
	}

	/**
	 * Per-tentacle step, read by updateTentacle each frame. WAIT matches no branch there, so a
	 * tentacle in WAIT is neither moved nor updated and holds its last pose.
	 */
	private enum TENTACLE_STATE {
		IDLE, TARGET_PLAYER, ATTACK, RETREAT, WAIT
	}

	/**
	 * Cannon sweep order used in updateChildren: ROTATE_OUT, FIRE1, ROTATE_IN, FIRE2, then IDLE,
	 * which steers both cannons back to 180 degrees.
	 */
	private enum CannonState {
		IDLE, ROTATE_OUT, FIRE1, ROTATE_IN, FIRE2
	}

	/**
	 * 0 waits for arena mode, 1 runs tentacle strikes, 2 charges and spits, 3 runs the teleport
	 * chase. update itself only moves 0 to 1 to 2 and back to 1; phase 3 starts only through
	 * setPhase.
	 */
	private int phase;
	/**
	 * Set at each spit to two per active, living player, plus two on HARD, and exposed through the
	 * getter and setter.
	 */
	private int summonNewEnemies;
	private int turretsAlive;

	/**
	 * Seconds spent in the current phase 1 or phase 2 step; reset to 0 whenever either phase hands
	 * over.
	 */
	private float deltaPhase;
	/**
	 * Seconds since the phase 3 cycle restarted. It is frozen while exploding and reset to 2 after
	 * each chase, spit or stab, so the next fade-out starts at once.
	 */
	private float deltaPhase2;
	/**
	 * Strike speed of the tentacles: segment i moves at armSpeed * i / 8 per second in the first
	 * half and at twice that in phase 3.
	 */
	private int armSpeed;
	/**
	 * Latched true during the last phase 1 strike if both players are active and alive, so the
	 * tentacles split one per player; cleared when that strike ends.
	 */
	private boolean bothPlayersAlive;

	/**
	 * Counts extra spits in phase 2; one repeat means two spits per visit to phase 2 before
	 * returning to phase 1.
	 */
	private int phase2Repeats;

	/**
	 * Enables the cannon state machine in updateChildren; switched on when phase 2 ends and off on
	 * every phase 3 frame.
	 */
	private boolean lasersActive;

	private CannonState currentCannonState;
	/**
	 * Timer for ROTATE_OUT and ROTATE_IN, reset on each cannon state change.
	 */
	private float deltaPhase2_backupAmount;
	/**
	 * Set on the first frame of a sweep, so shooting is switched off only once and killLaser runs
	 * only after a sweep has begun.
	 */
	private boolean firedLaser;

	/**
	 * Starts at 500; the tint stages compare it against maxhp, so flashing begins once it falls to
	 * 210 (0.6 × 350).
	 */
	private float hpPhase1;

	// Phase 3 - chase

	boolean isChasingPlayer;

	/**
	 * Counts fade-outs in phase 3, from 1 up to 10 and then back to 0; it picks both the aggro
	 * player and the next attack.
	 */
	int timesDisappeared;

	/**
	 * Teleport target; a (0, 0) vector marks it as spent, so a new point is picked the next time
	 * the boss is invisible.
	 */
	Vector2 newPosition;

	/**
	 * Health lost while chasing since the last teleport; reaching 30 ends the chase.
	 */
	private float damageIncuredSinceLastTeleport;

	/**
	 * Boss opacity, exposed by getAlphaValue; in phase 3 it fades out at 3 per second and back in
	 * at 1 per second.
	 */
	private float alpha;

	private boolean isDisappearing;

	private boolean isReappearing;

	/**
	 * Ramps each frame up to maxChaseSpeed and can go negative after the boss hits the player; the
	 * boss does not move while it is not positive.
	 */
	private float chaseSpeed;

	private float maxChaseSpeed;

	/**
	 * Teleport spots: each map coordinate is offset by half the boss size, so the boss centre
	 * lands on it.
	 */
	private Vector2 POINT1; // 192 x 5888
	private Vector2 POINT2; // 736 x 5888
	private Vector2 POINT3; // 480 x 5760
	private Vector2 POINT4; // 192 x 5600
	private Vector2 POINT5; // 736 x 5600

	/**
	 * At most one of chase, spit and stab is set per reappearance, and a fade-out waits until all
	 * three are clear.
	 */
	private boolean isSpitting;

	private boolean isStabbing;

	/**
	 * Body layer whose x stays pinned so its centre sits at 480; only its y follows the boss.
	 */
	private Sprite alienBossBodySprite;
	private Animation<TextureRegion> alienBossHeadAnimation;

	private Animation<TextureRegion> alienBossFaceTendralAnimationLeft;
	private Animation<TextureRegion> alienBossFaceTendralAnimationRight;

	private Vector2 leftTendralPos;
	private Vector2 rightTendralPos;

	/**
	 * Frame timers for the two face tentacle animations; the right one starts 0.2 s ahead, so the
	 * pair plays out of step.
	 */
	private float alienBossDeltaFaceTendralLeft;

	private float alienBossDeltaFaceTendralRight;

	private ANIMATION currentAnimationSet;

	private TENTACLE_STATE leftTentacleState;

	private TENTACLE_STATE rightTentacleState;

	/**
	 * Child cannons placed on the boss at construction and driven only by updateChildren while
	 * lasersActive.
	 */
	private AlienBossLaserCannon alienBossCannonLeft;

	private AlienBossLaserCannon alienBossCannonRight;

	/**
	 * Eight segments per tentacle. Index 0 is nearest the body, index 7 uses the front sprite, and
	 * higher indices travel further during strikes.
	 */
	private AlienBossArmSegment[] armSegmentsLeft;
	private AlienBossArmSegment[] armSegmentsRight;
	/**
	 * Phase of the sine sway, advanced at 5 per second in updateChildren.
	 */
	private float deltaArmSegmentPosition;

	/**
	 * Point both tentacles aim at, shared between them; set from the target player's centre and
	 * cleared to null when a strike ends, which falls back to a camera point.
	 */
	private Vector2 segmentsPositionToFollow;

	/**
	 * Builds the hitbox, stats, teleport points, body and face parts, two cannons and sixteen arm
	 * segments, all laid out from the starting position. With spawning true, the first update
	 * moves the boss straight to Alive.
	 */
	public AlienBoss(int id, Sprite sprite, EnemyType spawnEnemyType, int x, int y, boolean spawning) {
		super(id, sprite, spawnEnemyType, x, y);
		// Hitbox inset 20 on each side and starting 65 above the sprite origin; update later uses
		// a 50 offset and a 40 height trim instead.
		setRect(new Rectangle(getX() + 20, getY() + 65, sprite.getWidth() - 40, sprite.getHeight() - 55));
		if (spawning) {
			currentState = State.Spawning;
		}

		this.maxhp = 350;

		this.hp = maxhp;

		this.hpPhase1 = 500.0F;

		this.pointsWorth = 20000;

		this.speed = 300;
		this.armSpeed = 800;
		// Random first shot delay from 0.5 to 1.4 seconds in 0.1 steps, since nextInt(10) gives 0
		// to 9.
		this.deltaShootTimer = (rand.nextInt(10) * 0.1F) + 0.5F;
		this.setRotation(0.0F);
		this.stationary = true;
		this.shootTimerStartShooting = 1.1F;
		this.appearsOverBoss = true;

		isABoss = true;

		summonNewEnemies = 0;

		bothPlayersAlive = false;

		this.type = EnemyType.AlienBoss;

		currentAnimationSet = ANIMATION.IDLE;

		leftTentacleState = TENTACLE_STATE.IDLE;
		rightTentacleState = TENTACLE_STATE.IDLE;

		deltaArmSegmentPosition = 0.0F;

		deltaPhase = 0.0F;

		deltaPhase2 = 0.0F;

		phase2Repeats = 0;

		lasersActive = false;

		this.currentCannonState = CannonState.IDLE;

		deltaPhase2_backupAmount = 0.0F;

		firedLaser = false;

		isChasingPlayer = false;

		timesDisappeared = 0;

		damageIncuredSinceLastTeleport = 0.0F;

		alpha = 1.0F;

		isDisappearing = false;

		isReappearing = false;

		chaseSpeed = 0.0F;

		maxChaseSpeed = 250.0F;

		isSpitting = false;

		isStabbing = false;

		POINT1 = new Vector2((192.0F - (getWidth() / 2.0F)), 5888.0F - (getHeight() / 2.0F));
		POINT2 = new Vector2((736.0F - (getWidth() / 2.0F)), 5888.0F - (getHeight() / 2.0F));
		POINT3 = new Vector2((480.0F - (getWidth() / 2.0F)), 5760.0F - (getHeight() / 2.0F));
		POINT4 = new Vector2((192.0F - (getWidth() / 2.0F)), 5600.0F - (getHeight() / 2.0F));
		POINT5 = new Vector2((736.0F - (getWidth() / 2.0F)), 5600.0F - (getHeight() / 2.0F));

		alienBossBodySprite = new Sprite(new TextureRegion((GameScreen.atlas.findRegion("AlienBoss_BottomLayer"))));

		alienBossBodySprite.setPosition(480.0F - (alienBossBodySprite.getWidth() / 2.0F), this.getY());

		setAlienBossHeadAnimation(
				new Animation<TextureRegion>(0.1f, GameScreen.atlas.findRegions("AlienBoss_Head")));

		alienBossFaceTendralAnimationLeft = new Animation<TextureRegion>(0.1f,
				GameScreen.atlas.findRegions("AlienBoss_LeftTentacle"));
		alienBossFaceTendralAnimationRight = new Animation<TextureRegion>(0.1f,
				GameScreen.atlas.findRegions("AlienBoss_RightTentacle"));

		alienBossFaceTendralAnimationLeft.setPlayMode(Animation.PlayMode.LOOP);
		alienBossFaceTendralAnimationRight.setPlayMode(Animation.PlayMode.LOOP);

		this.alienBossDeltaFaceTendralLeft = 0.0F;
		this.alienBossDeltaFaceTendralRight = 0.2F;

		// Face tentacles sit 72 to either side of the boss centre and 61 above its y, each centred
		// using the width of its frame 0.
		setLeftTendralPos(new Vector2(
				this.getX() + (this.getWidth() / 2.0F) - alienBossFaceTendralAnimationLeft.getKeyFrame(0.0f).getRegionWidth() / 2 - 72.0F,
				this.getY() + 61.0F));

		setRightTendralPos(new Vector2(
				this.getX() + (this.getWidth() / 2.0F)
						- alienBossFaceTendralAnimationRight.getKeyFrame(0.0f).getRegionWidth() / 2 + 72.0F,
				this.getY() + 61.0F));

		// Child ids are -1 and -2 for the cannons, -3 to -10 for the left arm and -11 to -18 for
		// the right arm.
		alienBossCannonLeft = new AlienBossLaserCannon(-1, new Sprite(new TextureRegion((GameScreen.atlas.findRegion("LaserCannon")))),
				EnemyType.AlienBossLaserCannon, x, y, true);

		alienBossCannonRight = new AlienBossLaserCannon(-2, new Sprite(new TextureRegion((GameScreen.atlas.findRegion("LaserCannon")))),
				EnemyType.AlienBossLaserCannon, x, y, true);

		// Both cannons come from the same region, so using the left width for the right cannon
		// gives the same centring; offsets are -82 and +84 from the boss centre, 133 up.
		alienBossCannonLeft.setPosition(this.getX() + (this.getWidth() / 2.0F) - alienBossCannonLeft.getWidth() / 2.0F - 82.0F, this.getY() + 133.0F);
		alienBossCannonRight.setPosition(this.getX() + (this.getWidth() / 2.0F) - alienBossCannonLeft.getWidth() / 2.0F + 84.0F, this.getY() + 133.0F);

		armSegmentsLeft = new AlienBossArmSegment[8];

		armSegmentsRight = new AlienBossArmSegment[8];

		int leftSegCount = 0;

		// Left segments start on a diagonal, each index 12 further left and 16 lower. For i = 2: x
		// = centre - 16 - 24 - 16 = centre - 56, and y = boss y + 130 - 32 = boss y + 98.
		for (int i = 0; i < armSegmentsLeft.length; i++) {

			// Only the last index gets the front sprite.
			if (i < armSegmentsLeft.length - 1) {

				armSegmentsLeft[i] = new AlienBossArmSegment(-3 - (i), new Sprite(
						new TextureRegion((GameScreen.atlas.findRegion("AlienBoss_TenticleMid")))),
						EnemyType.AlienBossArmSegment,
						(int) ((this.getX() + (this.getWidth() / 2.0F) - 16) - (12 * i) - 16),
						(int) ((this.getY() + 130) - (16 * i)));

			} else {

				armSegmentsLeft[i] = new AlienBossArmSegment(-3 - (i), new Sprite(
						new TextureRegion((GameScreen.atlas.findRegion("AlienBoss_TenticleFront")))),
						EnemyType.AlienBossArmSegment,
						(int) ((this.getX() + (this.getWidth() / 2.0F) - 16) - (12 * i) - 16),
						(int) ((this.getY() + 130) - (16 * i)));

			}

			// Ends at 8 and shifts the right arm ids past the left ones.
			leftSegCount++;

		}

		// Mirror of the left arm, stepping 12 to the right per index.
		for (int i = 0; i < armSegmentsRight.length; i++) {

			if (i < armSegmentsRight.length - 1) {

				armSegmentsRight[i] = new AlienBossArmSegment(-3 - (i) - leftSegCount, new Sprite(
						new TextureRegion((GameScreen.atlas.findRegion("AlienBoss_TenticleMid")))),
						EnemyType.AlienBossArmSegment,
						(int) ((this.getX() + (this.getWidth() / 2.0F) - 16) + (12 * i) + 16),
						(int) ((this.getY() + 130) - (16 * i)));

			} else {

				armSegmentsRight[i] = new AlienBossArmSegment(-3 - (i) - leftSegCount, new Sprite(
						new TextureRegion((GameScreen.atlas.findRegion("AlienBoss_TenticleFront")))),

						EnemyType.AlienBossArmSegment,
						(int) ((this.getX() + (this.getWidth() / 2.0F) - 16) + (12 * i) + 16),
						(int) ((this.getY() + 130) - (16 * i)));

			}

		}

	}

	/**
	 * Runs one frame of the boss: resistance, tint, head timing, the phase script, hitbox, bullet
	 * damage and the children.
	 */
	public void update(float delta, Player[] players, Array<Bullet> bullets, Array<TiledObject> tiledObjects,
			TiledMapTileLayer collisionLayer, boolean arenaMode, boolean scrolling, Array<Enemy> enemies,
			int currentLevel, boolean exploding) {

		// Resistance is 0.66 with both players in play and 1.0 otherwise; read from the static
		// players rather than from the players argument.
		if (Player.getPlayer(0).isActive() && Player.getPlayer(0).isAlive() && Player.getPlayer(1).isActive()
				&& Player.getPlayer(1).isAlive()) {
			damageResistance = 0.66F;
		} else {
			damageResistance = 1.0F;
		}

		// Once both pools are empty, the body and all arm segments stop hurting players at the
		// start of each frame.
		if ((hp <= 0) && (hpPhase1 <= 0)) {
			setHitboxHarmsPlayer(false);
			setArmSegmentHitboxHarmsPlayer(false);

		}

		switch (currentState) {
		// Spawning lasts exactly one frame.
		case Spawning:
			currentState = State.Alive;

			break;
		case Alive:

			// The tint stage follows hpPhase1 while it lasts, then hp, with the same thresholds of
			// 60% and 30% of maxhp (210 and 105).
			if (hpPhase1 > 0) {

				// Stage 1 effect
				if (hpPhase1 > (maxhp * 0.6F)) {

					// Steady stage: redValue climbs at 4 per second and clamps at 1, so a flash
					// fades out within a quarter second.
					if (redValue < 1.0f) {
						redValue += (4.0f) * delta;
					}

					if (redValue > 1.0f) {
						redValue = 1.0f;
					}

					setFlashingRed(false);

				} else if ((hpPhase1 <= (maxhp * 0.6F) && (hpPhase1 > (maxhp * 0.3F)))) {
					// Flash cycle: rising at 1.25 per second from 0.2 to 1 takes 0.64 s before it
					// wraps back to 0.2.
					redValue += delta * 1.25f;
					if (redValue >= 1.0F) {
						redValue = 0.2F;
					}

					setFlashingRed(true);

				} else if (hpPhase1 <= (maxhp * 0.3F)) {
					// Faster flash: 0.8 / 3 ≈ 0.27 s per cycle.
					redValue += delta * 3f;
					if (redValue >= 1.0f) {
						redValue = 0.2f;
					}

					setFlashingRed(true);
				}
			}

			else {

				// Same three stages as above, applied to the second pool.
				if (hp > (maxhp * 0.6F)) {

					if (redValue < 1.0f) {
						redValue += (4.0f) * delta;
					}

					if (redValue > 1.0f) {
						redValue = 1.0f;
					}

					setFlashingRed(false);

				} else if ((hp <= (maxhp * 0.6F) && (hp > (maxhp * 0.3F)))) {
					redValue += delta * 1.25f;
					if (redValue >= 1.0F) {
						redValue = 0.2F;
					}

					setFlashingRed(true);

				} else if (hp <= (maxhp * 0.3F)) {
					redValue += delta * 3f;
					if (redValue >= 1.0f) {
						redValue = 0.2f;
					}

					setFlashingRed(true);
				}

			}

			// redValue sets green and blue, so lower values tint the boss red.
			setColor(1.0f, redValue, redValue, 1.0f);

			// Head timing runs only while redValue is positive; at zero it rests on 0.
			if (redValue > 0.0f) {

				if (currentAnimationSet == ANIMATION.IDLE) {

					// IDLE plays at half speed and wraps inside 0–0.2.
					deltaAnimation += delta * 0.5f; // normal speed

					if (deltaAnimation > 0.2f) {
						deltaAnimation -= 0.2f;
					}

				} else if (currentAnimationSet == ANIMATION.CHARGING) {

					deltaAnimation += delta * 1f; // speed up as it charges

					// The clamp makes CHARGING jump straight into its window, where it then wraps
					// within 0.2–0.4.
					if (deltaAnimation < 0.2f) {
						deltaAnimation = 0.2f;
					}

					if (deltaAnimation > 0.4f) {
						deltaAnimation -= 0.2f;
					}

				} else if (currentAnimationSet == ANIMATION.ACIDBREATH) {

					deltaAnimation += delta * 1f; // speed up as it spits

					if (deltaAnimation < 0.4f) {
						deltaAnimation = 0.4f;
					}

					// Passing 0.6 subtracts 0.6 and returns to IDLE; for example 0.61 becomes
					// about 0.01, inside the IDLE window.
					if (deltaAnimation > 0.6f) {
						deltaAnimation -= (0.2f * 3);// change back to normal
						currentAnimationSet = ANIMATION.IDLE; // resume normal
					}

				}

			} else {
				deltaAnimation = 0.0f;
			}

			if (phase == 0) {

				// Phase 1 starts only once arena mode is reported, and each start adds one to the
				// persisted alienBossStarted count.
				if (arenaMode) {
					phase = 1;

					Global.prefsStats.putInteger("alienBossStarted",
							Global.prefsStats.getInteger("alienBossStarted", 0) + 1);
					Global.prefsStats.flush();
				}

			} else if (phase == 1) {

				// The checks below are independent ifs in rising order, so the last threshold
				// passed wins. The left tentacle aims from 4 s, strikes at 5.5, pulls back at 6
				// and rests at 6.5; the right repeats this from 7 to 9.5.
				this.deltaPhase += delta;

				if (this.deltaPhase > 4) {
					this.leftTentacleState = TENTACLE_STATE.TARGET_PLAYER;
				}
				if (this.deltaPhase > 5.5) {
					this.leftTentacleState = TENTACLE_STATE.ATTACK;
				}
				if (this.deltaPhase > 6) {
					this.leftTentacleState = TENTACLE_STATE.RETREAT;
				}
				if (this.deltaPhase > 6.5) {
					this.leftTentacleState = TENTACLE_STATE.IDLE;
					this.segmentsPositionToFollow = null;
				}
				if (this.deltaPhase > 7) {
					this.rightTentacleState = TENTACLE_STATE.TARGET_PLAYER;
				}
				if (this.deltaPhase > 8.5) {
					this.rightTentacleState = TENTACLE_STATE.ATTACK;
				}
				if (this.deltaPhase > 9) {
					this.rightTentacleState = TENTACLE_STATE.RETREAT;
				}
				if (this.deltaPhase > 9.5) {
					this.rightTentacleState = TENTACLE_STATE.IDLE;
					this.segmentsPositionToFollow = null;
				}

				// From 10 s comes a joint strike: the left tentacle always joins, the right only
				// if both players were active and alive on some frame after 10 s.
				if (this.deltaPhase > 10) {

					if (players[0].isActive() && players[0].isAlive() && players[1].isActive()
							&& players[1].isAlive()) {
						bothPlayersAlive = true;
					}

					this.leftTentacleState = TENTACLE_STATE.TARGET_PLAYER;

					if (bothPlayersAlive) {
						this.rightTentacleState = TENTACLE_STATE.TARGET_PLAYER;
					}

				}
				if (this.deltaPhase > 11.5) {
					this.leftTentacleState = TENTACLE_STATE.ATTACK;

					if (bothPlayersAlive) {
						this.rightTentacleState = TENTACLE_STATE.ATTACK;
					}
				}
				if (this.deltaPhase > 12) {
					this.leftTentacleState = TENTACLE_STATE.RETREAT;

					if (bothPlayersAlive) {
						this.rightTentacleState = TENTACLE_STATE.RETREAT;
					}

				}
				// The joint strike ends at 12.5 s; everything is reset and phase 2 begins, where
				// the charge shows after 2 s.
				if (this.deltaPhase > 12.5) {
					this.leftTentacleState = TENTACLE_STATE.IDLE;
					this.rightTentacleState = TENTACLE_STATE.IDLE;
					this.segmentsPositionToFollow = null;

					bothPlayersAlive = false;

					this.deltaPhase = 0.0F;

					// phase 2 starts charging after a 2 second pause

					this.phase = 2;

					phase2Repeats = 0;
				}

			} else if (phase == 2) {

				// The charge animation starts after 2 s and acid breath after 3 s; the spit block
				// below fires on the same frame ACIDBREATH is set.
				this.deltaPhase += delta;

				if (this.deltaPhase > 2) {
					currentAnimationSet = ANIMATION.CHARGING;
				}

				if (this.deltaPhase > 3) {
					currentAnimationSet = ANIMATION.ACIDBREATH;
				}

				if (this.deltaPhase > 3) {

					// Example: two active, living players on HARD give 2 + 2 + 2 = 6.
					int enemiesToSummon = 0;

					// Boss summons 2 units per alive player
					for (Player player : players) {
						if (player.isActive() && player.isAlive()) {
							enemiesToSummon += 2;
						}
					}

					// 2 more for hard mode
					if (Global.GAME_MODE == Global.GameMode.HARD) {
						enemiesToSummon 	+= 2;
					}

					summonNewEnemies = enemiesToSummon;
					
					
					enemiesToSummon = 0;
					
					SoundFX.playAlienBossSpit();
					// Fifteen spit bullets, each given its index i; bullets.size is read on each
					// pass, so the ids rise as the list grows.
					for(int i = 0; i < 15; i++) {
						bullets.add(new Bullet(bullets.size,  new Sprite(GameScreen.atlas.findRegion("EnemyBulletGreen")),  this, true, Bullet.BulletType.AlienBossSpit1, i, bullets.size ));	
					}			
					
					// The first pass only restarts the timer for a second spit; the second pass
					// returns to phase 1 and starts the cannon cycle at ROTATE_OUT.
					if (phase2Repeats >= 1) {
						this.deltaPhase = 0.0F;
						this.phase = 1;
						lasersActive = true;
						this.currentCannonState = CannonState.ROTATE_OUT;
						setupLaserCannons();
					} else {

						// repeat the charge attack
						phase2Repeats++;
						this.deltaPhase = 0.0F;
					}

				}

			} else if (phase == 3) {

				// Start the chase :D
				
				lasersActive = false;

				// The phase 3 timer pauses while exploding, which freezes every step keyed to it.
				if (exploding == false) {
					deltaPhase2 += delta;
				}
				// Start a chase scene (invisibility, attacks on the way)

				if (deltaPhase2 >= 2.0) {
					// A fade-out starts only after 2 s with no fade, no invisibility and no action
					// in progress; the hitboxes stay off until the fade-in ends.
					if (isInvisible == false) {
						if (isDisappearing == false) {
							if (isReappearing == false) {
								if (isChasingPlayer == false) {
									if (isSpitting == false) {
										if (isStabbing == false) {

											isDisappearing = true;

											setHitboxHarmsPlayer(false);
											setArmSegmentHitboxHarmsPlayer(false);

											timesDisappeared++;

											SoundFX.playAlienBossWail();

										}
									}
								}
							}
						}
					}
				}

				if (isDisappearing) {

					// A full fade-out takes about 0.33 s; at 0 the boss is marked invisible.
					alpha -= delta * 3.0F;

					if (alpha <= 0) {
						alpha = 0;

						isInvisible = true;

						isDisappearing = false;
						
					}

				} 

				
				if (isInvisible ) {
					
					// The boss stays invisible until the timer reaches 4 s, then picks a point
					// once and teleports on the same frame.
					if (deltaPhase2 >= 4.0) {
					
					// (0, 0) marks a position that has already been used
					if ((newPosition == null) || ((newPosition.x == 0) && (newPosition.y == 0))) {
						// Define new positions

						if (playerAggrod == null) {
							// With one active player the aggro player is that one; with two, even
							// fade counts target players[0] and odd counts players[1]. It is kept
							// until a spit or a chase ends and clears it.
							int playersActive = 0;
							for (Player player : players) {
								if (player.isActive()) {
									playersActive += 1;
								}
							}

							if (playersActive == 1) {
								for (Player player : players) {
									if (player.isActive()) {
										playerAggrod = player;
									}
								}
							} else if (playersActive == 2) {
								if (timesDisappeared % 2 == 0) {
									playerAggrod = players[0];
								} else {
									playerAggrod = players[1];
								}
							}

						}

						Vector2 playerPosition;

						if (playerAggrod != null) {
							playerPosition = new Vector2(playerAggrod.getX(), playerAggrod.getY());
						} else {
							// (-1, -1) marks that there is no target and forces POINT3 below.
							playerPosition = new Vector2(-1, -1);
						}

						float distance1 = this.getDistanceFast(POINT1, playerPosition);
						float distance2 = this.getDistanceFast(POINT2, playerPosition);

						// At a fade count of 0, take whichever of POINT1 and POINT2
						// getDistanceFast rates farther from the player; otherwise pick one of the
						// five points at random, repeats allowed.
						if (timesDisappeared == 0) {
							// Pick the point farther from the player
							if (distance1 >= distance2) {
								newPosition = POINT1;
							} else {
								newPosition = POINT2;
							}
						} else {

							// Random
							int rng = rand.nextInt(5);

							switch (rng) {
							case 0:
								newPosition = POINT1;
								break;
							case 1:
								newPosition = POINT2;
								break;
							case 2:
								newPosition = POINT3;
								break;
							case 3:
								newPosition = POINT4;
								break;
							case 4:
								newPosition = POINT5;
								break;
							}

						}

						// No target player: use the centre point
						if ((playerPosition.x == -1) && (playerPosition.y == -1)) {
							newPosition = POINT3;
						}

					}

					// The teleport is applied here. Replacing newPosition with a fresh (0, 0)
					// vector marks it as spent without changing the POINT vector it referred to.
					if ((newPosition != null) && ((newPosition.x != 0)
							|| (newPosition.y != 0))) {

						this.setActorX(newPosition.x);
						this.setActorY(newPosition.y);
						isReappearing = true;

						SoundFX.playAlienBossWail();

						isInvisible = false;

						newPosition = new Vector2(0, 0);

					}

				}
			}

				// The fade-in runs at 1 per second, about one second from 0.
				if (isReappearing == true) {

					// alpha back to 1
					alpha += (delta * 1.0F);

					if (alpha >= 1.0f) {
						// Attack by fade count: 1–2 chase, 3–5 spit, 6–7 stab, 8 chase or spit at
						// random, 9–10 any of the three. After 10 the count restarts, so the next
						// fade counts as 1 again.
						alpha = 1.0F;

						// game decides what to do next
						if ((timesDisappeared == 1) || (timesDisappeared == 2)) {
							// always cycle through all 3 and repeat
							isChasingPlayer = true;
						} else if ((timesDisappeared == 3) || (timesDisappeared == 4) || (timesDisappeared == 5)) {
							// always cycle through all 3 and repeat
							isSpitting = true;
						} else if ((timesDisappeared == 6) || (timesDisappeared == 7)) {
							// always cycle through all 3 and repeat
							isStabbing = true;
						} else if (timesDisappeared == 8) {

							int rndm = rand.nextInt(2);

							if (rndm == 0) {
								isChasingPlayer = true;
							} else {
								isSpitting = true;
							}

						} else {

							int rndm = rand.nextInt(3);

							if (rndm == 0) {
								isChasingPlayer = true;
							} else if (rndm == 1) {
								isSpitting = true;
							} else {
								isStabbing = true;
							}

						}

						if (timesDisappeared == 10) {
							timesDisappeared = 0;
						}

						isReappearing = false;

						// The hitboxes hurt players again only once the boss is fully visible.
						setHitboxHarmsPlayer(true);
						setArmSegmentHitboxHarmsPlayer(true);

					}

				}

				// Stab timeline on the same timer, which is already past 4: left aims at 5,
				// strikes at 5.5 and holds in WAIT at 6; right aims at 6.5 and strikes at 7; both
				// retract at 7.5 and rest at 8. The timer then drops to 2 to start the next fade.
				if (isStabbing) {

					if (deltaPhase2 > 5) {
						this.leftTentacleState = TENTACLE_STATE.TARGET_PLAYER;
					}
					if (deltaPhase2 > 5.5) {
						this.leftTentacleState = TENTACLE_STATE.ATTACK;
					}
					if (deltaPhase2 > 6) {
						this.leftTentacleState = TENTACLE_STATE.WAIT;
					}
					if (deltaPhase2 > 6.5) {
						this.rightTentacleState = TENTACLE_STATE.TARGET_PLAYER;
					}
					if (deltaPhase2 > 7) {
						this.rightTentacleState = TENTACLE_STATE.ATTACK;
					}
					if (deltaPhase2 > 7.5) {
						this.leftTentacleState = TENTACLE_STATE.RETREAT;
						this.rightTentacleState = TENTACLE_STATE.RETREAT;
					}
					if (deltaPhase2 > 8) {
						this.rightTentacleState = TENTACLE_STATE.IDLE;
						this.segmentsPositionToFollow = null;
						this.leftTentacleState = TENTACLE_STATE.IDLE;
						this.segmentsPositionToFollow = null;

						damageIncuredSinceLastTeleport = 0.0F;
						deltaPhase2 = 2.0F;
						isStabbing = false;
					}
				}

				// Spit: charge from 5 s, then at 5.5 s one spit with the same summon count as
				// phase 2 and 30 bullets; the timer then resets to 2 s and the aggro player is
				// dropped.
				if (isSpitting) {

					if (deltaPhase2 > 5) {
						currentAnimationSet = ANIMATION.CHARGING;
					}

					if (deltaPhase2 > 5.5) {
						currentAnimationSet = ANIMATION.ACIDBREATH;
					}

					if (deltaPhase2 > 5.5) {

						int enemiesToSummon = 0;

						// Boss summons 2 units per alive player
						for (Player player : players) {
							if (player.isActive() && player.isAlive()) {
								enemiesToSummon += 2;
							}
						}

						// 2 more for hard mode
						if (Global.GAME_MODE == Global.GameMode.HARD) {
							enemiesToSummon 	+= 2;
						}

						summonNewEnemies = enemiesToSummon;						
						enemiesToSummon = 0;
						
						SoundFX.playAlienBossSpit();
						for(int i = 0; i < 30; i++) {
							bullets.add(new Bullet(bullets.size,  new Sprite(GameScreen.atlas.findRegion("EnemyBulletGreen")),  this, true, Bullet.BulletType.AlienBossSpit1, i, bullets.size ));	
						}	

						damageIncuredSinceLastTeleport = 0.0F;
						deltaPhase2 = 2.0F;
						isSpitting = false;
						playerAggrod = null;

					}

				}

				// Chase the aggro'd player

				if (isChasingPlayer) {

					// The chase lasts until 30 health is lost since the teleport. Speed ramps at
					// 300/s on HARD or 200/s otherwise, up to 250; at 200/s from 0 it reaches the
					// cap in 1.25 s.
					if (damageIncuredSinceLastTeleport < 30.0F) {

						if (Global.GAME_MODE == Global.GameMode.HARD) {
							chaseSpeed += (delta * 300);
						} else {
							chaseSpeed += (delta * 200);
						}

						if (chaseSpeed > maxChaseSpeed) {
							chaseSpeed = maxChaseSpeed;
						}

						if (playerAggrod != null) {

							// Back off after hitting the player
							if (playerAggrod.getGotHit()) {
								// A hit sets the speed to -75, and movement runs only at positive
								// speed, so after the hit flag clears the boss pauses 0.375 s at
								// 200/s (0.25 s on HARD) before it advances again.
								chaseSpeed = -75.0F;
							}

							// The direction runs from the boss centre to the player's x and y,
							// normalised by their distance.
							distance = (float) Math.sqrt(
									Math.pow(playerAggrod.getX() - this.getX() - (this.getWidth() / 2.0F), 2) + Math
											.pow(playerAggrod.getY() - this.getY() - (this.getHeight() / 2.0F), 2));
							direction.set(
									(playerAggrod.getX() - this.getX() - (this.getWidth() / 2.0F))
											/ distance,
									(playerAggrod.getY() - this.getY() - (this.getHeight() / 2.0F)) / distance);

							if (chaseSpeed > 0.0F) {
								this.setActorX(getX() + (direction.x * chaseSpeed * delta));
								this.setActorY(getY() + (direction.y * chaseSpeed * delta));
							}

						}
					} else {
						
						// Enough damage taken: stop chasing and teleport again
						
						damageIncuredSinceLastTeleport = 0.0F;
						// Timer back to 2, so the next fade starts on the following frame.
						deltaPhase2 = 2.0F;
						isChasingPlayer = false;
						chaseSpeed = 0.0F;
						playerAggrod = null;
						
						
						SoundFX.playAlienBossWail();
						
					}

				}

			}

			// The hitbox follows the boss on each Alive frame, with a 50 offset and a 40 height
			// trim.
			getRect().x = this.getX() + 20;
			getRect().y = this.getY() + 50;
			getRect().setWidth(sprite.getWidth() - 40);
			getRect().setHeight(sprite.getHeight() - 40);

			// Health is sampled around checkBulletCollision, so only this frame's hits are added
			// to the chase total.
			float hpBeforeUpdate = this.hp;

			if (!exploding) {
				checkBulletCollision(bullets, tiledObjects, collisionLayer, delta);
			}

			if (isChasingPlayer) {
				// Track damage taken while chasing
				damageIncuredSinceLastTeleport += (hpBeforeUpdate - this.hp);
			}

			// Children use the first-half layout before phase 3 and the body-centred layout from
			// then on.
			if (phase < 3) {
				updateChildren(delta, bullets, players, tiledObjects);
			}

			if (phase >= 3) {
				updateChildrenPart2(delta, players);
			}

			// The face tentacle timers advance only while Alive.
			alienBossDeltaFaceTendralLeft += delta;
			alienBossDeltaFaceTendralRight += delta;

			break;
		case Dead:

			// Scoring and stats run only while hasSetDeadGraphic is false; points go to the killer
			// unless the death came from distance.
			if ((hasSetDeadGraphic == false) && (this.isAlive() == false)) {

				if (diedToDistance == false) {

					if (playerThatKilledMe != null) {
						playerThatKilledMe.addScore(pointsWorth);
					}

				}

				// Persisted kill count, plus a full-clear count when the run began from the city
				// start.
				Global.prefsStats.putInteger("alienBossKilled", Global.prefsStats.getInteger("alienBossKilled", 0) + 1);

				if (Global.STARTED_FROM_CITY) {
					Global.prefsStats.putInteger("fullGameCleared",
							Global.prefsStats.getInteger("fullGameCleared", 0) + 1);
				}

				Global.prefsStats.flush();

				// Inside the Dead case currentState is Dead, so this always advances the death
				// animation at double speed.
				if ((redValue > 0.0f) || (currentState == State.Dead)) {

					float deltaSpeed = 1.0f;

					if (currentState == State.Dead) {
						deltaSpeed = 2.0f;
					}

					setDeltaAnimation(getDeltaAnimation() + (delta * deltaSpeed));
				}

				setDeadTexture();

			}
			break;
		default:
			break;
		}

	}

	/**
	 * Applies the flag to all sixteen arm segments.
	 */
	public void setArmSegmentHitboxHarmsPlayer(boolean harmful) {
		for (AlienBossArmSegment segment : armSegmentsLeft) {
			segment.setHitboxHarmsPlayer(harmful);
		}

		for (AlienBossArmSegment segment : armSegmentsRight) {
			segment.setHitboxHarmsPlayer(harmful);
		}
	}

	/**
	 * Arms particle firing and sets both cannons shooting; called when ROTATE_OUT starts and again
	 * between the two sweeps.
	 */
	private void setupLaserCannons() {
		alienBossCannonLeft.setupParticleFiring();
		alienBossCannonLeft.setIsShooting(true);
		alienBossCannonRight.setupParticleFiring();
		alienBossCannonRight.setIsShooting(true);
	}

	/**
	 * Phase 3 child layout: the face tentacles follow the boss, every segment's rest point is
	 * re-centred on the boss each frame, and resting tentacles snap to it; both tentacles then
	 * update with the part-two rules.
	 */
	private void updateChildrenPart2(float delta, Player[] players) {

		setLeftTendralPos(new Vector2(
				this.getX() + (this.getWidth() / 2.0F) - alienBossFaceTendralAnimationLeft.getKeyFrame(0.0f).getRegionWidth() / 2 - 72.0F,
				this.getY() + 61.0F));

		setRightTendralPos(new Vector2(
				this.getX() + (this.getWidth() / 2.0F)
						- alienBossFaceTendralAnimationRight.getKeyFrame(0.0f).getRegionWidth() / 2 + 72.0F,
				this.getY() + 61.0F));

		for (AlienBossArmSegment segment : armSegmentsLeft) {
			segment.setOriginalPosition(new Vector2(this.getX() + (this.getWidth() / 2.0F) - segment.getWidth() / 2,
					this.getY() + (this.getHeight() / 2.0F) - segment.getHeight() / 2));
			if (leftTentacleState == TENTACLE_STATE.IDLE) {
				segment.setPosition(segment.getOriginalPosition().x, segment.getOriginalPosition().y);
			}
		}

		for (AlienBossArmSegment segment : armSegmentsRight) {
			segment.setOriginalPosition(new Vector2(this.getX() + (this.getWidth() / 2.0F) - segment.getWidth() / 2,
					this.getY() + (this.getHeight() / 2.0F) - segment.getHeight() / 2));
			if (rightTentacleState == TENTACLE_STATE.IDLE) {
				segment.setPosition(segment.getOriginalPosition().x, segment.getOriginalPosition().y);
			}
		}

		// The tentacles target the last active player. With two active, that is players[0] while
		// the left tentacle is busy, otherwise players[1] if the right is busy, otherwise the
		// second active player. During the latched joint strike the left takes players[0] and the
		// right players[1].
		Player aggrodPlayer = null;
		int numActivePlayers = 0;
		for (Player player : players) {
			if (player.isActive()) {
				numActivePlayers++;
				aggrodPlayer = player;
				if (numActivePlayers == 2) {
					if (leftTentacleState != TENTACLE_STATE.IDLE) {
						aggrodPlayer = players[0];
					} else if (rightTentacleState != TENTACLE_STATE.IDLE) {
						aggrodPlayer = players[1];
					}
				}
			}
		}
		if (bothPlayersAlive) {
			aggrodPlayer = players[0];
		}
		updateTentacle(delta, armSegmentsLeft, leftTentacleState, aggrodPlayer, true, true);
		if (bothPlayersAlive) {
			aggrodPlayer = players[1];
		}
		updateTentacle(delta, armSegmentsRight, rightTentacleState, aggrodPlayer, false, true);

	}

	/**
	 * First-half child layout: body sprite, face tentacles, tentacle sway and targets, then the
	 * cannon state machine while lasersActive.
	 */
	private void updateChildren(float delta, Array<Bullet> bullets, Player[] players, Array<TiledObject> tiledObjects) {

		alienBossBodySprite.setPosition(480.0F - (alienBossBodySprite.getWidth() / 2.0F), this.getY());

		setLeftTendralPos(new Vector2(
				this.getX() + (this.getWidth() / 2.0F) - alienBossFaceTendralAnimationLeft.getKeyFrame(0.0f).getRegionWidth() / 2 - 72.0F,
				this.getY() + 61.0F));

		setRightTendralPos(new Vector2(
				this.getX() + (this.getWidth() / 2.0F)
						- alienBossFaceTendralAnimationRight.getKeyFrame(0.0f).getRegionWidth() / 2 + 72.0F,
				this.getY() + 61.0F));

		deltaArmSegmentPosition += delta * 5f;

		// Same target choice as in updateChildrenPart2.
		Player aggrodPlayer = null;
		int numActivePlayers = 0;
		for (Player player : players) {
			if (player.isActive()) {
				numActivePlayers++;
				aggrodPlayer = player;
				if (numActivePlayers == 2) {
					if (leftTentacleState != TENTACLE_STATE.IDLE) {
						aggrodPlayer = players[0];
					} else if (rightTentacleState != TENTACLE_STATE.IDLE) {
						aggrodPlayer = players[1];
					}
				}
			}
		}
		if (bothPlayersAlive) {
			aggrodPlayer = players[0];
		}
		updateTentacle(delta, armSegmentsLeft, leftTentacleState, aggrodPlayer, true, false);
		if (bothPlayersAlive) {
			aggrodPlayer = players[1];
		}
		updateTentacle(delta, armSegmentsRight, rightTentacleState, aggrodPlayer, false, false);

		// Turret handling
		if (lasersActive) {

			// IDLE eases both cannons back into the 179.5–180.5 band at 25 degrees per second.
			if (this.currentCannonState == CannonState.IDLE) {

				// Rotate back towards 180 degrees
				if (alienBossCannonLeft.getRotation() > 180.5f) {
					alienBossCannonLeft.rotate(-delta * 25);
				} else if (alienBossCannonLeft.getRotation() <= 179.5f) {
					alienBossCannonLeft.rotate(delta * 25);
				}

				// Same for 2nd turret

				if (alienBossCannonRight.getRotation() > 180.5f) {
					alienBossCannonRight.rotate(-delta * 25);
				} else if (alienBossCannonRight.getRotation() <= 179.5f) {
					alienBossCannonRight.rotate(delta * 25);
				}

			} else if (this.currentCannonState == CannonState.ROTATE_OUT) {

				// Set new delta value
				this.deltaPhase2_backupAmount += delta;

				// Rotate cannons to flare out
				alienBossCannonLeft.rotate(-delta * 25);

				// Over the 3 s of ROTATE_OUT each cannon turns 75 degrees, so from 180 the left
				// ends near 105 and the right near 255.
				alienBossCannonRight.rotate(delta * 25);

				// After 3 seconds start firing
				if (deltaPhase2_backupAmount >= 3.0F) {

					this.deltaPhase2_backupAmount = 0.0F;
					this.currentCannonState = CannonState.FIRE1;

				}

			} else if (this.currentCannonState == CannonState.FIRE1) {

				// FIRE1 sweeps the left cannon back up past 180, about 3 s from 105, while the
				// right mirrors it; the first sweep frame switches shooting off once, and every
				// frame updates the lasers.
				if (alienBossCannonLeft.getRotation() <= 180) {

					if (firedLaser == false) {
						firedLaser = true;
						alienBossCannonLeft.setIsShooting(false);
						alienBossCannonRight.setIsShooting(false);
					}

					alienBossCannonLeft.rotate((delta * 25));

					// Opposite
					alienBossCannonRight.rotate(-(delta * 25));

					// Update the lasers while sweeping
					alienBossCannonLeft.updateLaser(delta, bullets, tiledObjects);
					alienBossCannonRight.updateLaser(delta, bullets, tiledObjects);

				} else {

					// Finished the sweep - next step
					if (firedLaser == true) {
						// All lasers clean up here
						alienBossCannonLeft.killLaser();
						alienBossCannonRight.killLaser();
					}

					// After the lasers are killed, the cannons are re-armed for the second sweep.
					this.currentCannonState = CannonState.ROTATE_IN;

					setupLaserCannons();

					firedLaser = false;

					this.deltaPhase2_backupAmount = 0.0F;

				}

			} else if (this.currentCannonState == CannonState.ROTATE_IN) {

				this.deltaPhase2_backupAmount += delta;

				// Only the first second turns the cannons, 25 degrees, putting the left near 205;
				// the rest of the 2 s is a pause.
				if (deltaPhase2_backupAmount <= 1.0F) {
					alienBossCannonLeft.rotate((delta * 25));

					// Opposite
					alienBossCannonRight.rotate(-(delta * 25));
				}

				// After 2 seconds start the second sweep
				if (deltaPhase2_backupAmount >= 2.0F) {

					this.deltaPhase2_backupAmount = 0.0F;
					this.currentCannonState = CannonState.FIRE2;

				}

			} else if (this.currentCannonState == CannonState.FIRE2) {

				// Rotate the opposite direction this time
				if (alienBossCannonLeft.getRotation() >= 140) {

					if (firedLaser == false) {
						firedLaser = true;
						alienBossCannonLeft.setIsShooting(false);
						alienBossCannonRight.setIsShooting(false);
					}

					// FIRE2 sweeps the left cannon down until it drops below 140, about 65 degrees
					// or 2.6 s from 205, and then the state returns to IDLE.
					alienBossCannonLeft.rotate(-(delta * 25));

					// Opposite
					alienBossCannonRight.rotate((delta * 25));

					// Update the lasers while sweeping
					alienBossCannonLeft.updateLaser(delta, bullets, tiledObjects);
					alienBossCannonRight.updateLaser(delta, bullets, tiledObjects);

				} else {

					// Finished the sweep - next step
					if (firedLaser == true) {
						// All lasers clean up here
						alienBossCannonLeft.killLaser();
						alienBossCannonRight.killLaser();
					}

					this.currentCannonState = CannonState.IDLE;

					firedLaser = false;

					this.deltaPhase2_backupAmount = 0.0F;

				}

			}

			// The cannons update every frame while lasers are active, including in IDLE.
			alienBossCannonLeft.update(delta, bullets);
			alienBossCannonRight.update(delta, bullets);
		}

	}

	/**
	 * Moves one tentacle for its state; bossFightPart2 switches between the first-half rules (sway
	 * and vertical strikes) and the phase 3 rules (aim once, strike along each segment's
	 * rotation).
	 */
	private void updateTentacle(float delta, AlienBossArmSegment[] whichSegments, TENTACLE_STATE tentacleState,
			Player player, boolean isLeft, boolean bossFightPart2) {

		// Aiming keeps refreshing the shared follow point to the player's centre; a null player
		// leaves it as it is.
		if ((tentacleState == TENTACLE_STATE.TARGET_PLAYER) && (player != null)) {
			segmentsPositionToFollow = new Vector2(player.getX() + player.getWidth() / 2.0F,
					player.getY() + player.getHeight() / 2.0F);
		}

		// Point the tentacles follow; defaults to the top centre of the camera
		Vector2 followPoint = segmentsPositionToFollow;
		if (followPoint == null) {
			followPoint = new Vector2(GameScreen.cameraRect.x + (GameScreen.cameraRect.width / 2.0F),
					GameScreen.cameraRect.y);
		}

		// In phase 3 the aim locks on the first TARGET_PLAYER frame: the point is saved on segment
		// 0 and every segment turns to face it, and nothing re-aims until IDLE clears the saved
		// point.
		if ((bossFightPart2) && (whichSegments[0].getPlayerPositionSavedPhase2() == null)) {

			if (tentacleState == TENTACLE_STATE.TARGET_PLAYER) {
				whichSegments[0].setPlayerPositionSavedPhase2(followPoint);

				// Point every segment at the follow point

				for (AlienBossArmSegment segment : whichSegments) {

					// atan2 of segment minus target gives the angle pointing away from the target;
					// ATTACK subtracts the 90 again and negates the vector, so the segments move
					// toward the saved point.
					segment.setRotation((float) Math
							.toDegrees(Math.atan2(segment.getY() - followPoint.y, segment.getX() - followPoint.x))
							+ 90.0F);

				}

			}

		}

		if (tentacleState == TENTACLE_STATE.IDLE) {

			if ((bossFightPart2) && (whichSegments[0].getPlayerPositionSavedPhase2() != null)) {

				whichSegments[0].setPlayerPositionSavedPhase2(null);

			}

			// Rest target x: in the first half each segment sways around its rest point with
			// amplitude 20·i, so segment 0 stays still and segment 7 swings ±140; in phase 3 the
			// segments line up 20 apart from segment 0's rest x.
			for (int i = 0; i < whichSegments.length; i++) {
				float pointXToMoveTowards;
				// Move them back under the eye
				if (!bossFightPart2) {
					pointXToMoveTowards = (float) ((whichSegments[i].getOriginalPosition().x)
							+ (i * 20 * Math.sin((deltaArmSegmentPosition + (i * 0.2f)))));
				} else {

					// Line up from the head

					pointXToMoveTowards = (float) (whichSegments[0].getOriginalPosition().x + (i * 20));

				}

				// Only x moves. The vertical term 1000 - boss y enlarges the normaliser and so
				// slows the step: for a 30 gap and a vertical term of -3000, distance ≈ 3000 and
				// the step is 30/3000 × 20000 = 200 units per second.
				distance = (float) Math.sqrt(Math.pow(pointXToMoveTowards - whichSegments[i].getX(), 2)
						+ Math.pow(1000 - this.getY(), 2));
				direction.set((pointXToMoveTowards - whichSegments[i].getX()) / distance,
						(1000 - this.getY()) / distance);
				whichSegments[i].setActorX(whichSegments[i].getX() + (direction.x * 20000 * delta));

				whichSegments[i].update(delta);
			}

		} else if (tentacleState == TENTACLE_STATE.TARGET_PLAYER) {

			float pointXToMoveTowards;
			// rawX is the full horizontal gap from segment 0's rest point to the follow point.
			float rawX = followPoint.x - whichSegments[0].getOriginalPosition().x; // The whole distance away

			for (int i = 0; i < whichSegments.length; i++) {

				// First half: segment i aims at (i+1)/8 of rawX, less 15, plus a sway of 5·i; with
				// rawX = 160, segment 0 aims 5 right of rest and segment 7 aims 145 right.
				if (!bossFightPart2) {

					// Figure out how far (based on slots) out of the element THEY should be from the
					// original position and that's the X they should be following

					pointXToMoveTowards = whichSegments[0].getOriginalPosition().x
							+ (rawX * (((float) (i + 1)) / whichSegments.length)) - 15;

					// They also need to look cool shimmying left and right
					pointXToMoveTowards = (float) (pointXToMoveTowards
							+ (i * 5 * Math.sin((deltaArmSegmentPosition + (i * 0.2f)))));

				} else {
					
					pointXToMoveTowards = whichSegments[0].getOriginalPosition().x;

					// Spread the segments 5 units apart

					pointXToMoveTowards = (float) (pointXToMoveTowards
							+ (i * 5));

				}

				distance = (float) Math.sqrt(Math.pow(pointXToMoveTowards - whichSegments[i].getX(), 2)
						+ Math.pow(1000 - this.getY(), 2));

				direction.set((pointXToMoveTowards - whichSegments[i].getX()) / distance,
						(1000 - this.getY()) / distance);

				// In phase 3 aiming does not move the segments, because their rotation was set
				// when the aim locked.
				if (!bossFightPart2) {
					whichSegments[i].setActorX(whichSegments[i].getX() + (direction.x * 20000 * delta));
				}
				whichSegments[i].update(delta);

			}

		} else if (tentacleState == TENTACLE_STATE.ATTACK) {

			// The woosh plays once per strike; RETREAT clears the flag on segment 0.
			if (whichSegments[0].getHasPlayedAttackSfx() == false) {

				SoundFX.playAlienBossWoosh();
				whichSegments[0].setHasPlayedAttackSfx(true);
			}

			for (int i = 0; i < whichSegments.length; i++) {
				if (!bossFightPart2) {

					// Drop speed scales with index: segment 0 stays put, and segment 7 falls at
					// 800 × 7/8 = 700 per second.
					whichSegments[i].setActorY(
							whichSegments[i].getY() - (armSpeed * (((float) i) / whichSegments.length)) * delta);

				} else {

					// Move outward along the segment's rotation

					whichSegments[i].getVelocity().x = (float) ((float) (i) / whichSegments.length
							* (-Math.cos(Math.toRadians(whichSegments[i].getRotation() - 90))));
					whichSegments[i].getVelocity().y = (float) ((float) (i) / whichSegments.length
							* (-Math.sin(Math.toRadians(whichSegments[i].getRotation() - 90))));

					// The phase 3 strike moves along the locked aim at i/8 of armSpeed × 2, so
					// segment 7 travels 1400 per second toward the saved point.
					whichSegments[i]
							.setActorX(whichSegments[i].getX() + (whichSegments[i].getVelocity().x * armSpeed * 2 * delta));
					whichSegments[i]
							.setActorY(whichSegments[i].getY() + (whichSegments[i].getVelocity().y * armSpeed * 2 * delta));

				}

				whichSegments[i].update(delta);
			}

		} else if (tentacleState == TENTACLE_STATE.RETREAT) {

			if (whichSegments[0].getHasPlayedAttackSfx()) {
				whichSegments[0].setHasPlayedAttackSfx(false);
			}

			for (int i = 0; i < whichSegments.length; i++) {

				if (!bossFightPart2) {

					// Retracting mirrors the strike, and every script gives ATTACK and RETREAT 0.5
					// s each, so the vertical travel roughly cancels out.
					whichSegments[i].setActorY(
							whichSegments[i].getY() + (armSpeed * (((float) i) / whichSegments.length)) * delta);

				} else {

					// Reverse the rotation calculated earlier to yank them
					// in reverse

					whichSegments[i].getVelocity().x = (float) (-(float) (i) / whichSegments.length
							* (-Math.cos(Math.toRadians(whichSegments[i].getRotation() - 90))));
					whichSegments[i].getVelocity().y = (float) (-(float) (i) / whichSegments.length
							* (-Math.sin(Math.toRadians(whichSegments[i].getRotation() - 90))));

					whichSegments[i]
							.setActorX(whichSegments[i].getX() + (whichSegments[i].getVelocity().x * armSpeed * 2 * delta));
					whichSegments[i]
							.setActorY(whichSegments[i].getY() + (whichSegments[i].getVelocity().y * armSpeed * 2 * delta));

				}
				whichSegments[i].update(delta);

			}

		}

	}

	public int getPhase() {
		return phase;
	}

	public void setPhase(int phase) {
		this.phase = phase;
	}

	public int getSummonNewEnemies() {
		return summonNewEnemies;
	}

	public void setSummonNewEnemies(int summonNewEnemies) {
		this.summonNewEnemies = summonNewEnemies;
	}

	/**
	 * turretsAlive is only read and written through these accessors.
	 */
	public int getTurretsAlive() {
		return turretsAlive;
	}

	public void setTurretsAlive(int turretsAlive) {
		this.turretsAlive = turretsAlive;
	}

	public ANIMATION getCurrentAnimationSet() {
		return currentAnimationSet;
	}

	public void setCurrentAnimationSet(ANIMATION currentAnimationSet) {
		this.currentAnimationSet = currentAnimationSet;
	}

	public AlienBossLaserCannon getAlienBossCannonLeft() {
		return alienBossCannonLeft;
	}

	public void setAlienBossCannonLeft(AlienBossLaserCannon alienBossCannonLeft) {
		this.alienBossCannonLeft = alienBossCannonLeft;
	}

	public AlienBossLaserCannon getAlienBossCannonRight() {
		return alienBossCannonRight;
	}

	public void setAlienBossCannonRight(AlienBossLaserCannon alienBossCannonRight) {
		this.alienBossCannonRight = alienBossCannonRight;
	}

	public Sprite getAlienBossBodySprite() {
		return alienBossBodySprite;
	}

	public float getAlienBossDeltaFaceTendralLeft() {
		return alienBossDeltaFaceTendralLeft;
	}

	public void setAlienBossDeltaFaceTendralLeft(float alienBossDeltaFaceTendralLeft) {
		this.alienBossDeltaFaceTendralLeft = alienBossDeltaFaceTendralLeft;
	}

	public float getAlienBossDeltaFaceTendralRight() {
		return alienBossDeltaFaceTendralRight;
	}

	public void setAlienBossDeltaFaceTendralRight(float alienBossDeltaFaceTendralRight) {
		this.alienBossDeltaFaceTendralRight = alienBossDeltaFaceTendralRight;
	}

	public Vector2 getLeftTendralPos() {
		return leftTendralPos;
	}

	public void setLeftTendralPos(Vector2 leftTendralPos) {
		this.leftTendralPos = leftTendralPos;
	}

	public Vector2 getRightTendralPos() {
		return rightTendralPos;
	}

	public void setRightTendralPos(Vector2 rightTendralPos) {
		this.rightTendralPos = rightTendralPos;
	}

	public Animation<TextureRegion> getAlienBossFaceTendralAnimationLeft() {
		return alienBossFaceTendralAnimationLeft;
	}

	public void setAlienBossFaceTendralAnimationLeft(Animation<TextureRegion> alienBossFaceTendralAnimationLeft) {
		this.alienBossFaceTendralAnimationLeft = alienBossFaceTendralAnimationLeft;
	}

	public Animation<TextureRegion> getAlienBossFaceTendralAnimationRight() {
		return alienBossFaceTendralAnimationRight;
	}

	public void setAlienBossFaceTendralAnimationRight(Animation<TextureRegion> alienBossFaceTendralAnimationRight) {
		this.alienBossFaceTendralAnimationRight = alienBossFaceTendralAnimationRight;
	}

	public Animation<TextureRegion> getAlienBossHeadAnimation() {
		return alienBossHeadAnimation;
	}

	public void setAlienBossHeadAnimation(Animation<TextureRegion> alienBossHeadAnimation) {
		this.alienBossHeadAnimation = alienBossHeadAnimation;
	}

	/**
	 * Returns the live array, so changes made through it affect the boss's own segments.
	 */
	public AlienBossArmSegment[] getAlienBossArmSegmentsLeft() {
		return armSegmentsLeft;
	}

	public AlienBossArmSegment[] getAlienBossArmSegmentsRight() {
		return armSegmentsRight;
	}

	public float getHpPhase1() {
		return hpPhase1;
	}

	public void setHpPhase1(float hpPhase1) {
		this.hpPhase1 = hpPhase1;
	}

	/**
	 * Both lasers are killed whatever the new value is, so passing true also stops any laser in
	 * progress.
	 */
	public void setLasersActive(boolean lasersActive) {
		this.alienBossCannonLeft.killLaser();
		this.alienBossCannonRight.killLaser();
		this.lasersActive = lasersActive;
	}

	public float getAlphaValue() {
		return alpha;
	}

	/**
	 * Only the states change; segmentsPositionToFollow and any phase 3 saved aim stay as they are.
	 */
	public void resetBothTentacleStates() {
		leftTentacleState = TENTACLE_STATE.IDLE;
		rightTentacleState = TENTACLE_STATE.IDLE;
	}

}
