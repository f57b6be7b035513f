package app.favorites

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.alerts.AlertRepository
import app.weather.Weather
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** The weather card's view model: the weather at a stop, loaded when the card asks for it. */
class LocationViewModelFactory(private val repository: AlertRepository) : ViewModel() {
    private val weatherState = MutableStateFlow<Weather?>(null)

    /** The last weather loaded; null until one is had. */
    val weather: StateFlow<Weather?> = weatherState

    /** The stop whose weather [loadWeatherData] loads. */
    var busStopCode: String = ""

    /**
     * busStopCode is read when the coroutine runs, so set it before calling. The Job lets a caller
     * wait or cancel.
     */
    fun loadWeatherData(): Job = viewModelScope.launch {
        // A null answer leaves the weather as it was, so a failed load keeps showing the previous
        // stop's weather.
        repository.busService.fetchWeather(busStopCode)?.let { weatherState.value = it }
    }
}
