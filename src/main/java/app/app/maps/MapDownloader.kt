package app.maps

import com.google.android.gms.internal.play_billing.y_2
import dispatch.DispatcherType
import f9.c_2
import flow.FlowUtils
import flow.ReadOnlyStateFlow
import headers.ResponseHeaders
import http.HttpMethodSpec
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.g
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import network.AppConfig
import app.prefs.LoaderLambda
import app.prefs.PreferenceStore
import request.RequestUrls
import sinks.SinkUtils
import statement.RequestStatement
import storage.FilePath
import storage.OutputSink
import storage.SinkTimeout
import app.dispatch.SuspendDispatch
import types.TypeSpec
import java.io.FileOutputStream
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.reflect.typeOf

/**
 * Holds the MRT map image paths and their download state, and downloads the maps.
 *
 * The state is exposed through [mapStateFlow].
 */
class MapDownloader(
    val config: AppConfig,
    val mapSource: PreferenceStore
) {
    val lightMapPath = y_2.s("mrt_light.jpg")
    val darkMapPath = y_2.s("mrt_dark.jpg")

    val mapState = FlowUtils.mutableStateFlow<MapDownloadResult>(MapDownloadInitial)
    val mapStateFlow: ReadOnlyStateFlow<MapDownloadResult> = ReadOnlyStateFlow(mapState)

    /** Downloads a single map file, reporting progress via [onProgress]. */
    suspend fun downloadMap(
        config: AppConfig,
        url: String,
        file: FilePath,
        onProgress: (Float) -> Unit
    ) {
        val request = c_2()
        RequestUrls.setUrl(request, url)
        request.b(HttpMethodSpec.downloadMethod)
        val response = RequestStatement(request, config).execute()
        val type = try {
            typeOf<ByteReadChannel>()
        } catch (e: Throwable) {
            null
        }
        val channel = response.responseCall().receiveBody(TypeSpec(ByteReadChannel::class, type)) as ByteReadChannel
        val contentLength = ResponseHeaders.contentLength(response) ?: -1L

        SinkUtils.buffer(OutputSink(FileOutputStream(file.toFile(), false), SinkTimeout())).use { output ->
            val buffer = ByteArray(8192)
            var bytesRead = 0L
            while (!channel.isClosedForRead) {
                val read = g(channel, buffer, buffer.size)
                if (read == -1) break
                output.write(read, buffer)
                bytesRead += read
                if (contentLength > 0) {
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
        if (runBlocking(EmptyCoroutineContext, LoaderLambda(4, null, mapSource) as suspend CoroutineScope.() -> Any?) as Boolean) {
            mapState.value = MapDownloadCompleted(lightMapPath, darkMapPath)
            return true
        }

        mapState.value = MapDownloadProgress(0f)
        try {
            withContext(DispatcherType.background, SuspendDispatch(this, null, 23) as suspend CoroutineScope.() -> Any?)
            withContext(mapSource.ioDispatcher, LoaderLambda(8, null, mapSource) as suspend CoroutineScope.() -> Any?)
            mapState.value = MapDownloadCompleted(lightMapPath, darkMapPath)
            return true
        } catch (e: Exception) {
            mapState.value = MapDownloadFailed(e.message ?: "Unknown error")
            return false
        }
    }
}
