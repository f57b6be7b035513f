/*
 * Checks how buildSetupState maps the city download state and the location check result onto the
 * setup screen's status and its location flag. Every case goes through the state helper, which
 * fixes the city, home section, lists, flag and theme, so only the download state and the
 * permission vary. The tests share no state and need no order.
 */
package app.favorites

import app.buses.ui.SetupDefaults
import app.buses.ui.SetupStatusReady
import app.buses.ui.SetupStatusWithMessage
import app.database.state.ItemState
import app.database.state.ItemStateIdle
import app.database.state.ItemStateLoaded
import app.database.state.LocationResultFound
import app.database.state.LocationResultUnknown
import app.location.LocationCheckResult
import app.model.City
import app.model.HomeSection
import app.theme.ColorTheme
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class SetupStateBuilderTest {
    /**
     * Permission defaults to SUCCESS, so a caller that passes only a download state gets a granted
     * location and sees the status mapping alone.
     */
    private fun state(update: ItemState, permission: LocationCheckResult = LocationCheckResult.SUCCESS) =
        buildSetupState(City.MADRID, update, permission, HomeSection.values().first(), emptyList(), false, emptyList(), ColorTheme.COBALT_BLUE)

    @Test
    fun theCityDownloadShowsItsProgressThenLetsTheUserOn() {
        // Idle keeps the defaults, a found result carries its progress (0.4 here) unchanged into
        // SetupStatusWithMessage, and an unknown result counts as ready.
        assertEquals(SetupDefaults, state(ItemStateIdle).setupStatus)
        assertEquals(SetupStatusWithMessage(0.4f), state(LocationResultFound(City.MADRID, 0.4f)).setupStatus)
        assertEquals(SetupStatusReady, state(LocationResultUnknown(City.MADRID)).setupStatus)
        // A failed download lets the user pick a city again
        assertEquals(SetupDefaults, state(ItemStateLoaded(City.MADRID, "timeout")).setupStatus)
    }

    @Test
    fun locationCountsAsReadyOnlyWhenPermittedAndSwitchedOn() {
        // Only SUCCESS sets the flag; a permitted device with its location service off counts as
        // not granted, the same as having no permission.
        assertTrue(state(ItemStateIdle).isLocationPermissionGranted)
        assertFalse(state(ItemStateIdle, LocationCheckResult.LOCATION_SERVICE_OFF).isLocationPermissionGranted)
        assertFalse(state(ItemStateIdle, LocationCheckResult.NO_PERMISSION).isLocationPermissionGranted)
    }
}
