// Stand-in for the ad service's listener: with no ad service, none of its calls is ever made.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}
}
