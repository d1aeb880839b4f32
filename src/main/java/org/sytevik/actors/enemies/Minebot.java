/*
 * Builds a mine-dropping robot enemy: the constructor fills the drop table, sets health, points
 * and speed from the global game mode, and marks it as a metal, mine-immune, randomly moving enemy
 * that explodes with fire on death. It also sets a per-mode cap on mine drops and a drop counter
 * that starts at zero, both exposed through getters and setters so other code can compare the two.
 */
package org.sytevik.actors.enemies;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

import org.sytevik.global.Global;
import org.sytevik.screens.GameScreen;

public class Minebot extends Enemy {

	private int maxMineDrops;
	private int totalMineDrops;

	public Minebot(int id, Sprite sprite, EnemyType spawnEnemyType, int x, int y, boolean spawning, boolean alwaysDropWeapon) {
		super(id, sprite, spawnEnemyType, x, y);

		setRect(new Rectangle(this.getX(), this.getY(), sprite.getWidth(), sprite.getWidth()));

		if (spawning) {
			this.currentState = State.Spawning;
		}

		// With alwaysDropWeapon false, Nothing gets 940 of the 1065 total, so every other entry is
		// small beside it; with true, only weapons are listed.
		if (!alwaysDropWeapon) {
			this.droplist.put(Drops.Nothing, 940);
			this.droplist.put(Drops.CloakingDevice, 20);
			this.droplist.put(Drops.Points100, 20);
			this.droplist.put(Drops.Points1000, 5);
			this.droplist.put(Drops.ForceShield, 20);
			this.droplist.put(Drops.Handgun, 20);
			this.droplist.put(Drops.Shotgun, 20);
			this.droplist.put(Drops.Uzi, 20);
			this.droplist.put(Drops.Life, 1);
		} else {
			this.droplist.put(Drops.Uzi, 90);
			this.droplist.put(Drops.Shotgun, 90);
			this.droplist.put(Drops.GrenadeLauncher, 2);
			this.droplist.put(Drops.Flamethrower, 2);
		}

		this.hp = 5f;
		this.pointsWorth = 150;
		// hp 5 and 150 points are kept only for a mode outside the three below; the listed modes
		// overwrite them, EASY also lowering hp to 3.
		if (Global.GAME_MODE == Global.GameMode.EASY) {

			this.hp = 3f;
			this.pointsWorth = 400;

		} else if (Global.GAME_MODE == Global.GameMode.NORMAL) {

			this.hp = 5f;
			this.pointsWorth = 500;

		} else if (Global.GAME_MODE == Global.GameMode.HARD) {
			this.hp = 5f;
			this.pointsWorth = 600;
		}

		this.speed = (int) (75f * Global.UNIVERSAL_SPEED_MODIFIER);
		// nextInt(10) yields 0 to 9, so the first shot delay lies between 0.5 and 1.4; for example
		// 3 gives 0.8.
		this.deltaShootTimer = rand.nextInt(10) * 0.1f + 0.5f;

		this.setOrigin(11f, 7f);
		this.isMetal = true;
		this.mineImmune = true;
		this.movesRandomly = true;
		this.deltaNewDirection = 5f;
		this.deadTexture = new TextureRegion(GameScreen.atlas.findRegion("minebotCorpse"));

		this.animationFrameRate = 0.1f;
		this.animationFrameCount = 5;

		this.explodes = true;
		this.usesFireExplosion = true;
		this.corpseRotatable = true;

		// HARD, and any mode other than EASY or NORMAL, falls to the else branch and gets a cap of
		// 1000000, against 7 on EASY and 15 on NORMAL.
		if (Global.GAME_MODE == Global.GameMode.EASY) {
			this.maxMineDrops = 7;
		} else if (Global.GAME_MODE == Global.GameMode.NORMAL) {
			this.maxMineDrops = 15;
		} else {
			this.maxMineDrops = 1000000;
		}
		this.totalMineDrops = 0;
	}

	public int getMaxMineDrops() {
		return this.maxMineDrops;
	}

	public void setMaxMineDrops(int maxMineDrops) {
		this.maxMineDrops = maxMineDrops;
	}

	public int getTotalMineDrops() {
		return this.totalMineDrops;
	}

	public void setTotalMineDrops(int totalMineDrops) {
		this.totalMineDrops = totalMineDrops;
	}
}
