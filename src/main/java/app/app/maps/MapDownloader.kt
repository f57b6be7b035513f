/*
 * Tracks the download state of two map image files and can copy one file from an HTTP URL into a
 * path. initializeMaps first runs a loader check through runBlocking; if it returns true, the
 * state goes straight to completed with both paths. Otherwise the state goes to progress 0, a
 * dispatched step runs on Dispatchers.IO, then a second loader step runs on the store's
 * ioDispatcher, and the state becomes completed. Any Exception from those two steps sets the
 * failed state with its message. Observers read mapStateFlow, a read-only view of mapState.
 */
package app.maps

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import io.ktor.http.contentLength
import io.ktor.util.reflect.TypeInfo
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.readAvailable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import io.ktor.client.HttpClient
import app.prefs.LoaderLambda
import app.prefs.PreferenceStore
import okio.Path
import okio.buffer
import okio.sink
import app.dispatch.SuspendDispatch
import java.io.FileOutputStream
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.reflect.typeOf

/**
 * Holds the MRT map image paths and their download state, and downloads the maps.
 *
 * The state is exposed through [mapStateFlow].
 */
class MapDownloader(
    val config: HttpClient,
    val mapSource: PreferenceStore
) {
    /**
     * Both paths are fixed at construction and are the pair carried by each MapDownloadCompleted
     * that initializeMaps publishes.
     */
    val lightMapPath = mapFile("mrt_light.jpg")
    val darkMapPath = mapFile("mrt_dark.jpg")

    /**
     * Starts as MapDownloadInitial; initializeMaps overwrites it at each stage.
     */
    val mapState = MutableStateFlow<MapDownloadResult>(MapDownloadInitial)
    val mapStateFlow: StateFlow<MapDownloadResult> = mapState.asStateFlow()

    /** Downloads a single map file, reporting progress via [onProgress]. */
    suspend fun downloadMap(
        config: HttpClient,
        url: String,
        file: Path,
        onProgress: (Float) -> Unit
    ) {
        val request = HttpRequestBuilder()
        request.url(url)
        request.method = HttpMethod.Get
        // The request runs on the client passed in, which need not be the config property.
        val response = HttpStatement(request, config).execute()
        val type = try {
            typeOf<ByteReadChannel>()
        } catch (e: Throwable) {
            null
        }
        val channel = response.call.body(TypeInfo(ByteReadChannel::class, type)) as ByteReadChannel
        // A missing Content-Length becomes -1, which turns off progress reporting in the loop.
        val contentLength = response.contentLength() ?: -1L

        // Append is false, so an existing file is truncated; use closes the sink whether the loop
        // ends or throws.
        FileOutputStream(file.toFile(), false).sink().buffer().use { output ->
            val buffer = ByteArray(8192)
            var bytesRead = 0L
            while (!channel.isClosedForRead) {
                // readAvailable may fill only part of the buffer, and a result of -1 ends the
                // copy.
                val read = channel.readAvailable(buffer, 0, buffer.size)
                if (read == -1) break
                output.write(buffer, 0, read)
                bytesRead += read
                if (contentLength > 0) {
                    // Example: 4096 of 16384 bytes read reports 0.25.
                    onProgress(bytesRead.toFloat() / contentLength)
                }
            }
        }
    }

    /**
     * Sets the map state to [MapDownloadCompleted] when the first loader check returns true.
     * Otherwise sets [MapDownloadProgress], runs the download and loader steps and then
     * completes; an error sets [MapDownloadFailed].
     *
     * @return true when the maps are ready, false on error.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun initializeMaps(): Boolean {
        // When this check returns true, no download step runs.
        if (runBlocking(EmptyCoroutineContext, LoaderLambda(4, null, mapSource) as suspend CoroutineScope.() -> Any?) as Boolean) {
            mapState.value = MapDownloadCompleted(lightMapPath, darkMapPath)
            return true
        }

        // Published before any work starts, so observers see progress even if the first step
        // throws.
        mapState.value = MapDownloadProgress(0f)
        try {
            // The steps run in order, and the completed state is set only if both return.
            withContext(Dispatchers.IO, SuspendDispatch(this, null, 23) as suspend CoroutineScope.() -> Any?)
            withContext(mapSource.ioDispatcher, LoaderLambda(8, null, mapSource) as suspend CoroutineScope.() -> Any?)
            mapState.value = MapDownloadCompleted(lightMapPath, darkMapPath)
            return true
        } catch (e: Exception) {
            // A null exception message becomes Unknown error.
            mapState.value = MapDownloadFailed(e.message ?: "Unknown error")
            return false
        }
    }
}
