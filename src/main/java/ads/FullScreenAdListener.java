/*
 * AdListener extension adding a no-argument reward callback and a failure callback with an
 * AdError.
 */
package ads;

public interface FullScreenAdListener extends AdListener {

    public void onRewardEarned();

    public void onAdFailed(com.google.android.gms.ads.AdError error);
}
