// Stand-in for androidx.activity.result.ActivityResultCallback (Google's repository can't be reached here).
package androidx.activity.result;

public interface ActivityResultCallback<O> {
    void onActivityResult(O result);
}
