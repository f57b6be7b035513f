package app.dialog2;

import widgets.ArrayFromContinuation;

public interface DialogHost {
    boolean isShowing();

    void dismiss();

    ArrayFromContinuation getDialogView();

    void show();
}
