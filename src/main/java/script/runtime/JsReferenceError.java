/*
 * Script error that always carries the name ReferenceError and no cause.
 */
package script.runtime;

import io.github.alexzhirkevich.keight.js.JSError;

public final class JsReferenceError extends JSError
{
  public JsReferenceError(final Object value)
  {
    super(value, "ReferenceError", null);
  }
}
