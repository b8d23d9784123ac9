/*
 * Drives MainActivity through its image picker dialog and checks what lands in the static
 * AppUtil.cacheBase64. Each test clicks a picker row and answers the camera or album request it
 * started, then decodes the cache, which must hold a Base64 JPEG scaled to 800 by 600. Cancelling
 * the dialog, backing out of either app and an unrecognised request code are covered too, and
 * every path must leave the activity finishing.
 */
package com.tortetro.Hello.functions.activites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;

import com.tortetro.Hello.utils.AppUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** Robolectric hosts the activity; each test plays the camera or album app it asks for. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
	private MainActivity activity;
	private AlertDialog picker;

	@Before
	public void startActivity() {
		// The cache is static, so it is cleared before each activity is built; otherwise a value
		// from an earlier test could satisfy the assertions.
		AppUtil.cacheBase64 = null;
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// setup() runs the lifecycle through resume, and by then the picker must already be
		// showing.
		picker = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(picker.isShowing());
	}

	/**
	 * Clicks a picker row and returns the request that click started; item 0 is the camera, item 1
	 * the album.
	 */
	private IntentForResult pick(int item) {
		shadowOf(picker).clickOnItem(item);
		IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		assertNotNull(request);
		return request;
	}

	/**
	 * Reverses both encodings; the size check holds for any source, since even a 200 by 100 photo
	 * must come back at 800 by 600.
	 */
	private static Bitmap decodeCache() {
		byte[] jpeg = Base64.decode(AppUtil.cacheBase64, Base64.DEFAULT);
		Bitmap image = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
		assertEquals(800, image.getWidth());
		assertEquals(600, image.getHeight());
		return image;
	}

	@Test
	public void cameraPhotoIsScaledAndEncoded() throws IOException {
		IntentForResult request = pick(0);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.getAction());
		File photo = new File(Environment.getExternalStorageDirectory(), "image.jpg");
		assertEquals(Uri.fromFile(photo), request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));

		Bitmap red = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
		red.eraseColor(Color.RED);
		try (FileOutputStream out = new FileOutputStream(photo)) {
			red.compress(Bitmap.CompressFormat.JPEG, 100, out);
		}
		shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);

		// Pixel 400,300 is the centre of the 800 by 600 result; the loose colour bounds absorb
		// JPEG rounding.
		int pixel = decodeCache().getPixel(400, 300);
		assertTrue(Color.red(pixel) > 240 && Color.green(pixel) < 16 && Color.blue(pixel) < 16);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void albumImageIsScaledAndEncoded() {
		IntentForResult request = pick(1);
		assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
		assertEquals("image/*", request.intent.getType());

		Intent chosen = new Intent().setData(Uri.parse("content://media/external/images/media/7"));
		shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, chosen);

		decodeCache();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void cancelButtonOrBackKeyLeavesCancel() {
		picker.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Runs the posted dialog callbacks before the cache is read.
		ShadowLooper.idleMainLooper();

		assertEquals("cancel", AppUtil.cacheBase64);
		assertTrue(activity.isFinishing());

		// Rebuilds the activity and clears the cache, so the back key must write cancel afresh.
		startActivity();
		picker.onBackPressed();
		ShadowLooper.idleMainLooper();
		assertEquals("cancel", AppUtil.cacheBase64);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backingOutLeavesCancelAndUnknownCodesKeepTheCache() {
		for (int item = 0; item < 2; item++) {
			AppUtil.cacheBase64 = "earlier";
			IntentForResult request = pick(item);
			shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
			assertEquals("cancel", AppUtil.cacheBase64);
			assertTrue(activity.isFinishing());
			startActivity();
		}

		AppUtil.cacheBase64 = "earlier";
		// Request code 99 matches neither picker request, so the cache keeps its value, yet the
		// activity still finishes.
		activity.onActivityResult(99, Activity.RESULT_OK, null);
		assertEquals("earlier", AppUtil.cacheBase64);
		assertTrue(activity.isFinishing());
	}
}
