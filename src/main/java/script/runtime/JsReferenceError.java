package script.runtime;

public final class JsReferenceError extends JsException
{
  public JsReferenceError(final Object value)
  {
    super(value, "ReferenceError", null);
  }
}
