/*
 * Native banner subtype of AdPlacement with no extra state, forwarding all six constructor
 * arguments unchanged.
 */
package ads;

import android.content.Context;
import android.os.Bundle;

public final class NativeBannerPlacement extends AdPlacement {

    public NativeBannerPlacement(Context context, String placementId,
                                 Bundle extras, int width, int height, String adType) {
        super(context, placementId, extras, width, height, adType);
    }
}
