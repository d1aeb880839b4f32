/*
 * Sets up a basic alien enemy: a 28 by 49 hitbox, an optional spawn state and a drop table. Its
 * hp, points and speed are picked by game mode, with a randomized first firing delay.
 */
package org.sytevik.actors.enemies;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Rectangle;

import org.sytevik.global.Global;

public class Alien extends Enemy {
	
	
	public Alien(int id, Sprite sprite, EnemyType spawnEnemyType, int x, int y, boolean spawning) {
		super(id, sprite, spawnEnemyType, x, y);
		
		setRect(new Rectangle(this.getX(),this.getY(),28,49));
		// When spawning is false the state stays as Enemy's constructor left it.
		if (spawning) {
			this.currentState = State.Spawning;
		}
	
		// The drop values total 1056, and Nothing holds 940 of them.
		droplist.put(Drops.Nothing, 940);
		droplist.put(Drops.Laser, 50);
		droplist.put(Drops.CloakingDevice, 20);
		droplist.put(Drops.Points100, 20);
		droplist.put(Drops.Points1000, 5);
		droplist.put(Drops.ForceShield, 20);
		droplist.put(Drops.Life, 1);
		
		// A mode outside these three leaves hp, points and speed as Enemy set them. Speed is
		// scaled then truncated to int, so with a modifier of 1.5, 170 gives 255.
		if (Global.GAME_MODE == Global.GameMode.EASY) {
			hp = 5;
			pointsWorth = 400;
			speed = (int) (130 * Global.UNIVERSAL_SPEED_MODIFIER);
		} else if (Global.GAME_MODE == Global.GameMode.NORMAL) {
			hp = 6;
			pointsWorth = 500;
			speed = (int) (170 * Global.UNIVERSAL_SPEED_MODIFIER);
		} else if (Global.GAME_MODE == Global.GameMode.HARD) {
			hp = 6;
			pointsWorth = 600;
			speed = (int) (170 * Global.UNIVERSAL_SPEED_MODIFIER);

		}
		
		// Gives a start between 0.5 and 1.4 in steps of 0.1.
		deltaShootTimer = (float) rand.nextInt(10) * 0.1f + 0.5f;// offset all robots random firing
		
		animationFrameRate = 0.10f;
		animationFrameCount = 3;
	}
}
