/*
 * Script value that accepts an argument and later resumes with a result, both steps taking a
 * coroutine Continuation.
 */
package script.runtime;

import io.github.alexzhirkevich.keight.ScriptRuntime;
import io.github.alexzhirkevich.keight.js.JsAny;

import kotlin.coroutines.Continuation;

public interface Invocable extends JsAny
{
  Object setArgument(final ScriptRuntime context, final Continuation continuation);

  Object resume(JsAny result, ScriptRuntime context, Continuation continuation);
}
