/*
 * Supplies the per-item content for a lazy list of bus numbers. invoke receives the item scope,
 * the item index, the Composer and the caller's changed flags, and works out which of those inputs
 * changed. It then either composes busListItem for items.get(index) with the bound content
 * callback or tells the composer to skip the group. The two lambdaId branches differ only in their
 * replaceable group key.
 */
package app.bus2;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

import app.busdata2.BusNumberItem;
import androidx.compose.foundation.lazy.LazyItemScope;

import androidx.compose.runtime.Composer;

public final class LambdaWrapper4 implements Function4 {
    public final int lambdaId;
    public final List items;
    public final Function3 content;

    public LambdaWrapper4(List list, Function3 function3, int i) {
        this.lambdaId = i;
        this.items = list;
        this.content = function3;
    }

    @Override // kotlin.jvm.functions.Function4
    public final Object invoke(Object p1, Object p2, Object p3, Object p4) {
        switch (this.lambdaId) {
            case 0:
                LazyItemScope lazyItemScope = (LazyItemScope) p1;
                int index = ((Number) p2).intValue();
                Composer composer = (Composer) p3;
                int changed = ((Number) p4).intValue();
                // dirty extends changed. Bits 6 record the scope (4 changed, 2 same) and bits 48
                // record the index (32 changed, 16 same), asked from the composer only when the
                // caller left them unset.
                int dirty;
                if ((changed & 6) == 0) {
                    dirty = (composer.changed(lazyItemScope) ? 4 : 2) | changed;
                } else {
                    dirty = changed;
                }
                if ((changed & 48) == 0) {
                    dirty |= composer.changed(index) ? 32 : 16;
                }
                // The first argument is false only when dirty & 147 equals 146, meaning bits 2, 16
                // and 128 are set and bit 1 is clear. Example: changed 0 with scope and index
                // unchanged gives dirty 18, and 18 & 147 = 18, not 146, so the argument is true.
                if (composer.shouldExecute((dirty & 147) != 146, dirty & 1)) {
                    // index must lie within items, or List.get throws.
                    BusNumberItem busNumberItem2 = (BusNumberItem) this.items.get(index);
                    composer.startReplaceableGroup(1264467870);
                    BusNumberComposables.busListItem(busNumberItem2, this.content, composer, 0);
                    composer.endReplaceableGroup();
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                LazyItemScope lazyItemScope2 = (LazyItemScope) p1;
                int index2 = ((Number) p2).intValue();
                Composer composer2 = (Composer) p3;
                int changed2 = ((Number) p4).intValue();
                int dirty2;
                if ((changed2 & 6) == 0) {
                    dirty2 = (composer2.changed(lazyItemScope2) ? 4 : 2) | changed2;
                } else {
                    dirty2 = changed2;
                }
                if ((changed2 & 48) == 0) {
                    dirty2 |= composer2.changed(index2) ? 32 : 16;
                }
                if (composer2.shouldExecute((dirty2 & 147) != 146, dirty2 & 1)) {
                    BusNumberItem busNumberItem3 = (BusNumberItem) this.items.get(index2);
                    composer2.startReplaceableGroup(-1237782429);
                    BusNumberComposables.busListItem(busNumberItem3, this.content, composer2, 0);
                    composer2.endReplaceableGroup();
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
