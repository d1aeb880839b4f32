/*
 * An explosive tile with 15 hit points whose sprite is shifted 22 pixels on each axis and whose
 * hitbox is 6 pixels smaller.
 */
package org.sytevik.tiledobjects;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Rectangle;

public class AlienSpaceship extends Explosive 
{
    public AlienSpaceship(int id, Sprite sprite, int x, int y, TileType tileType) 
    {
        super(id, sprite, x, y, tileType);

        this.tileType = TileType.AlienSpaceship;
        hp = 15;
        // The shift runs before setRect, so the hitbox starts at the shifted position.
        setX(getX() + 22);
        setY(getY() + 22);
        setRect(new Rectangle(getX(), getY(), getWidth() - 6, getHeight() - 6));
        numExplosions = 5;
    }
}
