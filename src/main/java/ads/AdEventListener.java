package ads;

public interface AdEventListener extends AdListener {

    public void onAdFailedToLoad(common.AdError error);

    public void onAdStarted();

    public void onAdCompleted();

    public void onVideoEnded();
}
