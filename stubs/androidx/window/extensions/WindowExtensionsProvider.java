// Stand-in for Jetpack WindowManager's extensions entry (androidx.window.extensions, supplied by the
// device vendor, not reachable here): this platform has no vendor window extensions, so asking for
// them fails the way the library's compile-time jar does.
package androidx.window.extensions;

public class WindowExtensionsProvider {
    private WindowExtensionsProvider() {
    }

    public static WindowExtensions getWindowExtensions() {
        throw new UnsupportedOperationException("Stub, replace with implementation.");
    }
}
