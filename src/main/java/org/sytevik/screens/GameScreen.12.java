package org.sytevik.screens;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.Arrays;
import org.sytevik.actors.Player;
import org.sytevik.global.Fonts;
import org.sytevik.global.Global;
import org.sytevik.global.SoundFX;

/**
 * currentState and currentLevel are static, so they are shared by every instance and can be read
 * by other classes without a screen reference.
 */
public class GameScreen implements Screen, InputProcessor {

	private SpriteBatch spriteBatch;
	private SpriteBatch spriteBatchUi;
	private OrthographicCamera camera;

	public enum gameState {
		INITIALIZE, LEVEL_START, PLAYING, GAMEOVER, STAGE_CLEAR
	};

	public static gameState currentState;
	private CharSequence str;
	private CharSequence player1str;
	private CharSequence player2str;
	private CharSequence displayCenterStr;

	// screen shake radius
	private float offsetRadius;
	public static int currentLevel;
	private int targetTime;

	private boolean levelStartShakeTriggered;

	// go arrows
	private boolean showGoArrows;
	private boolean showUpArrow;
	private boolean showDownArrow;
	private boolean showLeftArrow;
	private boolean showRightArrow;
	private boolean showUpRightArrow;

	private float time;
	private float deltaLevelStart;
	private float deltaGoArrows;

	private float deltaInitialEntryAlpha;

	// textures
	private TextureRegion p1LivesRemaining;
	private TextureRegion p2LivesRemaining;
	private TextureRegion p1locator;
	private TextureRegion p2locator;
	private TextureRegion goTexture;
	private TextureRegion[] stageTexture;
	private TextureRegion comboTexture;
	private TextureRegion comboBonusScoreTexture;
	private TextureRegion comboBonus1upTexture;
	private TextureRegion comboBonusAmmoTexture;

	private TextureRegion player1Hud;
	private TextureRegion player2Hud;
	private Animation<TextureRegion> numbersAnimation;
	private Animation<TextureRegion> numbersComboAnimation;
	private TextureRegion[] player1Score;
	private TextureRegion[] player2Score;
	private TextureRegion[] player1Ammo;
	private TextureRegion[] player2Ammo;
	/**
	 * Holds one ammo value per player, indexed 0 and 1. drawHUD reduces each value while splitting
	 * it into digits.
	 */
	int[] hudammo = new int[2];
	private long currentTimeMillis;

	private int framesCount = 0;
	private int framesCountAvg = 0;
	private long framesTimer = 0;

	/**
	 * Draws the HUD on top of the world each frame. It must be called while spriteBatch is between
	 * begin() and end(), because it ends that batch. It leaves spriteBatchUi ended on return and
	 * does not restart spriteBatch.
	 */
	private void drawHUD(float delta) {

		// first put locators above players
		spriteBatch.end();
		// The locators use camera.combined, so they are placed in world coordinates and follow the
		// players as the camera scrolls.
		spriteBatchUi.setProjectionMatrix(camera.combined);
		spriteBatchUi.begin();

		if (currentState == gameState.PLAYING && Player.getPlayer(0).isActive()
				&& Player.getPlayer(0).getInvulnerable() > 0) {
			spriteBatchUi.draw(p1locator, Player.getPlayer(0).getX()
					+ Player.getPlayer(0).getWidth() / 2 - p1locator.getRegionWidth() / 2,
					Player.getPlayer(0).getY() + Player.getPlayer(0).getHeight() + 4);
		}
		if (currentState == gameState.PLAYING && Player.getPlayer(1).isActive()
				&& Player.getPlayer(1).getInvulnerable() > 0) {
			spriteBatchUi.draw(p2locator, Player.getPlayer(1).getX()
					+ Player.getPlayer(1).getWidth() / 2 - p2locator.getRegionWidth() / 2,
					Player.getPlayer(1).getY() + Player.getPlayer(1).getHeight() + 4);
		}
		// From here on only the projection is used, so the view translation is dropped and HUD
		// positions are fixed to the screen. The origin is the screen centre, and the corners used
		// below are (±480, ±270). Changing the matrix mid-batch flushes the locator draws first.
		spriteBatchUi.setProjectionMatrix(camera.projection);

		// The HUD backing panels are drawn at 40% opacity. The colour is put back to opaque right
		// after them.
		spriteBatchUi.setColor(1, 1, 1, 0.4f);
		if (Player.getPlayer(0).isActive() && Player.getPlayer(0).getPlayerState() == Player.PlayerState.Playing
				&& Player.getPlayer(0).isAlive()) {
			spriteBatchUi.draw(player1Hud, -480 + 10, 270 - player1Hud.getRegionHeight());
		}
		if (Player.getPlayer(1).isActive() && Player.getPlayer(1).getPlayerState() == Player.PlayerState.Playing
				&& Player.getPlayer(1).isAlive()) {
			spriteBatchUi.draw(player2Hud, 480 - player1Hud.getRegionWidth() - 10, 270 - player1Hud.getRegionHeight());
		}
		spriteBatchUi.setColor(1, 1, 1, 1.0f);

		if (Global.SHOW_FPS) {
			// fps counter
			currentTimeMillis = System.currentTimeMillis();
			Fonts.getGlyphLayout().setText(Fonts.getFont(), "" + framesCountAvg);
			Fonts.getFont().draw(spriteBatchUi, Fonts.getGlyphLayout(),
					480 - Fonts.getGlyphLayout().width, 0 - (Fonts.getGlyphLayout().height - 10));

			// Only frames drawn while SHOW_FPS is on are counted. The figure shown is the count
			// from the last window longer than one second, so it lags one window behind.
			framesCount++;
			if (currentTimeMillis - framesTimer > 1000) {
				framesTimer = currentTimeMillis;
				framesCountAvg = framesCount;
				framesCount = 0;
			}
		}

		if (Player.getPlayer(0).isActive()
				&& Player.getPlayer(0).getPlayerState() == Player.PlayerState.Playing
				&& Player.getPlayer(0).isAlive()) {
			// draw the weapon icon
			TextureRegion weaponHeld = getWeaponIconTexture(Player.getPlayer(0), 0);
			if (Player.getPlayer(0).isActive()) {
				spriteBatchUi.draw(weaponHeld, -400 - (weaponHeld.getRegionWidth() / 2), 205 + (weaponHeld.getRegionHeight() / 2));
			}

			// draw ammo left (3 digits max!)
			for (int i = 3; i > 0; i--) {
				// Digits are filled right to left, slots 3 down to 1, and slot 0 is never used, so
				// player1Ammo needs at least 4 entries. For example, 125 puts 5 in slot 3, 2 in
				// slot 2 and 1 in slot 1. Values of 1000 or more show only their last three
				// digits.
				if (hudammo[0] % 10 == 0) {
					// Passing the digit as the state time selects frame n only while the
					// animation's frame duration is 1.
					player1Ammo[i] = numbersAnimation.getKeyFrame(0f);
				}
				if (hudammo[0] % 10 == 1) {
					player1Ammo[i] = numbersAnimation.getKeyFrame(1f);
				}
				if (hudammo[0] % 10 == 2) {
					player1Ammo[i] = numbersAnimation.getKeyFrame(2f);
				}
				if (hudammo[0] % 10 == 3) {
					player1Ammo[i] = numbersAnimation.getKeyFrame(3f);
				}
				if (hudammo[0] % 10 == 4) {
					player1Ammo[i] = numbersAnimation.getKeyFrame(4f);
				}
				if (hudammo[0] % 10 == 5) {
					player1Ammo[i] = numbersAnimation.getKeyFrame(5f);
				}
				if (hudammo[0] % 10 == 6) {
					player1Ammo[i] = numbersAnimation.getKeyFrame(6f);
				}
				if (hudammo[0] % 10 == 7) {
					player1Ammo[i] = numbersAnimation.getKeyFrame(7f);
				}
				if (hudammo[0] % 10 == 8) {
					player1Ammo[i] = numbersAnimation.getKeyFrame(8f);
				}
				if (hudammo[0] % 10 == 9) {
					player1Ammo[i] = numbersAnimation.getKeyFrame(9f);
				}

				if (Player.getPlayer(0).isActive()) {
					spriteBatchUi.draw(player1Ammo[i],
							-456 + player1Ammo[i].getRegionWidth() / 2 + 5 + (i * 12 + player1Ammo[i].getRegionWidth()),
							270 - player1Ammo[i].getRegionHeight() - player1Hud.getRegionHeight()
							+ player1Ammo[i].getRegionHeight() + 2);
				}

				// This consumes hudammo[0]. After the loop it holds the original value divided by
				// 1000, so it has to be stored again before the next call.
				hudammo[0] = (int) hudammo[0] / 10;
			}

		}
		if (Player.getPlayer(1).isActive()
				&& Player.getPlayer(1).getPlayerState() == Player.PlayerState.Playing
				&& Player.getPlayer(1).isAlive()) {
			// draw the weapon icon
			TextureRegion weaponHeld = getWeaponIconTexture(Player.getPlayer(1), 1);
			if (Player.getPlayer(1).isActive()) {
				spriteBatchUi.draw(weaponHeld, 410 - (weaponHeld.getRegionWidth() / 2), 205 + (weaponHeld.getRegionHeight() / 2));
			}

			// draw ammo left (3 digits max!)
			for (int i = 3; i > 0; i--) {
				if (hudammo[1] % 10 == 0) {
					player2Ammo[i] = numbersAnimation.getKeyFrame(0f);
				}
				if (hudammo[1] % 10 == 1) {
					player2Ammo[i] = numbersAnimation.getKeyFrame(1f);
				}
				if (hudammo[1] % 10 == 2) {
					player2Ammo[i] = numbersAnimation.getKeyFrame(2f);
				}
				if (hudammo[1] % 10 == 3) {
					player2Ammo[i] = numbersAnimation.getKeyFrame(3f);
				}
				if (hudammo[1] % 10 == 4) {
					player2Ammo[i] = numbersAnimation.getKeyFrame(4f);
				}
				if (hudammo[1] % 10 == 5) {
					player2Ammo[i] = numbersAnimation.getKeyFrame(5f);
				}
				if (hudammo[1] % 10 == 6) {
					player2Ammo[i] = numbersAnimation.getKeyFrame(6f);
				}
				if (hudammo[1] % 10 == 7) {
					player2Ammo[i] = numbersAnimation.getKeyFrame(7f);
				}
				if (hudammo[1] % 10 == 8) {
					player2Ammo[i] = numbersAnimation.getKeyFrame(8f);
				}
				if (hudammo[1] % 10 == 9) {
					player2Ammo[i] = numbersAnimation.getKeyFrame(9f);
				}

				if (Player.getPlayer(1).isActive()) {
					spriteBatchUi.draw(player2Ammo[i],
							378 - player2Ammo[i].getRegionWidth() / 2 - 5
									+ (i * 12 + player2Ammo[i].getRegionWidth()),
									270 - player2Ammo[i].getRegionHeight() - player2Hud.getRegionHeight()
									+ player2Ammo[i].getRegionHeight() + 2);
				}

				hudammo[1] = (int) hudammo[1] / 10;
			}
		}

		// draw scores (9 digits max!)
		int score1 = Player.getPlayer(0).getScore();
		// Both scores are split into digits even when a player's row is not drawn.
		int score2 = Player.getPlayer(1).getScore();
		// Nine slots, 9 down to 1, with leading zeros shown, so player1Score and player2Score need
		// at least 10 entries. An int score can have ten digits, and the tenth is not displayed.
		for (int i = 9; i > 0; i--) {
			if (score1 % 10 == 0) {
				player1Score[i] = numbersAnimation.getKeyFrame(0f);
			}
			if (score1 % 10 == 1) {
				player1Score[i] = numbersAnimation.getKeyFrame(1f);
			}
			if (score1 % 10 == 2) {
				player1Score[i] = numbersAnimation.getKeyFrame(2f);
			}
			if (score1 % 10 == 3) {
				player1Score[i] = numbersAnimation.getKeyFrame(3f);
			}
			if (score1 % 10 == 4) {
				player1Score[i] = numbersAnimation.getKeyFrame(4f);
			}
			if (score1 % 10 == 5) {
				player1Score[i] = numbersAnimation.getKeyFrame(5f);
			}
			if (score1 % 10 == 6) {
				player1Score[i] = numbersAnimation.getKeyFrame(6f);
			}
			if (score1 % 10 == 7) {
				player1Score[i] = numbersAnimation.getKeyFrame(7f);
			}
			if (score1 % 10 == 8) {
				player1Score[i] = numbersAnimation.getKeyFrame(8f);
			}
			if (score1 % 10 == 9) {
				player1Score[i] = numbersAnimation.getKeyFrame(9f);
			}
			if (Player.getPlayer(0).isActive()
					&& Player.getPlayer(0).getPlayerState() == Player.PlayerState.Playing
					&& Player.getPlayer(0).isAlive()) {
				// Slot 0 is never filled here, yet its region height sets the row's y, so
				// player1Score[0] must already hold a region.
				spriteBatchUi.draw(player1Score[i],
						-365 + player1Score[i].getRegionWidth() / 2 + 2 + (i * 12 + player1Score[i].getRegionWidth()),
						270 - player1Score[0].getRegionHeight() - 9);
			}

			score1 = (int) score1 / 10;
		}
		for (int i = 9; i > 0; i--) {
			if (score2 % 10 == 0) {
				player2Score[i] = numbersAnimation.getKeyFrame(0f);
			}
			if (score2 % 10 == 1) {
				player2Score[i] = numbersAnimation.getKeyFrame(1f);
			}
			if (score2 % 10 == 2) {
				player2Score[i] = numbersAnimation.getKeyFrame(2f);
			}
			if (score2 % 10 == 3) {
				player2Score[i] = numbersAnimation.getKeyFrame(3f);
			}
			if (score2 % 10 == 4) {
				player2Score[i] = numbersAnimation.getKeyFrame(4f);
			}
			if (score2 % 10 == 5) {
				player2Score[i] = numbersAnimation.getKeyFrame(5f);
			}
			if (score2 % 10 == 6) {
				player2Score[i] = numbersAnimation.getKeyFrame(6f);
			}
			if (score2 % 10 == 7) {
				player2Score[i] = numbersAnimation.getKeyFrame(7f);
			}
			if (score2 % 10 == 8) {
				player2Score[i] = numbersAnimation.getKeyFrame(8f);
			}
			if (score2 % 10 == 9) {
				player2Score[i] = numbersAnimation.getKeyFrame(9f);
			}
			if (Player.getPlayer(1).isActive()
					&& Player.getPlayer(1).getPlayerState() == Player.PlayerState.Playing
					&& Player.getPlayer(1).isAlive()) {
				spriteBatchUi.draw(
						player2Score[i],
						480 - player2Hud.getRegionWidth() - player2Score[i].getRegionWidth() / 2 + 2
								+ (i * 12 + player2Score[i].getRegionWidth()), 270 - player2Score[0].getRegionHeight()
								- 9);
			}

			score2 = (int) score2 / 10;
		}

		// draw p1 lives remaining
		if (Player.getPlayer(0).isActive()
				&& Player.getPlayer(0).getPlayerState() == Player.PlayerState.Playing
				&& Player.getPlayer(0).isAlive()) {
			// At most four life icons are drawn. Any lives beyond four are not shown.
			if (Player.getPlayer(0).getLives() >= 1) {
				spriteBatchUi.draw(p1LivesRemaining, -335,
						270 - (p1LivesRemaining.getRegionHeight() * 2) + 5);
			}
			if (Player.getPlayer(0).getLives() >= 2) {
				spriteBatchUi
				.draw(p1LivesRemaining,
						-335 + p1LivesRemaining.getRegionWidth() + 2,
						270 - (p1LivesRemaining.getRegionHeight() * 2) + 5);
			}
			if (Player.getPlayer(0).getLives() >= 3) {
				spriteBatchUi
				.draw(p1LivesRemaining,
						-335 + (p1LivesRemaining.getRegionWidth() * 2 + 2),
						270 - (p1LivesRemaining.getRegionHeight() * 2) + 5);
			}
			if (Player.getPlayer(0).getLives() >= 4) {
				spriteBatchUi
				.draw(p1LivesRemaining,
						-335 + (p1LivesRemaining.getRegionWidth() * 3 + 2),
						270 - (p1LivesRemaining.getRegionHeight() * 2) + 5);
			}
		}

		// draw p2 lives remaining
		if (Player.getPlayer(1).isActive()
				&& Player.getPlayer(1).getPlayerState() == Player.PlayerState.Playing
				&& Player.getPlayer(1).isAlive()) {
			// Player 2's icons grow leftwards from x = 310, mirroring player 1's row.
			if (Player.getPlayer(1).getLives() >= 1) {
				spriteBatchUi.draw(p2LivesRemaining, 310, 270
						- (p2LivesRemaining.getRegionHeight() * 2) + 5);
			}
			if (Player.getPlayer(1).getLives() >= 2) {
				spriteBatchUi.draw(p2LivesRemaining, 310 - p2LivesRemaining.getRegionWidth() + 2, 270
						- (p2LivesRemaining.getRegionHeight() * 2) + 5);
			}
			if (Player.getPlayer(1).getLives() >= 3) {
				spriteBatchUi.draw(p2LivesRemaining, 310 - (p2LivesRemaining.getRegionWidth() * 2 + 2), 270
						- (p2LivesRemaining.getRegionHeight() * 2) + 5);
			}
			if (Player.getPlayer(1).getLives() >= 4) {
				spriteBatchUi.draw(p2LivesRemaining, 310 - (p2LivesRemaining.getRegionWidth() * 3 + 2), 270
						- (p2LivesRemaining.getRegionHeight() * 2) + 5);
			}
		}

		// draw level time left
		if (time > targetTime) {
			// This caps the field itself, not just the display, so the countdown stops at 0 and
			// never shows a negative value.
			time = targetTime;
		}
		str = "" + ((int) (targetTime - time));
		Fonts.getGlyphLayout().setText(Fonts.getFontBig(), str);
		Fonts.getFontBig().draw(spriteBatchUi, Fonts.getGlyphLayout(),
				0 - Fonts.getGlyphLayout().width / 2,
				270 - Fonts.getFontBig().getCapHeight() / 5);

		// P1 credits
		Fonts.getFont().setColor(1, 1, 1, 0.7f);
		String creditsFormatted = "" + Player.getPlayer(0).getCredits();

		// When one coin does not map one-to-one to a credit, partial coins are shown too. For
		// example, 3 credits with 1 of 2 coins inserted reads "3 (1/2)".
		if (Global.ARCADE && Global.CREDITS_PER_COIN_PER_CREDIT != 1) {
			creditsFormatted = Player.getPlayer(0).getCredits() + " ("
			+ Player.getPlayer(0).getSubCredits() + "/" + Global.COINS_PER_CREDIT + ")";
		}

		Fonts.getGlyphLayout().setText(Fonts.getFont(),
				Global.translationBundle.format("creditsLeft", creditsFormatted));
		// In arcade mode the credit count stays visible even while player 1 is not playing, so the
		// insert-coin state is always readable.
		if (Player.getPlayer(0).isActive() || Global.ARCADE) {
			Fonts.getFont().draw(spriteBatchUi, Fonts.getGlyphLayout(),
					-474, -270 + Fonts.getGlyphLayout().height + 6);
		}

		// P2 credits if 2 player machine or not ARCADE
		if (Global.COIN_SLOTS == 2 || !Global.ARCADE) {
			creditsFormatted = "" + Player.getPlayer(1).getCredits();

			if (Global.ARCADE && Global.CREDITS_PER_COIN_PER_CREDIT != 1) {
				creditsFormatted = Player.getPlayer(1).getCredits() + " ("
				+ Player.getPlayer(1).getSubCredits() + "/" + Global.COINS_PER_CREDIT + ")";
			}

			Fonts.getGlyphLayout().setText(Fonts.getFont(),
					Global.translationBundle.format("creditsLeft", creditsFormatted));

			if (Player.getPlayer(1).isActive() || Global.ARCADE) {
				Fonts.getFont().draw(spriteBatchUi, Fonts.getGlyphLayout(),
						480 - Fonts.getGlyphLayout().width - 6,
						-270 + Fonts.getGlyphLayout().height + 6);
			}
			// The 0.7 opacity set for player 1's credits is restored only inside this block. When
			// the block is skipped, later getFont() text in this frame keeps 0.7.
			Fonts.getFont().setColor(1, 1, 1, 1);
		}

		if (currentState == gameState.LEVEL_START) {

			int whichStageTexture = -1;
			// Only levels 0 to 17 map to a stage texture. Any other level leaves -1, and indexing
			// stageTexture with it throws.
			if (Arrays.asList(1, 3, 5, 9, 13).contains(currentLevel)) {
				whichStageTexture = 0;
			} else if (Arrays.asList(4, 7, 11, 15).contains(currentLevel)) {
				whichStageTexture = 1;
			} else if (Arrays.asList(2, 8, 12, 16).contains(currentLevel)) {
				whichStageTexture = 2;
			} else if (Arrays.asList(0, 6, 10, 14).contains(currentLevel)) {
				whichStageTexture = 3;
			} else if (currentLevel == 17) {
				whichStageTexture = 4;
			}

			// The banner shrinks from scale 4 to 2 as deltaLevelStart goes from 0 to 0.25, then
			// holds at 2.
			float stageTextureScale = 4 - (deltaLevelStart * 8);

			if (stageTextureScale <= 2) {
				stageTextureScale = 2;
				// The flag makes the explosion sound and the 6-unit shake fire once when the
				// banner lands, not on every frame it stays at scale 2.
				if (!levelStartShakeTriggered) {
					levelStartShakeTriggered = true;
					SoundFX.playGrenadeExplosion();
					offsetRadius = 6f;
				}
			}

			// This pulses opacity between 0.4 and 0.9 in a sawtooth that repeats every 0.5 of
			// deltaLevelStart.
			spriteBatchUi.setColor(1, 1, 1, (deltaLevelStart % 0.5f) + 0.4f);
			spriteBatchUi.draw(
					stageTexture[whichStageTexture],
					0 - ((stageTexture[whichStageTexture].getRegionWidth() * stageTextureScale) / 2),
					0 - ((stageTexture[whichStageTexture].getRegionHeight() / 4 * stageTextureScale) / 2),
					1, 1, stageTexture[whichStageTexture].getRegionWidth(),
					stageTexture[whichStageTexture].getRegionHeight(),
					stageTextureScale,
					stageTextureScale,
					0);

		}

		// check if player in game over or highscore entry mode, in which case
		// display text
		// P1 gets top left, p2 gets top right
		boolean player1gameover = false;
		boolean p1showingContinueOrGameover = false;

		int rankToDisplay = -1;
		int whoIsEnteringInitials = -1;
		int timeLeft = -1;
		// for the sake of optimising below, p1 sets this:
		boolean p1enteringInitials = false;

		player1str = "";
		// Continue is offered while the countdown is above -1. In arcade mode credits are not
		// required here, because coins can still be inserted during the countdown.
		if (Player.getPlayer(0).getPlayerState() == Player.PlayerState.Gameover) {
			if ((Global.ARCADE && Player.getPlayer(0).getCountdownGameover() > -1)
					|| (Player.getPlayer(0).getCountdownGameover() > -1 && Player
					.getPlayer(0).getCredits() > 0)) {

				// continue
				p1showingContinueOrGameover = true;
				str = Global.translationBundle.format("continue", "" +
						(int) Player.getPlayer(0).getCountdownGameover());
				player1str = str;
			} else {
				// gameover
				p1showingContinueOrGameover = true;
				str = Global.translationBundle.get("gameover");
				player1gameover = true;
				player1str = str;
			}
			Fonts.getGlyphLayout().setText(Fonts.getFont(), str);
			Fonts.getFont().draw(spriteBatchUi, Fonts.getGlyphLayout(),
					-480 + 4, 270 - 4);
		} else if (!Player.getPlayer(0).isActive()) {
			// insert coin, gameover or press start, depending on if machine
			// is arcade and on credits left
			if (Global.ARCADE && Player.getPlayer(0).getCredits() <= 0) {
				p1showingContinueOrGameover = true;
				str = Global.translationBundle.get("insertCoin");
			} else if (!Player.getPlayer(0).isActive()
					&& Player.getPlayer(0).getCredits() == 0) {
				p1showingContinueOrGameover = true;
				str = Global.translationBundle.get("gameover");
			} else if (!Global.ARCADE && Player.getPlayer(0).getController() == null
					&& Player.getPlayer(1).getController() == null) {
				str = "";
			} else {
				// press start
				str = Global.translationBundle.get("pressStart");
			}
			player1gameover = true;
			Fonts.getGlyphLayout().setText(Fonts.getFont(), str);
			Fonts.getFont().draw(spriteBatchUi, Fonts.getGlyphLayout(),
					-480 + 4, 270 - 4);
		} else if (Player.getPlayer(0).getPlayerState() == Player.PlayerState.EnterHighscore) {
			str = Global.translationBundle.format("rank",
					"" + Player.getPlayer(0).getHSrank());
			Fonts.getGlyphLayout().setText(Fonts.getFont(), str);
			Fonts.getFont().draw(spriteBatchUi, Fonts.getGlyphLayout(),
					-480 + 4, 270 - 4);

			whoIsEnteringInitials = 0;
			rankToDisplay = Player.getPlayer(0).getHSrank();
		}

		if (Player.getPlayer(0).getPlayerState() == Player.PlayerState.EnterHighscore
				&& Player.getPlayer(0).isActive()) {
			// player1str gets exactly three characters below, one per initial, with "_" for a
			// blank. The centre display later splits it by index.
			p1enteringInitials = true;
			// initials and time left
			if (Player.getPlayer(0).getSelectedInitial() == 0) {
				// Drawing has a side effect here: the letter under the cursor is written into the
				// selected initial on every frame, so the stored initials follow the cursor
				// without a separate confirm step.
				str = "" + Player.getPlayer(0).getAlphabetListChar(
						Player.getPlayer(0).getAlphabetListCursor());
				Player.getPlayer(0).setInitial(0, Player.getPlayer(0)
						.getAlphabetListChar(Player.getPlayer(0).getAlphabetListCursor()));
			} else {
				str = "" + Player.getPlayer(0).getInitial(0);
			}

			// build initials string for the center display
			if (str != "" && str != " ") {
				player1str += str.toString();
			} else {
				player1str += "_";
			}

			Fonts.getGlyphLayout().setText(Fonts.getFont(), str);
			Fonts.getFont().draw(spriteBatchUi, Fonts.getGlyphLayout(),
					-480 + 150, 270 - 4);

			if (Player.getPlayer(0).getSelectedInitial() == 1) {
				str = "" + Player.getPlayer(0).getAlphabetListChar(
						Player.getPlayer(0).getAlphabetListCursor());
				Player.getPlayer(0).setInitial(1, Player.getPlayer(0)
						.getAlphabetListChar(Player.getPlayer(0).getAlphabetListCursor()));
			} else {
				str = "" + Player.getPlayer(0).getInitial(1);
			}

			// build initials string for the center display
			if (str != "" && str != " ") {
				player1str += str.toString();
			} else {
				player1str += "_";
			}

			Fonts.getGlyphLayout().setText(Fonts.getFont(), str);
			Fonts.getFont().draw(spriteBatchUi, Fonts.getGlyphLayout(),
					-480 + 180, 270 - 4);

			if (Player.getPlayer(0).getSelectedInitial() == 2) {
				str = "" + Player.getPlayer(0).getAlphabetListChar(
						Player.getPlayer(0).getAlphabetListCursor());
				Player.getPlayer(0).setInitial(2, Player.getPlayer(0)
						.getAlphabetListChar(Player.getPlayer(0).getAlphabetListCursor()));
			} else {
				str = "" + Player.getPlayer(0).getInitial(2);
			}

			// build initials string for the center display
			if (str != "" && str != " ") {
				player1str += str.toString();
			} else {
				player1str += "_";
			}

			Fonts.getGlyphLayout().setText(Fonts.getFont(), str);
			Fonts.getFont().draw(spriteBatchUi, Fonts.getGlyphLayout(),
					-480 + 210, 270 - 4);

			if (!Player.getPlayer(0).getResetForNewPlayer()) {
				// show highscore countdown
				str = "" + Player.getPlayer(0).getHighscoreEntryTimeLeft();
				Fonts.getGlyphLayout().setText(Fonts.getFont(), str);
				Fonts.getFont().draw(spriteBatchUi, Fonts.getGlyphLayout(),
						-480 + 240, 270 - 4);
				timeLeft = Player.getPlayer(0).getHighscoreEntryTimeLeft();
			}
		}

		// now p2 gets top right
		boolean player2gameover = false;
		boolean p2enteringInitials = false; // declared here to be used for
		// optimisation, below

		player2str = "";
		if (Player.getPlayer(1).getPlayerState() == Player.PlayerState.Gameover) {
			if ((Global.ARCADE && Player.getPlayer(1).getCountdownGameover() > -1)
					|| (Player.getPlayer(1).getCountdownGameover() > -1 && Player
					.getPlayer(1).getCredits() > 0)) {

				// continue
				str = Global.translationBundle.format("continue",
						"" + (int) Player.getPlayer(1).getCountdownGameover());
				player2str = str;
			} else {
				// gameover
				str = Global.translationBundle.get("gameover");
				player2gameover = true;
				player2str = str;
			}
			Fonts.getGlyphLayout().setText(Fonts.getFont(), str);
			Fonts.getFont().draw(spriteBatchUi, Fonts.getGlyphLayout(),
					480 - Fonts.getGlyphLayout().width - 4, 270 - 4);
		} else if (!Player.getPlayer(1).isActive()) {
			// insert coin or start screen, depending on if machine is arcade
			if (Global.ARCADE && Player.getPlayer(1).getCredits() <= 0) {
				// insert coin screen
				str = Global.translationBundle.get("insertCoin");
			} else if (!Player.getPlayer(1).isActive() && Player.getPlayer(1).getCredits() == 0) {
				// gameover
				str = Global.translationBundle.get("gameover");
			} else if (!Global.ARCADE && Player.getPlayer(0).getController() == null
					&& Player.getPlayer(1).getController() == null) {
				str = "";
			} else {
				// press start
				str = Global.translationBundle.get("pressStart");
			}
			player2gameover = true;
			Fonts.getGlyphLayout().setText(Fonts.getFont(), str);
			Fonts.getFont().draw(spriteBatchUi, str,
					480 - Fonts.getGlyphLayout().width - 4, 270 - 4);
		} else if (Player.getPlayer(1).getPlayerState() == Player.PlayerState.EnterHighscore) {
			str = Global.translationBundle.format("rank",
					"" + Player.getPlayer(1).getHSrank());
			Fonts.getGlyphLayout().setText(Fonts.getFont(), str);
			Fonts.getFont().draw(spriteBatchUi, Fonts.getGlyphLayout(),
					300 - Fonts.getGlyphLayout().width, 270 - 4);
			// If player 1 is already entering initials, player 1 keeps the centre caption.
			// rankToDisplay still takes player 2's rank, but it is only tested against -1.
			if (rankToDisplay == -1) {
				whoIsEnteringInitials = 1;
			}
			rankToDisplay = Player.getPlayer(1).getHSrank();

		}

		if (Player.getPlayer(1).getPlayerState() == Player.PlayerState.EnterHighscore
				&& Player.getPlayer(1).isActive()) {
			p2enteringInitials = true;
			// initials and time left
			if (Player.getPlayer(1).getSelectedInitial() == 0) {
				str = "" + Player.getPlayer(1).getAlphabetListChar(
						Player.getPlayer(1).getAlphabetListCursor());
				Player.getPlayer(1).setInitial(0, Player.getPlayer(1)
						.getAlphabetListChar(Player.getPlayer(1).getAlphabetListCursor()));
			} else {
				str = "" + Player.getPlayer(1).getInitial(0);
			}

			// build initials string for the center display
			if (str != "" && str != " ") {
				player2str += str.toString();
			} else {
				player2str += "_";
			}
			Fonts.getGlyphLayout().setText(Fonts.getFont(), str);
			Fonts.getFont().draw(spriteBatchUi, Fonts.getGlyphLayout(),
					310 - Fonts.getGlyphLayout().width + 40, 270 - 4);

			if (Player.getPlayer(1).getSelectedInitial() == 1) {
				str = "" + Player.getPlayer(1).getAlphabetListChar(
						Player.getPlayer(1).getAlphabetListCursor());
				Player.getPlayer(1).setInitial(1, Player.getPlayer(1)
						.getAlphabetListChar(Player.getPlayer(1).getAlphabetListCursor()));
			} else {
				str = "" + Player.getPlayer(1).getInitial(1);
			}

			// build initials string for the center display
			if (str != "" && str != " ") {
				player2str += str.toString();
			} else {
				player2str += "_";
			}
			Fonts.getGlyphLayout().setText(Fonts.getFont(), str);
			Fonts.getFont().draw(spriteBatchUi, Fonts.getGlyphLayout(),
					340 - Fonts.getGlyphLayout().width + 40 + 3, 270 - 4);

			if (Player.getPlayer(1).getSelectedInitial() == 2) {
				str = "" + Player.getPlayer(1).getAlphabetListChar(
						Player.getPlayer(1).getAlphabetListCursor());
				Player.getPlayer(1).setInitial(2, Player.getPlayer(1)
						.getAlphabetListChar(Player.getPlayer(1).getAlphabetListCursor()));
			} else {
				str = "" + Player.getPlayer(1).getInitial(2);
			}

			// build initials string for the center display
			if (str != "" && str != " ") {
				player2str += str.toString();
			} else {
				player2str += "_";
			}
			Fonts.getGlyphLayout().setText(Fonts.getFont(), str);
			Fonts.getFont().draw(spriteBatchUi, Fonts.getGlyphLayout(),
					370 - Fonts.getGlyphLayout().width + 43 + 3, 270 - 4);

			if (!Player.getPlayer(1).getResetForNewPlayer()) {
				// show highscore countdown
				str = "" + Player.getPlayer(1).getHighscoreEntryTimeLeft();
				Fonts.getGlyphLayout().setText(Fonts.getFont(), str);
				Fonts.getFont().draw(spriteBatchUi, Fonts.getGlyphLayout(),
						480 - 290 + 240, 270 - 4);
				if (timeLeft == -1) {
					timeLeft = Player.getPlayer(1).getHighscoreEntryTimeLeft();
				}
			}
		}

		// now check if both players are in ENTER_HIGHSCORE or GAMEOVER state.
		// If so, we display just one string

		displayCenterStr = "";

		// && binds tighter than ||, so STAGE_CLEAR counts as not busy only once the music has
		// stopped. Any of the first three conditions is enough on its own.
		boolean p1notbusy = Player.getPlayer(0).getPlayerState() == Player.PlayerState.EnterHighscore
				|| Player.getPlayer(0).getPlayerState() == Player.PlayerState.Gameover
				|| !Player.getPlayer(0).isActive()
				|| currentState == gameState.STAGE_CLEAR
				&& !SoundFX.getMusic().isPlaying();
		boolean p2notbusy = Player.getPlayer(1).getPlayerState() == Player.PlayerState.EnterHighscore
				|| Player.getPlayer(1).getPlayerState() == Player.PlayerState.Gameover
				|| !Player.getPlayer(1).isActive()
				|| currentState == gameState.STAGE_CLEAR
				&& !SoundFX.getMusic().isPlaying();

		int whichPlayersInitials = -1; // for highlighting cursor

		if (p1notbusy && p2notbusy) {
			// Player 1's text is checked second, so it wins when both players have a string.
			if (player2str != "") {
				displayCenterStr = player2str;
				whichPlayersInitials = 1;
			}
			// These identity checks only detect the "" literal assigned above. Any string built or
			// fetched since then counts as text, even if it is empty.
			if (player1str != "") {
				displayCenterStr = player1str;
				whichPlayersInitials = 0;
			}
		}

		// Game over replaces whatever centre text was chosen above, including initials.
		boolean displayingGameover = (currentState == gameState.GAMEOVER || (player1gameover && player2gameover));

		// center text overrides if there is any
		if (displayingGameover) {
			displayCenterStr = Global.translationBundle.get("gameover");
		}

		if (displayCenterStr != "" && p1notbusy && p2notbusy) {
			int playerToDisplay = -1;

			// work out which player's entry details to show
			if (Player.getPlayer(1).getPlayerState() == Player.PlayerState.EnterHighscore
					&& Player.getPlayer(0).getPlayerState() == Player.PlayerState.Gameover) {
				// p2 is entering initials while p1 is game over: leave
				// playerToDisplay unset
			} else if (Player.getPlayer(0).getPlayerState() == Player.PlayerState.EnterHighscore) {
				playerToDisplay = 1;
			} else if (Player.getPlayer(1).getPlayerState() == Player.PlayerState.EnterHighscore) {
				playerToDisplay = 2;
			}

			// The entry caption appears only when a rank, an entering player and a player to
			// display were all found. The case where player 2 enters while player 1 is game over
			// leaves playerToDisplay at -1, so the caption and the countdown below are both
			// skipped.
			if (rankToDisplay != -1 && whoIsEnteringInitials != -1 && playerToDisplay != -1) {
				String strPlayerToDisplay = "";
				if (whoIsEnteringInitials == 0) {
					strPlayerToDisplay = Global.translationBundle.get("player1");
				}
				if (whoIsEnteringInitials == 1) {
					strPlayerToDisplay = Global.translationBundle.get("player2");
				}

				// highscore entry detail
				Fonts.getGlyphLayout().setText(Fonts.getFontMega(), strPlayerToDisplay);
				Fonts.getFontMega().draw(
						spriteBatchUi,
						Fonts.getGlyphLayout(),
						0 - Fonts.getGlyphLayout().width / 2,
						Fonts.getGlyphLayout().height / 2 + (Fonts.getGlyphLayout().height * 3));

				Fonts.getGlyphLayout().setText(Fonts.getFontMega(),
						Global.translationBundle.get("enterInitials"));
				Fonts.getFontMega().draw(spriteBatchUi, Fonts.getGlyphLayout(),
						0 - Fonts.getGlyphLayout().width / 2,
						(Fonts.getGlyphLayout().height / 2) + (Fonts.getGlyphLayout().height * 1.5f));
			}

			// finally, display the center message
			float initialEntryAlphaValue = 1;

			if ((!p1enteringInitials && (!p2enteringInitials || p1showingContinueOrGameover)) || displayingGameover) { // don't
				// put
				// "continue or gameover" message on superimposed on player1's
				// screen
				// if
				// p2 is entering initials - so check p1showingContinueOrGameover
				Fonts.getGlyphLayout().setText(Fonts.getFontMega(), displayCenterStr);
				Fonts.getFontMega().draw(spriteBatchUi, Fonts.getGlyphLayout(),
						0 - Fonts.getGlyphLayout().width / 2, Fonts.getGlyphLayout().height / 2);
				Fonts.getFontMega().setColor(1, 1, 1, 1);
			} else {

				int initialSpaceApart = 64;
				// The cursor flash advances 15 radians per second, which gives a period of about
				// 0.42 s.
				deltaInitialEntryAlpha = deltaInitialEntryAlpha + (delta * 15f);

				// cos/4 + 0.75 keeps the flashing initial's opacity between 0.5 and 1.
				initialEntryAlphaValue = ((float) Math.cos(deltaInitialEntryAlpha) / 4) + 0.75f;

				if (initialEntryAlphaValue < 0) {
					initialEntryAlphaValue = 0;
				}
				if (initialEntryAlphaValue > 1) {
					initialEntryAlphaValue = 1;
				}

				// since the same screen gets used for P1 and P2 when both
				// lose/win, make sure
				// only the right player's cursor gets highlighted
				// first initial
				if ((whichPlayersInitials == 0 && Player.getPlayer(0).getSelectedInitial() == 0)
						|| (whichPlayersInitials == 1 && Player.getPlayer(1).getSelectedInitial() == 0)) {
					Fonts.getFontMega().setColor(1, 1, 1, initialEntryAlphaValue);
				}
				// This reads characters 0 to 2, so displayCenterStr must have at least three
				// characters. It does when it comes from the initials built above.
				Fonts.getGlyphLayout().setText(Fonts.getFontMega(), displayCenterStr.subSequence(0, 1));
				Fonts.getFontMega().draw(spriteBatchUi, Fonts.getGlyphLayout(),
						0 - Fonts.getGlyphLayout().width / 2 - initialSpaceApart,
						Fonts.getGlyphLayout().height / 2);
				Fonts.getFontMega().setColor(1, 1, 1, 1);

				// second initial
				if ((whichPlayersInitials == 0 && Player.getPlayer(0).getSelectedInitial() == 1)
						|| (whichPlayersInitials == 1 && Player.getPlayer(1).getSelectedInitial() == 1)) {
					Fonts.getFontMega().setColor(1, 1, 1, initialEntryAlphaValue);
				}
				Fonts.getGlyphLayout().setText(Fonts.getFontMega(), displayCenterStr.subSequence(1, 2));
				Fonts.getFontMega().draw(spriteBatchUi, Fonts.getGlyphLayout(),
						0 - Fonts.getGlyphLayout().width / 2, Fonts.getGlyphLayout().height / 2);
				Fonts.getFontMega().setColor(1, 1, 1, 1);

				// third initial
				if ((whichPlayersInitials == 0 && Player.getPlayer(0).getSelectedInitial() == 2)
						|| (whichPlayersInitials == 1 && Player.getPlayer(1).getSelectedInitial() == 2)) {
					Fonts.getFontMega().setColor(1, 1, 1, initialEntryAlphaValue);
				}
				Fonts.getGlyphLayout().setText(Fonts.getFontMega(), displayCenterStr.subSequence(2, 3));
				Fonts.getFontMega().draw(spriteBatchUi, Fonts.getGlyphLayout(),
						0 - Fonts.getGlyphLayout().width / 2 + initialSpaceApart,
						Fonts.getGlyphLayout().height / 2);
				Fonts.getFontMega().setColor(1, 1, 1, 1);
			}

			// time left for completing name
			if (timeLeft != -1 && playerToDisplay != -1) {
				// The countdown shows the first entering player's time, taking player 1's when
				// both are entering.
				Fonts.getGlyphLayout().setText(Fonts.getFontMega(), "" + timeLeft);
				Fonts.getFontMega().draw(spriteBatchUi, Fonts.getGlyphLayout(),
						0 - Fonts.getGlyphLayout().width / 2,
						(Fonts.getGlyphLayout().height / 2) - (Fonts.getGlyphLayout().height * 1.5f));
			}
		}

		// display the go_left/go_up/go_right arrow textures if players are off
		// screen
		if (showGoArrows) {
			int goTextureSpacing = 20;
			// Arrow opacity is the running delta itself, falling by 1.5 per second from the value
			// last stored in deltaGoArrows.
			deltaGoArrows -= (delta * 1.5);
			spriteBatchUi.setColor(1, 1, 1, deltaGoArrows);
			if (showUpArrow) {
				spriteBatchUi.draw(goTexture, 0, 270 - goTexture.getRegionHeight() - goTextureSpacing);
			}
			if (showDownArrow) {
				spriteBatchUi.draw(goTexture, 0, -270 + goTextureSpacing);
			}
			if (showLeftArrow) {
				spriteBatchUi.draw(goTexture, (-480 + goTextureSpacing), 0);
			}
			if (showRightArrow) {
				spriteBatchUi.draw(goTexture, 480 - goTexture.getRegionWidth() - goTextureSpacing, 0);
			}
			if (showUpRightArrow) {
				spriteBatchUi.draw(goTexture, 480 - goTexture.getRegionWidth() - goTextureSpacing,
						270 - goTexture.getRegionHeight() - goTextureSpacing);
			}
			spriteBatchUi.setColor(1, 1, 1, 1);
		} else {
			// Returning to 0 while the arrows are hidden means the next showing starts from
			// whatever value is stored then, not from a leftover fade.
			if (deltaGoArrows != 0) {
				deltaGoArrows = 0; // reset
			}
		}

		// draw player combos at top of screen
		if (Global.SHOW_COMBOS) {

			// p1 combo
			float textSize = 2.0f;
			int comboToShow = 0;
			if (Player.getPlayer(0).isActive()
					&& Player.getPlayer(0).getPlayerState() == Player.PlayerState.Playing) {
				comboToShow = Player.getPlayer(0).getComboCount();
				textSize = Player.getPlayer(0).getComboGraphicSize();
				// While the combo is fading out, the previous combo count is shown at the fixed
				// size 2 rather than the live count.
				if (Player.getPlayer(0).getComboAlpha() < 1) {
					comboToShow = Player.getPlayer(0).getPreviousComboCount();
					textSize = 2.0f;
				}

				spriteBatchUi.setColor(1, 1, 1, Player.getPlayer(0).getComboAlpha());
				spriteBatchUi.draw(comboTexture, -455,
						270 - player1Hud.getRegionHeight() - 35,
						comboTexture.getRegionWidth() * 2, comboTexture.getRegionHeight() * 2);

				// This is the decimal length of the combo, for example 125 gives log10 ≈ 2.1, so 3
				// digits. For 0, log10 is negative infinity, the cast gives Integer.MIN_VALUE, and
				// the digit loop draws nothing.
				int digits = (int) Math.log10(comboToShow) + 1;
				// Frame 10 goes one 20-unit slot left of the most significant digit. For 3 digits,
				// the digits sit at +110, +90 and +70 and frame 10 at +50, relative to the base x.
				spriteBatchUi.draw(numbersComboAnimation.getKeyFrame(10),
						-455 + comboTexture.getRegionWidth() + (110 + (20 * (digits - 2))) - (20 * digits) - 20,
						270 - player1Hud.getRegionHeight() - 35,
						numbersComboAnimation.getKeyFrame(10).getRegionWidth() * textSize,
						numbersComboAnimation.getKeyFrame(10).getRegionHeight() * textSize);

				// Digits are drawn least significant first, starting from the rightmost slot and
				// moving 20 units left each step.
				for (int i = 0; i < digits; i++) {
					spriteBatchUi.draw(numbersComboAnimation.getKeyFrame(comboToShow % 10),
							-455 + comboTexture.getRegionWidth() + (110 + (20 * (digits - 2))) - (20 * i) - 20,
							270 - player1Hud.getRegionHeight() - 35,
							numbersComboAnimation.getKeyFrame(comboToShow % 10).getRegionWidth() * textSize,
							numbersComboAnimation.getKeyFrame(comboToShow % 10).getRegionHeight() * textSize);
					comboToShow /= 10;
				}

				TextureRegion comboBonusTexture;
				// The highest reward reached picks the badge: 200 over 150 over 100. With no
				// reward, nothing is drawn, but the batch colour is still set to the bonus alpha.
				if (Player.getPlayer(0).isRewardedFor100Combo() && !Player.getPlayer(0).isRewardedFor150Combo())
					comboBonusTexture = comboBonusAmmoTexture;
				else if (Player.getPlayer(0).isRewardedFor150Combo() && !Player.getPlayer(0).isRewardedFor200Combo())
					comboBonusTexture = comboBonusScoreTexture;
				else if (Player.getPlayer(0).isRewardedFor200Combo())
					comboBonusTexture = comboBonus1upTexture;
				else
					comboBonusTexture = null;

				// paint the combo bonus award texture
				spriteBatchUi.setColor(1, 1, 1, Player.getPlayer(0).getComboBonusAlpha());
				if (comboBonusTexture != null)
					spriteBatchUi.draw(comboBonusTexture, -455,
							270 - player1Hud.getRegionHeight() - comboTexture.getRegionHeight() * 2 - 70,
							comboBonusTexture.getRegionWidth() * Player.getPlayer(0).getComboBonusSize() * 1.5f,
							comboBonusTexture.getRegionHeight() * Player.getPlayer(0).getComboBonusSize() * 1.5f);

				spriteBatchUi.setColor(1, 1, 1, 1);

			}

			// p2 combo
			if (Player.getPlayer(1).isActive()
					&& Player.getPlayer(1).getPlayerState() == Player.PlayerState.Playing) {
				comboToShow = Player.getPlayer(1).getComboCount();
				textSize = Player.getPlayer(1).getComboGraphicSize();
				if (Player.getPlayer(1).getComboAlpha() < 1) {
					comboToShow = Player.getPlayer(1).getPreviousComboCount();
					textSize = 2.0f;
				}

				spriteBatchUi.setColor(1, 1, 1, Player.getPlayer(1).getComboAlpha());
				spriteBatchUi.draw(comboTexture, 480 - player2Hud.getRegionWidth() - 25,
						270 - player2Hud.getRegionHeight() - 35,
						comboTexture.getRegionWidth() * 2, comboTexture.getRegionHeight() * 2);

				int digits = (int) Math.log10(comboToShow) + 1;
				spriteBatchUi.draw(numbersComboAnimation.getKeyFrame(10),
						480 - player2Hud.getRegionWidth() - 25 + comboTexture.getRegionWidth() + (110 + (20 * (digits - 2))) - (20 * digits) - 20,
						270 - player2Hud.getRegionHeight() - 35,
						numbersComboAnimation.getKeyFrame(10).getRegionWidth() * textSize,
						numbersComboAnimation.getKeyFrame(10).getRegionHeight() * textSize);

				for (int i = 0; i < digits; i++) {
					spriteBatchUi.draw(numbersComboAnimation.getKeyFrame(comboToShow % 10),
							480 - player2Hud.getRegionWidth() - 25 + comboTexture.getRegionWidth() + (110 + (20 * (digits - 2))) - (20 * i) - 20,
							270 - player2Hud.getRegionHeight() - 35,
							numbersComboAnimation.getKeyFrame(comboToShow % 10).getRegionWidth() * textSize,
							numbersComboAnimation.getKeyFrame(comboToShow % 10).getRegionHeight() * textSize);
					comboToShow /= 10;
				}

				TextureRegion comboBonusTexture;
				if (Player.getPlayer(1).isRewardedFor100Combo() && !Player.getPlayer(1).isRewardedFor150Combo())
					comboBonusTexture = comboBonusAmmoTexture;
				else if (Player.getPlayer(1).isRewardedFor150Combo() && !Player.getPlayer(1).isRewardedFor200Combo())
					comboBonusTexture = comboBonusScoreTexture;
				else if (Player.getPlayer(1).isRewardedFor200Combo())
					comboBonusTexture = comboBonus1upTexture;
				else
					comboBonusTexture = null;

				// paint the combo bonus award texture
				spriteBatchUi.setColor(1, 1, 1, Player.getPlayer(1).getComboBonusAlpha());
				if (comboBonusTexture != null)
					spriteBatchUi.draw(comboBonusTexture, 480 - player2Hud.getRegionWidth() - 25,
							270 - player2Hud.getRegionHeight() - comboTexture.getRegionHeight() * 2 - 70,
							comboBonusTexture.getRegionWidth() * Player.getPlayer(1).getComboBonusSize() * 1.5f,
							comboBonusTexture.getRegionHeight() * Player.getPlayer(1).getComboBonusSize() * 1.5f);

				spriteBatchUi.setColor(1, 1, 1, 1);

			}
		}
		// Only the UI batch is closed here. spriteBatch was ended at the top and stays ended.
		spriteBatchUi.end();
	}
}
