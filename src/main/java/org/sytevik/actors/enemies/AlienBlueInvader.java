/*
 * Sets up a fixed invader alien that does not rotate or move, worth 1000 points.
 */
package org.sytevik.actors.enemies;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Rectangle;

import org.sytevik.global.Global;

public class AlienBlueInvader extends Enemy {
	
	
	public AlienBlueInvader(int id, Sprite sprite, EnemyType spawnEnemyType, int x, int y, boolean spawning) {
		super(id, sprite, spawnEnemyType, x, y);
		
		setRect(new Rectangle(this.getX(),this.getY(),28,49));
		
		if (spawning) {
			this.currentState = State.Spawning;
		}
	
		// Nothing is the only drop entry.
		droplist.put(Drops.Nothing, 940);
		
		hp = 6;
		pointsWorth = 1000;

		speed = (int) (100 * Global.UNIVERSAL_SPEED_MODIFIER);
		
		// Starts the timer between -30.9 and -1.0, below the other aliens' positive starts.
		deltaShootTimer = (float) -rand.nextInt(300) * 0.1f - 1;// offset all robots random firing
		
		animationFrameRate = 0.10f;
		animationFrameCount = 3;
		
		stopRotation = true;
		stationary = true;
		isInvader = true;
	}
	
}
