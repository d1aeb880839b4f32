/*
 * Builds a stationary flamethrower turret: like the plain turret it is metal, mine-immune,
 * explodes with fire and is shifted from its spawn point, but it has far more health, a drop table
 * favouring the Flamethrower, and a rotation speed chosen per game mode. It also holds a
 * sound-effect timer and the rotation speed behind getters and setters for other code to read and
 * update.
 */
package org.sytevik.actors.enemies;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

import org.sytevik.global.Global;
import org.sytevik.screens.GameScreen;

public class TurretFlamethrower extends Enemy {
	/**
	 * Timer for the flamethrower sound effect; it starts at 0 and is read and written only through
	 * the getter and setter below.
	 */
	private float deltaFlamethrowerSfx;
	private float rotationSpeed;

	public TurretFlamethrower(int id, Sprite sprite, EnemyType spawnEnemyType, int x, int y) {
		super(id, sprite, spawnEnemyType, x, y);

		this.setRect(new Rectangle(this.getX(), this.getY(), sprite.getWidth() * 2, sprite.getHeight()));

		this.droplist.put(Drops.Nothing, 940);
		this.droplist.put(Drops.CloakingDevice, 15);
		this.droplist.put(Drops.Points100, 20);
		this.droplist.put(Drops.Points1000, 5);
		this.droplist.put(Drops.ForceShield, 15);
		this.droplist.put(Drops.Flamethrower, 50);
		this.droplist.put(Drops.Life, 1);
		// After this line type is TurretFlamethrower whatever spawnEnemyType was passed in.
		this.type = EnemyType.TurretFlamethrower;

		if (Global.GAME_MODE == Global.GameMode.EASY) {

			this.hp = 20f;
			this.pointsWorth = 600;

		} else if (Global.GAME_MODE == Global.GameMode.NORMAL) {

			this.hp = 50f;
			this.pointsWorth = 700;

		} else if (Global.GAME_MODE == Global.GameMode.HARD) {

			this.hp = 50f;
			this.pointsWorth = 800;

		}
		this.speed = (int) (75);
		// Rotation speed is 80 on NORMAL, 60 on EASY and 120 on HARD; a mode outside these keeps
		// 80.
		this.rotationSpeed = 80f;
		if (Global.GAME_MODE == Global.GameMode.EASY) {
			this.rotationSpeed = 60f;
		}
		if (Global.GAME_MODE == Global.GameMode.HARD) {
			this.rotationSpeed = 120f;
		}
		// Unlike the plain turret's random 0.5 to 1.4 start, the shoot timer begins at 0.
		this.deltaShootTimer = 0;

		this.setOrigin(7f, 8f);
		this.setRotation(0f);
		this.setX(this.getX() + this.getWidth()/2f + 2f);
		this.setY(this.getY() + this.getHeight()/2f - 10f);
		this.deadTexture = new TextureRegion(GameScreen.atlas.findRegion("ExplosionDecal"));

		this.animationFrameRate = 0.1f;
		this.animationFrameCount = 4;

		this.explodes = true;
		this.usesFireExplosion = true;
		this.stationary = true;
		this.mineImmune = true;
		this.isMetal = true;
	}

	public void setDeltaFlameThrowerSFX(float deltaFlameThrower) {
		this.deltaFlamethrowerSfx = deltaFlameThrower;
	}

	public float getDeltaFlameThrowerSFX() {
		return this.deltaFlamethrowerSfx;
	}

	public float getRotationSpeed() {
		return this.rotationSpeed;
	}

	public void setRotationSpeed(float rotationSpeed) {
		this.rotationSpeed = rotationSpeed;
	}

}
