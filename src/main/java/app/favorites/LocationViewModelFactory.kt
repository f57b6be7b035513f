package app.favorites

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.alerts.AlertRepository
import app.weather.Weather
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** The weather card's view model: the current city's weather, loaded when the card asks for it. */
class LocationViewModelFactory(private val repository: AlertRepository) : ViewModel() {
    private val weatherState = MutableStateFlow<Weather?>(null)

    /** The last weather loaded; null until one is had. */
    val weather: StateFlow<Weather?> = weatherState

    fun loadWeatherData(): Job = viewModelScope.launch {
        repository.busService.fetchWeather()?.let { weatherState.value = it }
    }
}
