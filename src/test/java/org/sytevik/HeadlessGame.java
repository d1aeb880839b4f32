package org.sytevik;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Buttons;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.sytevik.arcade.shmup.WhenItHitsTheFan;

/**
 * Starts the game's own Game class once on libGDX's headless backend and runs test code on its
 * application thread. The game renders only when a test calls it, so every frame is the test's.
 * The headless backend has no GL and no display; a GL20 that answers what ShaderProgram and
 * FrameBuffer check, and a 960x540 display, stand in for them.
 */
public final class HeadlessGame {
	private static WhenItHitsTheFan game;

	/** The mouse: where it stands on the 960x540 window and whether the left button is down. */
	public static final class Pointer extends MockInput {
		public int x, y;
		public boolean left;

		@Override
		public int getX() {
			return x;
		}

		@Override
		public int getY() {
			return y;
		}

		@Override
		public boolean isButtonPressed(int button) {
			return left && button == Buttons.LEFT;
		}
	}

	public static final Pointer pointer = new Pointer();

	public static synchronized WhenItHitsTheFan game() {
		if (game == null) {
			GL20 gl = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class},
					(proxy, method, args) -> {
						String name = method.getName();
						if ((name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) && args[2] instanceof IntBuffer)
							((IntBuffer) args[2]).put(0, (int) args[1] == GL20.GL_ACTIVE_ATTRIBUTES || (int) args[1] == GL20.GL_ACTIVE_UNIFORMS ? 0 : 1);
						if (name.equals("glCheckFramebufferStatus")) return GL20.GL_FRAMEBUFFER_COMPLETE;
						Class<?> type = method.getReturnType();
						if (type == String.class) return "";
						if (type == boolean.class) return false;
						if (type == int.class) return 1;
						if (type == float.class) return 0f;
						return null;
					});
			Gdx.gl = gl;
			Gdx.gl20 = gl;
			game = new WhenItHitsTheFan();
			HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
			config.updatesPerSecond = 200;
			// A store of its own for every run, so each run starts as a first start.
			config.preferencesDirectory = ".prefs-" + System.nanoTime() + "/";
			new HeadlessApplication(new ApplicationAdapter() {
				@Override
				public void create() {
					Gdx.graphics = new MockGraphics() {
						@Override
						public DisplayMode getDisplayMode() {
							return new DisplayMode(960, 540, 60, 32) {};
						}

						@Override
						public int getWidth() {
							return 960;
						}

						@Override
						public int getHeight() {
							return 540;
						}

						@Override
						public float getDeltaTime() {
							return 1 / 60f;
						}
					};
					Gdx.input = pointer;
					game.create();
				}
			}, config);
			run(() -> null);
		}
		return game;
	}

	/** Runs the work on the application thread and hands back its result or its failure. */
	public static <T> T run(Callable<T> work) {
		game();
		CompletableFuture<T> result = new CompletableFuture<>();
		Gdx.app.postRunnable(() -> {
			try {
				result.complete(work.call());
			} catch (Throwable t) {
				result.completeExceptionally(t);
			}
		});
		try {
			return result.get(60, TimeUnit.SECONDS);
		} catch (java.util.concurrent.ExecutionException e) {
			throw new AssertionError(e.getCause());
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** Renders the current screen for the given number of frames of 1/60 s each. */
	public static void frames(int count) {
		run(() -> {
			for (int i = 0; i < count; i++) game.getScreen().render(1 / 60f);
			return null;
		});
	}
}
