/*
 * An actor placed at a point that removes itself after ten seconds of accumulated update time.
 */
package org.sytevik.actors;

import com.badlogic.gdx.graphics.g2d.Sprite;

public class CrossHairLockOn extends Actor {

    private float deltaLifeTime;

    public CrossHairLockOn(int id, Sprite sprite, float x, float y) {
        super(id, sprite);
        setPosition(x, y);
        deltaLifeTime = 0f;
    }


    public void        update(float deltaTime)         {

        if (isAlive()) {
            deltaLifeTime += deltaTime;
            // The threshold is inclusive, so reaching exactly 10 also ends it.
            if (deltaLifeTime >= 10f) {
                die();
            }
        }

    }

}
