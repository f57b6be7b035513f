package script.runtime;

import io.github.alexzhirkevich.keight.Expression;
import io.github.alexzhirkevich.keight.ScriptRuntime;
import io.github.alexzhirkevich.keight.js.JSFunction;

import kotlin.coroutines.Continuation;

/**
 * Binds the given execution context to the held frame and returns the frame.
 */
public final class FrameResumer extends Expression
{
  public final JSFunction frame;

  public FrameResumer(final JSFunction frame)
  {
    this.frame = frame;
  }

  /**
   * Each call overwrites the shared frame's closure with this runtime and returns that same frame
   * object.
   */
  @Override
  public final Object execute(final ScriptRuntime context, final Continuation continuation)
  {
    frame.setClosure$keight(context);
    return frame;
  }
}
