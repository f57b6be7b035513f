/*
 * Extends AdListener with a single error callback that receives an AdError.
 */
package ads;

public interface AdInteractionListener extends AdListener {

    public void onAdError(com.google.android.gms.ads.AdError error);
}
