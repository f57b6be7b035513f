package app.favorites

import android.os.Looper
import java.time.Duration
import kotlinx.coroutines.flow.StateFlow
import org.robolectric.Shadows.shadowOf

/** The state once [predicate] holds, running the main looper meanwhile with its clock kept in step (at most ten seconds). */
fun <T> StateFlow<T>.await(predicate: (T) -> Boolean): T {
    val deadline = System.currentTimeMillis() + 10_000
    while (!predicate(value)) {
        // Fails with the last value seen, so a timeout shows what the state was stuck at.
        check(System.currentTimeMillis() < deadline) { "still $value" }
        // The sleep lets work on other threads move on. idleFor then advances the looper clock by
        // the same 10 ms, so delayed main-thread posts come due.
        Thread.sleep(10)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
    }
    return value
}
