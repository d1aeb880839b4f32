/*
 * Sets up a small 20 by 20 alien with a drop table and game-mode stats, starting at full health.
 */
package org.sytevik.actors.enemies;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Rectangle;

import org.sytevik.global.Global;

public class AlienBaby extends Enemy {
	
	
	public AlienBaby(int id, Sprite sprite, EnemyType spawnEnemyType, int x, int y, boolean spawning) {
		super(id, sprite, spawnEnemyType, x, y);
		
		setRect(new Rectangle(this.getX(),this.getY(),20,20));
		if (spawning) {
			this.currentState = State.Spawning;
		}
	
		// The drop values total 2004, and Nothing holds 1950 of them.
		droplist.put(Drops.Nothing, 1950);
		droplist.put(Drops.Points100, 25);
		droplist.put(Drops.Life, 1);
		droplist.put(Drops.Points1000, 3);
		droplist.put(Drops.Laser, 25);
		
		// This branch sets maxhp rather than hp; a mode outside these three keeps Enemy's maxhp.
		if (Global.GAME_MODE == Global.GameMode.EASY) {
			 maxhp = 2;
			pointsWorth = 100;
			speed = (int) (130 * Global.UNIVERSAL_SPEED_MODIFIER);
		} else if (Global.GAME_MODE == Global.GameMode.NORMAL) {
			maxhp = 3;
			pointsWorth = 200;
			speed = (int) (180 * Global.UNIVERSAL_SPEED_MODIFIER);
		} else if (Global.GAME_MODE == Global.GameMode.HARD) {
			maxhp = 3;
			pointsWorth = 300;
			speed = (int) (180 * Global.UNIVERSAL_SPEED_MODIFIER);

		}

		// Copied after the mode branch, so hp starts at whichever maxhp was picked.
		hp = maxhp;

		animationFrameRate = 0.10f;
		animationFrameCount = 3;
	}
}
