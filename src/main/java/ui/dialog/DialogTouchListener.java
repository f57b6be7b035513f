/*
 * Installed on a dialog's window view. It rebuilds the content bounds from the view's
 * android.R.id.content child, offset by a container rectangle. Touches inside those bounds fall
 * through to normal handling. Touches outside are copied and fed to Dialog.onTouchEvent, with the
 * copy's action rewritten according to the platform version.
 */
package ui.dialog;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Passes touches that fall outside the dialog content on to the dialog as outside touches.
 */
public final class DialogTouchListener implements View.OnTouchListener {

  public final Dialog dialog;
  public final int left;
  /**
   * Read from the container rectangle once, at construction, and added to the content's
   * view-relative position on every touch.
   */
  public final int top;
  public final int touchSlop;

  public DialogTouchListener(Dialog dialog, Rect containerRect) {
    this.dialog = dialog;
    left = containerRect.left;
    top = containerRect.top;
    // The scaled window touch slop from the dialog's context, read once.
    touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
  }

  @Override
  public boolean onTouch(View view, MotionEvent motionEvent) {
    View container = view.findViewById(android.R.id.content);

    int containerLeft = left + container.getLeft();
    int containerRight = containerLeft + container.getWidth();
    int containerTop = top + container.getTop();
    int containerBottom = containerTop + container.getHeight();

    RectF containerBounds = new RectF(containerLeft, containerTop, containerRight, containerBottom);
    if (containerBounds.contains(motionEvent.getX(), motionEvent.getY())) {
      // Returning false leaves in-bounds touches to normal view dispatch.
      return false;
    }

    MotionEvent outsideEvent = MotionEvent.obtain(motionEvent);
    // Only the copy is changed: an up outside the bounds becomes an outside action, while other
    // actions keep their type.
    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
      outsideEvent.setAction(MotionEvent.ACTION_OUTSIDE);
    }
    // Below API 28 this overwrites the action set above, so every outside touch, up or not,
    // arrives as a down; with a slop of 16 the point is (-17, -17).
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
      // Send a down event placed just beyond the window touch slop
      outsideEvent.setAction(MotionEvent.ACTION_DOWN);
      outsideEvent.setLocation(-touchSlop - 1, -touchSlop - 1);
    }
    // Reports a click on the view before the dialog handles the touch, as the platform expects of
    // touch listeners that act on clicks.
    view.performClick();
    // The dialog's return value decides whether the touch counts as consumed.
    return dialog.onTouchEvent(outsideEvent);
  }
}
