/*
 * Shares one function parameter named "string", created with false and the GlobalObjects.globals
 * node.
 */
package script.runtime;

import io.github.alexzhirkevich.keight.js.FunctionParam;
import io.github.alexzhirkevich.keight.js.JSFunctionKt;

public abstract class StringTypeHolder
{
  public static final FunctionParam STRING_TYPE = JSFunctionKt.FunctionParam("string", false, GlobalObjects.globals);
}
