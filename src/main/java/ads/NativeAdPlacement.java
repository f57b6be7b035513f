package ads;

import android.content.Context;
import android.os.Bundle;

public final class NativeAdPlacement extends AdPlacement {

    public final common.NativeAdOptions adRequest;

    public NativeAdPlacement(Context context, String placementId, Bundle extras,
                             int width, int height, common.NativeAdOptions adRequest, String adType) {
        super(context, placementId, extras, width, height, adType);
        this.adRequest = adRequest;
    }
}
