/*
 * Base set of four no-argument ad event callbacks that several listener interfaces here extend.
 */
package ads;

public interface AdListener {

    public void onAdLoaded();

    public void onAdImpression();

    public void onAdClicked();

    public void onAdClosed();
}
