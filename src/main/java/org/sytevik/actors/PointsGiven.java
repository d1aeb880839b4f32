/*
 * A score label actor that rises from its start point and dies 10 units higher, clearing its
 * texture.
 */
package org.sytevik.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;

public class PointsGiven extends Actor {

    float originalX, originalY;
    Color color;
    private void init(float x, float y, Color color) {
        originalX = x;
        originalY = y;
        setX(x);
        setY(y);
        this.color = color;
    }

    public PointsGiven(int id, Sprite sprite, float x, float y, Color color) {

        super(id, sprite);

        init(x, y, color);

    }

    public void        update(float deltaTime)         {

        if (isAlive()) {

            // Rises 0.2 × 80 = 16 units per second, so it lives about 0.625 seconds when deltaTime
            // is in seconds.
            setY(getY() + (0.2f * deltaTime) * 80);

            if (getY() >= originalY + 10) {
                die();
            }

        }

    }

    @Override
    protected void die() {
        currentState = State.Dead;
        setTexture(null);
    }

    @Override
    public Color getColor() { return color; }


}
