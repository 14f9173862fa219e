/*
 * Empty actor type that adds no fields or behaviour beyond Actor.
 */
package com.bravivik.skatermodi.game;

import com.badlogic.gdx.scenes.scene2d.Actor;

public class Checkpoint extends Actor{
}
