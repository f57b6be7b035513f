/*
 * Mutable holder for native ad assets that subclasses and callers fill in directly; every field is
 * public and unchecked, and only wiring a container view and its asset views is left abstract.
 */
package ads;

import android.os.Bundle;
import android.view.View;

import com.facebook.ads.AdOptionsView;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.HashMap;
import java.util.List;

public abstract class NativeAdBase {

    public String headline;

    public String callToAction;

    public String body;

    public NativeAd.Image icon;

    public List images;

    public Double starRating;

    public String store;

    public String price;

    public String advertiser;

    public VideoController video;

    public boolean hasVideo;

    public AdOptionsView adOptionsView;

    /**
     * Starts as an empty Bundle rather than null, so values can be added without a null check.
     */
    public Bundle extras = new Bundle();

    public View adChoicesView;

    public boolean overrideImpressionRecording;

    public boolean overrideClickHandling;

    public Object nativeAd;

    public abstract void registerViewForInteraction(View container, HashMap assetViews);

    /**
     * Optional hook; the base version does nothing, so subclasses override it only when they need
     * a preparation step.
     */
    public void onPrepare() {
    }
}
