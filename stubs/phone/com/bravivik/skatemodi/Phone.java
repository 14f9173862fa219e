/*
 * Stand-in phone (test scope). Robolectric hosts SkaterModiActivity; this class supplies the GL
 * that Robolectric lacks (it draws nothing), plays the GL thread (the surface, one frame every
 * 16 ms, the waits of pause and destroy) and works the touch screen and the keys. Its one test is
 * the app's start: mvn -B test -Dtest=Phone
 */
package com.bravivik.skatemodi;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.bravivik.skatermodi.SkaterModi;
import com.bravivik.skatermodi.game.Level;
import com.bravivik.skatermodi.screens.Intro;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class Phone {
	public static ActivityController<SkaterModiActivity> controller;
	public static SkaterModiActivity activity;
	private static AndroidGraphics graphics;
	private static GL10 gl10;

	/** Starts the app as a new process would: the game's statics as they are at a launch. */
	public static void start() {
		ShadowLog.stream = System.out;
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		// As on a phone, a file that is no image decodes to null.
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		SkaterModi.lastNumLive = 0;
		SkaterModi.totalScore = 0;
		SkaterModi.debug = false;
		SkaterModi.webMode = false;
		Level.bgPath = null;
		controller = Robolectric.buildActivity(SkaterModiActivity.class).setup();
		activity = controller.get();
		graphics = (AndroidGraphics) activity.getGraphics();
		gl10 = standIn(GL10.class);
		graphics.setGL20(standIn(GL20.class));
		graphics.onSurfaceChanged(gl10, 800, 480);
	}

	/** One frame of the GL thread, then the main thread's posted work. */
	public static void frame() {
		pause(16);
		graphics.onDrawFrame(gl10);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Frames for that many seconds of game time. */
	public static void run(float seconds) {
		for (int i = 0; i < seconds * 60; i++) frame();
	}

	/** Real time: AndroidGraphics measures frames with the real clock, unlike SystemClock.sleep here. */
	private static void pause(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}

	public static SkaterModi game() {
		return (SkaterModi) field(activity, "game");
	}

	public static Screen screen() {
		return game().getScreen();
	}

	/** Reads a field that the code keeps to itself. */
	public static Object field(Object owner, String name) {
		for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(owner);
			} catch (NoSuchFieldException e) {
				// on to the superclass
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
		throw new IllegalArgumentException(name);
	}

	/** A finger down at that screen pixel (origin top left), a frame, then up and a frame. */
	public static void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** Taps the middle of an actor on its stage. */
	public static void tap(Actor actor) {
		Vector2 p = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		actor.getStage().stageToScreenCoordinates(p);
		tap(p.x, p.y);
	}

	private static void touch(int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		graphics.getView().dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
		frame();
	}

	/** A key down, a frame, then up and a frame. */
	public static void key(int keyCode) {
		graphics.getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		frame();
		graphics.getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		frame();
	}

	/**
	 * Pauses the activity. libGDX's GL thread, a real thread here that never gets a surface, runs
	 * the game's pause; this waits until it is done.
	 */
	public static void pauseActivity() {
		controller.pause();
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			while (thread.getName().startsWith("GLThread") && (thread.getState() == Thread.State.RUNNABLE
					|| thread.getState() == Thread.State.BLOCKED)) pause(1);
		}
	}

	/**
	 * A GL that draws nothing: fresh ids for what GL creates and looks up, shaders that compile and
	 * link, 0 for other queries, empty strings, defaults otherwise.
	 */
	@SuppressWarnings("unchecked")
	private static <T> T standIn(Class<T> type) {
		final AtomicInteger ids = new AtomicInteger();
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
			String name = method.getName();
			Class<?> result = method.getReturnType();
			if (name.startsWith("glGet") && name.endsWith("iv") && args[args.length - 1] instanceof IntBuffer) {
				int pname = (Integer) args[1];
				boolean ok = pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS;
				IntBuffer buffer = (IntBuffer) args[args.length - 1];
				buffer.put(buffer.position(), ok ? 1 : 0);
				return null;
			}
			if (result == int.class) {
				boolean creates = name.startsWith("glCreate") || name.startsWith("glGen")
						|| name.equals("glGetUniformLocation") || name.equals("glGetAttribLocation");
				return creates ? ids.incrementAndGet() : 0;
			}
			if (result == boolean.class) return false;
			if (result == float.class) return 0f;
			if (result == String.class) return "";
			if (name.equals("toString")) return "stand-in " + type.getSimpleName();
			if (name.equals("hashCode")) return System.identityHashCode(proxy);
			if (name.equals("equals")) return proxy == args[0];
			return null;
		});
	}

	@Test
	public void launchesToIntro() {
		start();
		run(2);
		assertTrue(screen() instanceof Intro);
	}
}
