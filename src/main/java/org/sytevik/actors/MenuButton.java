/*
 * A menu entry whose rectangle is sized from the normal font's text layout with 3 pixels of
 * padding and centred horizontally on the given x. Drawing optionally fills the rectangle in red,
 * then draws the text either in the normal font inside the rectangle or, when big, in the big font
 * centred on the original point. The text position is recomputed on every draw, so the text
 * getters reflect the last draw's mode.
 */
package org.sytevik.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;

import org.sytevik.global.Fonts;

public class MenuButton {

    String buttonText;
    Rectangle buttonRect;
    int        numSelection;

    int origX, origY;
    int textX, textY;

    boolean isBig;

    public MenuButton(int x, int y, String text, int numSelect) {

        GlyphLayout layout = new GlyphLayout();
        layout.setText(Fonts.getFont(), text);

        int width = (int) layout.width + 6;
        int height = (int) layout.height + 6;

        // Example: x 200 and text width 40 give a rectangle starting at x 177, 46 wide, with text
        // starting at 180.
        buttonRect = new Rectangle(x - layout.width / 2 - 3f, y - 3f, width, height);

        textX = (int) (buttonRect.x + 3f);
        textY = (int) (buttonRect.y + height);

        buttonText = text;
        numSelection = numSelect;

        isBig = false;

        origX = x;
        origY = y;

    }

    public int  getNumberSelection()        { return numSelection; }

    public void draw(SpriteBatch batch, ShapeRenderer shapeRenderer, boolean drawBorders) {

        if (drawBorders) {
            // The shape renderer is begun and ended here, so it must not already be active when
            // draw is called.
            shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
            shapeRenderer.setColor(Color.RED);
            shapeRenderer.rect(buttonRect.x, buttonRect.y, buttonRect.width, buttonRect.height);
            shapeRenderer.end();
        }

        if (!isBig) {
            // Uses the shared glyph layout from Fonts, overwriting whatever text it held.
            Fonts.getGlyphLayout().setText(Fonts.getFont(), buttonText);
            textX = (int) (buttonRect.x + 3f);
            textY = (int) (buttonRect.y + buttonRect.height);
            Fonts.getFont().draw(batch, Fonts.getGlyphLayout(), getTextX(), getTextY());
        } else {
            Fonts.getGlyphLayout().setText(Fonts.getFontBig(), buttonText);
            textX = (int) (origX - Fonts.getGlyphLayout().width / 2f - 3f);
            textY = (int) (origY + Fonts.getGlyphLayout().height);
            Fonts.getFontBig().draw(batch, Fonts.getGlyphLayout(), getTextX(), getTextY());
        }

    }

    public Rectangle    getRect()           { return buttonRect; }

    public int          getTextX()          { return textX; }
    public int          getTextY()          { return textY; }

    public boolean      isBig()             { return isBig; }
    public void         setBig(boolean b)   { isBig = b; }

    public String       getButtonText()     { return buttonText; }

}
