/*
 * Sets up a stationary, non-rotating enemy with 3 hp, worth 200 points, whose only drop entry is
 * Nothing; it overrides no update, so Enemy drives its behaviour.
 */
package org.sytevik.actors.enemies;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Rectangle;

import org.sytevik.global.Global;

public class AlienInvader extends Enemy {

    public AlienInvader(int id, Sprite sprite, EnemyType spawnEnemyType, int x, int y, boolean spawning) {
        super(id, sprite, spawnEnemyType, x, y);

        setRect(new Rectangle(getX(), getY(), 28, 49));

        if (spawning) {
            currentState = State.Spawning;
        }

        droplist.put(Drops.Nothing, 940);

        hp = 3;
        pointsWorth = 200;

        speed = (int) (170f * Global.UNIVERSAL_SPEED_MODIFIER);

        // The shot timer starts negative and varies per invader; for example, a draw of 37 gives
        // -3.7 - 0.5 = -4.2.
        deltaShootTimer = -rand.nextInt(200) * 0.1f - 0.5f;

        animationFrameRate = 0.10f;
        animationFrameCount = 3;

        stopRotation = true;
        stationary = true;

        isInvader = true;
    }
}
