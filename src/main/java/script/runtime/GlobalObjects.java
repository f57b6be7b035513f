package script.runtime;

import app.assign.ResultNode;

public abstract class GlobalObjects
{
  public static final ResultNode globals = new ResultNode(GlobalsFactory.INSTANCE);
}
