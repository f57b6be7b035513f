package ads;

public interface AdInteractionListener extends AdListener {

    public void onAdError(common.AdError error);
}
