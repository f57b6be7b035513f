package app.favorites

import androidx.lifecycle.ViewModel
import app.alerts.AlertRepository
import app.maps2.LocationStatusSource

/** DefinitionFactory's kind 12, over the device's location and the favourites; no screen in the tree uses it. */
class BackupViewModelFactory(val locationStatus: LocationStatusSource, val repository: AlertRepository) : ViewModel()
