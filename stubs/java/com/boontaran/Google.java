/*
 * Stand-in for the Google sign-in and leaderboard service, which is not rebuilt here. There is no
 * account on this machine: connect() answers "not signed in" on the main thread unless a test's own
 * call sets accountAvailable. The leaderboard calls keep the score they got.
 */
package com.boontaran;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class Google {

	public interface Callback {
		void onLoggedIn(boolean login);
	}

	/** Set only by a test: whether a sign-in would succeed. */
	public static boolean accountAvailable = false;

	private final Callback callback;
	public boolean connectCalled;
	public int shownScore = -1;
	public int uploadedScore = -1;
	public int lastRequestCode = -1;

	public Google(Activity activity, String leaderboardId, Callback callback) {
		this.callback = callback;
	}

	public void connect() {
		connectCalled = true;
		final boolean login = accountAvailable;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onLoggedIn(login);
			}
		});
	}

	public void showLeaderboard(int score) {
		shownScore = score;
	}

	public void uploadScore(int score) {
		uploadedScore = score;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		lastRequestCode = requestCode;
	}
}
