/*
 * Script error that always carries the name TypeError and no cause.
 */
package script.runtime;

import io.github.alexzhirkevich.keight.js.JSError;

public final class JsTypeError extends JSError
{
  public JsTypeError(final Object value)
  {
    super(value, "TypeError", null);
  }
}
