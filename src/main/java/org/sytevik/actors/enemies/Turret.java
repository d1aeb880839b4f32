/*
 * Builds a stationary, metal, mine-immune turret enemy that explodes with fire on death and leaves
 * an explosion decal. Its drop table is fixed, its health, points and speed depend on the game
 * mode, its first shot waits a random 0.5 to 1.4, and the sprite is shifted from the spawn point
 * after the hit box is made.
 */
package org.sytevik.actors.enemies;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

import org.sytevik.global.Global;
import org.sytevik.screens.GameScreen;

public class Turret extends Enemy {

	public Turret(int id, Sprite sprite, EnemyType spawnEnemyType, int x, int y) {
		super(id, sprite, spawnEnemyType, x, y);

		// The hit box is twice the sprite width wide but only one sprite height tall.
		this.setRect(new Rectangle(this.getX(), this.getY(), sprite.getWidth() * 2, sprite.getHeight()));

		this.droplist.put(Drops.Nothing, 940);
		this.droplist.put(Drops.CloakingDevice, 20);
		this.droplist.put(Drops.Points100, 20);
		this.droplist.put(Drops.Points1000, 5);
		this.droplist.put(Drops.ForceShield, 30);
		this.droplist.put(Drops.Handgun, 30);
		this.droplist.put(Drops.Shotgun, 30);
		this.droplist.put(Drops.Uzi, 30);
		this.droplist.put(Drops.Life, 1);

		if (Global.GAME_MODE == Global.GameMode.EASY) {

			this.hp = 7f;
			this.pointsWorth = 500;
			// These speeds are plain values, not scaled by UNIVERSAL_SPEED_MODIFIER as the mobile
			// enemies' speeds are.
			this.speed = (int) (50);

		} else if (Global.GAME_MODE == Global.GameMode.NORMAL) {

			this.hp = 10f;
			this.pointsWorth = 600;
			this.speed = (int) (75);

		} else if (Global.GAME_MODE == Global.GameMode.HARD) {

			this.hp = 10f;
			this.pointsWorth = 700;
			this.speed = (int) (85);

		}
		this.deltaShootTimer = rand.nextInt(10) * 0.1f + 0.5f;

		this.setOrigin(7f, 8f);
		// The rectangle was built from the position before this shift; with a 16 by 16 sprite, x
		// moves right by 10 and y moves down by 2.
		this.setX(this.getX() + this.getWidth()/2f + 2f);
		this.setY(this.getY() + this.getHeight()/2f - 10f);
		this.deadTexture = new TextureRegion(GameScreen.atlas.findRegion("ExplosionDecal"));

		this.animationFrameRate = 0.1f;
		this.animationFrameCount = 2;

		this.explodes = true;
		this.usesFireExplosion = true;
		this.stationary = true;
		this.mineImmune = true;
		this.isMetal = true;
	}
}
