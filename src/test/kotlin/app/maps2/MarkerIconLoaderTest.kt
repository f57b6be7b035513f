/*
 * Checks that MarkerIconLoader draws a drawable resource into a bitmap at the drawable's intrinsic
 * size and caches icons by resource and colour: the same pair returns the same object, another
 * colour a new one.
 */
package app.maps2

import com.syleren.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MarkerIconLoaderTest {
    @Test
    fun drawsTheIconAtItsOwnSizeOnceAndThenServesItFromTheCache() {
        val context = RuntimeEnvironment.getApplication()
        // Loaded directly only to read the intrinsic size the icon should match.
        val drawable = context.getDrawable(R.drawable.ic_stat_bus)!!

        val first = MarkerIconLoader.loadIcon(context, R.drawable.ic_stat_bus, 0xFF2196F3)
        val again = MarkerIconLoader.loadIcon(context, R.drawable.ic_stat_bus, 0xFF2196F3)
        val red = MarkerIconLoader.loadIcon(context, R.drawable.ic_stat_bus, 0xFFFF0000)

        assertEquals(drawable.intrinsicWidth, first.bitmap!!.width)
        assertEquals(drawable.intrinsicHeight, first.bitmap!!.height)
        // assertSame checks identity, so the second call was served from the cache.
        assertSame(first, again)
        assertNotSame(first, red)
    }
}
