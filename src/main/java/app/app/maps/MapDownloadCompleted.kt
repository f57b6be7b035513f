package app.maps

import okio.Path

/**
 * Completed map download state, with the paths of the light and dark mode map images.
 */
data class MapDownloadCompleted(val lightModeMapPath: Path, val darkModeMapPath: Path) : MapDownloadResult() {
    /**
     * Shortened label: prints "Completed(...)" where the generated data class text would start
     * with "MapDownloadCompleted(".
     */
    override fun toString(): String =
        "Completed(lightModeMapPath=$lightModeMapPath, darkModeMapPath=$darkModeMapPath)"
}
