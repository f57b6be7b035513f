// Stand-in for Compose foundation's private OpenContextMenu (the text context menu dropdown), which
// has no public counterpart: a popup at the data provider's position lists the menu's items; a click
// runs the item's action and dismissing the popup closes the session.
package menuui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuItem
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSeparator
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession
import androidx.compose.foundation.text.contextmenu.provider.TextContextMenuDataProvider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.round
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties

object TextContextMenuContent {
    @JvmStatic
    @Composable
    fun content(
        session: TextContextMenuSession,
        dataProvider: TextContextMenuDataProvider,
        anchorLayoutCoordinates: () -> LayoutCoordinates,
    ) {
        Popup(
            offset = dataProvider.position(anchorLayoutCoordinates()).round(),
            onDismissRequest = { session.close() },
            properties = PopupProperties(focusable = true),
        ) {
            Column {
                dataProvider.data().components.forEach { component ->
                    when (component) {
                        is TextContextMenuItem -> BasicText(component.label, Modifier.clickable { component.onClick.invoke(session) })
                        is TextContextMenuSeparator -> Spacer(Modifier.height(8.dp))
                    }
                }
            }
        }
    }
}
