package script.runtime;

import suspend.Expression;

import suspend.ExecutionContext;

import kotlin.coroutines.Continuation;

/**
 * Binds the given execution context to the held frame and returns the frame.
 */
public final class FrameResumer extends Expression
{
  public final StateHolder frame;

  public FrameResumer(final StateHolder frame)
  {
    this.frame = frame;
  }

  @Override
  public final Object evaluate(final ExecutionContext context, final Continuation continuation)
  {
    frame.context = context;
    return frame;
  }
}
