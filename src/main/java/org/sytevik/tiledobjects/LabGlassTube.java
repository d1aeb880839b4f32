/*
 * Breakable lab tube that, once bullets bring it down, plays a glass-breaking sound, raises a
 * spawnGlass flag for other code to read and may release an AlienBaby into the shared enemy array.
 * update runs each frame: it fades the red hit tint back and runs the base hit check, and the
 * deathSoundPlayed guard makes the break effects happen once.
 */
package org.sytevik.tiledobjects;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.utils.Array;

import org.sytevik.actors.Actor;
import org.sytevik.actors.bullets.Bullet;
import org.sytevik.actors.enemies.AlienBaby;
import org.sytevik.actors.enemies.Enemy;
import org.sytevik.global.SoundFX;
import org.sytevik.screens.GameScreen;

public class LabGlassTube extends Breakable {
	private boolean spawnGlass; // when the tube breaks, some glass shards spawn
	private int enemyInside; // 0 = nothing inside, 1 = Alien Worm
	private boolean deathSoundPlayed;

	public LabGlassTube(int id, Sprite sprite, int x, int y, int enemyInside, float rotation) {
		super(id, sprite, x, y);
		tileType = TiledObject.TileType.LabGlassTube;

		this.maxhp = 10;
		// rand.nextInt(8) gives 0 to 7, so the starting hp is 3 to 10 and never exceeds maxhp.
		this.hp = rand.nextInt(8) + 3;
		this.enemyInside = enemyInside;
		deathSoundPlayed = false;
		setSpawnGlass(false);
		this.setRotation(rotation);
		this.setSendsPlayerDown(false);

		this.breakable = true;
		this.stationary = true;
		this.setBlocksMovement(true);
	}

	public void update(float delta, Array<Enemy> zombies, Array<Bullet> bullets, TiledMapTileLayer collisionLayer) {
		// ENEMY RED COLORING
		if (redValue < 1.0f) {
			// The tint recovers at 12 units per second, so from 0 it is back at 1 in about 0.083
			// s; the next check clamps any overshoot.
			redValue += 4.0f * 3.0f * delta;
		}
		if (redValue > 1) {
			redValue = 1;
		}

		// The Dead test inside this block catches a state change made by checkIfHit during this
		// same call.
		if (currentState == Actor.State.Alive) {
			// CHECK FOR COLLISION WITH BULLETS
			checkIfHit(delta, bullets, collisionLayer);
			// CHECK IF IT BREAKS
			if (currentState == Actor.State.Dead && !deathSoundPlayed) {
				if (enemyInside == 1) { // Alien Worm
					// The worm takes the current array size as its id and appears offset by (12,
					// 16) from the tube position.
					zombies.add(new AlienBaby(zombies.size,
							new Sprite(GameScreen.atlas.findRegion("Test_Tube_Baby")), Enemy.EnemyType.AlienBaby,
							(int) (getX() + 12.0f), (int) (getY() + 16.0f), false));
					SoundFX.playAlienWormSpawn();
				}
				SoundFX.playGlassBreaking();
				spawnGlass = true;
				deathSoundPlayed = true;
			}

		}
	}

	public boolean getSpawnGlass() {
		return spawnGlass;
	}

	public void setSpawnGlass(boolean spawnGlass) {
		this.spawnGlass = spawnGlass;
	}

	public int getEnemyInside() {
		return enemyInside;
	}

}
