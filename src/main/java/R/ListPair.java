/*
 * Holds two independent mutable object lists as public final fields.
 */
package R;

import androidx.collection.MutableObjectList;

public final class ListPair
{
  public final MutableObjectList first = new MutableObjectList();
  public final MutableObjectList second = new MutableObjectList();
}
