/*
 * Adapts a three-argument callback into a no-argument Kotlin function bound to one bus item.
 * invoke chooses the call from lambdaId. Ids 0 and 1 pass the service number with fromCode1 and 1,
 * or with fromCode2 and 2. Id 2 and every other id make the same two pairings, fromCode2 with 2
 * and fromCode1 with 1, but skip the call when item is null. Each branch returns Unit.
 */
package app.bus2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

import app.busdata2.BusNumberItem;

public final class LambdaWrapper0 implements Function0 {
    public final int lambdaId;
    public final BusNumberItem item;
    public final Function3 content;

    public LambdaWrapper0(Function3 function3, BusNumberItem busNumberItem, int i) {
        this.lambdaId = i;
        this.content = function3;
        this.item = busNumberItem;
    }

    /**
     * Fills the same three fields as the other constructor, but takes the item before the
     * callback.
     */
    public LambdaWrapper0(BusNumberItem item, Function3 content, int i) {
        this.lambdaId = i;
        this.item = item;
        this.content = content;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.lambdaId) {
            case 0:
                BusNumberItem item = this.item;
                this.content.invoke(item.serviceNo, item.fromCode1, 1);
                return Unit.INSTANCE;
            case 1:
                BusNumberItem item2 = this.item;
                this.content.invoke(item2.serviceNo, item2.fromCode2, 2);
                return Unit.INSTANCE;
            case 2:
                BusNumberItem busNumberItem = this.item;
                if (busNumberItem != null) {
                    this.content.invoke(busNumberItem.serviceNo, busNumberItem.fromCode2, 2);
                }
                return Unit.INSTANCE;
            // For example, lambdaId 3 lands here and calls content with serviceNo, fromCode1 and
            // 1.
            default:
                BusNumberItem busNumberItem2 = this.item;
                if (busNumberItem2 != null) {
                    this.content.invoke(busNumberItem2.serviceNo, busNumberItem2.fromCode1, 1);
                }
                return Unit.INSTANCE;
        }
    }
}
