/*
 * Builds the process-text section of a text context menu: addProcessTextMenu asks processTextQuery
 * for resolving activities and appends one item per activity, framed by separators, into
 * builder.first. Each item holds a ProcessTextItemAction that on click calls processTextAction, a
 * kind 0 ProcessTextItemClick, to launch that activity.
 */
package app.textmenu;

import java.util.List;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import app.lambda.TextRangeOffset;

import app.lambdas.LambdaDispatcher;

import R.ListPair;

import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSeparator;
import androidx.compose.foundation.text.contextmenu.data.ProcessTextKey;
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuItem;

public abstract class ProcessTextMenus {
    public static void addProcessTextMenu(ListPair builder, Context context, boolean readOnly, String text, long range) {
        // Nothing is added for a collapsed selection or empty text, since there is nothing to
        // process.
        if (!TextRangeOffset.isCollapsed(range) && text.length() != 0) {
            List fetchedMenuItems;
            PackageManager packageManager = context.getPackageManager();
            fetchedMenuItems = ((List)ProcessTextMenus.processTextQuery.invoke(context));
            // An empty result returns before any separator is added, so the menu gets no empty
            // section.
            if (fetchedMenuItems.isEmpty()) return;
            builder.first.add(TextContextMenuSeparator.INSTANCE);
            // The running index gives each item a distinct ProcessTextKey in query order.
            int index = 0;
            for (final Object element : fetchedMenuItems) {
                final ResolveInfo resolveInfo = (ResolveInfo)element;
                builder.first.add(new TextContextMenuItem(new ProcessTextKey(index), resolveInfo.loadLabel(packageManager).toString(), 0, new ProcessTextItemAction(context, resolveInfo, readOnly, text, range)));
                ++index;
            }
            builder.first.add(TextContextMenuSeparator.INSTANCE);
        }
    }

    public static final LambdaDispatcher processTextQuery;
    public static final ProcessTextItemClick processTextAction;

    static {
        processTextQuery = new LambdaDispatcher(7);
        processTextAction = new ProcessTextItemClick(0);
    }
}
