/*
 * Robolectric tests of FullScreenViewActivity, each on a fresh activity from start(), which builds
 * it through the full setup lifecycle with an optional launch intent. They read results through
 * Robolectric's shadows for toasts, the media scanner, logs and started activities, and through
 * the ad classes, whose interstitial logs each show under the InterstitialAd tag. shownPage picks
 * the visible page by matching a child's left edge to the pager's scroll offset, and
 * TouchImageViewTest reuses it.
 */
package com.daltedor.latestbabyboyhaircut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FullScreenViewActivityTest {

	private static FullScreenViewActivity start(Intent intent) {
		return Robolectric.buildActivity(FullScreenViewActivity.class, intent).setup().get();
	}

	private static FullScreenViewActivity start() {
		return start(new Intent(Intent.ACTION_MAIN));
	}

	static TouchImageView shownPage(ExtendedViewPager pager) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			// Pages beside the current one are children too, so the shown one is the child whose
			// left equals the scroll offset.
			if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
				return (TouchImageView) pager.getChildAt(i);
			}
		}
		throw new AssertionError("no page is shown");
	}

	@Test
	public void opensFullScreenOnTheGivenPage() {
		FullScreenViewActivity launched = start();
		assertTrue((launched.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		ExtendedViewPager pager = launched.findViewById(R.id.pager);
		assertEquals(298, pager.getAdapter().getCount());
		assertEquals(0, pager.getCurrentItem());

		ExtendedViewPager opened = start(new Intent().putExtra("position", 41)).findViewById(R.id.pager);
		assertEquals(41, opened.getCurrentItem());
		// Position 41 is expected to show baby42, one above the page index.
		assertEquals(R.drawable.baby42, shadowOf(shownPage(opened).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void everyFifthPageShowsALoadedInterstitialAndRequestsTheNext() {
		FullScreenViewActivity activity = start();
		ExtendedViewPager pager = activity.findViewById(R.id.pager);
		// Only every fifth page shows an ad: 4 logs nothing, 5 logs one, 6 nothing, 10 the second.
		pager.setCurrentItem(4);
		assertTrue(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());
		pager.setCurrentItem(5);
		assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
		// InterstitialAd.show clears loaded and only loadAd sets it, so this proves the activity
		// requested the next ad after showing.
		assertTrue(activity.mInterstitialAd.isLoaded());
		pager.setCurrentItem(6);
		pager.setCurrentItem(10);
		assertEquals(2, ShadowLog.getLogsForTag("InterstitialAd").size());
	}

	@Test
	public void bannerPlaceholderShowsAtStart() {
		AdView banner = start().findViewById(R.id.adView);
		// AdView.loadAd paints a ColorDrawable, so this shows the activity called loadAd on the
		// banner.
		assertTrue(banner.getBackground() instanceof ColorDrawable);
		assertTrue(banner.isShown());
	}

	@Test
	public void saveWritesThePictureAreaAndScansIt() {
		FullScreenViewActivity activity = start();
		activity.findViewById(R.id.buttSave).performClick();

		File saved = new File(Environment.getExternalStorageDirectory(),
				"Baby Hair Styles/" + FullScreenViewActivity.fileName);
		assertTrue(FullScreenViewActivity.fileName.matches("Roese\\d+\\.png"));
		assertTrue(saved.length() > 0);
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved.toString()));
		// Both toasts come from this one save: the directory one first, then the saved one as the
		// latest.
		assertTrue(ShadowToast.showedToast("Directory Maked"));
		assertEquals("Image Saved", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareNeedsASuccessfulSaveThenSendsTheProviderUri() throws Exception {
		FullScreenViewActivity activity = start();
		activity.findViewById(R.id.buttShare).performClick();
		assertEquals("Save Image First", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());

		// A file where the folder should be makes the save fail, as unavailable storage does.
		File blocked = new File(Environment.getExternalStorageDirectory(), "Baby Hair Styles");
		assertTrue(blocked.createNewFile());
		activity.findViewById(R.id.buttSave).performClick();
		assertEquals("Image Not Saved", ShadowToast.getTextOfLatestToast());
		activity.findViewById(R.id.buttShare).performClick();
		// After a failed save, sharing still starts nothing.
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertTrue(blocked.delete());

		activity.findViewById(R.id.buttSave).performClick();
		activity.findViewById(R.id.buttShare).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/*", send.getType());
		// The read grant lets the chosen app open the content URI.
		assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("content", stream.getScheme());
		assertEquals("com.daltedor.latestbabyboyhaircut.my.package.name.provider", stream.getAuthority());
		assertTrue(stream.getPath().endsWith(FullScreenViewActivity.fileName));
	}

	@Test
	public void backClosesTheScreen() {
		FullScreenViewActivity activity = start();
		// An activity tracks the back key on down and acts on up, so both events are needed to
		// finish it.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
	}
}
