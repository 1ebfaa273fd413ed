/*
 * Checks that SelectLevelActivity lists ten levels, that a tap passes the 1-based level to
 * LevelList, and that the about button opens About.
 */
package org.cybelio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.cybelio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelectLevelActivityTest {
	@Test
	public void levelOpensItsListAndButtonOpensAbout() {
		SelectLevelActivity activity = Robolectric.setupActivity(SelectLevelActivity.class);
		ListView levels = (ListView) activity.findViewById(R.id.levels);
		assertEquals(10, levels.getCount());
		// Position 2 is the third row, so the extra must be 3; the default of 0 would mean the
		// extra was missing.
		shadowOf(levels).performItemClick(2);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(LevelList.class.getName(), started.getComponent().getClassName());
		assertEquals(3, started.getIntExtra("Level", 0));
		activity.findViewById(R.id.about_button).performClick();
		assertEquals(About.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
