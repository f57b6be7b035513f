/*
 * Checks that ExtensionVersion.getVendorApiLevel() returns 0 when run in Robolectric's simulated
 * Android environment.
 */
package window.embedding

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ExtensionVersionTest {
    @Test
    fun noVendorExtensionMeansLevelZero() = assertEquals(0, ExtensionVersion.getVendorApiLevel())
}
