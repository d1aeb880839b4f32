/*
 * Configures the small roach enemy, built through the Enemy constructor that takes the players,
 * the previous spawn position and the collision layer instead of fixed coordinates. It has 1 hp,
 * 100 points in each listed mode, a drop table dominated by Nothing, random wandering and a speed
 * picked per game mode. A static accessor exposes its frame rate without needing an instance.
 */
package org.sytevik.actors.enemies;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import org.sytevik.actors.Player;
import org.sytevik.global.Global;
import org.sytevik.screens.GameScreen;

public class RoachMini extends Enemy {

	public RoachMini(int id, Sprite sprite, Player[] players, Vector2 previousSpawnPos, EnemyType spawnEnemyType, TiledMapTileLayer collisionLayer) {
		super(id, sprite, players, previousSpawnPos, spawnEnemyType, collisionLayer);

		this.setRect(new Rectangle(this.getX(), this.getY(), sprite.getWidth(), sprite.getHeight()));

		this.droplist.put(Drops.Nothing, 980);
		this.droplist.put(Drops.Points100, 20);

		this.hp = 1f;
		if (Global.GAME_MODE == Global.GameMode.EASY) {

			this.pointsWorth = 100;

		} else if (Global.GAME_MODE == Global.GameMode.NORMAL) {

			this.pointsWorth = 100;

		} else if (Global.GAME_MODE == Global.GameMode.HARD) {

			this.pointsWorth = 100;

		}

		this.deltaNewDirection = 4f;
		this.movesRandomly = true;

		// Defaults to 130 scaled by the modifier; EASY lowers it to 100 and HARD raises it to 180,
		// while NORMAL keeps 130.
		this.speed = (int) (130f * Global.UNIVERSAL_SPEED_MODIFIER);
		if (Global.GAME_MODE == Global.GameMode.EASY) {
			this.speed = (int) (100f * Global.UNIVERSAL_SPEED_MODIFIER);
		}
		if (Global.GAME_MODE == Global.GameMode.HARD) {

			this.speed = (int) (180f * Global.UNIVERSAL_SPEED_MODIFIER);
		}
		this.deadTexture = new TextureRegion(GameScreen.atlas.findRegion("roachCorpse"));

		this.animationFrameRate = 0.06f;
		this.animationFrameCount = 2;
	}

	/**
	 * Returns the same 0.06 the constructor stores in animationFrameRate, so if one changes the
	 * other must change with it.
	 */
	public static float getPublicAnimationFrameRate() {
		return 0.06f;
	}

}
