/*
 * Click handler for one process-text menu entry: invoked with the menu session, it runs the shared
 * processTextAction with the captured context, activity, read-only flag, text and selection, then
 * closes the session.
 */
package app.textmenu;

import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession;

import android.content.Context;
import android.content.pm.ResolveInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.lambda.TextRangeOffset;

public final class ProcessTextItemAction implements Function1 {
    public final boolean readOnly;
    public final long textRange;
    public final Context context;
    public final ResolveInfo info;
    public final String text;

    public ProcessTextItemAction(Context context, ResolveInfo info, boolean readOnly, String text, long textRange) {
        this.context = context;
        this.info = info;
        this.readOnly = readOnly;
        this.text = text;
        this.textRange = textRange;
    }

    @Override
    public final Object invoke(Object p1) {
        TextContextMenuSession action = (TextContextMenuSession)p1;
        // The packed long is rewrapped in TextRangeOffset because ProcessTextItemClick kind 0
        // unpacks it from that type.
        ProcessTextMenus.processTextAction.invoke(context,info,readOnly,text, new TextRangeOffset(textRange));
        // Closing comes after dispatch, so the menu is dismissed once the launch has been
        // requested.
        action.close();
        return Unit.INSTANCE;
    }
}
