/*
 * Five-argument callback whose behaviour is selected by kind. Kind 0 launches one chosen
 * PROCESS_TEXT activity with the selected substring; other kinds render the text context menu
 * content through Compose, using the change mask to skip work when nothing changed.
 * ProcessTextMenus creates the kind 0 instance that ProcessTextItemAction calls on clicks.
 */
package app.textmenu;

import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession;

import menuui.TextContextMenuContent;

import androidx.compose.foundation.text.contextmenu.provider.TextContextMenuDataProvider;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function5;

import androidx.compose.runtime.Composer;

import app.lambda.TextRangeOffset;

public final class ProcessTextItemClick implements Function5 {
    public final int kind;

    public ProcessTextItemClick(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object o1, Object o2, Object o3, Object o4, Object o5) {
        int modifier;
        switch(this.kind){
            case 0:
                Context context = (Context)o1;
                ResolveInfo info = (ResolveInfo) o2;
                boolean readOnly = (boolean)o3;
                CharSequence text = (CharSequence)o4;
                long rangeOffset = ((TextRangeOffset)o5).packedValue;
                // Start and end come from the packed range's min and max; subSequence requires
                // start <= end within the text's length.
                int start = TextRangeOffset.min(rangeOffset);
                int end = TextRangeOffset.max(rangeOffset);
                String charSequence = text.subSequence(start, end).toString();
                // The read-only extra tells the target activity whether it may return replacement
                // text.
                Intent intent = new Intent().setAction("android.intent.action.PROCESS_TEXT").setType("text/plain").putExtra("android.intent.extra.PROCESS_TEXT_READONLY", readOnly);
                ActivityInfo activity = info.activityInfo;
                // Naming the exact package and class sends the intent to the resolved activity
                // only, with no chooser.
                intent.setClassName(activity.packageName, activity.name);
                intent.putExtra("android.intent.extra.PROCESS_TEXT", charSequence);
                context.startActivity(intent);
                return Unit.INSTANCE;
            case 1:
                TextContextMenuSession action = (TextContextMenuSession) o1;
                TextContextMenuDataProvider test = (TextContextMenuDataProvider) o2;
                Function0 callback = (Function0) o3;
                Composer composer = (Composer) o4;
                modifier = ((int)o5);
                // Record in the mask, per argument, whether it changed since the last composition.
                if ((modifier & 6) == 0) {
                     // Bit 0x8 selects identity comparison over equals for the session; the result
                     // is recorded as 0x4 when changed and 0x2 when unchanged.
                     modifier |= (((modifier & 8) == 0 ? composer.changed(action) : composer.changedInstance(action)) ? 4 : 2);
                }
                if ((modifier & 0x30) == 0) {
                    // Same two-bit slot for the provider at 0x30, with 0x40 choosing identity
                    // comparison.
                    modifier |= (((modifier & 0x40) == 0 ? composer.changed(test) : composer.changedInstance(test)) ? 0x20 : 0x10);
                }
                 if ((modifier & 0x180) == 0) {
                     // The callback is always compared by identity.
                     modifier |= (composer.changedInstance(callback) ? 0x100 : 0x80);
                 }
                // Execution is skipped only when the masked bits equal 1170 (0x492): unchanged
                // markers 0x2, 0x10, 0x80 and 0x400 set and bit 0 clear. For example, 0x492 skips,
                // while 0x494 runs because the session changed.
                if (composer.shouldExecute((modifier & 0x493) != 1170, modifier & 0x1)) {
                    // Masking with 0x3fe drops bit 0 and everything above 0x200, forwarding only
                    // the three arguments' change slots.
                    TextContextMenuContent.content(action, test, callback, composer, (modifier & 0x3fe));
                } else composer.skipToGroupEnd();
                 return Unit.INSTANCE;
            // The default kind duplicates kind 1 exactly.
            default:
                action = (TextContextMenuSession) o1;
                test = (TextContextMenuDataProvider) o2;
                callback = (Function0) o3;
                composer = (Composer) o4;
                modifier = ((int)o5);
                if ((modifier & 6) == 0) {
                    modifier |= (((modifier & 8) == 0 ? composer.changed(action) : composer.changedInstance(action)) ? 4 : 2);
                }
                if ((modifier & 0x30) == 0) {
                    modifier |= (((modifier & 0x40) == 0 ? composer.changed(test) : composer.changedInstance(test)) ? 0x20 : 0x10);
                }
                if ((modifier & 0x180) == 0) {
                    modifier |= (composer.changedInstance(callback) ? 0x100 : 0x80);
                }
                if (composer.shouldExecute((modifier & 0x493) != 1170, modifier & 0x1)) {
                    TextContextMenuContent.content(action, test, callback, composer, (modifier & 0x3fe));
                } else composer.skipToGroupEnd();
                 return Unit.INSTANCE;
        }
    }
}
