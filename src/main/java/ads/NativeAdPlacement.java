/*
 * AdPlacement subtype that also keeps a native ad options object; its constructor takes that
 * object before adType, unlike the base order.
 */
package ads;

import android.content.Context;
import android.os.Bundle;

public final class NativeAdPlacement extends AdPlacement {

    public final com.google.android.gms.ads.nativead.NativeAdOptions adRequest;

    public NativeAdPlacement(Context context, String placementId, Bundle extras,
                             int width, int height, com.google.android.gms.ads.nativead.NativeAdOptions adRequest, String adType) {
        super(context, placementId, extras, width, height, adType);
        this.adRequest = adRequest;
    }
}
