/*
 * Checks how ProcessTextMenus adds text-processing apps to a text context menu. Fake activities
 * answering ACTION_PROCESS_TEXT for plain text are registered with the shadowed package manager;
 * addProcessTextMenu then gets the menu, a context, a boolean, the text and the packed selection,
 * and fills the list with an item per usable activity between two separators. Tapping an item
 * starts that activity with the selected text and closes the session.
 */
package app.textmenu

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuItem
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSeparator
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession
import R.ListPair
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ProcessTextMenusTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Registers a ResolveInfo for the plain-text ACTION_PROCESS_TEXT intent; the activity's class
     * name is the package name plus '.Process'.
     */
    private fun processTextActivity(packageName: String, label: String, exported: Boolean) {
        val info = ResolveInfo().apply {
            nonLocalizedLabel = label
            activityInfo = ActivityInfo().apply { this.packageName = packageName; name = "$packageName.Process"; this.exported = exported }
        }
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain"), info)
    }

    // TextRange packs its start in the high 32 bits, its end in the low ones.
    private fun range(start: Int, end: Int) = (start.toLong() shl 32) or end.toLong()

    @Test
    fun selectedTextGetsAnItemPerStartableActivityThatSendsItTheSelection() {
        processTextActivity("com.translate", "Translate", exported = true)
        // The unexported activity gets no item; only Translate appears.
        processTextActivity("com.hidden", "Hidden", exported = false)
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        val menu = ListPair()
        // range(6, 11) selects 'world' in 'hello world'.
        ProcessTextMenus.addProcessTextMenu(menu, activity, false, "hello world", range(6, 11))

        // A separator, the Translate item, then another separator.
        assertEquals(3, menu.first.size)
        assertEquals(TextContextMenuSeparator, menu.first[0])
        assertEquals(TextContextMenuSeparator, menu.first[2])
        val item = menu.first[1] as TextContextMenuItem
        assertEquals("Translate", item.label)

        var closed = false
        // A session that only records close, to check the item closes the menu.
        item.onClick.invoke(object : TextContextMenuSession { override fun close() { closed = true } })
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_PROCESS_TEXT, started.action)
        // Only characters 6 to 11, the selection, are sent as the text.
        assertEquals("world", started.getStringExtra(Intent.EXTRA_PROCESS_TEXT))
        assertEquals("com.translate.Process", started.component!!.className)
        assertTrue(closed)
    }

    @Test
    fun collapsedSelectionAddsNothing() {
        processTextActivity("com.translate", "Translate", exported = true)
        val menu = ListPair()
        // Start and end both 3 make an empty selection, and then nothing is added, not even
        // separators.
        ProcessTextMenus.addProcessTextMenu(menu, app, false, "hello world", range(3, 3))
        assertEquals(0, menu.first.size)
    }
}
