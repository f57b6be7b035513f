package script.runtime;

import lookup.Collections2;

public abstract class LengthKeyHolder
{
  public static final JsValue LENGTH = Collections2.key("length");
}
