// Stand-in for the Google Mobile Ads SDK: the ad service is not rebuilt and nothing here reaches a
// network. Only the members the app calls are present.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    // The real SDK starts its service for the given app id; the stand-in has no service to start.
    public static void initialize(Context context, String applicationCode) {
    }
}
