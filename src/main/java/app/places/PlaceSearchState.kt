package app.places

import app.transit.PlacePrediction

/** What the place finder shows under the typed text. */
sealed interface PlaceSearchState {
    /** Nothing typed yet. */
    data object Idle : PlaceSearchState

    /**
     * The predictions in the order their rows are listed; tapping a row selects its prediction.
     */
    data class Found(val predictions: List<PlacePrediction>) : PlaceSearchState

    /** No place matches the text. */
    data object NoPlaces : PlaceSearchState

    /** The Places service failed, with its [message]. */
    data class Failed(val message: String) : PlaceSearchState
}
