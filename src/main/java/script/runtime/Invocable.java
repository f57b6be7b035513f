package script.runtime;

import suspend.ExecutionContext;

import kotlin.coroutines.Continuation;

public interface Invocable extends JsValue
{
  Object setArgument(final ExecutionContext context, final Continuation continuation);

  Object resume(JsValue result, ExecutionContext context, Continuation continuation);
}
