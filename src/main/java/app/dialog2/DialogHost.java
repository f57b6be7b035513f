/*
 * Declares what a dialog host must offer: showing state, show, dismiss and its ListView.
 */
package app.dialog2;

import android.widget.ListView;

public interface DialogHost {
    boolean isShowing();

    void dismiss();

    ListView getDialogView();

    void show();
}
