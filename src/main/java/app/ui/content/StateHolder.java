/*
 * Base type holding one ChipSelection, set once at construction and exposed as state.
 */
package app.ui.content;

import app.search.ChipSelection;

public abstract class StateHolder {
    public final ChipSelection state;

    public StateHolder(ChipSelection chipSelection) {
        this.state = chipSelection;
    }
}
