/*
 * Replacement for the com.boontaran framework's MessageListener, which no registry serves: hands
 * each MessageEvent to receivedMessage with the actor that fired it.
 */
package com.boontaran;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;

public abstract class MessageListener implements EventListener {

	@Override
	public boolean handle(Event event) {
		if (!(event instanceof MessageEvent)) return false;
		receivedMessage(((MessageEvent) event).message, event.getTarget());
		return true;
	}

	protected abstract void receivedMessage(int message, Actor actor);
}
