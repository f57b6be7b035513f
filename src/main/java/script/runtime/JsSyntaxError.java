package script.runtime;

public final class JsSyntaxError extends JsException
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
