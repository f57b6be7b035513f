// Stand-in for the library lambda that closes an HTTP client's engine once the client's job completes (its kind 27),
// as `HttpClient(engineFactory)` does for the engine it creates.
package callbacks

import java.io.Closeable

class CompletionCallback(private val engine: Closeable, val kind: Int) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) = engine.close()
}
