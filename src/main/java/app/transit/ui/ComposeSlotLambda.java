/*
 * One Function2 class serves three composables in TransitComposablesKt: each constructor fixes
 * $r8$classId and packs its captured values into the shared fields, and invoke switches on that id
 * to call drawChevrons, sectionHeader or busCard with those values and the composer it is given.
 * f$0 always holds the color long, f$1 and f$2 the two captured objects, and f$3 an int.
 */
package app.transit.ui;

import modifiers.Modifier2;

import lists.ListWrapper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import runtime.ComposeRuntime;
import runtime.Composer;

public final class ComposeSlotLambda implements Function2 {
    // Selects which composable this lambda restarts.
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ long f$0;
    public final /* synthetic */ Object f$1;
    public final /* synthetic */ Object f$2;
    public final /* synthetic */ int f$3;

    /**
     * Id 2, for busCard: f$1 is the list wrapper, f$2 the callback and f$3 the defaults value.
     */
    public ComposeSlotLambda(ListWrapper listWrapper, long color, Function1 callback, int changed, int defaults) {
        this.$r8$classId = 2;
        this.f$1 = listWrapper;
        this.f$0 = color;
        this.f$2 = callback;
        this.f$3 = defaults;
    }

    /**
     * Id 1, for sectionHeader: f$1 is the text, f$2 the modifier and f$3 the defaults value.
     */
    public ComposeSlotLambda(String text, Modifier2 modifier2, long color, int changed, int defaults) {
        this.$r8$classId = 1;
        this.f$1 = text;
        this.f$2 = modifier2;
        this.f$0 = color;
        this.f$3 = defaults;
    }

    /**
     * Id 0, for drawChevrons: f$3 holds value, which invoke passes as the fourth argument of
     * drawChevrons.
     */
    public ComposeSlotLambda(HorizontalSide horizontalSide, long color, Modifier2 modifier2, int value, int changed) {
        this.$r8$classId = 0;
        this.f$1 = horizontalSide;
        this.f$0 = color;
        this.f$2 = modifier2;
        this.f$3 = value;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        // Ids other than 0 and 1 fall to the default branch, which is the busCard call built by
        // the id 2 constructor.
        switch (this.$r8$classId) {
            case 0: {
                HorizontalSide horizontalSide = (HorizontalSide) this.f$1;
                Modifier2 modifier2 = (Modifier2) this.f$2;
                Composer composer = (Composer) composerObj;
                ((Integer) changedObj).getClass();
                // The cast above only checks that the second argument is a non-null Integer; its
                // value is not read, and the flags come from a fixed constant passed to
                // updateChangedFlags.
                int flags = ComposeRuntime.updateChangedFlags(7);
                TransitComposablesKt.drawChevrons(horizontalSide, this.f$0, modifier2, this.f$3, composer, flags);
                return Unit.INSTANCE;
            }
            case 1: {
                String text = (String) this.f$1;
                Modifier2 modifier2 = (Modifier2) this.f$2;
                Composer composer = (Composer) composerObj;
                ((Integer) changedObj).getClass();
                int flags = ComposeRuntime.updateChangedFlags(49);
                // Here f$3 goes last, after the flags, whereas drawChevrons takes it before the
                // composer.
                TransitComposablesKt.sectionHeader(text, modifier2, this.f$0, composer, flags, this.f$3);
                return Unit.INSTANCE;
            }
            default: {
                ListWrapper listWrapper = (ListWrapper) this.f$1;
                Function1 callback = (Function1) this.f$2;
                Composer composer = (Composer) composerObj;
                ((Integer) changedObj).getClass();
                int flags = ComposeRuntime.updateChangedFlags(1);
                TransitComposablesKt.busCard(listWrapper, this.f$0, callback, composer, flags, this.f$3);
                return Unit.INSTANCE;
            }
        }
    }
}
