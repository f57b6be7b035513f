package app.settings

import kotlinx.coroutines.CoroutineScope

/**
 * The scope the navigation graph's messages are shown in (ScaffoldContent hands it to AppContainer.showMessage):
 * the root's composition scope.
 */
typealias SettingsStore = CoroutineScope
