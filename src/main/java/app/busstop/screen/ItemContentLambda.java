/*
 * Draws one bus row of a lazy list: invoked with the item scope, the row index, a composer and
 * change flags, it looks up the Bus at that index and renders it through CountUpdateLambda.render.
 * It first folds into the flags whether the scope and the index changed, then either draws or
 * skips. Click and long-click handlers are built per bus and kept in the composer's remembered
 * slots, so they are rebuilt only when the bus, the callbacks or the texts change.
 */
package app.busstop.screen;

import java.util.List;

import actions.BusClickAction;

import app.bus.Bus;
import app.dialog.BusItemLambda;
import app.cymerio.lambda.MapLambda;
import app.runner.Modifier2;
import app.runner.ModifierFactory;

import components.CountUpdateLambda;

import layout.ButtonDefaults;

import lazy.LazyItemScope;

import slots.ContentSlot;
import slots.ContentSlots;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

import runtime.ComposeSingletons;
import runtime.Composer;

public final class ItemContentLambda implements Function4 {

    public final List items;
    public final Function3 itemContent;
    public final String title;
    public final String subtitle;
    public final Function1 onClick;
    public final boolean selected;
    public final Function1 onLongClick;

    public ItemContentLambda(List items, Function3 itemContent, String title, String subtitle, Function1 onClick, boolean selected, 
            Function1 onLongClick) {
        this.items = items;
        this.itemContent = itemContent;
        this.title = title;
        this.subtitle = subtitle;
        this.onClick = onClick;
        this.selected = selected;
        this.onLongClick = onLongClick;
    }

    @Override public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        int dirty;
        LazyItemScope lazyItemScope = (LazyItemScope) obj;
        int index = ((Number) obj2).intValue();
        Composer composer = (Composer) obj3;
        int changedFlags = ((Number) obj4).intValue();
        // Bits 6 describe the scope argument; when the caller left them unset, the composer is
        // asked and 4 is recorded for changed or 2 for unchanged.
        if ((changedFlags & 6) == 0) {
            dirty = (composer.changed(lazyItemScope) ? 4 : 2) | changedFlags;
        } else {
            dirty = changedFlags;
        }
        // Bits 48 do the same for index: 32 if it changed, 16 if not.
        if ((changedFlags & 48) == 0) {
            dirty |= composer.changedInt(index) ? 32 : 16;
        }
        // 146 is 128|16|2, so the second argument is false only when both inputs are marked
        // unchanged and bit 128 is set; for example dirty 146 gives false, while dirty 18 gives
        // true.
        if (composer.shouldExecute(dirty & 1, (dirty & 147) != 146)) {
            // index must lie within items, whose elements are read as Bus.
            Bus bus = (Bus) items.get(index);
            composer.startReplaceGroup(1687430160);
            Modifier2 itemModifier = ButtonDefaults.withPadding(ModifierFactory.Companion, 4, 0.0f, 2);
            ContentSlot contentSlot = ContentSlots.rememberSlot(640850926, new BusItemLambda(9, bus, onLongClick), composer);
            ContentSlot contentSlot2 = BusStopScreenKt.cachedLambda3;
            ContentSlot contentSlot3 = BusStopScreenKt.cachedLambda4;
            boolean changed = composer.changed(itemContent) | composer.changedInstance(bus);
            String str = title;
            boolean titleChanged = changed | composer.changed(str);
            String str2 = subtitle;
            boolean subtitleChanged = titleChanged | composer.changed(str2);
            // Remembered slots are read in call order, so this read and the next must keep this
            // sequence with their matching updates; EMPTY means nothing has been stored yet.
            Object cachedClick = composer.rememberedValue();
            if (subtitleChanged || cachedClick == ComposeSingletons.EMPTY) {
                cachedClick = new MapLambda(itemContent, bus, str, str2, 1);
                composer.updateRememberedValue(cachedClick);
            }
            Function0 clickAction = (Function0) cachedClick;
            Function1 clickCallback = onClick;
            boolean callbackChanged = composer.changed(clickCallback) | composer.changedInstance(bus);
            Object cachedAction = composer.rememberedValue();
            if (callbackChanged || cachedAction == ComposeSingletons.EMPTY) {
                cachedAction = new BusClickAction(1, bus, clickCallback);
                composer.updateRememberedValue(cachedAction);
            }
            CountUpdateLambda.render(contentSlot, contentSlot2, contentSlot3, clickAction, (Function0) cachedAction, itemModifier, selected, false, null, composer, 197046, 384);
            composer.endReplaceGroup(false);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
