/*
 * Holds the arguments of one of two composable calls and issues that call again whenever invoke
 * receives a Composer, returning Unit. Kind 0 draws a nearby-bus-stop row and any other kind draws
 * a material3 radio button. The two constructors give the shared fields different roles: subject
 * is the stop item or the click function, and payload is the click callback or the colours. The
 * casts in invoke only fit the constructor that set kind.
 */
package app.buses.ui;

import androidx.compose.material3.RadioButtonColors;
import androidx.compose.material3.RadioButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.transit.NearbyBusStopItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Two composable lambdas sharing one class; kind selects which one runs.
public final class ComposableLambda2 implements Function2 {

    public final int kind;

    public final Object subject;

    /**
     * For kind 1 this is the radio button's selected state.
     */
    public final boolean selected;

    public final boolean enabled;

    public final Object payload;

    public final Modifier modifier;

    public ComposableLambda2(NearbyBusStopItem nearbyBusStopItem, boolean selected, boolean enabled, Function1 onClick, Modifier m, int changed) {
        this.kind = 0;
        this.subject = nearbyBusStopItem;
        this.selected = selected;
        this.enabled = enabled;
        this.payload = onClick;
        this.modifier = m;
    }

    /**
     * Parameter names do not match how they are used. switchClick becomes the radio button's
     * onClick, onSwitchChange its Modifier and state its colours. changed is dropped.
     */
    public ComposableLambda2(boolean selected, Function0 switchClick, Modifier onSwitchChange, boolean enabled, RadioButtonColors state, int changed) {
        this.kind = 1;
        this.selected = selected;
        this.subject = switchClick;
        this.modifier = onSwitchChange;
        this.enabled = enabled;
        this.payload = state;
    }

    @Override
    public final Object invoke(Object composer, Object intArg) {
        switch (this.kind) {
            case 0:
            {
                Composer composer2 = (Composer) composer;
                // A fixed constant goes through updateChangedFlags here, not the changed value
                // passed to the constructor.
                int key = RecomposeScopeImplKt.updateChangedFlags(24577);
                WelcomeScreenKt.NearbyBusStopItemRow((NearbyBusStopItem) this.subject, this.selected, this.enabled, (Function1) this.payload, this.modifier, composer2, key, 0);
                return Unit.INSTANCE;
            }
            default:
            {
                Composer composer2 = (Composer) composer;
                // Kind 1 uses the constant 1 as its flag word. The Function0 cast works only
                // because the kind-1 constructor stored the click function in subject.
                int key = RecomposeScopeImplKt.updateChangedFlags(1);
                // material3's radio button; R8 dropped its interaction source argument, always none
                RadioButtonKt.RadioButton(this.selected, (Function0) this.subject, this.modifier, this.enabled, (RadioButtonColors) this.payload, null, composer2, key, 0);
                return Unit.INSTANCE;
            }
        }
    }
}
