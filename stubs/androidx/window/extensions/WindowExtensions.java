// Stand-in for Jetpack WindowManager's vendor extensions interface (androidx.window.extensions, not
// reachable here).
package androidx.window.extensions;

public interface WindowExtensions {
    int getVendorApiLevel();
}
