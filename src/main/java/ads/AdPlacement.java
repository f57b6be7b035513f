/*
 * Holds the request parameters shared by the placement subclasses, as public final fields set once
 * in the constructor with no checks; the subclasses here pass these through super, and only
 * NativeAdPlacement adds a field.
 */
package ads;

import android.content.Context;
import android.os.Bundle;

public abstract class AdPlacement {

    public final Context context;

    public final String placementId;

    /**
     * The Bundle is kept by reference, so later changes the caller makes to it show through here.
     */
    public final Bundle extras;

    public final int width;

    public final int height;

    public final String adType;

    public AdPlacement(Context context, String placementId,
                       Bundle extras, int width, int height, String adType) {
        this.placementId = placementId;
        this.extras = extras;
        this.context = context;
        this.width = width;
        this.height = height;
        this.adType = adType;
    }
}
