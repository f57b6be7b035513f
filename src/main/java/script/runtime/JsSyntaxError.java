/*
 * Script error named SyntaxError around a number-format cause, or built with any name and cause.
 */
package script.runtime;

import io.github.alexzhirkevich.keight.js.JSError;

public final class JsSyntaxError extends JSError
{
  public JsSyntaxError(final Object value, final NumberFormatException cause)
  {
    super(value, "SyntaxError", cause);
  }

  public JsSyntaxError(final Object value, final String name, final Throwable cause)
  {
    super(value, name, cause);
  }
}
