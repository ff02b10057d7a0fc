// Stand-in for the Google Mobile Ads SDK: the callbacks an AdView reports to. No ad is ever shown,
// so the stand-in never calls them.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
