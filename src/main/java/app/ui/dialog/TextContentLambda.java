/*
 * Re-invokes SettingsComponentsKt.DropdownSetting with its captured text, label map, variant,
 * click callback, modifier and item list. On invoke it unboxes the Integer argument without using
 * it and passes the composer, the changed bits with bit 0 set through updateChangedFlags, and the
 * default bits.
 */
package app.ui.dialog;

import androidx.compose.ui.Modifier;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

public final class TextContentLambda implements Function2 {

    public final String text;

    /**
     * Declared as Object, but the only constructor assigns it from a Map parameter, and invoke
     * casts it back to Map.
     */
    public final Object labels;

    public final int variant;

    public final Function1 onClick;

    public final Modifier modifier;

    public final List items;

    /**
     * Stored without bit 0; invoke ORs in 1 before converting it, so repeated invocations never
     * accumulate extra bits.
     */
    public final int changedBits;

    public final int defaultBits;

    public TextContentLambda(String str, Map map, int i, Function1 function1, Modifier modifier2, List list, int i2, int i3) {

        this.text = str;

        this.labels = map;

        this.variant = i;

        this.onClick = function1;

        this.modifier = modifier2;

        this.items = list;

        this.changedBits = i2;

        this.defaultBits = i3;

    }

    @Override

    public final Object invoke(Object obj, Object obj2) {

        String str = this.text;

        Map map = (Map) this.labels;

        int i = this.variant;

        Function1 function1 = this.onClick;

        Modifier modifier2 = this.modifier;

        List list = this.items;

        Composer composer = (Composer) obj;

        ((Integer) obj2).intValue();

        SettingsComponentsKt.DropdownSetting(str, map, i, function1, modifier2, list, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1), this.defaultBits);

        return Unit.INSTANCE;

    }
}
