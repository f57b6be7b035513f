/*
 * Reads the vendor API level of the window extensions, turning three kinds of failure into a zero
 * result with an optional debug log.
 */
package window.embedding;

import android.util.Log;

import androidx.window.extensions.WindowExtensionsProvider;

import kotlin.jvm.internal.Reflection;

public abstract class ExtensionVersion {
    /**
     * Simple class name used as the log tag, resolved through Kotlin reflection.
     */
    public static final String TAG = Reflection.getOrCreateKotlinClass(window.embedding.ExtensionVersion.class).getSimpleName();

    // Returns 0 when no usable window extension is present.
    public static int getVendorApiLevel() {
        try {
            // Each catch below covers one way this call can fail: extension classes missing at run
            // time, a stub that throws UnsupportedOperationException, or a NullPointerException
            // inside the implementation.
            int apiLevel = WindowExtensionsProvider.getWindowExtensions().getVendorApiLevel();
            return apiLevel;
        } catch (NoClassDefFoundError e) {
            // Debug lines are written only when LoggingConfig.level is LOG.
            if (LoggingConfig.level == LogLevel.LOG) {
                Log.d(window.embedding.ExtensionVersion.TAG, "Embedding extension version not found");
            }
        } catch (UnsupportedOperationException e) {
            if (LoggingConfig.level == LogLevel.LOG) {
                Log.d(window.embedding.ExtensionVersion.TAG, "Stub Extension");
            }
        } catch (NullPointerException e) {
            if (LoggingConfig.level == LogLevel.LOG) {
                Log.d(window.embedding.ExtensionVersion.TAG, "Error with Extension implementation");
            }
        }
        return 0;
    }
}
