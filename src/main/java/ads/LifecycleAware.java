/*
 * Declares three no-argument callbacks named after resume, pause and destroy stages.
 */
package ads;

public interface LifecycleAware {

    public void onResume();

    public void onPause();

    public void onDestroy();
}
