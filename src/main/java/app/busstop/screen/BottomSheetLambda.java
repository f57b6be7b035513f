/*
 * Holds every argument for one call of BusStopScreenKt.TorviTiaList and replays that call when
 * invoked as a two-argument function with a composer and an Integer. The thirteen captured values
 * are set once in the constructor and passed through unchanged, in the same order, so the object
 * can be handed out as content that redraws the list with the same inputs.
 */
package app.busstop.screen;

import java.util.List;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class BottomSheetLambda implements Function2 {

    public final TorviTiaState state;
    public final boolean expanded;
    public final List items;
    public final Function3 itemContent;
    public final Function1 onPrimaryClick;
    public final Function1 onSecondaryClick;
    public final boolean enabled;
    public final Function1 onTertiaryClick;
    public final Function0 onOpen;
    public final Function0 onClose;
    public final Function1 onSelectItem;
    public final Function1 onLongPressItem;
    public final Modifier modifier;

    /**
     * The trailing flags argument is not stored; invoke always rebuilds the flags from 1.
     */
    public BottomSheetLambda(TorviTiaState state, boolean expanded, List items, Function3 itemContent, Function1 onPrimaryClick, Function1 onSecondaryClick, 
            boolean enabled, Function1 onTertiaryClick, Function0 onOpen, Function0 onClose, Function1 onSelectItem, 
            Function1 onLongPressItem, Modifier modifier, int flags) {
        this.state = state;
        this.expanded = expanded;
        this.items = items;
        this.itemContent = itemContent;
        this.onPrimaryClick = onPrimaryClick;
        this.onSecondaryClick = onSecondaryClick;
        this.enabled = enabled;
        this.onTertiaryClick = onTertiaryClick;
        this.onOpen = onOpen;
        this.onClose = onClose;
        this.onSelectItem = onSelectItem;
        this.onLongPressItem = onLongPressItem;
        this.modifier = modifier;
    }

    @Override public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Flags come from the constant 1 through updateChangedFlags rather than from the caller,
        // and the last argument to TorviTiaList is fixed at 0.
        int i = RecomposeScopeImplKt.updateChangedFlags(1);
        BusStopScreenKt.TorviTiaList(state, expanded, items, itemContent, onPrimaryClick, onSecondaryClick, enabled, onTertiaryClick, onOpen, onClose, onSelectItem, onLongPressItem, modifier, composer, i, 0);
        return Unit.INSTANCE;
    }
}
