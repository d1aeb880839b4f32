/*
 * Defines the slime enemy, which alternates between resting and moving: deltaMoveTimer, the moving
 * flag and the fixed 72-unit distanceToMove are kept here for other code to drive that cycle. The
 * main constructor sets a 22 by 22 hit box regardless of sprite size, per-mode health and points,
 * a drop table, and a corpse texture picked at random from two, using red variants on levels 9 to
 * 12. A deprecated constructor still builds the mini slime variant, marked by isMiniSlime.
 */
package org.sytevik.actors.enemies;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import java.util.Random;

import org.sytevik.actors.Player;
import org.sytevik.global.Global;
import org.sytevik.screens.GameScreen;

public class Slime extends Enemy {

	private float deltaMoveTimer;
	private boolean moving;
	private final float distanceToMove = 72f;
	private boolean isMiniSlime;

	public Slime(int id, Sprite sprite, EnemyType spawnEnemyType, int x, int y, boolean spawning, int currentLevel, boolean alwaysDropWeapon) {
		super(id, sprite, spawnEnemyType, x, y);

		this.isMiniSlime = false;
		
		this.setRect(new Rectangle(this.getX(), this.getY(), 22f, 22f));

		if (spawning) {
			this.currentState = State.Spawning;
		}

		// hp is copied from maxhp first, so a game mode outside the three listed keeps that value;
		// the listed modes then overwrite it.
		this.hp = this.maxhp;

		if (Global.GAME_MODE == Global.GameMode.EASY) {
			this.hp = 5f;
			this.pointsWorth = 400;
		} else if (Global.GAME_MODE == Global.GameMode.NORMAL) {
			this.hp = 6f;
			this.pointsWorth = 500;
		} else if (Global.GAME_MODE == Global.GameMode.HARD) {
			this.hp = 6f;
			this.pointsWorth = 600;
		}

		// Without alwaysDropWeapon, Nothing holds 1950 of the 2024 total; with it, only weapons
		// appear, Uzi and Shotgun at 110 each against 1 for each of the two rarer weapons.
		if (!alwaysDropWeapon) {
			this.droplist.put(Drops.Nothing, 1950);
			this.droplist.put(Drops.Points100, 10);
			this.droplist.put(Drops.Life, 1);
			this.droplist.put(Drops.Points1000, 3);
			this.droplist.put(Drops.Handgun, 20);
			this.droplist.put(Drops.Shotgun, 20);
			this.droplist.put(Drops.Uzi, 20);
		} else {
			this.droplist.put(Drops.Uzi, 110);
			this.droplist.put(Drops.Shotgun, 110);
			this.droplist.put(Drops.GrenadeLauncher, 1);
			this.droplist.put(Drops.Flamethrower, 1);
		}

		this.speed = (int) (130f * Global.UNIVERSAL_SPEED_MODIFIER);
		Random random = new Random();
		// nextInt(50) times 0.01 gives a starting timer from 0 to 0.49, e.g. 37 gives 0.37, so
		// slimes spawned together do not start in step.
		this.deltaMoveTimer = (random.nextInt(50) * 0.01f);
		// Goes through setMoving rather than the field so that mine immunity is also turned off at
		// spawn.
		this.setMoving(false);

		// num is 0 or 1 and is appended to the region name, e.g. level 10 with num 1 loads
		// "slimeCorpseRed1".
		int num = random.nextInt(2);
		if (currentLevel == 9 || currentLevel == 10 || currentLevel == 11 || currentLevel == 12)
			this.deadTexture = new TextureRegion(GameScreen.atlas.findRegion("slimeCorpseRed" + num));
		else
			this.deadTexture = new TextureRegion(GameScreen.atlas.findRegion("slimeCorpse" + num));

		this.animationFrameRate = 0.1f;
		this.animationFrameCount = 6;
	}

	/**
	 * Mini slimes are no longer in game
	 * 
	 */
	@Deprecated
	public Slime(int id, Sprite sprite, Player[] players, Vector2 previousSpawnPos, EnemyType spawnEnemyType, TiledMapTileLayer collisionLayer, int currentLevel) {
		super(id, sprite, players, previousSpawnPos, spawnEnemyType, collisionLayer);

		this.isMiniSlime = true;
		
		this.setRect(new Rectangle(this.getX(), this.getY(), sprite.getWidth(), sprite.getHeight()));

		this.droplist.put(Drops.Nothing, 980);
		this.droplist.put(Drops.Points100, 20);

		this.hp = 5f;
		this.pointsWorth = 25;
		this.speed = (int) (150f * Global.UNIVERSAL_SPEED_MODIFIER);

		Random random = new Random();
		this.deltaMoveTimer = (random.nextInt(50) * 0.01f);
		this.setMoving(false);

		int num = random.nextInt(2);
		if (currentLevel == 9 || currentLevel == 10 || currentLevel == 11 || currentLevel == 12)
			this.deadTexture = new TextureRegion(GameScreen.atlas.findRegion("slimeCorpseRed" + num));
		else
			this.deadTexture = new TextureRegion(GameScreen.atlas.findRegion("slimeCorpse" + num));

		this.animationFrameRate = 0.06f;
		this.animationFrameCount = 4;
	}

	/**
	 * Returns 0.06, matching the frame rate the mini slime constructor stores.
	 */
	public static float getMiniPublicAnimationFrameRate() {
		return 0.06f;
	}

	public float getDeltaMoveTimer() {
		return this.deltaMoveTimer;
	}

	public void setDeltaMoveTimer(float deltaMoveTimer) {
		this.deltaMoveTimer = deltaMoveTimer;
	}

	public boolean isMoving() {
		return this.moving;
	}

	/**
	 * Mine immunity follows the moving flag: a moving slime is passed true for immunity, a resting
	 * one false.
	 */
	public void setMoving(boolean moving) {
		this.moving = moving;
		this.setIsMineImmune(moving);
	}

	public float getDistanceToMove() {
		return this.distanceToMove;
	}

	public boolean isMiniSlime() {
		return isMiniSlime;
	}
	
}
