package app.textmenu;

import java.util.List;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import app.lambda.TextRangeOffset;

import app.lambdas.LambdaDispatcher;

import R.ListPair;

import menu.GroupMarker;
import menu.ItemId;
import menu.MenuItemEntry;

public abstract class ProcessTextMenus {
    public static void addProcessTextMenu(ListPair builder, Context context, boolean readOnly, String text, long range) {
        if (!TextRangeOffset.isCollapsed(range) && text.length() != 0) {
            List fetchedMenuItems;
            PackageManager packageManager = context.getPackageManager();
            fetchedMenuItems = ((List)ProcessTextMenus.processTextQuery.invoke(context));
            if (fetchedMenuItems.isEmpty()) return;
            builder.first.add(GroupMarker.INSTANCE);
            int index = 0;
            for (final Object element : fetchedMenuItems) {
                final ResolveInfo resolveInfo = (ResolveInfo)element;
                builder.first.add(new MenuItemEntry(new ItemId(index), resolveInfo.loadLabel(packageManager).toString(), 0, new ProcessTextItemAction(context, resolveInfo, readOnly, text, range)));
                ++index;
            }
            builder.first.add(GroupMarker.INSTANCE);
        }
    }

    public static final LambdaDispatcher processTextQuery;
    public static final ProcessTextItemClick processTextAction;

    static {
        processTextQuery = new LambdaDispatcher(7);
        processTextAction = new ProcessTextItemClick(0);
    }
}
