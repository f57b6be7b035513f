/*
 * Concrete StateHolder that adds nothing beyond its stored ChipSelection.
 */
package app.ui.content;

import app.search.ChipSelection;

public final class DefaultStateHolder extends StateHolder {
    public DefaultStateHolder(ChipSelection chipSelection) {
        super(chipSelection);
    }
}
