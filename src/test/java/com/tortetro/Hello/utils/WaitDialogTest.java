/*
 * Checks WaitDialog against the state of its host activity. While the activity is live, setMessage
 * changes the text and cancel hides the dialog; once the activity is finishing, setMessage, cancel
 * and the back key all leave it showing with its first message.
 */
package com.tortetro.Hello.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WaitDialogTest {
	// The spinner's own message view lies beside its progress bar, not in the alert's panel.
	private static String message(WaitDialog dialog) {
		// Starting from the progress bar keeps the lookup inside the spinner layout.
		View body = (View) dialog.findViewById(android.R.id.progress).getParent();
		return ((TextView) body.findViewById(android.R.id.message)).getText().toString();
	}

	private static WaitDialog shownFor(Activity activity) {
		WaitDialog dialog = new WaitDialog(activity);
		dialog.setMessage("loading");
		dialog.show();
		return dialog;
	}

	@Test
	public void liveActivityUpdatesAndCancels() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		WaitDialog dialog = shownFor(activity);

		dialog.setMessage("saving");
		assertEquals("saving", message(dialog));

		dialog.cancel();
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void finishingActivityKeepsItStill() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		WaitDialog dialog = shownFor(activity);
		// finish() only marks the activity as finishing; every dialog call that follows must be
		// ignored.
		activity.finish();

		dialog.setMessage("saving");
		dialog.cancel();
		dialog.onBackPressed();
		ShadowLooper.idleMainLooper();

		assertTrue(dialog.isShowing());
		// The text is still the one set in shownFor, not the later saving.
		assertEquals("loading", message(dialog));
	}
}
