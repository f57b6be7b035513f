package app.dispatch

import app.maps.MapDownloadProgress
import app.maps.MapDownloader
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The app's background blocks, picked by [kind]: 23 downloads the light and the dark MRT map of a
 * [MapDownloader] into its files, each taking half of the download's progress.
 */
class SuspendDispatch(
    val receiver: Any?,
    val continuation: Continuation<*>?,
    val kind: Int,
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? = when (kind) {
        23 -> {
            // This throws ClassCastException if receiver is not a MapDownloader.
            val downloader = receiver as MapDownloader
            downloader.downloadMap(downloader.config, MAPS_URL + downloader.lightMapPath.name, downloader.lightMapPath) {
                // The light map fills 0 to 0.5, so its progress 0.6 shows as 0.3.
                downloader.mapState.value = MapDownloadProgress(it / 2)
            }
            // This starts only after the light download returns, and fills 0.5 to 1, so 0.6 shows
            // as 0.8.
            downloader.downloadMap(downloader.config, MAPS_URL + downloader.darkMapPath.name, downloader.darkMapPath) {
                downloader.mapState.value = MapDownloadProgress(0.5f + it / 2)
            }
        }
        else -> throw IllegalArgumentException("No background block of kind $kind")
    }

    companion object {
        /** Where the MRT maps are served, beside the city databases. */
        const val MAPS_URL = "https://updates.example/"
    }
}
