/*
 * Shares one ResultNode wrapping ArgOmitted.INSTANCE as a static global.
 */
package script.runtime;

import app.assign.ResultNode;
import io.github.alexzhirkevich.keight.js.ArgOmitted;

public abstract class GlobalObjects
{
  public static final ResultNode globals = new ResultNode(ArgOmitted.INSTANCE);
}
