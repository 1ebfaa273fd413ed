package com.google.example.games.basegameutils;

import android.app.Activity;
import android.app.AlertDialog;

import com.google.android.gms.games.GamesClient;

/**
 * Stand-in for the Google Play Games base activity: there is no account service here, so a
 * user-initiated sign-in always succeeds and hands out a GamesClient that only logs.
 */
public abstract class BaseGameActivity extends Activity {
	private GamesClient gamesClient;

	public abstract void onSignInFailed();

	public abstract void onSignInSucceeded();

	public void beginUserInitiatedSignIn() {
		gamesClient = new GamesClient();
		// Succeeds before returning; real sign-in completes asynchronously.
		onSignInSucceeded();
	}

	public boolean isSignedIn() {
		return gamesClient != null;
	}

	public GamesClient getGamesClient() {
		return gamesClient;
	}

	public void showAlert(String message) {
		new AlertDialog.Builder(this).setMessage(message).setNeutralButton(android.R.string.ok, null).show();
	}
}
