/*
 * Configures the basic zombie enemy, which may start in the Spawning state, has 1 hp in every
 * mode, and earns more points on harder modes. Its drop table depends on alwaysDropWeapon, its
 * speed on the game mode, and its death animation is one of twelve variants picked at random when
 * it is created.
 */
package org.sytevik.actors.enemies;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

import org.sytevik.global.Global;
import org.sytevik.screens.GameScreen;

public class Zombie extends Enemy {

	public Zombie(int id, Sprite sprite, EnemyType spawnEnemyType, int x, int y, boolean spawning, boolean alwaysDropWeapon) {
		super(id, sprite, spawnEnemyType, x, y);

		this.setRect(new Rectangle(this.getX(), this.getY(), 20f, 20f));

		if (spawning) {
			this.currentState = State.Spawning;
		}

		// maxhp is fixed at 1 and hp copies it, so every mode gives the same health and only the
		// points change.
		this.maxhp = 1;
		this.hp = this.maxhp;
		if (Global.GAME_MODE == Global.GameMode.EASY) {
			this.pointsWorth = 100;
		} else if (Global.GAME_MODE == Global.GameMode.NORMAL) {
			this.pointsWorth = 200;
		} else if (Global.GAME_MODE == Global.GameMode.HARD) {
			this.pointsWorth = 300;
		}

		if (!alwaysDropWeapon) {
			// Without alwaysDropWeapon, Nothing holds 1950 of the 2036 total; with it, Uzi and
			// Shotgun at 90 each far outweigh the two heavy weapons at 1.
			this.droplist.put(Drops.Nothing, 1950);
			this.droplist.put(Drops.Points100, 20);
			this.droplist.put(Drops.Life, 1);
			this.droplist.put(Drops.Points1000, 5);
			this.droplist.put(Drops.Handgun, 20);
			this.droplist.put(Drops.Shotgun, 20);
			this.droplist.put(Drops.Uzi, 20);
		} else {
			this.droplist.put(Drops.Uzi, 90);
			this.droplist.put(Drops.Shotgun, 90);
			this.droplist.put(Drops.GrenadeLauncher, 1);
			this.droplist.put(Drops.Flamethrower, 1);
		}

		// 130 on NORMAL, lowered to 100 on EASY and raised to 160 on HARD, each scaled by the
		// modifier and truncated to int.
		this.speed = (int) (130f * Global.UNIVERSAL_SPEED_MODIFIER);
		if (Global.GAME_MODE == Global.GameMode.EASY) {
			this.speed = (int) (100f * Global.UNIVERSAL_SPEED_MODIFIER);
		}
		if (Global.GAME_MODE == Global.GameMode.HARD) {
			this.speed = (int) (160f * Global.UNIVERSAL_SPEED_MODIFIER);
		}

		this.animationFrameRate = 0.1f;
		this.animationFrameCount = 8;
		// Set before the animation below is built, since it reads its frame duration from
		// getDyingAnimationFrameRate().
		this.dyingAnimationFrameRate = 0.10f;
		this.dyingAnimationFrameCount = 3;

		// nextInt(12) selects one region set from "ZombieDeath0" to "ZombieDeath11".
		int num = rand.nextInt(12);
		this.setDeathAnimation(new Animation<TextureRegion>(this.getDyingAnimationFrameRate(), GameScreen.atlas.findRegions("ZombieDeath" + num)));
	}
}
