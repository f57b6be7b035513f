/*
 * Reruns one of two bus composables with the bound item and content callback. invoke treats its
 * first argument as the Composer and casts the second to Number without using its value. lambdaId
 * 0 reruns busListItem and any other id reruns busNumberHints. Both pass the changed flags that
 * updateChangedFlags(1) produces.
 */
package app.bus2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import app.busdata2.BusNumberItem;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

public final class LambdaWrapper2 implements Function2 {
    public final int lambdaId;
    public final BusNumberItem item;
    public final Function3 content;

    public LambdaWrapper2(BusNumberItem item, Function3 function3, int i, int lambdaId) {
        this.lambdaId = lambdaId;
        this.item = item;
        this.content = function3;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        switch (this.lambdaId) {
            case 0:
                Composer composer = (Composer) p1;
                ((Number) p2).intValue();
                BusNumberComposables.busListItem(this.item, this.content, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) p1;
                ((Number) p2).intValue();
                BusNumberComposables.busNumberHints(this.item, this.content, composer2, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
        }
    }
}
