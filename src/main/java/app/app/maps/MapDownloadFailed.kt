package app.maps

/**
 * Failed map download state, with the error message.
 */
data class MapDownloadFailed(val errorMessage: String) : MapDownloadResult() {
    /**
     * Prints "Failed(...)" where the generated data class text would start with
     * "MapDownloadFailed(".
     */
    override fun toString(): String = "Failed(errorMessage=$errorMessage)"
}
