package com.syleren.activity

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import androidx.activity.compose.composeScene
import androidx.activity.compose.render
import app.ui.nodesWithText
import com.syleren.installProviders
import com.syleren.BusApplication
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun startsAndShowsTheQuickSetup() {
        installProviders()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        assertTrue(RuntimeEnvironment.getApplication() is BusApplication)
        assertTrue(GlobalContext.getOrNull() != null)
        assertTrue(activity.ready)
        val png = ImageIO.read(activity.render())
        assertEquals(activity.resources.displayMetrics.widthPixels, png.width)
        // The welcome screen asks for the city first
        val scene = activity.composeScene!!
        assertTrue(scene.nodesWithText("Confirm Selection").isNotEmpty())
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
