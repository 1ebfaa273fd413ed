/*
 * Checks LevelList against the seeded database and the GamesClient log. It covers the grid's
 * contents and clicks, the back action, the level-unlocked dialog at the ten-answer threshold, and
 * the scores and achievements pushed when the activity starts signed in. Totals are written
 * through GeneralParametersDataSource before each activity opens because LevelList reads them as
 * it starts.
 */
package org.cybelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cybelio.R;

import java.util.List;

import org.cybelio.Entities.Games;
import org.cybelio.Entities.GamesDataSource;
import org.cybelio.Entities.GeneralParameters;
import org.cybelio.Entities.GeneralParametersDataSource;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LevelListTest {
	private static LevelList open(int level) {
		return Robolectric.buildActivity(LevelList.class, new Intent().putExtra("Level", level)).setup().get();
	}

	private static void setTotals(int score, int answers) {
		GeneralParametersDataSource source = new GeneralParametersDataSource(RuntimeEnvironment.getApplication());
		source.open();
		// Each update writes only its own column, so passing one object to both calls sets both
		// totals.
		source.updateTotalScore(new GeneralParameters(score, answers));
		source.updateTotalAnswers(new GeneralParameters(score, answers));
	}

	private static Bitmap checkMark(View row) {
		// An unanswered row still holds a BitmapDrawable, just with no bitmap, so this returns
		// null rather than throwing.
		return ((BitmapDrawable) ((ImageView) row.findViewById(R.id.IsAnsweredImage)).getDrawable()).getBitmap();
	}

	@Test
	public void gridShowsLevelGamesNumberedWithCheckOnAnsweredAndOpensGame() {
		GamesDataSource games = new GamesDataSource(RuntimeEnvironment.getApplication());
		games.open();
		List<Games> level2 = games.getAllLevelGames(2);
		// Marks the second game of level 2 as answered before the activity reads that level.
		games.updateAnswered(level2.get(1));
		LevelList activity = open(2);
		GridView grid = (GridView) activity.findViewById(R.id.list);
		assertEquals(2, grid.getAdapter().getCount());
		View first = grid.getAdapter().getView(0, null, grid);
		View second = grid.getAdapter().getView(1, null, grid);
		assertEquals("Donkey Kong", ((Games) grid.getAdapter().getItem(0)).getTitle());
		// The number label is the 1-based grid position, not the game's _id.
		assertEquals("1", ((TextView) first.findViewById(R.id.QuestionId)).getText().toString());
		assertEquals("2", ((TextView) second.findViewById(R.id.QuestionId)).getText().toString());
		assertNull(checkMark(first));
		assertNotNull(checkMark(second));
		assertNotNull(((ImageView) first.findViewById(R.id.imageView1)).getDrawable());

		// Clicking a cell starts the game screen with that cell's Games as the "Game" extra.
		shadowOf(grid).performItemClick(0);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(HangManViewActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("Donkey Kong", ((Games) started.getSerializableExtra("Game")).getTitle());

		// Back explicitly starts SelectLevelActivity and finishes this activity.
		activity.onBackPressed();
		assertEquals(SelectLevelActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void levelUnlockedDialogShowsAtExactlyTenAnswers() {
		// Nine answers is one short of the threshold, so no dialog appears; exactly ten shows the
		// level-2 unlock dialog.
		setTotals(900, 9);
		open(1);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		setTotals(1000, 10);
		open(1);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.level2_lower), shadowOf(dialog).getMessage());
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.levelunlocked_lower), shadowOf(dialog).getTitle());
	}

	private static String gamesLog() {
		// Joins every GamesClient log line so far, each ended by a newline, so the checks can
		// match whole lines.
		String log = "";
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GamesClient"))
			log += item.msg + "\n";
		return log;
	}

	@Test
	public void signInPushesScoresAndThresholdAchievement() {
		setTotals(1000, 10);
		// The sign-in pushes happen while setup starts the activity, before any assertion runs.
		ActivityController<LevelList> controller = Robolectric.buildActivity(LevelList.class, new Intent().putExtra("Level", 1)).setup();
		String log = gamesLog();
		// The trailing newline makes the match exact, so 1000 would not also match a logged 10000.
		assertTrue(log, log.contains("submitScore leaderboard_total_score 1000\n"));
		assertTrue(log, log.contains("submitScore leaderboard_total_answers 10\n"));
		assertTrue(log, log.contains("unlockAchievement achievement_level2\n"));
		// With ten answers the first-answer achievement is not pushed, and the rate-app one is not
		// pushed until the apprater flag is set below.
		assertFalse(log, log.contains("achievement_first_answer"));
		assertFalse(log, log.contains("achievement_rate_app"));

		// Back from a game: the new totals are pushed on the next start.
		controller.pause().stop();
		setTotals(1100, 11);
		// Sets isRated in the apprater preferences, which adds the rate-app achievement to the
		// next push.
		RuntimeEnvironment.getApplication().getSharedPreferences("apprater", 0).edit().putBoolean("isRated", true).commit();
		// The restart pushes again, sending the totals that were stored while the activity was
		// stopped.
		controller.restart();
		log = gamesLog();
		assertTrue(log, log.contains("submitScore leaderboard_total_score 1100\n"));
		assertTrue(log, log.contains("unlockAchievement achievement_rate_app\n"));
	}

	@Test
	public void pushWhileNotSignedInShowsAlert() {
		// Only create runs, so no sign-in has happened when the push is attempted.
		LevelList activity = Robolectric.buildActivity(LevelList.class, new Intent().putExtra("Level", 1)).create().get();
		// Without a sign-in, nothing is logged; an alert with the not-available message is shown
		// instead.
		activity.updateTotalScoreGooglePlay(5, "leaderboard_total_score");
		assertTrue(ShadowLog.getLogsForTag("GamesClient").isEmpty());
		assertEquals(activity.getString(R.string.achievements_not_available),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}
}
