package ads;

public interface FullScreenAdListener extends AdListener {

    public void onRewardEarned();

    public void onAdFailed(common.AdError error);
}
