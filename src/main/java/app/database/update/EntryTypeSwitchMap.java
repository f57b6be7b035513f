/*
 * Lookup table from City ordinal to switch case label, filled once in the static initializer.
 */
package app.database.update;

import app.model.City;

// Switch map over the ordinals of City.
public abstract class EntryTypeSwitchMap {
    public static final int[] $SwitchMap$city$City;

    static {
        // Entries left at 0 match no case; only ordinal 0 is mapped, to case 1.
        int[] ordinals = new int[City.values().length];
        try {
            City.Companion companion = City.Companion;
            ordinals[0] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$city$City = ordinals;
    }
}
