/*
 * Edits a preferences snapshot chosen by caseIndex: it sets a tutorial, setup or maps flag to
 * true, stores the current language value, or inverts a boolean display setting. Any index above
 * 8, or a negative one, reaches the else branch.
 */
package app.prefs

import androidx.datastore.preferences.core.MutablePreferences

class FlagToggleLambda(
    val caseIndex: Int,
    val state: PreferenceStore,
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) = when (caseIndex) {
        0 -> prefs.set(state.swipeFavoritesTutorialKey, value = true)
        1 -> prefs.set(state.swipeLiveAlertsTutorialKey, value = true)
        2 -> prefs.set(state.initialSetupCompletedKey, value = true)
        3 -> prefs.set(state.languagePrefKey, value = state.language.value)
        4 -> prefs.set(state.mrtMapsInstalledKey, value = true)
        // A missing key counts as true, so the first toggle of an unset key writes false.
        5 -> prefs.set(state.busStopCodeChipKey, value = !(prefs.get(state.busStopCodeChipKey) ?: true))
        6 -> prefs.set(state.busStopNameChipKey, value = !(prefs.get(state.busStopNameChipKey) ?: true))
        7 -> prefs.set(state.busStopRoadChipKey, value = !(prefs.get(state.busStopRoadChipKey) ?: false))
        8 -> prefs.set(state.enableBusCardSwipeKey, value = !(prefs.get(state.enableBusCardSwipeKey) ?: true))
        else -> prefs.set(state.showDestinationNameKey, value = !(prefs.get(state.showDestinationNameKey) ?: false))
    }
}
