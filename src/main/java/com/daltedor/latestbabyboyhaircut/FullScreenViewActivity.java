/*
 * Shows a swipeable full-screen gallery of bundled drawables, opening at the page index passed in
 * the launching intent's "position" extra, with a banner ad and an interstitial that may appear on
 * every fifth page. Saving renders the picture area to a PNG in a folder on external storage and
 * sets saveState, which gates the share button. Sharing sends the last saved imageFile through a
 * chooser. The interstitial is loaded once in onCreate and reloaded each time it is closed, so a
 * later page change can show it again.
 */
package com.daltedor.latestbabyboyhaircut;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

public class FullScreenViewActivity extends Activity {

	private TouchImageAdapter adapter;
	private ExtendedViewPager viewPager;
	RelativeLayout pictureArea;
	Button save, buttShare;
	Intent shareImageIntent;
	/**
	 * Static, so the last saved name is held across instances of this activity.
	 */
	static String fileName;

	File folder;
	/**
	 * 0 until save_image runs; set to 1 at the start of a save and back to 0 if the save throws,
	 * and read by the share button.
	 */
	int saveState;


	InterstitialAd mInterstitialAd;
	/**
	 * Null until the first save; afterwards the most recently written PNG, which Share_image sends
	 * even after the user swipes to another page.
	 */
	File imageFile = null;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// making fullscreen activity
		if (Build.VERSION.SDK_INT < 40) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		setContentView(R.layout.activity_fullscreen_view);

		AdView mAdView = findViewById(R.id.adView);

		// The banner starts loading at once with a default request.
		mAdView.loadAd(new AdRequest.Builder().build());

		//Initializing Google Ads

		mInterstitialAd = new InterstitialAd(this);

		mInterstitialAd.setAdUnitId(getResources().getString(
				R.string.add_Interstial));

		// An interstitial can be shown once per load, so without the reload on close isLoaded
		// would stay false after the first show and no further interstitials would appear.
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {

				requestNewInterstitial();

				super.onAdClosed();
			}

		});

		requestNewInterstitial();

		viewPager = findViewById(R.id.pager);



		pictureArea = findViewById(R.id.pictureArea);


		save = findViewById(R.id.buttSave);
		buttShare = findViewById(R.id.buttShare);

		//Initializing ButtonEvent
		save.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				save_image();
			}
		});

		buttShare.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sharing needs imageFile, which only save_image sets; before a save, or after a
				// failed one, a toast asks the user to save first.
				if (saveState == 1) {
					Share_image();

				} else {
					Toast.makeText(FullScreenViewActivity.this, "Save Image First", Toast.LENGTH_SHORT).show();
				}
			}
		});

		// Defaults to page 0 when the extra is absent; ViewPager clamps out-of-range values to the
		// first or last page.
		int position = getIntent().getIntExtra("position", 0);

		adapter = new TouchImageAdapter();
		viewPager.setAdapter(adapter);

		// Set before the listener is attached, so jumping to the start page is not reported to it
		// and never shows an ad.
		viewPager.setCurrentItem(position);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Fires on pages 0, 5, 10 and so on, e.g. when swiping to index 5; if the
				// interstitial has not finished loading, that page change shows nothing and is not
				// retried.
				if (position % 5 == 0) {
					if (mInterstitialAd.isLoaded()) {
						mInterstitialAd.show();
					}
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	@SuppressLint("NewApi")
	public void onBackPressed() {
		// Closes the activity directly, without other back handling.
		finish();
	}


	public void Share_image() {

		// ACTION_SEND with a wildcard image type lets any app that accepts images appear in the
		// chooser.
		shareImageIntent = new Intent(Intent.ACTION_SEND);
		shareImageIntent.setType("image/*");

		// This file Uri is only used below API 23.
		Uri imageUri = Uri.fromFile(imageFile);
		// Lets the receiving app read the content Uri that FileProvider returns.
		shareImageIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		// From API 23 on the file is exposed through FileProvider, whose authority is the package
		// name plus a fixed suffix and must match the provider registered for the app, otherwise
		// getUriForFile throws IllegalArgumentException.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			shareImageIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
		} else {
			shareImageIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this,
					getApplicationContext().getPackageName() + ".my.package.name.provider", imageFile));
		}
		startActivity(Intent.createChooser(shareImageIntent, "Share Image"));

	}

	public void save_image() {

		// Set before the write so the share button works once the save completes; the catch block
		// clears it again.
		saveState = 1;

		// With the drawing cache enabled, getDrawingCache returns a bitmap of what the picture
		// area currently renders, i.e. the visible page as displayed.
		pictureArea.setDrawingCacheEnabled(true);
		Bitmap bm = pictureArea.getDrawingCache();

		Calendar c = Calendar.getInstance();

		try {

			// The folder sits directly under the external storage root.
			folder = new File(Environment.getExternalStorageDirectory()
					+ "/Baby Hair Styles");

			// If mkdirs fails, the FileOutputStream constructor throws below and the catch block
			// runs.
			if (!folder.exists()) {
				folder.mkdirs();
				Toast.makeText(FullScreenViewActivity.this, "Directory Maked",
						Toast.LENGTH_LONG).show();

			}
			// The name is "Roese" plus the current epoch milliseconds, so saves made in different
			// milliseconds get distinct files, e.g. 1234567890123 gives Roese1234567890123.png.
			fileName = "Roese" + c.getTimeInMillis() + ".png";
			imageFile = new File(folder.getAbsolutePath()
					+ "/" + fileName);
			Log.e("path...", ""
					+ imageFile.getAbsolutePath());
			FileOutputStream ostream = new FileOutputStream(imageFile);
			// Try-with-resources on the existing stream closes it even if compress throws.
			try (ostream) {
				// PNG is lossless, so the quality argument of 100 has no effect.
				bm.compress(Bitmap.CompressFormat.PNG, 100, ostream);
			}


			// Asks the media scanner to index the new file so gallery apps can list it; the
			// callback runs later and only logs the path and the content Uri.
			MediaScannerConnection.scanFile(this, new String[]{imageFile.toString()},null, new MediaScannerConnection.OnScanCompletedListener() {
				public void onScanCompleted(String path, Uri uri) {
					Log.i("ExternalStorage", "Scanned "+path+":");
					Log.i("ExternalStorage", "-> uri="+uri);
				}
			});


			Toast.makeText(FullScreenViewActivity.this, "Image Saved",
					Toast.LENGTH_LONG).show();

			pictureArea.setDrawingCacheEnabled(false);

		} catch (Exception e) {
			// Any failure, such as unavailable storage or a denied write, is logged and reported, and the
			// "Image Saved" toast is not shown.
			e.printStackTrace();
			// Share then waits for a save that succeeds.
			saveState = 0;
			Toast.makeText(FullScreenViewActivity.this, "Image Not Saved",
					Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Each call starts a fresh load; it runs once from onCreate and again whenever a shown
	 * interstitial is closed.
	 */
	private void requestNewInterstitial() {
		mInterstitialAd.loadAd(new AdRequest.Builder().build());
	}


	/**
	 * Supplies one zoomable image view per page from a fixed list of drawable ids, using each
	 * page's view itself as its key.
	 */
	static class TouchImageAdapter extends PagerAdapter {

		/**
		 * Drawable resource ids in page order; getCount returns the array length, so positions run
		 * from 0 to length minus 1 and adding an id adds a page.
		 */
		private static int[] images = {R.drawable.baby1, R.drawable.baby2, R.drawable.baby3, R.drawable.baby4, R.drawable.baby5,
				R.drawable.baby6, R.drawable.baby7, R.drawable.baby8, R.drawable.baby9, R.drawable.baby10,
				R.drawable.baby11, R.drawable.baby12, R.drawable.baby13, R.drawable.baby14, R.drawable.baby15,
				R.drawable.baby16, R.drawable.baby17, R.drawable.baby18, R.drawable.baby19, R.drawable.baby20,
				R.drawable.baby21, R.drawable.baby22, R.drawable.baby23, R.drawable.baby24, R.drawable.baby25,
				R.drawable.baby26, R.drawable.baby27, R.drawable.baby28, R.drawable.baby29, R.drawable.baby30,
				R.drawable.baby31, R.drawable.baby32, R.drawable.baby33, R.drawable.baby34, R.drawable.baby35,
				R.drawable.baby36, R.drawable.baby37, R.drawable.baby38, R.drawable.baby39, R.drawable.baby40,
				R.drawable.baby41, R.drawable.baby42, R.drawable.baby43, R.drawable.baby44, R.drawable.baby45,
				R.drawable.baby46, R.drawable.baby47, R.drawable.baby48, R.drawable.baby49, R.drawable.baby50,
				R.drawable.baby51, R.drawable.baby52, R.drawable.baby53, R.drawable.baby54, R.drawable.baby55,
				R.drawable.baby56, R.drawable.baby57, R.drawable.baby58, R.drawable.baby59, R.drawable.baby60,
				R.drawable.baby61, R.drawable.baby62, R.drawable.baby63, R.drawable.baby64, R.drawable.baby65,
				R.drawable.baby66, R.drawable.baby67, R.drawable.baby68, R.drawable.baby69, R.drawable.baby70, R.drawable.baby71,
				R.drawable.baby72, R.drawable.baby73, R.drawable.baby74, R.drawable.baby75,
				R.drawable.baby76, R.drawable.baby77, R.drawable.baby78, R.drawable.baby79, R.drawable.baby80,
				R.drawable.baby81, R.drawable.baby82, R.drawable.baby83, R.drawable.baby84, R.drawable.baby85,
				R.drawable.baby86, R.drawable.baby87, R.drawable.baby88, R.drawable.baby89, R.drawable.baby90,
				R.drawable.baby91, R.drawable.baby92, R.drawable.baby93, R.drawable.baby94, R.drawable.baby95,
				R.drawable.baby96, R.drawable.baby97, R.drawable.baby98, R.drawable.baby99, R.drawable.baby100, R.drawable.baby101,
				R.drawable.baby102, R.drawable.baby103, R.drawable.baby104, R.drawable.baby105,
				R.drawable.baby106, R.drawable.baby107, R.drawable.baby108, R.drawable.baby109, R.drawable.baby110,
				R.drawable.baby111, R.drawable.baby112, R.drawable.baby113, R.drawable.baby114, R.drawable.baby115,
				R.drawable.baby116, R.drawable.baby117, R.drawable.baby118, R.drawable.baby119, R.drawable.baby120,
				R.drawable.baby121, R.drawable.baby122, R.drawable.baby123, R.drawable.baby124, R.drawable.baby125,
				R.drawable.baby126, R.drawable.baby127, R.drawable.baby128, R.drawable.baby129, R.drawable.baby130, R.drawable.baby131,
				R.drawable.baby132, R.drawable.baby133, R.drawable.baby134, R.drawable.baby135,
				R.drawable.baby136, R.drawable.baby137, R.drawable.baby138, R.drawable.baby139, R.drawable.baby140,
				R.drawable.baby141, R.drawable.baby142, R.drawable.baby143, R.drawable.baby144, R.drawable.baby145,
				R.drawable.baby146, R.drawable.baby147, R.drawable.baby148, R.drawable.baby149, R.drawable.baby150,
				R.drawable.baby151, R.drawable.baby152, R.drawable.baby153, R.drawable.baby154, R.drawable.baby155,
				R.drawable.baby156, R.drawable.baby157, R.drawable.baby158, R.drawable.baby159, R.drawable.baby160, R.drawable.baby161,
				R.drawable.baby162, R.drawable.baby163, R.drawable.baby164, R.drawable.baby165,
				R.drawable.baby166, R.drawable.baby167, R.drawable.baby168, R.drawable.baby169, R.drawable.baby170,
				R.drawable.baby171, R.drawable.baby172, R.drawable.baby173, R.drawable.baby174, R.drawable.baby175,
				R.drawable.baby176, R.drawable.baby177, R.drawable.baby178, R.drawable.baby179, R.drawable.baby180,
				R.drawable.baby181, R.drawable.baby182, R.drawable.baby183, R.drawable.baby184, R.drawable.baby185,
				R.drawable.baby186, R.drawable.baby187, R.drawable.baby188, R.drawable.baby189, R.drawable.baby190, R.drawable.baby191,
				R.drawable.baby192, R.drawable.baby193, R.drawable.baby194, R.drawable.baby195,
				R.drawable.baby196, R.drawable.baby197, R.drawable.baby198, R.drawable.baby199, R.drawable.baby200,
				R.drawable.baby201, R.drawable.baby202, R.drawable.baby203, R.drawable.baby204, R.drawable.baby205,
				R.drawable.baby206, R.drawable.baby207, R.drawable.baby208, R.drawable.baby209, R.drawable.baby210,
				R.drawable.baby211, R.drawable.baby212, R.drawable.baby213, R.drawable.baby214, R.drawable.baby215,
				R.drawable.baby216, R.drawable.baby217, R.drawable.baby218, R.drawable.baby219, R.drawable.baby220, R.drawable.baby221,
				R.drawable.baby222, R.drawable.baby223, R.drawable.baby224, R.drawable.baby225,
				R.drawable.baby226, R.drawable.baby227, R.drawable.baby228, R.drawable.baby229, R.drawable.baby230,
				R.drawable.baby231, R.drawable.baby232, R.drawable.baby233, R.drawable.baby234, R.drawable.baby235,
				R.drawable.baby236, R.drawable.baby237, R.drawable.baby238, R.drawable.baby239, R.drawable.baby240,
				R.drawable.baby241, R.drawable.baby242, R.drawable.baby243, R.drawable.baby244, R.drawable.baby245,
				R.drawable.baby246, R.drawable.baby247, R.drawable.baby248, R.drawable.baby249, R.drawable.baby250, R.drawable.baby251,
				R.drawable.baby252, R.drawable.baby253, R.drawable.baby254, R.drawable.baby255,
				R.drawable.baby256, R.drawable.baby257, R.drawable.baby258, R.drawable.baby259, R.drawable.baby260,
				R.drawable.baby261, R.drawable.baby262, R.drawable.baby263, R.drawable.baby264, R.drawable.baby265,
				R.drawable.baby266, R.drawable.baby267, R.drawable.baby268, R.drawable.baby269, R.drawable.baby270,
				R.drawable.baby271, R.drawable.baby272, R.drawable.baby273, R.drawable.baby274, R.drawable.baby275,
				R.drawable.baby276, R.drawable.baby277, R.drawable.baby278, R.drawable.baby279, R.drawable.baby280, R.drawable.baby281,
				R.drawable.baby282, R.drawable.baby283, R.drawable.baby284, R.drawable.baby285,
				R.drawable.baby286, R.drawable.baby287, R.drawable.baby288, R.drawable.baby289, R.drawable.baby290,
				R.drawable.baby291, R.drawable.baby292, R.drawable.baby293, R.drawable.baby294, R.drawable.baby295,
				R.drawable.baby296, R.drawable.baby297, R.drawable.baby298};

		@Override
		public int getCount() {
			return images.length;
		}

		@Override
		public View instantiateItem(ViewGroup container, int position) {
			// Creates a new view for each page the pager requests and adds it to the container at
			// full size.
			TouchImageView img = new TouchImageView(container.getContext());
			img.setImageResource(images[position]);
			container.addView(img, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			return img;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The key is the view returned by instantiateItem, so removing it detaches the page.
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Identity comparison works because instantiateItem returns the view as its own key.
			return view == object;
		}
	}
}
