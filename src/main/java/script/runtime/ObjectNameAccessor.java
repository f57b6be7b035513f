/*
 * Exposes the held function's name as a Named value, reading it from the function on every call.
 */
package script.runtime;

import io.github.alexzhirkevich.keight.js.JSFunction;

public final class ObjectNameAccessor implements NamedValue
{
  public final JSFunction frame;

  public ObjectNameAccessor(final JSFunction frame)
  {
    this.frame = frame;
  }

  @Override
  public final String getName()
  {
    return frame.getName();
  }
}
