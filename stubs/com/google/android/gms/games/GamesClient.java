package com.google.android.gms.games;

import android.util.Log;

/**
 * Stand-in for the Google Play Games client: each push is written as one log line, tag
 * "GamesClient", instead of going to the service.
 */
public class GamesClient {
	private static final String TAG = "GamesClient";

	public void submitScore(String leaderboardId, long score) {
		Log.i(TAG, "submitScore " + leaderboardId + " " + score);
	}

	public void unlockAchievement(String achievementId) {
		Log.i(TAG, "unlockAchievement " + achievementId);
	}
}
