package app.favorites

import android.os.Looper
import kotlinx.coroutines.flow.StateFlow
import org.robolectric.Shadows.shadowOf

/** The state once [predicate] holds, running the main looper meanwhile (at most ten seconds). */
fun <T> StateFlow<T>.await(predicate: (T) -> Boolean): T {
    val deadline = System.currentTimeMillis() + 10_000
    while (!predicate(value)) {
        check(System.currentTimeMillis() < deadline) { "still $value" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
    return value
}
