package app.maps

import okio.Path as FilePath

/**
 * Completed map download state, with the paths of the light and dark mode map images.
 */
data class MapDownloadCompleted(val lightModeMapPath: FilePath, val darkModeMapPath: FilePath) : MapDownloadResult() {
    override fun toString(): String =
        "Completed(lightModeMapPath=$lightModeMapPath, darkModeMapPath=$darkModeMapPath)"
}
