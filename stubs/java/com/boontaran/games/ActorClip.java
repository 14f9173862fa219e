/*
 * Replacement for the com.boontaran framework's ActorClip, which no registry serves: an actor
 * that runs its Clip and draws it centred on its position, lifted by clipOffsetY, with its scale,
 * rotation and colour.
 */
package com.boontaran.games;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class ActorClip extends Actor {
	protected float clipOffsetY;
	private Clip clip;

	public void setClip(Clip clip) {
		this.clip = clip;
	}

	public Clip getClip() {
		return clip;
	}

	@Override
	public void act(float delta) {
		if (clip != null) clip.update(delta);
		super.act(delta);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (clip == null) return;
		TextureRegion frame = clip.getFrame();
		float w = frame.getRegionWidth(), h = frame.getRegionHeight();
		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		batch.draw(frame, getX() - w / 2, getY() + clipOffsetY - h / 2, w / 2, h / 2 - clipOffsetY, w, h,
				getScaleX(), getScaleY(), getRotation());
	}
}
