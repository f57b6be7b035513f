/*
 * Mode 0 runs a full update of the selected city's database to its remote version. Any other mode
 * loads the prepackaged Singapore database at its default version.
 */
package app.favorites

import app.config.AppConfigDefaults
import app.database.update.UpdateMode
import app.model.City

internal suspend fun QuickSetupViewModel.syncRemoteVersion(mode: Int) {
    val updater = databaseUpdater
    if (mode == 0) {
        val city = selectedCountryState.value
        // This covers every City value, so each city reads its own config key.
        val version = when (city) {
            City.SINGAPORE -> configRepository.getLong("SINGAPORE_REMOTE_DATABASE_VERSION")
            City.MADRID -> configRepository.getLong("MADRID_REMOTE_DATABASE_VERSION")
            City.HONG_KONG -> configRepository.getLong("HONG_KONG_REMOTE_DATABASE_VERSION")
        }
        updater.updateDatabase(version, selectedCountryState.value, UpdateMode.FULL_UPDATE)
    } else {
        val version = AppConfigDefaults.versions.getValue("SINGAPORE_REMOTE_DATABASE_VERSION") as Long
        updater.loadPrepackagedDatabase(version, City.SINGAPORE)
    }
}
