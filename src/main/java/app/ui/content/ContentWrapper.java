/*
 * Defers a call to one of five composables until the composer invokes this object, holding that
 * call's arguments in untyped fields. _kind picks the target and fixes how _first and _second are
 * cast back. The typed constructors set kind 0, 2 or 4, while the general constructor accepts any
 * kind. Every branch passes flags computed by ComposeRuntime.updateFlags.
 */
package app.ui.content;

import app.arrays.ArrayUtils;
import app.buses.ui.CountrySelectorKt;
import app.fields.TextFieldRenderer;
import app.layout.LayoutSpec;
import app.material.ItemStyle;
import app.material.StyledItems;
import app.runner.Modifier2;
import app.runtime.ComposeRuntime;
import app.runtime.UiComposer;
import app.textselection.SelectionState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ContentWrapper implements Function2 {
    /**
     * _first and _second change type with _kind: String and Function0 for 0, String and Modifier2
     * for 1, Modifier2 and Function0 for 2, LayoutSpec and SelectionState for 3, and Modifier2 and
     * ItemStyle otherwise. A mismatch throws ClassCastException in invoke.
     */
    public final Object _first;
    public final Object _second;
    /**
     * In kinds 0 to 3 this is a flag word that is OR-ed with 1 before it goes to updateFlags; in
     * the default branch it is a plain argument of StyledItem.
     */
    public final int _bits;
    // selects which composable this lambda renders
    public final int _kind;
    public final boolean _flag;

    public ContentWrapper(boolean flag, Object first, Object second, int bits, int kind) {
        this._kind = kind;
        this._flag = flag;
        this._first = first;
        this._second = second;
        this._bits = bits;
    }

    public ContentWrapper(String label, boolean flag, Function0 onClick, int bits) {
        this._kind = 0;
        this._first = label;
        this._flag = flag;
        this._second = onClick;
        this._bits = bits;
    }

    public ContentWrapper(Modifier2 modifier, Function0 onClick, boolean flag, int bits) {
        this._kind = 2;
        this._first = modifier;
        this._second = onClick;
        this._flag = flag;
        this._bits = bits;
    }

    public ContentWrapper(Modifier2 modifier, ItemStyle style, int bits, boolean flag, int changed) {
        this._kind = 4;
        this._first = modifier;
        this._second = style;
        this._bits = bits;
        this._flag = flag;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        UiComposer composer = (UiComposer) composerObj;
        switch (this._kind) {
            case 0:
                ((Integer) changedObj).intValue();
                // OR-ing with 1 forces bit 0 on, e.g. _bits = 4 reaches updateFlags as 5, and 5
                // stays 5.
                SearchScreenKt.SearchChip((String) this._first, this._flag, (Function0) this._second, composer, ComposeRuntime.updateFlags(this._bits | 1));
                return Unit.INSTANCE;
            case 1:
                CountrySelectorKt.CountrySelector(this._flag, (String) this._first, (Modifier2) this._second, composer, ComposeRuntime.updateFlags(this._bits | 1));
                return Unit.INSTANCE;
            case 2:
                TextFieldRenderer.render((Modifier2) this._first, (Function0) this._second, this._flag, composer, ComposeRuntime.updateFlags(this._bits | 1));
                return Unit.INSTANCE;
            case 3:
                ArrayUtils.show(this._flag, (LayoutSpec) this._first, (SelectionState) this._second, composer, ComposeRuntime.updateFlags(this._bits | 1));
                return Unit.INSTANCE;
            default:
                // Here _bits travels as data, and updateFlags receives the constant 1.
                StyledItems.StyledItem((Modifier2) this._first, (ItemStyle) this._second, this._bits, this._flag, composer, ComposeRuntime.updateFlags(1));
                return Unit.INSTANCE;
        }
    }
}
