/*
 * Packs one composable call into a Function2 object so that it can be invoked later with a
 * Composer and a changed value. The constructors store up to three arguments in arg0 to arg2, an
 * int in flags, and a kind that selects the call target. invoke casts the stored arguments to the
 * types that target expects and calls it, passing a bit value derived from flags through
 * ComposeRuntime.changedBits. The kind given at construction must match the stored types, since a
 * mismatch only shows up as a ClassCastException when invoke runs. Every call returns Unit.
 */
package app.ui.actions;

import app.runner.Modifier2;

import app.runner.TextFieldOptions;

import image.ImageDefaults;

import layout.ColumnContent;
import layout.ColumnScope;

import app.ui.LazyItemRenderer;
import app.ui.LazyItemScope;
import app.ui.LazyListContent;

import app.favorites.QuickSetupViewModel;
import app.favorites.SettingsViewModelFactory;

import app.lambdas.SelectionManager;

import textmenu.TextContextMenuContent;

import textfield.TextFieldRenderer;

import textinput.TextFieldState;

import material.ChipData;
import material.ComposeButtons;

import theme.ColorTheme;

import app.buses.ui.ThemeColorPickerKt;

import runtime.Composer;
import runtime.ComposeRuntime;
import runtime.ImageSource;

import app.busstop.screen.BusStopScreenKt;
import app.busstop.screen.ErrorInfo;

import places.DirectionsPlace;

import slots.ContentSlot;

import app.favorites2.FavoritesScreenKt;

import selection.Closeable2;

import contextmenu.TextContextMenuState;

import labels.Collections2;

import app.route.ui.RouteScreenKt;

import expandable.ExpandableContent;

import animation.AnimationDefaults;

import lists.ListState;

import listui.ListComposables;
import listui.ListHeader;
import listui.ListItem;

import notice.NoticeDialogKt;

import paging.PageRequest;

import app.alerts.ui.ReminderComposablesKt;

import app.ui.dialog.SettingsComponentsKt;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Kinds 0 to 21 each name one target. Any other kind, 22 included, runs the default branch, which
 * calls ReminderComposablesKt.ReminderEditor.
 */
public final class ComposableInvoker implements Function2 {
   /**
    * Meaning depends on kind. Each kind's branch decides which stored argument goes to which
    * parameter, and in kinds 8, 17 and the default that order differs from the storage order.
    */
   public final Object arg0;
   public final Object arg1;
   public final Object arg2;
   /**
    * Most kinds turn this into the call's bit argument as changedBits(flags | 1). Kinds 1 and 13
    * pass it as a separate trailing argument instead, and kinds 3 and 5 pass it as an ordinary
    * parameter of the target.
    */
   public final int flags;
   public final int kind;

   /**
    * Fixes kind 5 for a lazy-list item. The changed parameter is not stored, so invoke always
    * sends changedBits(1) for this kind.
    */
   public ComposableInvoker(LazyListContent content, Object key, int flags, Object item, int changed) {
      this.kind = 5;
      this.arg0 = content;
      this.arg1 = key;
      this.flags = flags;
      this.arg2 = item;
   }

   /**
    * Stores defaults in flags and drops changed, so the changed value given here never reaches the
    * target.
    */
   public ComposableInvoker(Object first, Object second, Object third, int changed, int defaults, int kind) {
      this.kind = kind;
      this.arg0 = first;
      this.arg1 = second;
      this.arg2 = third;
      this.flags = defaults;
   }

   /**
    * General form: the arguments land in arg0 to arg2 in the order given.
    */
   public ComposableInvoker(Object first, Object second, Object third, int flags, int kind) {
      this.kind = kind;
      this.arg0 = first;
      this.arg1 = second;
      this.arg2 = third;
      this.flags = flags;
   }

   /**
    * Stores the Function0, which is given third, in arg0. Kinds 0, 8, 16 and the default all read
    * a Function0 from arg0.
    */
   public ComposableInvoker(Object second, Object third, Function0 first, int flags, int kind) {
      this.kind = kind;
      this.arg1 = second;
      this.arg2 = third;
      this.arg0 = first;
      this.flags = flags;
   }

   /**
    * Fixes kind 17. The text goes to arg1 and the two callbacks go to arg0 and arg2, which is the
    * layout case 17 reads.
    */
   public ComposableInvoker(String text, Function0 first, Function0 second, int flags) {
      this.kind = 17;
      this.arg1 = text;
      this.arg0 = first;
      this.arg2 = second;
      this.flags = flags;
   }

   /**
    * Fixes kind 3. flags is kept and later passed as the second argument of SelectableOptionList,
    * while changed is dropped.
    */
   public ComposableInvoker(Map options, int flags, List items, Function1 callback, int changed) {
      this.kind = 3;
      this.arg0 = options;
      this.flags = flags;
      this.arg1 = items;
      this.arg2 = callback;
   }

   /**
    * The second argument is unboxed and then discarded. It must still be a Number, because null or
    * a value of another type throws before the target runs.
    */
   public final Object invoke(Object composerValue, Object changedValue) {
      switch(this.kind) {
      case 0: {
         Function0 callback = (Function0)this.arg0;
         QuickSetupViewModel viewModel = (QuickSetupViewModel)this.arg1;
         SettingsViewModelFactory factory = (SettingsViewModelFactory)this.arg2;
         Composer composer = (Composer)composerValue;
         ((Number)changedValue).intValue();
         // For example, with flags 6 the target receives changedBits(7), because the lowest bit is
         // set before conversion.
         WelcomeScreenKt.welcomeScreen(callback, viewModel, factory, composer, ComposeRuntime.changedBits(this.flags | 1));
         return Unit.INSTANCE;
      }
      case 1: {
         Modifier2 modifier = (Modifier2)this.arg0;
         ColumnScope scope = (ColumnScope)this.arg1;
         Function1 content = (Function1)this.arg2;
         Composer composer = (Composer)composerValue;
         ((Number)changedValue).intValue();
         // Passes changedBits(1) and then the stored flags as a separate last argument, instead of
         // folding flags into the bit argument.
         ColumnContent.column(modifier, scope, content, composer, ComposeRuntime.changedBits(1), this.flags);
         return Unit.INSTANCE;
      }
      case 2: {
         ColumnScope scope = (ColumnScope)this.arg0;
         Modifier2 modifier = (Modifier2)this.arg1;
         ContentSlot content = (ContentSlot)this.arg2;
         Composer composer = (Composer)composerValue;
         ((Number)changedValue).intValue();
         ColumnContent.columnSlot(scope, modifier, content, composer, ComposeRuntime.changedBits(this.flags | 1));
         return Unit.INSTANCE;
      }
      case 3: {
         Map options = (Map)this.arg0;
         List items = (List)this.arg1;
         Function1 callback = (Function1)this.arg2;
         Composer composer = (Composer)composerValue;
         ((Number)changedValue).intValue();
         // flags is passed as the target's second parameter, and the bit argument is always
         // changedBits(1).
         SettingsComponentsKt.SelectableOptionList(options, this.flags, items, callback, composer, ComposeRuntime.changedBits(1));
         return Unit.INSTANCE;
      }
      case 4: {
         ColorTheme theme = (ColorTheme)this.arg0;
         Function1 callback = (Function1)this.arg1;
         Modifier2 modifier = (Modifier2)this.arg2;
         Composer composer = (Composer)composerValue;
         ((Number)changedValue).intValue();
         ThemeColorPickerKt.ThemeColorPicker(theme, callback, modifier, composer, ComposeRuntime.changedBits(this.flags | 1));
         return Unit.INSTANCE;
      }
      case 5: {
         LazyListContent content = (LazyListContent)this.arg0;
         Composer composer = (Composer)composerValue;
         ((Number)changedValue).intValue();
         // arg1 and arg2 are passed uncast with flags between them, and the bit argument is always
         // changedBits(1).
         LazyItemRenderer.renderItem(content, this.arg1, this.flags, this.arg2, composer, ComposeRuntime.changedBits(1));
         return Unit.INSTANCE;
      }
      case 6: {
         LazyItemScope scope = (LazyItemScope)this.arg0;
         ContentSlot content = (ContentSlot)this.arg2;
         Composer composer = (Composer)composerValue;
         ((Number)changedValue).intValue();
         // arg1 is passed uncast as the first argument.
         scope.item(this.arg1, content, composer, ComposeRuntime.changedBits(this.flags | 1));
         return Unit.INSTANCE;
      }
      case 7: {
         SelectionManager manager = (SelectionManager)this.arg0;
         Object[] keys = (Object[])this.arg1;
         Function1 callback = (Function1)this.arg2;
         Composer composer = (Composer)composerValue;
         ((Number)changedValue).intValue();
         manager.select(keys, callback, composer, ComposeRuntime.changedBits(this.flags | 1));
         return Unit.INSTANCE;
      }
      case 8: {
         Closeable2 closeable = (Closeable2)this.arg1;
         TextContextMenuState state = (TextContextMenuState)this.arg2;
         Function0 callback = (Function0)this.arg0;
         Composer composer = (Composer)composerValue;
         ((Number)changedValue).intValue();
         // The callback stored in arg0 is passed last, after the values from arg1 and arg2.
         TextContextMenuContent.show(closeable, state, callback, composer, ComposeRuntime.changedBits(this.flags | 1));
         return Unit.INSTANCE;
      }
      case 9: {
         Modifier2 modifier = (Modifier2)this.arg0;
         ImageSource source = (ImageSource)this.arg1;
         ContentSlot content = (ContentSlot)this.arg2;
         Composer composer = (Composer)composerValue;
         ((Number)changedValue).intValue();
         ImageDefaults.image(modifier, source, content, composer, ComposeRuntime.changedBits(this.flags | 1));
         return Unit.INSTANCE;
      }
      case 10: {
         TextFieldState state = (TextFieldState)this.arg0;
         TextFieldOptions options = (TextFieldOptions)this.arg1;
         ContentSlot content = (ContentSlot)this.arg2;
         Composer composer = (Composer)composerValue;
         ((Number)changedValue).intValue();
         TextFieldRenderer.renderTextField(state, options, content, composer, ComposeRuntime.changedBits(this.flags | 1));
         return Unit.INSTANCE;
      }
      case 11: {
         ChipData chip = (ChipData)this.arg0;
         Modifier2 modifier = (Modifier2)this.arg1;
         ContentSlot content = (ContentSlot)this.arg2;
         Composer composer = (Composer)composerValue;
         ((Number)changedValue).intValue();
         ComposeButtons.chipButton(chip, modifier, content, composer, ComposeRuntime.changedBits(this.flags | 1));
         return Unit.INSTANCE;
      }
      case 12: {
         String label = (String)this.arg0;
         String text = (String)this.arg1;
         Modifier2 modifier = (Modifier2)this.arg2;
         Composer composer = (Composer)composerValue;
         ((Number)changedValue).intValue();
         Collections2.labelledValue(label, text, modifier, composer, ComposeRuntime.changedBits(this.flags | 1));
         return Unit.INSTANCE;
      }
      case 13: {
         ErrorInfo error = (ErrorInfo)this.arg0;
         Function2 content = (Function2)this.arg1;
         Modifier2 modifier = (Modifier2)this.arg2;
         Composer composer = (Composer)composerValue;
         ((Number)changedValue).intValue();
         // Uses the fixed value changedBits(49) and passes flags after it as a separate argument.
         BusStopScreenKt.ErrorState(error, content, modifier, composer, ComposeRuntime.changedBits(49), this.flags);
         return Unit.INSTANCE;
      }
      case 14: {
         DirectionsPlace from = (DirectionsPlace)this.arg0;
         DirectionsPlace to = (DirectionsPlace)this.arg1;
         Function1 callback = (Function1)this.arg2;
         Composer composer = (Composer)composerValue;
         ((Number)changedValue).intValue();
         RouteScreenKt.RouteEndpoints(from, to, callback, composer, ComposeRuntime.changedBits(this.flags | 1));
         return Unit.INSTANCE;
      }
      case 15: {
         ContentSlot slot = (ContentSlot)this.arg0;
         Composer composer = (Composer)composerValue;
         ((Number)changedValue).intValue();
         // Here the lowest bit is set after conversion, not before: flags 6 gives changedBits(6) |
         // 1, not changedBits(7).
         slot.content(this.arg1, this.arg2, composer, ComposeRuntime.changedBits(this.flags) | 1);
         return Unit.INSTANCE;
      }
      case 16: {
         Function0 first = (Function0)this.arg0;
         Function0 second = (Function0)this.arg1;
         Modifier2 modifier = (Modifier2)this.arg2;
         Composer composer = (Composer)composerValue;
         ((Number)changedValue).intValue();
         FavoritesScreenKt.locationPermissionPrompt(first, second, modifier, composer, ComposeRuntime.changedBits(this.flags | 1));
         return Unit.INSTANCE;
      }
      case 17: {
         String text = (String)this.arg1;
         Function0 first = (Function0)this.arg0;
         Function0 second = (Function0)this.arg2;
         Composer composer = (Composer)composerValue;
         ((Number)changedValue).intValue();
         // Reads the text from arg1 but passes it first, followed by the callbacks from arg0 and
         // arg2.
         NoticeDialogKt.noticeDialog(text, first, second, composer, ComposeRuntime.changedBits(this.flags | 1));
         return Unit.INSTANCE;
      }
      case 18: {
         ExpandableContent expandable = (ExpandableContent)this.arg0;
         ContentSlot content = (ContentSlot)this.arg2;
         Composer composer = (Composer)composerValue;
         ((Number)changedValue).intValue();
         // arg1 is passed uncast as the first argument of section.
         expandable.section(this.arg1, content, composer, ComposeRuntime.changedBits(this.flags | 1));
         return Unit.INSTANCE;
      }
      case 19: {
         String first = (String)this.arg0;
         String second = (String)this.arg1;
         String third = (String)this.arg2;
         Composer composer = (Composer)composerValue;
         ((Number)changedValue).intValue();
         AnimationDefaults.animatedText(first, second, third, composer, ComposeRuntime.changedBits(this.flags | 1));
         return Unit.INSTANCE;
      }
      case 20: {
         ListState state = (ListState)this.arg0;
         ListItem item = (ListItem)this.arg1;
         Function1 callback = (Function1)this.arg2;
         Composer composer = (Composer)composerValue;
         ((Number)changedValue).intValue();
         ListComposables.listItem(state, item, callback, composer, ComposeRuntime.changedBits(this.flags | 1));
         return Unit.INSTANCE;
      }
      case 21: {
         ListState state = (ListState)this.arg0;
         ListHeader header = (ListHeader)this.arg1;
         Function1 callback = (Function1)this.arg2;
         Composer composer = (Composer)composerValue;
         ((Number)changedValue).intValue();
         ListComposables.listHeader(state, header, callback, composer, ComposeRuntime.changedBits(this.flags | 1));
         return Unit.INSTANCE;
      }
      // Taken by kind 22 and by every kind not listed above, negative ones included.
      default: {
         Function0 callback = (Function0)this.arg0;
         PageRequest request = (PageRequest)this.arg1;
         Function2 content = (Function2)this.arg2;
         Composer composer = (Composer)composerValue;
         ((Number)changedValue).intValue();
         // The callback from arg0 is passed third, after the request from arg1 and the content
         // from arg2.
         ReminderComposablesKt.ReminderEditor(request, content, callback, composer, ComposeRuntime.changedBits(this.flags | 1));
         return Unit.INSTANCE;
      }
      }
   }
}
