/*
 * Extends AdListener with a failure callback carrying an AdError and three no-argument playback
 * callbacks.
 */
package ads;

public interface AdEventListener extends AdListener {

    public void onAdFailedToLoad(com.google.android.gms.ads.AdError error);

    public void onAdStarted();

    public void onAdCompleted();

    public void onVideoEnded();
}
