/*
 * Maps an index argument to a read of the stored list and always returns null. The kind, which can
 * be any int, only picks one of twenty-one branches, and all of them do the same thing, so the
 * only observable effects are the exceptions raised on a bad argument or index.
 */
package app.ui.content;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class IndexedListGetter implements Function1 {

    /**
     * Values 0 to 19 have their own branch, and every other value reaches default with identical
     * behavior.
     */
    public final int kind;
    /**
     * Read through get on each call, so changes made to the list after construction are seen.
     */
    public final List items;

    /**
     * The list reference is kept as given, and kind is not range-checked.
     */
    public IndexedListGetter(int kind, List list) {
        this.kind = kind;
        this.items = list;
    }

    // Every variant only reads the item at the given index and returns null.
    @Override
    public final Object invoke(Object value) {
        int index;
        switch (this.kind) {
            case 0:
                // The argument must be a Number: null throws NullPointerException and other types
                // throw ClassCastException. intValue truncates, so 2.9 reads index 2.
                index = ((Number) value).intValue();
                // An index below zero, or at or above the list size, makes get throw
                // IndexOutOfBoundsException; for example, index 3 fails on a three-element list.
                this.items.get(index);
                // The element read is discarded, so callers always receive null.
                return null;
            case 1:
                index = ((Number) value).intValue();
                this.items.get(index);
                return null;
            case 2:
                index = ((Number) value).intValue();
                this.items.get(index);
                return null;
            case 3:
                index = ((Number) value).intValue();
                this.items.get(index);
                return null;
            case 4:
                index = ((Number) value).intValue();
                this.items.get(index);
                return null;
            case 5:
                index = ((Number) value).intValue();
                this.items.get(index);
                return null;
            case 6:
                index = ((Number) value).intValue();
                this.items.get(index);
                return null;
            case 7:
                index = ((Number) value).intValue();
                this.items.get(index);
                return null;
            case 8:
                index = ((Number) value).intValue();
                this.items.get(index);
                return null;
            case 9:
                index = ((Number) value).intValue();
                this.items.get(index);
                return null;
            case 10:
                index = ((Number) value).intValue();
                this.items.get(index);
                return null;
            case 11:
                index = ((Number) value).intValue();
                this.items.get(index);
                return null;
            case 12:
                index = ((Number) value).intValue();
                this.items.get(index);
                return null;
            case 13:
                index = ((Number) value).intValue();
                this.items.get(index);
                return null;
            case 14:
                index = ((Number) value).intValue();
                this.items.get(index);
                return null;
            case 15:
                index = ((Number) value).intValue();
                this.items.get(index);
                return null;
            case 16:
                index = ((Number) value).intValue();
                this.items.get(index);
                return null;
            case 17:
                index = ((Number) value).intValue();
                this.items.get(index);
                return null;
            case 18:
                index = ((Number) value).intValue();
                this.items.get(index);
                return null;
            case 19:
                index = ((Number) value).intValue();
                this.items.get(index);
                return null;
            // Negative kinds and kinds above 19 end here.
            default:
                index = ((Number) value).intValue();
                this.items.get(index);
                return null;
        }
    }
}
