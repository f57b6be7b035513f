package uistate

import app.model.ThemeMode
import app.theme.ColorTheme

/** What the app's root draws with: loading until the settings are read, then the theme they choose. */
sealed interface UiState {
    object Loading : UiState
    data class Success(val themeMode: ThemeMode, val colorTheme: ColorTheme) : UiState {
        /**
         * FOLLOW_SYSTEM takes the device setting passed in; the other modes ignore it.
         */
        fun isDark(systemDark: Boolean) = when (themeMode) {
            ThemeMode.FOLLOW_SYSTEM -> systemDark
            ThemeMode.LIGHT_MODE -> false
            ThemeMode.DARK_MODE -> true
        }
    }
}
