package com.syleren.activity

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import androidx.activity.compose.composeScene
import androidx.activity.compose.render
import app.ui.nodes
import app.ui.nodesWithText
import app.ui.renderUntil
import app.ui.tap
import android.Manifest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.syleren.installProviders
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
import org.robolectric.Shadows.shadowOf
import app.prefs.PreferenceStore
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun startsOnTheGraphsStartDestinationAndATapReachesHome() {
        installProviders()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        assertTrue(RuntimeEnvironment.getApplication() is BusApplication)
        assertTrue(activity.ready)
        val png = ImageIO.read(activity.render())
        assertEquals(activity.resources.displayMetrics.widthPixels, png.width)
        // The graph starts on the quick setup, which asks for the city first
        val scene = activity.composeScene!!
        for (step in listOf("Confirm Selection", "Location permission")) scene.tap(scene.renderUntil({ scene.nodesWithText(step) }) { it.isNotEmpty() }.first())
        scene.tap(scene.renderUntil({ scene.nodes().filter { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("Download City") == true && SemanticsProperties.Disabled !in it.config } }) { it.isNotEmpty() }.first())
        // Its end goes home: the favourites and the ways to the other screens
        assertTrue(scene.renderUntil({ scene.nodesWithText("Live alerts") }) { it.isNotEmpty() }.isNotEmpty())
    }

    @Test
    fun afterTheQuickSetupALiveAlertsLinkOpensOverHome() {
        installProviders()
        runBlocking { GlobalContext.get().get<PreferenceStore>().withContext(6) }
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("busbuddy://live-alerts"))
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        val scene = activity.composeScene!!

        assertTrue(scene.renderUntil({ scene.nodesWithText("No live alerts set") }) { it.isNotEmpty() }.isNotEmpty())
        activity.onBackPressed()
        assertTrue(scene.renderUntil({ scene.nodesWithText("Live alerts") }) { it.isNotEmpty() }.isNotEmpty())
    }

    @Test
    fun opensAWebPageOnlyWhenABrowserCanShowIt() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val url = "https://www.example.com/weather"

        activity.openWebPage(url)
        assertNull(shadowOf(activity).nextStartedActivity)

        val browser = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        shadowOf(activity.packageManager).addResolveInfoForIntent(browser, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" }
        })
        activity.openWebPage(url)
        assertEquals(url, shadowOf(activity).nextStartedActivity.dataString)
    }
}
