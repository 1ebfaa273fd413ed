/*
 * Drives HangManViewActivity with games read from the seeded database: answering, buying hints,
 * reopening to see the stored state, and sharing through ShareOnFacebook. The helpers open a new
 * data source on every call, so each assertion reads what was written to the database and not what
 * the activity holds in memory.
 */
package org.cybelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.cybelio.R;

import java.io.FileInputStream;

import org.cybelio.Entities.Games;
import org.cybelio.Entities.GamesDataSource;
import org.cybelio.Entities.GeneralParameters;
import org.cybelio.Entities.GeneralParametersDataSource;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HangManViewActivityTest {
	/** Level 1 holds Tetris, then Space Invaders. */
	private static Games game(int index) {
		// A new source on every call, so the returned Games carries the flags as stored at that
		// moment.
		GamesDataSource source = new GamesDataSource(RuntimeEnvironment.getApplication());
		source.open();
		return source.getAllLevelGames(1).get(index);
	}

	private static GeneralParameters totals() {
		GeneralParametersDataSource source = new GeneralParametersDataSource(RuntimeEnvironment.getApplication());
		source.open();
		return source.getGeneralParameters();
	}

	private static HangManViewActivity open(Games game) {
		// setup runs create, start and resume, so the activity has read the Game extra and set up
		// its views before the test touches them.
		return Robolectric.buildActivity(HangManViewActivity.class, new Intent().putExtra("Game", game)).setup().get();
	}

	private static ShadowAlertDialog answer(HangManViewActivity activity, String text) {
		EditText word = (EditText) activity.findViewById(R.id.word);
		word.setText(text);
		// The done editor action submits the answer, and the result dialog is then the latest
		// alert.
		word.onEditorAction(EditorInfo.IME_ACTION_DONE);
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog());
	}

	private static String hint(HangManViewActivity activity, int button) {
		activity.findViewById(button).performClick();
		// Returns the text of the dialog that the hint button opens.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	private static boolean marked(HangManViewActivity activity, int button) {
		// A hint counts as marked when its button background is a plain green ColorDrawable.
		return activity.findViewById(button).getBackground() instanceof ColorDrawable
				&& ((ColorDrawable) activity.findViewById(button).getBackground()).getColor() == Color.GREEN;
	}

	@Test
	public void wrongAnswerChangesNothingAndRightAnswerInAnyCaseIsStored() {
		HangManViewActivity activity = open(game(0));
		// A wrong answer is reported in the dialog title, and neither the answered flag nor the
		// score changes.
		assertEquals(activity.getString(R.string.wronganswer_lower), answer(activity, "Tetrus").getTitle());
		assertEquals(0, game(0).getIsAnswered());
		assertEquals(0, totals().getTotalScore());

		// Matching ignores case, and a right answer adds 100 to the score and 1 to the answer
		// count.
		assertEquals(activity.getString(R.string.rightanswer_lower), answer(activity, "tETRIS").getMessage());
		assertEquals(1, game(0).getIsAnswered());
		assertEquals(100, totals().getTotalScore());
		assertEquals(1, totals().getTotalAnswers());
		// The negative button returns to the level list; the main looper is idled so the click's
		// posted work runs before the started intent is checked.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(LevelList.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());

		// Reopening an answered game shows the title already filled in and disables both input and
		// hints.
		HangManViewActivity answered = open(game(0));
		EditText word = (EditText) answered.findViewById(R.id.word);
		assertEquals("Tetris", word.getText().toString());
		assertFalse(word.isEnabled());
		assertFalse(answered.findViewById(R.id.hint1_button).isEnabled());
		assertFalse(answered.findViewById(R.id.hint3_button).isEnabled());
	}

	@Test
	public void hintsShowTheirTextCostOnceAndStayMarked() {
		HangManViewActivity activity = open(game(1));
		// Hint 1 shows the shape of the title, with a dash per letter and the spaces kept, and
		// costs 20.
		assertEquals("-----  --------", hint(activity, R.id.hint1_button));
		assertEquals(-20, totals().getTotalScore());
		// Opening the same hint again shows it without a second charge.
		hint(activity, R.id.hint1_button);
		assertEquals(-20, totals().getTotalScore());
		assertEquals(activity.getString(R.string.hint_spaceinvaders), hint(activity, R.id.hint2_button));
		// Hint 3 shows alternate letters of each word, starting from its first letter, with
		// underscores between them. Hints 2 and 3 together cost another 40.
		assertEquals("S_a_e  I_v_d_r_", hint(activity, R.id.hint3_button));
		assertEquals(-60, totals().getTotalScore());

		HangManViewActivity again = open(game(1));
		// Used hints are stored in the database, so a new activity marks all three, while a game
		// with no hints used leaves its first button unmarked.
		assertTrue(marked(again, R.id.hint1_button));
		assertTrue(marked(again, R.id.hint2_button));
		assertTrue(marked(again, R.id.hint3_button));
		assertFalse(marked(open(game(0)), R.id.hint1_button));
	}

	@Test
	public void shareSendsMessageAndGameImageToFacebook() throws Exception {
		HangManViewActivity activity = open(game(0));
		activity.findViewById(R.id.sharefacebookgame_button).performClick();
		Intent toShare = shadowOf(activity).getNextStartedActivity();
		// The intent that the game screen starts is fed straight into ShareOnFacebook, which turns
		// it into a SEND aimed at the Facebook package.
		ShareOnFacebook share = Robolectric.buildActivity(ShareOnFacebook.class, toShare).setup().get();
		Intent send = shadowOf(share).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("com.facebook.katana", send.getPackage());
		assertEquals(activity.getString(R.string.facebookindividualgamemessage), send.getStringExtra(Intent.EXTRA_TEXT));
		// The stream URI points at the file ShareOnFacebook wrote; comparing its decoded pixels
		// with the asset shows the game image went through unchanged.
		Bitmap sent = BitmapFactory.decodeStream(new FileInputStream(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()));
		Bitmap image = BitmapFactory.decodeStream(activity.getAssets().open("images/tetris.png"));
		assertTrue(image.sameAs(sent));
		// ShareOnFacebook finishes itself as soon as it has handed the intent on.
		assertTrue(share.isFinishing());

		// A game whose image did not load is shared with its message alone.
		HangManViewActivity noImage = open(new Games(1, "Tetris", "images/missing.png", "hint_tetris", 0, 0, 0, 0));
		noImage.findViewById(R.id.sharefacebookgame_button).performClick();
		share = Robolectric.buildActivity(ShareOnFacebook.class, shadowOf(noImage).getNextStartedActivity()).setup().get();
		send = shadowOf(share).getNextStartedActivity();
		assertEquals(activity.getString(R.string.facebookindividualgamemessage), send.getStringExtra(Intent.EXTRA_TEXT));
		assertNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
	}
}
