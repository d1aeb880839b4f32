/*
 * Configures a tougher zombie enemy whose health, points and speed rise with the game mode, whose
 * max health is taken from the chosen health, and whose death animation is one of eight variants
 * picked at random at construction.
 */
package org.sytevik.actors.enemies;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

import org.sytevik.global.Global;
import org.sytevik.screens.GameScreen;

public class SuperZombie extends Enemy {

	public SuperZombie(int id, Sprite sprite, EnemyType spawnEnemyType, int x, int y) {
		super(id, sprite, spawnEnemyType, x, y);

		this.setRect(new Rectangle(this.getX(), this.getY(), sprite.getWidth(), sprite.getHeight()));

		this.droplist.put(Drops.Nothing, 700);
		this.droplist.put(Drops.Points100, 100);
		this.droplist.put(Drops.Life, 5);
		this.droplist.put(Drops.Points1000, 10);
		this.droplist.put(Drops.Handgun, 50);
		this.droplist.put(Drops.Shotgun, 50);
		this.droplist.put(Drops.Uzi, 50);

		if (Global.GAME_MODE == Global.GameMode.EASY) {
			this.hp = 4f;
			this.pointsWorth = 400;
		} else if (Global.GAME_MODE == Global.GameMode.NORMAL) {
			this.hp = 6f;
			this.pointsWorth = 500;
		} else if (Global.GAME_MODE == Global.GameMode.HARD) {
			this.hp = 8f;
			this.pointsWorth = 600;
		}
		// maxhp is derived from hp after the mode is chosen, e.g. HARD gives hp 8 and maxhp 8; the
		// cast drops any fraction.
		this.maxhp = (int) this.hp;

		this.speed = (int) (100f * Global.UNIVERSAL_SPEED_MODIFIER);
		if (Global.GAME_MODE == Global.GameMode.HARD) {
			this.speed = (int) (140f * Global.UNIVERSAL_SPEED_MODIFIER);
		}

		this.animationFrameRate = 0.15f;
		this.animationFrameCount = 8;
		// The dying rate and frame count are set before the death animation below is built, since
		// that animation takes its frame duration from getDyingAnimationFrameRate().
		this.dyingAnimationFrameRate = 0.10f;
		this.dyingAnimationFrameCount = 3;

		// nextInt(8) picks 0 to 7, naming a region set such as "ZombieHulkDeath5" whose frames
		// form the animation.
		int num = rand.nextInt(8);
		this.setDeathAnimation(new Animation<TextureRegion>(this.getDyingAnimationFrameRate(), GameScreen.atlas.findRegions("ZombieHulkDeath" + num)));
	}
}
