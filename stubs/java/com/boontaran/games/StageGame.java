/*
 * Replacement for the com.boontaran framework's StageGame, which no registry serves: a libGDX
 * screen of the app's size with three layers on one batch. The background and the overlay are
 * fixed to the screen; between them, stage and camera make the world layer. Touches reach the
 * overlay first, then the world; keys reach the screen's own keyDown and keyUp.
 */
package com.boontaran.games;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.StretchViewport;

public class StageGame implements Screen, InputProcessor {

	public interface Callback {
		void call(int code);
	}

	private static float appWidth, appHeight;

	protected Stage stage;
	protected OrthographicCamera camera;
	private final Stage background, overlay;
	private final SpriteBatch batch;
	private Callback callback;
	private final Array<String> delayCodes = new Array<String>();
	private final Array<Float> delayTimes = new Array<Float>();

	public static void setAppSize(float width, float height) {
		appWidth = width;
		appHeight = height;
	}

	public StageGame() {
		batch = new SpriteBatch();
		camera = new OrthographicCamera();
		background = new Stage(new StretchViewport(appWidth, appHeight), batch);
		stage = new Stage(new StretchViewport(appWidth, appHeight, camera), batch);
		overlay = new Stage(new StretchViewport(appWidth, appHeight), batch);
	}

	public float getWidth() {
		return appWidth;
	}

	public float getHeight() {
		return appHeight;
	}

	public void addChild(Actor actor) {
		stage.addActor(actor);
	}

	public void removeChild(Actor actor) {
		actor.remove();
	}

	public void addBackground(Actor actor, boolean keepAspectRatio, boolean fitInside) {
		fillScreen(actor, keepAspectRatio, fitInside);
		background.addActor(actor);
	}

	public void addOverlayChild(Actor actor) {
		overlay.addActor(actor);
	}

	public void removeOverlayChild(Actor actor) {
		actor.remove();
	}

	/**
	 * Sizes the actor to the screen and centres it. Keeping the aspect ratio, it covers the screen,
	 * or with fitInside lies wholly inside it.
	 */
	public void fillScreen(Actor actor, boolean keepAspectRatio, boolean fitInside) {
		if (keepAspectRatio) {
			float sx = getWidth() / actor.getWidth(), sy = getHeight() / actor.getHeight();
			float scale = fitInside ? Math.min(sx, sy) : Math.max(sx, sy);
			actor.setSize(actor.getWidth() * scale, actor.getHeight() * scale);
		} else {
			actor.setSize(getWidth(), getHeight());
		}
		centerActorXY(actor);
	}

	public void centerActorX(Actor actor) {
		actor.setX((getWidth() - actor.getWidth()) / 2);
	}

	public void centerActorXY(Actor actor) {
		centerActorX(actor);
		actor.setY((getHeight() - actor.getHeight()) / 2);
	}

	/** onDelayCall(code) is called once the given seconds of update time have passed. */
	public void delayCall(String code, float seconds) {
		delayCodes.add(code);
		delayTimes.add(seconds);
	}

	protected void onDelayCall(String code) {
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	protected void call(int code) {
		if (callback != null) callback.call(code);
	}

	/** Runs every frame before drawing. */
	protected void update(float delta) {
		for (int i = delayTimes.size - 1; i >= 0; i--) {
			delayTimes.set(i, delayTimes.get(i) - delta);
		}
		for (int i = 0; i < delayTimes.size; i++) {
			if (delayTimes.get(i) <= 0) {
				String code = delayCodes.removeIndex(i);
				delayTimes.removeIndex(i);
				onDelayCall(code);
				i = -1;
			}
		}
		background.act(delta);
		stage.act(delta);
		overlay.act(delta);
	}

	@Override
	public void render(float delta) {
		update(delta);
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		background.getViewport().apply();
		background.draw();
		stage.getViewport().apply();
		stage.draw();
		overlay.getViewport().apply();
		overlay.draw();
	}

	@Override
	public void resize(int width, int height) {
		background.getViewport().update(width, height, true);
		stage.getViewport().update(width, height);
		overlay.getViewport().update(width, height, true);
	}

	@Override
	public void show() {
		Gdx.input.setInputProcessor(this);
	}

	@Override
	public void hide() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
		background.dispose();
		stage.dispose();
		overlay.dispose();
		batch.dispose();
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		return overlay.touchDown(screenX, screenY, pointer, button) || stage.touchDown(screenX, screenY, pointer, button);
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return overlay.touchUp(screenX, screenY, pointer, button) | stage.touchUp(screenX, screenY, pointer, button);
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return overlay.touchDragged(screenX, screenY, pointer) | stage.touchDragged(screenX, screenY, pointer);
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
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}
}
