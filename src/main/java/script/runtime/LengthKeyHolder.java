/*
 * Holds the script-side key for "length", created once and shared statically.
 */
package script.runtime;

import io.github.alexzhirkevich.keight.js.JsAny;
import io.github.alexzhirkevich.keight.js.MappingKt;

public abstract class LengthKeyHolder
{
  public static final JsAny LENGTH = MappingKt.getJs("length");
}
