/*
 * Replacement for the com.boontaran framework's MessageEvent, which no registry serves: a
 * scene2d event that carries one int message to the MessageListeners of the actor that fires it.
 */
package com.boontaran;

import com.badlogic.gdx.scenes.scene2d.Event;

public class MessageEvent extends Event {
	public final int message;

	public MessageEvent(int message) {
		this.message = message;
	}
}
