package org.sytevik.global;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;

/**
 * The game's fonts, all made from libGDX's built-in default font and scaled for each size. They
 * are created on first use, so a GL context must exist by then. One GlyphLayout is shared by every
 * caller and is overwritten by each setText.
 */
public class Fonts {
	private static BitmapFont font;
	private static BitmapFont fontBig;
	private static BitmapFont fontMega;
	private static BitmapFont fontSmall;
	private static GlyphLayout glyphLayout;

	public static BitmapFont getFont() {
		if (font == null) font = scaled(1.5f);
		return font;
	}

	public static BitmapFont getFontBig() {
		if (fontBig == null) fontBig = scaled(2.5f);
		return fontBig;
	}

	public static BitmapFont getFontMega() {
		if (fontMega == null) fontMega = scaled(4f);
		return fontMega;
	}

	public static BitmapFont getFontSmall() {
		if (fontSmall == null) fontSmall = scaled(1f);
		return fontSmall;
	}

	public static GlyphLayout getGlyphLayout() {
		if (glyphLayout == null) glyphLayout = new GlyphLayout();
		return glyphLayout;
	}

	private static BitmapFont scaled(float scale) {
		BitmapFont bitmapFont = new BitmapFont();
		bitmapFont.getData().setScale(scale);
		return bitmapFont;
	}
}
