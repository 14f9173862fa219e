/*
 * Defines the one-way channel the game uses to ask the platform for actions, by integer code,
 * optionally with a string.
 */
package com.bravivik.skatermodi;

public interface GameCallback {
	void sendMessage(int code);
	void sendMessage(int code,String content);
}
