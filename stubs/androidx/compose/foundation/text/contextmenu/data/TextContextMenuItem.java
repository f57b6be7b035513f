// Stand-in for Compose foundation's Android-only TextContextMenuItem, which the desktop artifacts lack:
// a context menu item with a label, a drawable-resource icon and a click action. (Java, as the
// component's constructor is Kotlin-internal.)
package androidx.compose.foundation.text.contextmenu.data;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TextContextMenuItem extends TextContextMenuComponent {
    private final String label;
    private final int leadingIcon;
    private final Function1<TextContextMenuSession, Unit> onClick;

    public TextContextMenuItem(Object key, String label, int leadingIcon, Function1<TextContextMenuSession, Unit> onClick) {
        super(key);
        this.label = label;
        this.leadingIcon = leadingIcon;
        this.onClick = onClick;
    }

    public String getLabel() { return label; }

    public int getLeadingIcon() { return leadingIcon; }

    public Function1<TextContextMenuSession, Unit> getOnClick() { return onClick; }
}
