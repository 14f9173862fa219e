/*
 * Replacement for the com.boontaran framework's Clip, which no registry serves: an animation of
 * frames cut side by side from an atlas region. The frames are read from the region as they are
 * drawn, so a texture swapped into the region shows in the clip too.
 */
package com.boontaran.games;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

public class Clip {

	public interface ClipListener {
		void onFrame(int num);

		void onComplete();
	}

	/** A paused clip keeps its frame. */
	public boolean paused;

	private final TextureRegion region;
	private final TextureRegion frame = new TextureRegion();
	private final int frameWidth, frameHeight;
	private final Array<ClipListener> listeners = new Array<ClipListener>();
	private int[] frames = {0};
	private boolean loop;
	private boolean running;
	private int index;
	private float fps = 12;
	private float time;

	public Clip(TextureRegion region, int frameWidth, int frameHeight) {
		this.region = region;
		this.frameWidth = frameWidth;
		this.frameHeight = frameHeight;
	}

	public void setFPS(float fps) {
		this.fps = fps;
	}

	public void addListener(ClipListener listener) {
		listeners.add(listener);
	}

	/** Plays the frames in this order; one that does not loop ends with onComplete. */
	public void playFrames(int[] frames, boolean loop) {
		this.frames = frames;
		this.loop = loop;
		index = 0;
		time = 0;
		running = true;
	}

	/** Shows one frame and stops. */
	public void singleFrame(int num) {
		frames = new int[] {num};
		index = 0;
		running = false;
	}

	public void update(float delta) {
		if (paused || !running) return;
		time += delta;
		while (running && time >= 1 / fps) {
			time -= 1 / fps;
			if (index + 1 < frames.length) {
				index++;
			} else if (loop) {
				index = 0;
			} else {
				running = false;
				for (ClipListener listener : listeners) listener.onComplete();
				return;
			}
			for (ClipListener listener : listeners) listener.onFrame(frames[index]);
		}
	}

	public TextureRegion getFrame() {
		int columns = Math.max(1, region.getRegionWidth() / frameWidth);
		int num = frames[index];
		frame.setRegion(region, num % columns * frameWidth, num / columns * frameHeight, frameWidth, frameHeight);
		return frame;
	}
}
