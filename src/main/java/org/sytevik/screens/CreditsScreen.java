/*
 * Runs the credits roll: show lays out text entries below the visible area at falling y values,
 * and render moves them and the game logo up at 75 units per second once 1.5 seconds have passed,
 * centering each line horizontally every frame. The closing line (id 20) stops near y 135 and the
 * line under it (id 33) stops near y 103, and the scroll the closing line would still have made is
 * summed to time the end sequence. That sum fades the closing line, fades in the ending animation,
 * allows exit and, in arcade mode, exits on its own. An exit request from a button or a touch sets
 * a flag that ramps a full-screen blackout before the switch to MenuScreen. render reads
 * mousePosition, which only resize creates, so resize must run before the first render.
 */
package org.sytevik.screens;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import java.util.ArrayList;

import org.sytevik.actors.Player;
import org.sytevik.global.Fonts;
import org.sytevik.global.Global;
import org.sytevik.global.SoundFX;

/**
 * Credits screen. Contains all the names of game staff.
 * @see Screen
 */
public class CreditsScreen implements Screen, InputProcessor {

	private Game game;
	private SpriteBatch spriteBatch;
	private OrthographicCamera camera;
	private Viewport viewport;

	/**
	 * Longest frame step, one sixtieth of a second; at 75 units per second a frame scrolls at most
	 * 1.25 units, so slow frames slow the roll instead of making it jump.
	 */
	private float maxDelta = 0.016666668f;
	private Vector3 mousePosition;

	// scroll amount accumulated once the last credit has stopped scrolling
	private float deltaEndOfCredits;
	// credits
	private ArrayList<TextCredits> creditsList;
	// alpha of the last credit
	private float alphaFontLastCredit;
	// alpha of the closing scene animation
	private float alphaThanksForPlaying;
	// allow exiting the credits screen
	private boolean enableExitCredits;
	// code will use this, not enableExitCredits, to exit this screen once true
	private boolean exitCreditsScreen;
	// fullscreen blackout alpha (fades out credits screen)
	private float fullScreenBlackoutAlpha;

	// if true, we clicked on the "CREDITS" button instead of having the game complete
	private boolean cameFromTitleScreen;
	// how long until credits start scrolling
	private float deltaStartCredits;

	// graphics
	private TextureAtlas atlas;
	private TextureAtlas atlasScenes;
	private Sprite spriteGameTitle;
	private Sprite fadeout;
	private Animation<TextureRegion> scene8_3;

	// credits
	private TextCredits tcDesigner;
	private TextCredits tcDesignerName;
	private TextCredits tcDirector;
	private TextCredits tcDirectorName;
	private TextCredits tcProgrammer;
	private TextCredits tcProgrammerName;
	private TextCredits tcLeadArtist;
	private TextCredits tcLeadArtistName;
	private TextCredits tcAnimator;
	private TextCredits tcAnimatorName;
	private TextCredits tcAdditionalArt;
	private TextCredits tcAdditionalArtName;
	private TextCredits tcMusic;
	private TextCredits tcMusicName;
	private TextCredits tcSoundFX;
	private TextCredits tcSoundFXName;
	private TextCredits tcSoundFXName2;
	private TextCredits tcSpecialThanks;
	private TextCredits tcSpecialThanksName;
	private TextCredits tcSpecialThanksName2;
	private TextCredits tcSpecialThanksName3;
	private TextCredits tcArcadeController;
	private TextCredits tcArcadeControllerName;
	
	/**
	 * One line of credits text and its position; only ids 20 and 33 are read in render, so other
	 * ids, including the repeated 23 and 29, are just labels.
	 */
	private class TextCredits {
		String str;
		float x;
		float y;
		int id;
		
		protected TextCredits(String str, float x, float y, int id) {
			this.str = str;
			this.x = x;
			this.y = y;
			this.id = id;
		}
		
		String getStr() {
			return str;
		}
		
		void setX(float x) {
			this.x = x;
		}
		
		void setY(float y) {
			this.y = y;
		}
		
		float getX() {
			return x;
		}
		
		float getY() {
			return y;
		}
		
		int getId() {
			return id;
		}
	}

	/**
	 * Constructor
	 * @param game - the Game object (used for screen transitions)
	 * @param cameFromTitleScreen - if true, the credits were opened from the main menu, not by completing the game
	 */
	public CreditsScreen(Game game, boolean cameFromTitleScreen) {
		// All players are deactivated so their input does not drive gameplay while the credits
		// run.
		this.game = game;
		this.cameFromTitleScreen = cameFromTitleScreen;
		
		for (Player player : Player.getPlayers()) {
			player.setIsActive(false);
		}
		// From the title screen the player may leave at once; after finishing the game, exit stays
		// locked until render unlocks it at the end of the roll.
		if (cameFromTitleScreen) {
			enableExitCredits = true;
		} else {
			enableExitCredits = false;
		}
	}

	public void show() {
		camera = new OrthographicCamera();
		// Fixed 960 by 540 world scaled to fit the window; every centering value below (960/2,
		// 540) assumes this size.
		viewport = new FitViewport(960, 540, camera);
		viewport.apply();
		// With the camera centered, world y runs 0 to 540 on screen, so text placed at negative y
		// starts hidden below the bottom edge.
		camera.position.set(camera.viewportWidth / 2, camera.viewportHeight / 2, 0);
		spriteBatch = new SpriteBatch();

		atlas = new TextureAtlas(Gdx.files.internal("data/pack/pack.atlas"));
		atlasScenes = new TextureAtlas(Gdx.files.internal("data/scenes/scenes.atlas"));

		// closing scene animation
		scene8_3 = new Animation<TextureRegion>(0.2f, atlasScenes.findRegions("S8_C"));
		// Looped so the state time, which keeps growing during the fade-in, always maps to a
		// frame.
		scene8_3.setPlayMode(Animation.PlayMode.LOOP);

		// game logo
		spriteGameTitle = new Sprite(new TextureRegion(atlas.findRegion("title")));
		// Logo starts centered at y 300 and scrolls up along with the text.
		spriteGameTitle.setX(960/2 - spriteGameTitle.getWidth()/2);
		spriteGameTitle.setY(300);

		// fadeout screen
		fadeout = new Sprite(new TextureRegion(atlas.findRegion("fadeout")));

		// credits text
		creditsList = new ArrayList<TextCredits>();
		
		// Names sit 30 below their header and the next header 150 below, e.g. header at -100, name
		// at -130, next header at -280.
		final int spaceBetweenNames = 30;
		final int spaceBetweenGroups = 150;
		
		// Point of Y is bottom-left of string
		int yValue = -100;
		tcDesigner = new TextCredits("== DIRECTOR ==", 0, yValue, 0);
		creditsList.add(tcDesigner);
		
		yValue -= spaceBetweenNames;
		tcDesignerName = new TextCredits("ALEX 'PIXELFOX' MORGAN", 0, yValue, 1);
		creditsList.add(tcDesignerName);

		
		yValue -= spaceBetweenGroups;
		tcDirector = new TextCredits("== LEVEL DESIGN ==", 0, yValue, 2);
		creditsList.add(tcDirector);
		
		yValue -= spaceBetweenNames;
		tcDirectorName = new TextCredits("ALEX 'PIXELFOX' MORGAN", 0, yValue, 3);
		creditsList.add(tcDirectorName);
		
		
		yValue -= spaceBetweenGroups;
		tcProgrammer = new TextCredits("== PROGRAMMING ==", 0, yValue, 4);
		creditsList.add(tcProgrammer);
		
		yValue -= spaceBetweenNames;
		tcProgrammerName = new TextCredits("ALEX 'PIXELFOX' MORGAN", 0, yValue, 5);
		creditsList.add(tcProgrammerName);

		
		yValue -= spaceBetweenGroups;
		tcArcadeController = new TextCredits("== ARCADE CONTROLLER PROGRAMMING ==", 0, yValue, 21);
		creditsList.add(tcArcadeController);
		
		yValue -= spaceBetweenNames;
		tcArcadeControllerName = new TextCredits("SAM RIVERS", 0, yValue, 22);
		creditsList.add(tcArcadeControllerName);

		
		yValue -= spaceBetweenGroups;
		tcLeadArtist = new TextCredits("== SPRITES / TILESETS ==", 0, yValue, 6);
		creditsList.add(tcLeadArtist);
		
		yValue -= spaceBetweenNames;
		tcLeadArtistName = new TextCredits("JORDAN 'TILEWOLF' HAYES", 0, yValue, 7);
		creditsList.add(tcLeadArtistName);
		
		
		yValue -= spaceBetweenGroups;
		tcAnimator = new TextCredits("== SPRITE / TILESET ANIMATION ==", 0, yValue, 8);
		creditsList.add(tcAnimator);
		
		yValue -= spaceBetweenNames;
		tcAnimatorName = new TextCredits("JORDAN 'TILEWOLF' HAYES", 0, yValue, 9);
		creditsList.add(tcAnimatorName);

		
		yValue -= spaceBetweenGroups;
		creditsList.add(new TextCredits("== SCENE ART / ANIMATION ==", 0, yValue, 30));

		yValue -= spaceBetweenNames;
		creditsList.add(new TextCredits("MAPLE-WORKS", 0, yValue, 31));

		yValue -= spaceBetweenNames;
		creditsList.add(new TextCredits("SPIRALCAT", 0, yValue, 32));


		yValue -= spaceBetweenGroups;
		tcAdditionalArt = new TextCredits("== ADDITIONAL ART/ANIMATION ==", 0, yValue, 10);
		creditsList.add(tcAdditionalArt);
		
		yValue -= spaceBetweenNames;
		tcAdditionalArtName = new TextCredits("ALEX 'PIXELFOX' MORGAN", 0, yValue, 11);
		creditsList.add(tcAdditionalArtName);

		
		// Font
		yValue -= spaceBetweenGroups;
		creditsList.add(new TextCredits("== FONT ==", 0, yValue, 25));

		yValue -= spaceBetweenNames;
		creditsList.add(new TextCredits("PLAYER READY START - GLYPHSMITH7", 0, yValue, 26));

		
		// music
		yValue -= spaceBetweenGroups;
		tcMusic = new TextCredits("== MUSIC ==", 0, yValue, 12);
		creditsList.add(tcMusic);
		
		yValue -= spaceBetweenNames;
		tcMusicName = new TextCredits("WAVECRAFTER", 0, yValue, 13);
		creditsList.add(tcMusicName);

		
		// sound effects
		yValue -= spaceBetweenGroups;
		tcSoundFX = new TextCredits("== SOUND EFFECTS ==", 0, yValue, 14);
		// The header's y is fixed before this step, so the name below still lands 30 under it even
		// though the add comes after the decrement.
		yValue -= spaceBetweenNames;
		creditsList.add(tcSoundFX);
		
		tcSoundFXName = new TextCredits("WAVECRAFTER", 0, yValue, 15);
		creditsList.add(tcSoundFXName);
		
		yValue -= spaceBetweenNames;
		tcSoundFXName2 = new TextCredits("ALEX 'PIXELFOX' MORGAN", 0, yValue, 16);
		creditsList.add(tcSoundFXName2);

		yValue -= spaceBetweenNames;
		creditsList.add(new TextCredits("BOSS ALARM SOUNDEFFECT BY ZAPSPLAT.COM", 0, yValue, 27));


		// beta testers
		yValue -= spaceBetweenGroups;
		creditsList.add(new TextCredits("=== BETA TESTERS ===", 0, yValue, 28));

		yValue -= spaceBetweenNames;
		creditsList.add(new TextCredits("CASEY 'BYTE BANDIT' LORNE", 0, yValue, 29));

		yValue -= spaceBetweenNames;
		creditsList.add(new TextCredits("ROBIN 'QUILLMARK' VANCE", 0, yValue, 29));

		
		yValue -= spaceBetweenGroups;
		tcSpecialThanks = new TextCredits("=== SPECIAL THANKS ===", 0, yValue, 17);
		creditsList.add(tcSpecialThanks);

		// Special thanks entries are spaced 60 apart instead of 30.
		yValue -= spaceBetweenNames * 2;
		tcSpecialThanksName = new TextCredits("MY WIFE AND SON", 0, yValue, 18);
		creditsList.add(tcSpecialThanksName);

		yValue -= spaceBetweenNames * 2;
		tcSpecialThanksName2 = new TextCredits("BLUE TOKEN HALL", 0, yValue, 19);
		creditsList.add(tcSpecialThanksName2);
		
		yValue -= spaceBetweenNames * 2;
		creditsList.add(new TextCredits("NORTHFIELD INDIE CIRCLE", 0, yValue, 23));

		yValue -= spaceBetweenNames * 2;
		creditsList.add(new TextCredits("AGDG", 0, yValue, 23));

		yValue -= spaceBetweenNames * 2;
		creditsList.add(new TextCredits("MOMODORA DISCORD CHAT", 0, yValue, 24));


		// The last message sits an extra 400 below the list, giving a gap before the closing line
		// comes up.
		yValue -= 400;
		// The id 33 line goes 60 below the closing line; if the mode is none of the three checked
		// and arcade is off, no id 33 line is added.
		if (!cameFromTitleScreen) {
			// closing messages if we completed the game
			if (Global.GAME_MODE == Global.GameMode.HARD) {
				tcSpecialThanksName3 = new TextCredits(Global.translationBundle.get("thanksForPlayingHard"), 0, yValue, 20);
			} else {
				tcSpecialThanksName3 = new TextCredits(Global.translationBundle.get("thanksForPlaying"), 0, yValue, 20);
			}
			
			creditsList.add(tcSpecialThanksName3);
			
			yValue -= spaceBetweenNames;
			
			// In hard difficulty or arcade mode, skip the hint about the next difficulty
			yValue -= spaceBetweenNames;
			if (Global.GAME_MODE == Global.GameMode.HARD || Global.ARCADE) {
				creditsList.add(new TextCredits(Global.translationBundle.get("thanksForPlaying"), 0, yValue, 33));
			} else if (Global.GAME_MODE == Global.GameMode.NORMAL){
				creditsList.add(new TextCredits(Global.translationBundle.get("hardmodeUnlocked"), 0, yValue, 33));
			} else if (Global.GAME_MODE == Global.GameMode.EASY){
				creditsList.add(new TextCredits(Global.translationBundle.get("tryNormalMode"), 0, yValue, 33));
			}
		} else {
			// Go play the game if we came from the main menu
			tcSpecialThanksName3 = new TextCredits(Global.translationBundle.get("goPlayTheGame"), 0, yValue, 20);
			creditsList.add(tcSpecialThanksName3);
		}

		// Reset here, not in the constructor, so each show starts the sequence from the beginning.
		exitCreditsScreen = false;
		fullScreenBlackoutAlpha = 0.0f;
		deltaEndOfCredits = 0.0f;

		alphaFontLastCredit = 1.0f;
		alphaThanksForPlaying = 0;

		deltaStartCredits = 0.0f;

		// Play credits music
		SoundFX.playMusic("data/music/credits.ogg", true);
		
		// Add input processor
		if (!Global.inputMultiplexer.getProcessors().contains(this, true)) {
			// The identity check keeps a second show from registering this screen twice in the
			// multiplexer.
			Global.inputMultiplexer.addProcessor(this);
		}
	}

	@Override
	public void resize(int width, int height) {
		viewport.update(width, height);
		camera.position.set(camera.viewportWidth / 2, camera.viewportHeight / 2, 0);
		// mousePosition is created here, so render depends on resize having run first.
		mousePosition = new Vector3(0, 0, 0);
	}

	public void render(float delta) {
		Gdx.gl.glClearColor(0.086f, 0.086f, 0.11f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		camera.update();
		// Pointer position, shifted by half the global cursor's height less 4, then unprojected
		// into world coordinates.
		mousePosition.set(Gdx.input.getX(), (Gdx.input.getY() + Global.mouseTarget.getHeight() / 2) - 4, 0);
		camera.unproject(mousePosition);
		
		if (delta > maxDelta) {
			delta = maxDelta;
		}

		// Exceptions and errors from the global check are only logged, so a failure there does not
		// stop the credits.
		try {
			Global.checkSteamRunning(delta);
		} catch (Exception ex) {
			Gdx.app.log("ERROR", "Exception", ex);
			
		} catch (Error er) {
			Gdx.app.log("ERROR", "Error", er);
		}
		
		// Arcade mode ignores buttons here; it leaves through the timed auto-exit or a touch
		// release.
		if (!Global.ARCADE) {
			checkButtonPressed();
		}
		
		// The blackout gains 1 per second; its draw alpha caps at 1, so the screen is fully black
		// after 1 second and the switch comes at 1.5 seconds.
		if (exitCreditsScreen) {
			fullScreenBlackoutAlpha += delta;
			if (fullScreenBlackoutAlpha >= 1.5f){
				// Exit credits screen once we're done, and go back to a new menu screen

				if (cameFromTitleScreen) {
					// The rest of this render still runs for the current frame after the screen
					// switch.
					game.setScreen(new MenuScreen(game, false));	
				} else {
					game.setScreen(new MenuScreen(game, true));
				}
				// Remove this class from input multiplexer
				Global.inputMultiplexer.removeProcessor(this);
				SoundFX.getMusic().stop();
			}
		}

		float scrollUpAmount = 0;
		deltaStartCredits += delta;
		// deltaStartCredits keeps growing; only the 1.5 second threshold matters, and before it
		// scrollUpAmount stays 0.
		if (deltaStartCredits >= 1.5f) {
			scrollUpAmount = delta * 75f;
		}
		
		// Center the logo and the credits, and scroll them up
		spriteGameTitle.setX(960 / 2 - spriteGameTitle.getWidth() / 2);
		spriteGameTitle.setY(spriteGameTitle.getY() + scrollUpAmount);

		// Each line is measured with the shared glyph layout and centered from its width, so text
		// of any length or translation stays centered.
		for (TextCredits c : creditsList) {
			Fonts.getGlyphLayout().setText(Fonts.getFont(), c.getStr());
			c.setX(960/2 - Fonts.getGlyphLayout().width / 2);

			// The closing line moves while y <= 135, so it stops slightly above 135; after that
			// its unused scroll adds to deltaEndOfCredits, which therefore counts units, not
			// seconds.
			if (c.getId() == 20) {
				if (c.getY() <= 135) {
					c.setY(c.getY() + scrollUpAmount);
				} else {
					deltaEndOfCredits += scrollUpAmount;
				}
			} else if (c.getId() == 33){
				// The id 33 line starts 60 lower and keeps moving after the closing line stops,
				// until it passes 103.
				if (c.getY() <= 103) {
					c.setY(c.getY() + scrollUpAmount);
				}
			} else {
				c.setY(c.getY() + scrollUpAmount);
			}
		}
		
		// The projection is set again every frame because fadeInAndOut leaves the batch on a
		// different matrix.
		spriteBatch.setProjectionMatrix(camera.combined);
		spriteBatch.begin();

		spriteBatch.draw(spriteGameTitle,
				spriteGameTitle.getX(),
				spriteGameTitle.getY());

		// The layout is set again here because the first loop left it holding the last entry's
		// text.
		for (TextCredits c : creditsList) {
			Fonts.getGlyphLayout().setText(Fonts.getFont(), c.getStr());
			if (c.getId() == 20) {
				// At 75 units per second, 5 units come about 0.07 s after the closing line stops;
				// the line's alpha then falls by delta, reaching 0 after about 1 s.
				if (deltaEndOfCredits >= 5f) {
					alphaFontLastCredit -= delta;

					if (alphaFontLastCredit <= 0.0f) {
						alphaFontLastCredit = 0.0f;
					}

					// fade in the closing scene
					if (alphaFontLastCredit <= 0.0f && deltaEndOfCredits >= 8f) {
						// The closing scene starts its fade-in only after the line is fully faded
						// and at least 8 units have been summed.
						alphaFontLastCredit = 0.0f;
						alphaThanksForPlaying += delta;
					}
				}

				// 10 summed units, about 0.13 s after the stop, unlock exit when the game was
				// completed.
				if (deltaEndOfCredits >= 10.0f) {
					enableExitCredits = true;
				}

				// arcade mode = exit credits screen automatically after the credits have ended
				if (deltaEndOfCredits >= 15f && Global.ARCADE) {
					// 15 units, about 0.2 s after the stop, start the blackout with no input in
					// arcade mode.
					exitCreditsScreen = true;
				}

				Fonts.getFont().draw(spriteBatch, Fonts.getGlyphLayout(), c.getX(), c.getY());
			} else {
				Fonts.getFont().draw(spriteBatch, Fonts.getGlyphLayout(), c.getX(), c.getY());
			}
		}

		// if the game was completed, draw the closing scene
		if (!cameFromTitleScreen) {
			// fade in the closing scene animation
			float alpha = alphaThanksForPlaying;
			// Only the draw alpha is capped; alphaThanksForPlaying keeps growing as the
			// animation's state time, so frames advance every 0.2 s once the fade-in starts.
			if (alpha > 1.0f) {
				alpha = 1.0f;
			}
			spriteBatch.setColor(1.0f, 1.0f, 1.0f, alpha);
			// Centered horizontally, with the frame's top 45 units below the top of the 540 high
			// view.
			spriteBatch.draw(scene8_3.getKeyFrame(alphaThanksForPlaying),
							 960/2 - scene8_3.getKeyFrame(alphaThanksForPlaying).getRegionWidth()/2,
							 540 - scene8_3.getKeyFrame(alphaThanksForPlaying).getRegionHeight() - 45);
			spriteBatch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
		}
		// Drawn last so the blackout covers the logo, the text and the scene.
		fadeInAndOut();

		spriteBatch.end();
	}

	private void fadeInAndOut() {
		float alpha = fullScreenBlackoutAlpha;
		if (alpha > 1.0f) {
			alpha = 1.0f;
		}
		// The projection set below has no camera translation, so the world origin sits at screen
		// center and a box from (-480, -270) of size 960 by 540 covers the whole view.
		fadeout.setPosition(-960/2, -540/2);
		fadeout.setSize(960f, 540f);
		fadeout.setColor(1, 1, 1, alpha);

		if (alpha > 0.0f) {
			// Changing the matrix inside begin flushes what was drawn so far under the old matrix
			// first.
			spriteBatch.setProjectionMatrix(camera.projection);

			// Drawing the sprite as a region uses the batch color, not the sprite's own color, so
			// the alpha is applied to the batch and reset afterwards.
			spriteBatch.setColor(1.0f, 1.0f, 1.0f, alpha);
			spriteBatch.draw(fadeout,
							 fadeout.getX(),
							 fadeout.getY(),
							 fadeout.getWidth(),
							 fadeout.getHeight());
			spriteBatch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
		}
	}

	public void pause() {
	}

	public void resume() {
	}

	public void hide() {
	}

	public void dispose() {
		// Regions from both atlases, including the logo, fade sprite and animation frames, are
		// unusable after this.
		atlas.dispose();
		atlasScenes.dispose();
		spriteBatch.dispose();
	}
	
	private void checkButtonPressed() {
		// Any player's button, or the controller's confirm, cancel or start, asks to exit once
		// exit is unlocked.
		if (enableExitCredits) {
			for (Player player : Player.getPlayers()) {
				if (player.getButtonPressed()) {
					exitCreditsScreen = true;			
				}
			}
			if (MenuScreen.controllerManager.isConfirmButtonPressed() ||
					MenuScreen.controllerManager.getCancelButtonPressed() ||
					MenuScreen.controllerManager.isStartButtonPressed()) {
				exitCreditsScreen = true;	
			}
		}
	}

	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		screenX = (int) mousePosition.x;
		screenY = (int) mousePosition.y;
		// Any touch or click release exits once exit is unlocked; returning false passes the event
		// on to the multiplexer's other processors.
		if (enableExitCredits) {
			exitCreditsScreen = true;
		}
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}
}
