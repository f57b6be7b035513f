/*
 * Wraps one of three composables (an animated reveal, an expandable panel or a selection handle)
 * together with a boolean and one untyped value, and calls it when the composer invokes this
 * object. Each constructor fixes _kind, which decides how _value is cast back in invoke.
 */
package app.ui.content;

import app.animation.RevealComposables;
import app.panels.ExpandablePanels;
import app.runtime.ComposeRuntime;
import app.runtime.UiComposer;
import app.selection.SelectionHandles;
import app.slots.ContentSlot;
import app.slots.ContentSlots;
import app.textselection.SelectionState;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SlotContent implements Function2 {
    /**
     * Holds a String for kind 0, a Function2 for kind 1 and a SelectionState otherwise; a mismatch
     * throws ClassCastException.
     */
    public final Object _value;
    // selects which composable this lambda renders
    public final int _kind;
    public final boolean _flag;

    public SlotContent(boolean flag, String label) {
        this._kind = 0;
        this._flag = flag;
        this._value = label;
    }

    public SlotContent(boolean flag, Function2 content, int changed) {
        this._kind = 1;
        this._flag = flag;
        this._value = content;
    }

    public SlotContent(SelectionState selectionState, boolean flag, int changed) {
        this._kind = 2;
        this._value = selectionState;
        this._flag = flag;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        UiComposer composer = (UiComposer) composerObj;
        int changed = ((Integer) changedObj).intValue();
        switch (this._kind) {
            case 0:
                if (composer.shouldRender(changed & 1, (changed & 3) != 2)) {
                    // The label is wrapped in a BusRouteRows lambda registered as a content slot
                    // under a fixed key. That slot becomes Reveal's content, and _flag is passed
                    // as Reveal's first argument.
                    ContentSlot slot = ContentSlots.create(-1201120307, new BusRouteRows((String) this._value, 0), composer);
                    RevealComposables.Reveal(this._flag, null, null, null, null, slot, composer, 196608, 30);
                } else {
                    composer.skipRest();
                }
                return Unit.INSTANCE;
            case 1:
                // Panel and SelectionHandle run without a shouldRender check, with flags from
                // updateFlags(1).
                ExpandablePanels.Panel(this._flag, (Function2) this._value, composer, ComposeRuntime.updateFlags(1));
                return Unit.INSTANCE;
            default:
                SelectionHandles.SelectionHandle((SelectionState) this._value, this._flag, composer, ComposeRuntime.updateFlags(1));
                return Unit.INSTANCE;
        }
    }
}
