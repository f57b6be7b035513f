package ads;

import android.os.Bundle;
import android.view.View;

import com.facebook.ads.AdOptionsView;

import common.AdVideo;

import images.AdImage;

import java.util.HashMap;
import java.util.List;

public abstract class NativeAdBase {

    public String headline;

    public String callToAction;

    public String body;

    public AdImage icon;

    public List images;

    public Double starRating;

    public String store;

    public String price;

    public String advertiser;

    public AdVideo video;

    public boolean hasVideo;

    public AdOptionsView adOptionsView;

    public Bundle extras = new Bundle();

    public View adChoicesView;

    public boolean overrideImpressionRecording;

    public boolean overrideClickHandling;

    public Object nativeAd;

    public abstract void registerViewForInteraction(View container, HashMap assetViews);

    public void onPrepare() {
    }
}
