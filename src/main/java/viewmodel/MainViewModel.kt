/*
 * Combines the stored theme mode and colour theme into one UiState, which stays Loading until both
 * settings flows have emitted once.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.model.ThemeMode
import app.prefs.PreferenceStore
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import uistate.UiState

/** MainActivity's state: the theme mode and accent colour from the settings. */
class MainViewModel(preferences: PreferenceStore) : ViewModel() {
    /**
     * Started eagerly, so the settings are gathered before anything collects; a stored mode value
     * matching no ThemeMode entry falls back to FOLLOW_SYSTEM.
     */
    val uiState: StateFlow<UiState> = combine(preferences.themeModeFlow, preferences.observeColorTheme()) { mode, color ->
        UiState.Success(ThemeMode.entries.firstOrNull { it.value == mode } ?: ThemeMode.FOLLOW_SYSTEM, color)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, UiState.Loading)
}
