// A stand-in for the Google Mobile Ads SDK, which no registry here serves: it fetches no ad.
package com.google.android.gms.ads;

/** Told of an ad's events; only closing is reported. */
public abstract class AdListener {

	public void onAdClosed() {
	}
}
