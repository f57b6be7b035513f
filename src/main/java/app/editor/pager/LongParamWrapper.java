/*
 * A stored call that re-renders a single long value through ListUtils.valueContent, using the
 * composer passed as the first argument and the saved flags.
 */
package app.editor.pager;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import runtime.Composer;
import runtime.ComposeRuntime;

import widgets.ListUtils;

public final class LongParamWrapper implements Function2 {
    public final long value;
    public final int changed;

    /**
     * Arguments arrive flags first, the reverse of the field order.
     */
    public LongParamWrapper(int changed, long value) {
        this.value = value;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = ComposeRuntime.updateFlags(this.changed | 1);
        ListUtils.valueContent(this.value, (Composer) obj, i);
        return Unit.INSTANCE;
    }
}
