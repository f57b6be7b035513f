/*
 * Drives MainActivity under Robolectric through its Compose scene on a 411×891 dp screen. The
 * tests cover the quick setup reaching home, a deep link to live alerts, the settings screen and
 * back, a favourite's card built from mocked arrivals, sorting by distance once a location is
 * known, and opening a web page only when a browser resolves it. State is seeded through Koin's
 * singletons (PreferenceStore, AlertRepository) and the mocked HTTP client before the activity is
 * built. Because the screen composes asynchronously, each check polls with renderUntil until the
 * expected nodes appear.
 */
package com.syleren.activity

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import java.time.Duration
import androidx.datastore.preferences.core.edit
import app.model.SortFavoriteType
import androidx.activity.compose.composeScene
import androidx.activity.compose.render
import app.ui.nodes
import app.ui.nodesWithText
import app.ui.renderUntil
import app.ui.nodesShowing
import app.ui.shownTexts
import app.alerts.AlertRepository
import app.favorites.FavoriteEntry
import com.syleren.answerRequests
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import app.ui.tap
import android.Manifest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.compose.ui.semantics.getOrNull
import com.syleren.installProviders
import com.syleren.setLocation
import com.syleren.BusApplication
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import app.prefs.PreferenceStore
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class MainActivityTest {
    @Test
    fun startsOnTheGraphsStartDestinationAndATapReachesHome() {
        // Creates the manifest's content providers, Firebase's included, which Robolectric skips.
        installProviders()
        // Granted before the activity starts, ahead of the setup's location step.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        assertTrue(RuntimeEnvironment.getApplication() is BusApplication)
        assertTrue(activity.ready)
        // render writes the current screen to a PNG file; read back, its width must equal the
        // display's pixel width.
        val png = ImageIO.read(activity.render())
        assertEquals(activity.resources.displayMetrics.widthPixels, png.width)
        // The graph starts on the quick setup, which asks for the city first
        val scene = activity.composeScene!!
        // In the app's type (app.theme.AppTypography): a button's label is labelLarge, 14 sp SemiBold spaced 1.25 sp
        val layout = mutableListOf<TextLayoutResult>()
        // Waits until the label is composed, then fills layout with its text layout through the
        // node's GetTextLayoutResult action.
        scene.renderUntil({ scene.nodesWithText("Confirm Selection") }) { it.isNotEmpty() }.first().config[SemanticsActions.GetTextLayoutResult].action!!(layout)
        // Only size, weight and spacing are copied into a fresh TextStyle, so no other attribute
        // of the real style affects the comparison.
        assertEquals(TextStyle(fontSize = 14.sp, fontWeight = FontWeight.SemiBold, letterSpacing = 1.25.sp), layout[0].layoutInput.style.let { TextStyle(fontSize = it.fontSize, fontWeight = it.fontWeight, letterSpacing = it.letterSpacing) })
        // The order matters: the city is confirmed first, and only then does the location
        // permission step show.
        for (step in listOf("Confirm Selection", "Location permission")) scene.tap(scene.renderUntil({ scene.nodesWithText(step) }) { it.isNotEmpty() }.first())
        // Matches the download button by its description and waits until it is no longer disabled
        // before tapping it.
        scene.tap(scene.renderUntil({ scene.nodes().filter { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("Download City") == true && SemanticsProperties.Disabled !in it.config } }) { it.isNotEmpty() }.first())
        // Its end goes home: the favourites and the ways to the other screens
        assertTrue(scene.renderUntil({ scene.nodesWithText("Live alerts") }) { it.isNotEmpty() }.isNotEmpty())
    }

    @Test
    fun afterTheQuickSetupALiveAlertsLinkOpensOverHome() {
        installProviders()
        // Tests that start past the quick setup prepare the store this way before building the
        // activity; the first test does not.
        runBlocking { GlobalContext.get().get<PreferenceStore>().withContext(6) }
        // The live-alerts deep link, delivered as the activity's starting intent.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("busbuddy://live-alerts"))
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        val scene = activity.composeScene!!

        // The live alerts screen with no alerts stored.
        assertTrue(scene.renderUntil({ scene.nodesWithText("No live alerts set") }) { it.isNotEmpty() }.isNotEmpty())
        // Going back from it lands on home, which offers Live alerts.
        activity.onBackPressed()
        assertTrue(scene.renderUntil({ scene.nodesWithText("Live alerts") }) { it.isNotEmpty() }.isNotEmpty())
    }

    @Test
    fun settingsShowTheirTitleInTheRootsBarWhoseBackActionReturnsHome() {
        installProviders()
        runBlocking { GlobalContext.get().get<PreferenceStore>().withContext(6) }
        val scene = Robolectric.buildActivity(MainActivity::class.java).setup().get().composeScene!!
        // nodesShowing matches what shows the text or is described by it.
        scene.tap(scene.renderUntil({ scene.nodesShowing("Settings") }) { it.isNotEmpty() }.first())

        // Waits until the settings content ("Theme") shows, then expects the title and the back
        // action in the bar above it.
        assertTrue(scene.renderUntil({ scene.shownTexts() }) { "Theme" in it }.containsAll(listOf("Settings", "Go back")))
        scene.tap(scene.nodesShowing("Go back").first())
        assertTrue(scene.renderUntil({ scene.nodesWithText("Live alerts") }) { it.isNotEmpty() }.isNotEmpty())
    }

    @Test
    fun homeShowsAFavouriteBusWithItsNextBusesAndATapOpensItsStop() {
        installProviders()
        // One DataMall bus arriving the given number of minutes from now in UTC+8, type DD.
        fun bus(minutes: Long) = """{"OriginCode":"10009","DestinationCode":"09048","Monitored":1,"VisitNumber":"1","Latitude":"1.3",
            "Longitude":"103.9","Load":"SEA","Feature":"WAB","Type":"DD",
            "EstimatedArrival":"${OffsetDateTime.now(ZoneOffset.ofHours(8)).plusMinutes(minutes).withNano(0).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)}"}"""
        // Every request is answered with service 7's buses at 6, 16 and 26 minutes.
        answerRequests { """{"Services":[{"ServiceNo":"7","Operator":"SBST","NextBus":${bus(6)},"NextBus2":${bus(16)},"NextBus3":${bus(26)}}]}""" }
        runBlocking {
            GlobalContext.get().get<PreferenceStore>().withContext(6)
            // A favourite of service 7 at stop 01019.
            GlobalContext.get().get<AlertRepository>().busService.favorites().insert(FavoriteEntry(-1, 1000, "01019", "7", ""))
        }
        val scene = Robolectric.buildActivity(MainActivity::class.java).setup().get().composeScene!!

        // Its card: the stop, the number, where it goes and its next three buses
        val arrivals = scene.renderUntil({ scene.shownTexts().filter { it.matches(Regex("\\d+ min")) } }) { it.size == 3 }
        assertEquals(3, arrivals.size)
        // The stop's name and the destination come from the stop data; "Double deck" comes from
        // the DD type.
        assertTrue(scene.shownTexts().containsAll(listOf("Bras Basah Cplx", "7", "Orchard Stn", "Double deck")))
        // Tapping the stop's name opens the stop's screen, which shows its code.
        scene.tap(scene.nodesWithText("Bras Basah Cplx").first())
        assertTrue(scene.renderUntil({ scene.nodesWithText("01019") }) { it.isNotEmpty() }.isNotEmpty())
    }

    @Test
    fun sortedByDistanceHomeAsksForTheLocationThenShowsHowFarEachFavouriteIs() {
        installProviders()
        val store = GlobalContext.get().get<PreferenceStore>()
        runBlocking {
            store.withContext(6)
            // Home is sorted by distance, which needs a location.
            store.dataStore.edit { it[store.sortFavoriteKey] = SortFavoriteType.BY_DISTANCE.value }
            GlobalContext.get().get<AlertRepository>().busService.favorites().insert(FavoriteEntry(-1, 1000, "01019", "0SGB", ""))
        }
        val scene = Robolectric.buildActivity(MainActivity::class.java).setup().get().composeScene!!
        // Without the permission, the card asks for location.
        assertTrue(scene.renderUntil({ scene.nodesWithText("Turn on location") }) { it.isNotEmpty() }.isNotEmpty())

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // A GPS position close to the favourite's stop.
        setLocation(1.2970, 103.8530)
        // The location is checked again every 1.8 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        // Waits for the favourite's card, then expects its distance of 3 m.
        assertTrue(scene.renderUntil({ scene.shownTexts() }) { "Bras Basah Cplx" in it }.contains("3 m"))
    }

    @Test
    fun opensAWebPageOnlyWhenABrowserCanShowIt() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val url = "https://www.example.com/weather"

        // No activity resolves the URL yet, so nothing is started.
        activity.openWebPage(url)
        assertNull(shadowOf(activity).nextStartedActivity)

        val browser = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // Makes a browser resolve the same VIEW intent; the second call then starts it with the
        // URL.
        shadowOf(activity.packageManager).addResolveInfoForIntent(browser, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" }
        })
        activity.openWebPage(url)
        assertEquals(url, shadowOf(activity).nextStartedActivity.dataString)
    }
}
