/*
 * Moving laser emitter that slides back and forth along one axis, reversing off blocking objects,
 * and cycles between off and on; each on phase charges for a difficulty-based delay and then
 * blasts, damaging breakable objects it overlaps. update drives it once per frame, and a boss
 * value of 1 or 2 freezes movement and forces it on or off. Sound and particles are not played
 * here: update raises playChargeSFX and playBlastSFX and builds a charge effect, which are read
 * through the getters.
 */
package org.sytevik.tiledobjects;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.utils.Array;

import org.sytevik.actors.enemies.Enemy;
import org.sytevik.global.Global;
import org.sytevik.particles.ParticleLaserChargeEffect;
import org.sytevik.screens.GameScreen;

public class LaserTrap extends TiledObject {
	private boolean isOn;
	private boolean isFast;

	private float deltaSwitch;
	private float deltaCharge;
	private boolean usesLaserGraphic;
	private boolean playChargeSFX;
	private boolean playBlastSFX;
	private boolean playedChargeSFX;
	private boolean playedBlastSFX;
	private boolean movingForward;
	private boolean hurts;

	private boolean laserChargeParticleShown;
	private ParticleLaserChargeEffect laserChargeEffect;
	/**
	 * Multiplied by 90 for the rotation; 1 and 3 move the trap along y, any other value along x.
	 */
	private int direction;

	private boolean overlapsCamera;
	/**
	 * Seconds of charging before the blast: 2 normally, 3 on easy, 1 on hard.
	 */
	private float timeToWaitUntilFiring;

	public LaserTrap(int id, Sprite sprite, int x, int y, int direction, boolean startOn, boolean isFast,
			boolean usesLaserGraphic) {
		super(id, sprite, x, y);
		tileType = TiledObject.TileType.LaserTrap;

		this.setOn(startOn);
		this.isFast = isFast;
		this.deltaSwitch = 0.0f;
		this.deltaCharge = 0.0f;
		this.setUsesLaserGraphic(usesLaserGraphic);
		this.setPlayedChargeSFX(false);
		this.setPlayedBlastSFX(false);
		this.setMovingForward(true);
		this.hurts = false;

		this.direction = direction;
		speed = 100;
		explodes = false;

		timeToWaitUntilFiring = 2.0f;
		if (Global.GAME_MODE == Global.GameMode.EASY) {
			timeToWaitUntilFiring = 3.0f;
		}
		if (Global.GAME_MODE == Global.GameMode.HARD) {
			timeToWaitUntilFiring = 1.0f;
		}

		// COLLISION RECTANGLE
		getRect().width /= 2.0f;
		getRect().height /= 2.0f;
		// The rect is halved in both sizes, then centered only along the axis of travel; e.g. a
		// 32-wide sprite gives width 16, correction 8 and a rect spanning x+8 to x+24.
		if (direction % 2 == 0) {
			rectCenterCorrection = (int) (getRect().width / 2.0f);
			getRect().x = x + rectCenterCorrection;
		} else {
			rectCenterCorrection = (int) (getRect().height / 2.0f);
			getRect().y = y + rectCenterCorrection;
		}

		this.setRotation(90 * direction);
	}

	public void update(float delta, Array<Enemy> enemies, Array<TiledObject> tiledObjects, int bossIsHappening) {

		overlapsCamera = GameScreen.cameraRect.overlaps(getRect());

		// MOVING LOGIC
		if (bossIsHappening != 1 && bossIsHappening != 2) {
			// Saved so that a collision below can restore the position from before this move.
			getPreviousPosition().x = getX();
			getPreviousPosition().y = getY();
			if (direction == 1 || direction == 3) {
				if (movingForward) {
					// Moving forward on the vertical axis decreases y.
					setActorY(getY() - speed * delta);
				} else {
					setActorY(getY() + speed * delta);
				}

			} else {
				if (movingForward) {
					setActorX(getX() + speed * delta);
				} else {
					setActorX(getX() - speed * delta);
				}
			}

			for (TiledObject o : tiledObjects) {
				// Only non-breakable objects reverse the trap: laser blockers, solids that stop
				// both movement and bullets, or sliding doors; breakable objects are damaged by
				// the beam instead.
				if (!o.breakable && (o.getBlocksLaserTrap()
						|| (o.getBlocksMovement() && o.getBlocksBullets()) || (o instanceof SlidingDoor))) {
					// COLLISION WITH BLOCKS
					if (o.getRect().overlaps(getRect())) {
						// RECOVER FROM COLLISION
						setActorX(getPreviousPosition().x);
						setActorY(getPreviousPosition().y);
						// Invert LaserTrap direction
						movingForward = !movingForward;
					}
				}
			}

		}

		// ON/OFF LOGIC
		if (bossIsHappening == 1) {
			isOn = true;
		}
		if (bossIsHappening == 2) {
			isOn = false;
		}
		// A fast trap advances its timer twice per frame, halving both phases: on 3.5 s becomes
		// 1.75 s, off 0.5 s becomes 0.25 s.
		deltaSwitch += delta;
		// Update faster if it is a fast trap
		if (isFast) {
			deltaSwitch += delta;
		}
		// These toggles run after the boss override above, so a due toggle still flips the state
		// in this frame; resetting to 0.05 shortens the next phase slightly.
		if (isOn && deltaSwitch >= 3.5f) {
			isOn = !isOn;
			deltaSwitch = 0.05f;
		}
		if (!isOn && deltaSwitch >= 0.5f) {
			isOn = !isOn;
			deltaSwitch = 0.05f;
		}

		// CHARGE AND BLASTING LOGIC
		if (isOn) {

			// During a boss state the charge is skipped: deltaCharge jumps past any firing delay,
			// so the exact-zero checks below cannot match.
			if (bossIsHappening == 1 || bossIsHappening == 2) {
				playedChargeSFX = true;
				deltaCharge = 100.0f;
			}

			// deltaCharge is exactly 0 only on the first on-frame, because the off branch resets
			// it to 0; off camera the sound is marked as played, so it is skipped, not deferred.
			if (deltaCharge == 0.0f && !playedChargeSFX) {
				if (overlapsCamera) {
					playChargeSFX = true;
				} else {
					playedChargeSFX = true;
				}
			}

			// A new charge effect is built at the start of each on phase, only for traps without
			// the laser graphic.
			if (!usesLaserGraphic && deltaCharge == 0.0f) {
				laserChargeParticleShown = true;
				initLaserChargeEffect();
			}

			deltaCharge += delta;
			if (deltaCharge >= timeToWaitUntilFiring) {

				if (bossIsHappening == 1) {
					playedBlastSFX = true;
					// In boss state 1 the blast skips its wind-up so it hurts at once.
					if (deltaAnimation < 0.2f) {
						deltaAnimation = 0.2f;
					}
				}

				if (deltaAnimation == 0.0f && !playedBlastSFX) {
					if (overlapsCamera) {
						playBlastSFX = true;
					} else {
						playedBlastSFX = true;
					}
				}

				// The charge particle is hidden on the first firing frame.
				if (!usesLaserGraphic && deltaAnimation == 0.0f) {
					laserChargeParticleShown = false;
				}

				deltaAnimation += delta;
				// deltaAnimation runs from 0 to 0.2 as wind-up, then loops between 0.2 and 0.35,
				// so while on it never returns to 0 and the blast sound is requested once per on
				// phase.
				if (deltaAnimation >= 0.2f) {
					hurts = true;
				}
				if (deltaAnimation >= 0.35f) {
					deltaAnimation = 0.2f;
				}
			}

		} else {
			// Turning off clears damage, the played-sound guards and both timers, so the next on
			// phase charges and requests its sounds again.
			hurts = false;
			if (playedChargeSFX) {
				playedChargeSFX = false;
			}
			if (playedBlastSFX) {
				playedBlastSFX = false;
			}
			deltaAnimation = 0.0f;
			deltaCharge = 0.0f;
		}

		// DAMAGE BREAKABLE OBJECTS TOUCHING THE TRAP
		if (overlapsCamera && isOn && hurts) {
			checkIfTouched(delta, enemies, tiledObjects);
		}

	}

	/**
	 * While hurting, every frame passes 10 to getHit for each unbroken breakable object
	 * overlapping the trap, except mob spawners.
	 */
	protected void checkIfTouched(float delta, Array<Enemy> zombies, Array<TiledObject> tiledObjects) {

		for (TiledObject o : tiledObjects) {
			if (!(o instanceof MobSpawner) && o.breakable) {
				if (!o.broken && getRect().overlaps(o.getRect())) {
					o.getHit(this, tiledObjects, 10.0f, null, delta);
				}
			}
		}
	}

	public boolean isOn() {
		return isOn;
	}

	public void setOn(boolean isOn) {
		this.isOn = isOn;
	}

	public boolean getUsesLaserGraphic() {
		return usesLaserGraphic;
	}

	public void setUsesLaserGraphic(boolean usesLaserGraphic) {
		this.usesLaserGraphic = usesLaserGraphic;
	}

	public boolean getPlayedChargeSFX() {
		return playedChargeSFX;
	}

	public void setPlayedChargeSFX(boolean playedChargeSFX) {
		this.playedChargeSFX = playedChargeSFX;
	}

	public boolean getPlayedBlastSFX() {
		return playedBlastSFX;
	}

	public void setPlayedBlastSFX(boolean playedBlastSFX) {
		this.playedBlastSFX = playedBlastSFX;
	}

	public boolean getMovingForward() {
		return movingForward;
	}

	public void setMovingForward(boolean movingForward) {
		this.movingForward = movingForward;
	}

	public boolean getHurts() {
		return hurts;
	}

	public boolean getPlayChargeSFX() {
		return playChargeSFX;
	}

	public void setPlayChargeSFX(boolean playChargeSFX) {
		this.playChargeSFX = playChargeSFX;
	}

	public boolean getPlayBlastSFX() {
		return playBlastSFX;
	}

	public void setPlayBlastSFX(boolean playBlastSFX) {
		this.playBlastSFX = playBlastSFX;
	}

	public boolean isLaserChargeParticleShown() {
		return laserChargeParticleShown;
	}

	/**
	 * Replaces any earlier effect and ties the new one to this trap.
	 */
	public void initLaserChargeEffect() {
		laserChargeEffect = new ParticleLaserChargeEffect(0, new Sprite(), this, 9.0f, 9.0f,
				0.0f, 0.0f);
	}

	public ParticleLaserChargeEffect getLaserChargeEffect() {
		return laserChargeEffect;
	}

	public void setLaserChargeParticleShown(boolean laserChargeParticleShown) {
		this.laserChargeParticleShown = laserChargeParticleShown;
	}

	public void setLaserChargeEffect(ParticleLaserChargeEffect laserChargeEffect) {
		this.laserChargeEffect = laserChargeEffect;
	}

	public int getDirectionTrapFacing() {
		return direction;
	}

}
