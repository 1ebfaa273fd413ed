/*
 * Checks that each of About's two contact buttons starts an ACTION_SENDTO mailto intent for its
 * own address, and that a toast appears when no activity can handle the intent.
 */
package org.cybelio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cybelio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {
	@Test
	public void eachButtonMailsItsOwnContact() {
		About about = Robolectric.setupActivity(About.class);
		about.findViewById(R.id.videogame).performClick();
		// getNextStartedActivity removes the intent it returns, so the later call sees only the
		// second click.
		Intent mail = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:contact1@mail.example", mail.getDataString());
		about.findViewById(R.id.elec).performClick();
		assertEquals("mailto:contact2@mail.example", shadowOf(about).getNextStartedActivity().getDataString());
	}

	@Test
	public void withoutAnEmailAppTheUserIsTold() {
		// Makes Robolectric refuse to start intents that no known activity resolves, which is how
		// the missing email app is simulated.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		About about = Robolectric.setupActivity(About.class);
		about.findViewById(R.id.elec).performClick();
		assertEquals(about.getString(R.string.noemailapp), ShadowToast.getTextOfLatestToast());
	}
}
