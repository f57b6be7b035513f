/*
 * Adds one no-argument visibility callback to the AdListener events.
 */
package ads;

public interface BannerAdListener extends AdListener {

    public void onAdVisible();
}
