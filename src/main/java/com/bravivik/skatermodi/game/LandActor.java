/*
 * Actor for ground pieces that carries a metal flag and a normal value.
 */
package com.bravivik.skatermodi.game;

import com.badlogic.gdx.scenes.scene2d.Actor;

public class LandActor extends Actor {
	
	public boolean isMetal;
	public float normal;

	public LandActor() {
		this.isMetal = false;
	}
}
