/*
 * An explosive with 10 hit points, rotated to the given angle. Only at exactly 90 or 270 degrees
 * is the hitbox turned sideways, and any other angle keeps the plain sprite bounds.
 */
package org.sytevik.tiledobjects;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Rectangle;

public class Car extends Explosive 
{
    public Car(int id, Sprite sprite, int x, int y, TileType tileType, float angle, int carId) 
    {
        super(id, sprite, x, y, tileType);

        this.tileType = TileType.Car;
        hp = 10;
        setRotation(angle);
        if (angle == 90 || angle == 270)
        {
            if (carId < 5)
            {
                // With a 32 by 64 sprite at 100, 200, the box starts at 84, 224 and is 54 wide and
                // 26 high, the same for either carId.
                setRect(new Rectangle(getX() - (getHeight() - getWidth()) + 16, (getY() + (getHeight() - getWidth() - 8)), getHeight() - 10, getWidth() - 6));
            }
            else
            {
                setRect(new Rectangle(getX() - (getHeight() - getWidth()) + 16, (getY() + (getHeight() - getWidth() - 8)), getHeight() - 10, getWidth() - 6));
            }
        }
        else
        {
            setRect(new Rectangle(getX(), getY(), getWidth(), getHeight()));
        }
        numExplosions = 5;
    }
}
