package app.favorites

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.maps.MapDownloader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** The MRT map screen's view model: the maps' download state; the maps are downloaded when not yet stored. */
class FavoritesViewModelFactory(val mapDownloader: MapDownloader) : ViewModel() {
    val mapState = mapDownloader.mapStateFlow

    init {
        // Starts the download or load as soon as the view model exists, before anything collects
        // mapState.
        loadMaps()
    }

    /** Shows the stored maps, or downloads them (again, after a failed download). */
    fun loadMaps() {
        // Runs on the IO dispatcher and is cancelled with viewModelScope when the view model is
        // cleared.
        viewModelScope.launch(Dispatchers.IO) { mapDownloader.initializeMaps() }
    }
}
