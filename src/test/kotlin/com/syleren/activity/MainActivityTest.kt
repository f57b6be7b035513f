package com.syleren.activity

import androidx.activity.compose.render
import com.syleren.BusApplication
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun startsAndDrawsItsFirstScreen() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        assertTrue(RuntimeEnvironment.getApplication() is BusApplication)
        assertTrue(GlobalContext.getOrNull() != null)
        assertTrue(activity.ready)
        val png = ImageIO.read(activity.render())
        assertEquals(activity.resources.displayMetrics.widthPixels, png.width)
    }
}
