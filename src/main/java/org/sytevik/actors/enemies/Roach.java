/*
 * Sets up the large roach enemy: 2 hp and 100 points in each of the three listed modes, a drop
 * table holding only Nothing, random wandering, and a speed scaled by the global modifier that
 * rises on HARD.
 */
package org.sytevik.actors.enemies;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

import org.sytevik.global.Global;
import org.sytevik.screens.GameScreen;

public class Roach extends Enemy {

	public Roach(int id, Sprite sprite, EnemyType spawnEnemyType, int x, int y) {
		super(id, sprite, spawnEnemyType, x, y);

		this.setRect(new Rectangle(this.getX(), this.getY(), sprite.getWidth(), sprite.getHeight()));

		this.droplist.put(Drops.Nothing, 1);

		if (Global.GAME_MODE == Global.GameMode.EASY) {

			this.hp = 2f;
			this.pointsWorth = 100;

		} else if (Global.GAME_MODE == Global.GameMode.NORMAL) {

			this.hp = 2f;
			this.pointsWorth = 100;

		} else if (Global.GAME_MODE == Global.GameMode.HARD) {

			this.hp = 2f;
			this.pointsWorth = 100;

		}

		this.hasSplit = false;

		this.deltaNewDirection = 4f;
		this.movesRandomly = true;

		this.speed = (int) (130f * Global.UNIVERSAL_SPEED_MODIFIER);
		// This assignment replaces the one above, so speed is 100 times the modifier unless HARD
		// raises it to 180; the cast truncates, e.g. a modifier of 1.25 gives 125.
		this.speed = (int) (100f * Global.UNIVERSAL_SPEED_MODIFIER);
		if (Global.GAME_MODE == Global.GameMode.HARD) {

			this.speed = (int) (180f * Global.UNIVERSAL_SPEED_MODIFIER);
		}
		this.deadTexture = new TextureRegion(GameScreen.atlas.findRegion("roachLargeCorpse"));

		this.animationFrameRate = 0.06f;
		this.animationFrameCount = 3;
	}


}
