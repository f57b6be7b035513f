/*
 * Packs the arguments of one of two composable calls into final fields and repeats that call each
 * time the Function2 is invoked with a Composer, returning Unit. The second invoke argument is
 * ignored. The constructor that built the instance fixes kind, and invoke casts the shared Object
 * fields back according to kind. A field's real type therefore depends on which constructor set
 * it.
 */
package app.buses.ui;

import androidx.compose.foundation.interaction.InteractionSource;
import androidx.compose.material3.TextFieldColors;
import androidx.compose.material3.TextFieldDefaults;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Two composable lambdas sharing one class; kind selects which one runs.
public final class ActionLambda2 implements Function2 {

    /**
     * 0 comes from the setup-item constructor and 1 from the text-field constructor. invoke treats
     * every value other than 0 as the ContainerBox call.
     */
    public final int kind;

    public final Object subject;

    public final boolean flag;

    public final Object option;

    public final Object callback;

    public final Object owner;

    /**
     * The trailing changed argument is not stored. invoke passes a fixed constant through
     * updateChangedFlags instead, with a final 0 argument.
     */
    public ActionLambda2(FavoriteSetupItem setupItem, boolean flag, Function2 function2, Function1 function1, Modifier m, int changed) {
        this.kind = 0;
        this.subject = setupItem;
        this.flag = flag;
        this.option = function2;
        this.callback = function1;
        this.owner = m;
    }

    public ActionLambda2(TextFieldDefaults target, boolean flag, InteractionSource option, TextFieldColors callback, Shape owner, int changed) {
        this.kind = 1;
        this.subject = target;
        this.flag = flag;
        this.option = option;
        this.callback = callback;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object composer, Object intArg) {
        switch (this.kind) {
            case 0:
            {
                Composer composer2 = (Composer) composer;
                int key = RecomposeScopeImplKt.updateChangedFlags(24577);
                // The casts match the types the kind-0 constructor stored: FavoriteSetupItem,
                // Function2, Function1 and Modifier.
                WelcomeScreenKt.FavoriteSetupItemRow((FavoriteSetupItem) this.subject, this.flag, (Function2) this.option, (Function1) this.callback, (Modifier) this.owner, composer2, key, 0);
                return Unit.INSTANCE;
            }
            default:
            {
                Composer composer2 = (Composer) composer;
                // Like kind 0, this branch uses a fixed constant rather than the changed value
                // given to the constructor. The casts to TextFieldDefaults, InteractionSource,
                // TextFieldColors and Shape hold because only the kind-1 constructor stores those
                // types.
                int key = RecomposeScopeImplKt.updateChangedFlags(114822145);
                // material3's text field container; R8 dropped its isError argument, always false
                ((TextFieldDefaults) this.subject).ContainerBox(this.flag, false, (InteractionSource) this.option, (TextFieldColors) this.callback, (Shape) this.owner, composer2, key, 0);
                return Unit.INSTANCE;
            }
        }
    }
}
