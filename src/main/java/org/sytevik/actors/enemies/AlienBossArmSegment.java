/*
 * Builds one segment of a boss arm, with an inset hitbox and 75 hp. It remembers its spawn point
 * so resetToOrigin can return it there. It also holds an attack-sound flag and a saved player
 * position for other code to read and set.
 */
package org.sytevik.actors.enemies;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class AlienBossArmSegment extends Enemy {
	/**
	 * Taken from the constructor's x and y, not from the position after super runs.
	 */
	private Vector2 originalPosition;
	private boolean hasPlayedAttackSfx;
	/**
	 * Stays null until setPlayerPositionSavedPhase2 is called.
	 */
	private Vector2 playerPositionSavedPhase2;
	
	public AlienBossArmSegment(int id, Sprite sprite, EnemyType spawnEnemyType, int x, int y) {
		super(id, sprite, spawnEnemyType, x, y);
		
		// hitbox is inset by 8 pixels on every side
		setRect(new Rectangle(this.getX() + 8,this.getY() + 8,sprite.getWidth() - 16, sprite.getHeight() - 16));
		// Always starts Alive; there is no spawning option here.
		this.currentState = State.Alive;
	
		maxhp = 75;
		hp = maxhp;
		pointsWorth = 100;

		speed = 500;
		
		deltaShootTimer = (float) rand.nextInt(10) * 0.1f + 0.5f;// offset all robots random firing

		setRotation(0);

		appearsOverBoss = true;
		isABoss = true;
		
		setHasPlayedAttackSfx(false);
		
		// A new vector, so later moves of the segment do not change the stored origin.
		setOriginalPosition(new Vector2(x, y));

		animationFrameCount = 1;
		animationFrameRate = 0.05f;
	}
	
	
	// keeps the inset hitbox in sync with the segment
	public void update(float delta) {
		// Uses getWidth and getHeight, so a 64 by 64 segment gets a 48 by 48 box at x + 8, y + 8;
		// delta is not used.
		this.getRect().x = getX() + 8;
		this.getRect().y = getY() + 8;
		this.getRect().width = getWidth() - 16;
		this.getRect().height = getHeight() - 16;
	}
	
	public void resetToOrigin() {
		// Goes through setActorX and setActorY rather than setX and setY.
		this.setActorX(originalPosition.x);
		this.setActorY(originalPosition.y);
	}
	
	public Vector2 getOriginalPosition() {
		return originalPosition;
	}

	public void setOriginalPosition(Vector2 originalPosition) {
		this.originalPosition = originalPosition;
	}
	
	public boolean getHasPlayedAttackSfx() {
		return hasPlayedAttackSfx;
	}
	
	public void setHasPlayedAttackSfx(boolean hasPlayedAttackSfx) {
		this.hasPlayedAttackSfx = hasPlayedAttackSfx;
	}
	

	public Vector2 getPlayerPositionSavedPhase2() {
		return playerPositionSavedPhase2;
	}

	public void setPlayerPositionSavedPhase2(Vector2 playerPositionSavedPhase2) {
		this.playerPositionSavedPhase2 = playerPositionSavedPhase2;
	}


}
