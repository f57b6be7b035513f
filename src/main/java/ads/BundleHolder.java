/*
 * Wraps one Bundle in a final field, storing the reference as given.
 */
package ads;

import android.os.Bundle;

public final class BundleHolder {

    public final Bundle extras;

    public BundleHolder(Bundle extras) {
        this.extras = extras;
    }
}
