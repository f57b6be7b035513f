package script.runtime;

public final class JsTypeError extends JsException
{
  public JsTypeError(final Object value)
  {
    super(value, "TypeError", null);
  }
}
