/*
 * Forwards an action code to TintApplier for one stored view, choosing the overload by kind: 0
 * treats the view as a Composer, and any other value passes it as a plain View. Codes outside the
 * fixed set are normalized to -1 before the call.
 */
package ui.keys;

import android.view.View;

import tint.TintApplier;

import widget.Composer;

public final class ViewDispatcher implements NodeCallback
{
  public final int kind;
  public final View view;

  public ViewDispatcher(final View view, final int kind)
  {
    this.kind = kind;
    this.view = view;
  }

  @Override
  public final void dispatch(final int action)
  {
    // Supported codes pass through unchanged; any other code becomes -1.
    switch (kind)
    {
      case 0:
        // Kind 0 requires the view to be a Composer, or the cast throws ClassCastException; for
        // example action 5 arrives as -1 while 22 arrives as 22.
        TintApplier.applyTint((Composer) view, switch (action)
        {
          case 16 -> 16;
          case 6 -> 6;
          case 13 -> 13;
          case 23 -> 23;

          case 3 -> 3;
          case 0 -> 0;
          case 17 -> 17;
          case 27 -> 27;
          case 26 -> 26;

          case 9 -> 9;
          case 22 -> 22;
          case 21 -> 21;

          case 1 -> 1;
          default -> -1;
        });
        break;
      default:
        TintApplier.applyTint(view, switch (action)
        {
          case 16 -> 16;
          case 6 -> 6;
          case 13 -> 13;
          case 23 -> 23;

          case 3 -> 3;
          case 0 -> 0;
          case 17 -> 17;
          case 27 -> 27;
          case 26 -> 26;

          case 9 -> 9;
          case 22 -> 22;
          case 21 -> 21;

          case 1 -> 1;
          default -> -1;
        });
        break;
    }
  }
}
