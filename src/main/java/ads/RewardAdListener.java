/*
 * AdListener extension adding two no-argument callbacks, one for expand and one for collapse.
 */
package ads;

public interface RewardAdListener extends AdListener {

    public void onAdExpanded();

    public void onAdCollapsed();
}
