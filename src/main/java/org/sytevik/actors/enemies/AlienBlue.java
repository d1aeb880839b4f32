/*
 * Sets up a blue alien enemy with a drop table, mode-based hp and points, a fixed speed and a
 * later first shot than the basic alien.
 */
package org.sytevik.actors.enemies;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Rectangle;

import org.sytevik.global.Global;

public class AlienBlue extends Enemy {
	
	
	public AlienBlue(int id, Sprite sprite, EnemyType spawnEnemyType, int x, int y, boolean spawning) {
		super(id, sprite, spawnEnemyType, x, y);
		
		setRect(new Rectangle(this.getX(),this.getY(),28,49));
		
		if (spawning) {
			this.currentState = State.Spawning;
		}
	
		droplist.put(Drops.Nothing, 940);
		droplist.put(Drops.Laser, 100);
		droplist.put(Drops.CloakingDevice, 20);
		droplist.put(Drops.Points100, 20);
		droplist.put(Drops.Points1000, 5);
		droplist.put(Drops.ForceShield, 20);
		droplist.put(Drops.Life, 1);
		
		// These defaults remain only when the game mode matches none of the three branches below.
		hp = 6;
		pointsWorth = 250;
		if (Global.GAME_MODE == Global.GameMode.EASY) {
			hp = 5;
			pointsWorth = 500;
		} else if (Global.GAME_MODE == Global.GameMode.NORMAL) {
			hp = 6;
			pointsWorth = 600;
		} else if (Global.GAME_MODE == Global.GameMode.HARD) {
			hp = 6;
			pointsWorth = 700;

		}

		// Unlike hp and points, speed is the same in every mode.
		speed = (int) (100 * Global.UNIVERSAL_SPEED_MODIFIER);
		
		// Gives a start between 1.0 and 1.9 in steps of 0.1.
		deltaShootTimer = (float) rand.nextInt(10) * 0.1f + 1;// offset all robots random firing
		
		animationFrameRate = 0.10f;
		animationFrameCount = 3;
	}
}
