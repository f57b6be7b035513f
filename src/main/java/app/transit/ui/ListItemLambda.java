package app.transit.ui;

import app.loader.LazyItemScope;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

import runtime.Composer;

/**
 * Function4 item content for a lazy list: for a given index it reads the string at that position
 * of the captured list and shows it through busNumberButton with the captured callback and color,
 * unless the composer decides not to execute.
 */
public final class ListItemLambda implements Function4 {
    public final /* synthetic */ List f$0;
    public final /* synthetic */ Function1 f$1;
    public final /* synthetic */ long f$2;

    public ListItemLambda(List list, Function1 callback, long color) {
        this.f$0 = list;
        this.f$1 = callback;
        this.f$2 = color;
    }

    @Override
    public final Object invoke(Object scopeObj, Object indexObj, Object composerObj, Object changedObj) {
        int flags;
        LazyItemScope lazyItemScope = (LazyItemScope) scopeObj;
        int index = ((Number) indexObj).intValue();
        Composer composer = (Composer) composerObj;
        int changed = ((Number) changedObj).intValue();
        // Change-tracking bits for the item scope and index arguments.
        if ((changed & 6) == 0) {
            // Bits 4 or 2 record whether the scope changed; they are computed only when the caller
            // left both bits of 6 unset.
            flags = (composer.changed(lazyItemScope) ? 4 : 2) | changed;
        } else {
            flags = changed;
        }
        // Likewise 32 or 16 for the index; with changed = 0 and both arguments unchanged, flags =
        // 2 | 16 = 18.
        if ((changed & 48) == 0) {
            flags |= composer.changedInt(index) ? 32 : 16;
        }
        // With flags = 18, 18 & 147 is 18, not 146, so the second argument is true; it is false
        // only when the bits masked by 147 equal exactly 146, and when shouldExecute returns
        // false, skipToGroupEnd runs instead.
        if (composer.shouldExecute(flags & 1, (flags & 147) != 146)) {
            // The index must be within the list; an out-of-range index makes List.get throw.
            String busNumber = (String) this.f$0.get(index);
            // The group opened here is closed by endGroup below, and the two must stay paired.
            composer.startGroup(-1259830612);
            TransitComposablesKt.busNumberButton(busNumber, this.f$1, this.f$2, composer, 0);
            composer.endGroup(false);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
