/*
 * Renders one of thirteen branches of small composables around a single stored callback, chosen by
 * _kind when the composer invokes this object with its change flags. Most branches first ask the
 * composer whether to render and otherwise call skipRest, emitting nothing new. Kinds 5 and 7
 * instead always delegate to a dialog composable with flags from updateFlags(7). The callback
 * goes, directly or wrapped in a remembered ActionWrapper, to buttons, a floating action button, a
 * clickable icon or a renderer.
 */
package app.ui.content;

import app.alerts.ui.ReminderComposablesKt;
import app.constraints.ActionWrapper;
import app.favorites2.FavoritesScreenKt;
import app.fields.TextFieldRenderer;
import app.gestures.Clickables;
import app.icons.AppIcons;
import app.material.AppColors;
import app.material.ComposeButtons;
import app.material.FabComposables;
import app.material.IconComposable;
import app.material.LocalColors;
import app.queue.QueueComposablesKt;
import app.runner.ModifierFactory;
import app.runtime.ColorKey;
import app.runtime.ComposeRuntime;
import app.runtime.ComposeSingletons;
import app.runtime.UiComposer;
import app.strings.EntityTypeRegistry;
import app.transit.ui.TransitComposablesKt;
import app.ui.actions.WelcomeScreenKt;
import app.ui.dialog.SettingsComponentsKt;
import app.vector.ImageVectorHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Both fields are final and set once, so one instance always renders the same branch with the same
 * callback each time the composer invokes it.
 */
public final class ActionContent implements Function2 {
    /**
     * Callback handed on by every branch, either directly or inside an ActionWrapper; invoke
     * itself never calls it.
     */
    public final Function0 action;
    // selects which composable this lambda renders
    public final int _kind;

    public ActionContent(int kind, Function0 action) {
        this._kind = kind;
        this.action = action;
    }

    public ActionContent(int mask, int kind, Function0 action) {
        this._kind = kind;
        this.action = action;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        UiComposer composer = (UiComposer) composerObj;
        int changed = ((Integer) changedObj).intValue();
        switch (this._kind) {
            case 0:
                // changed & 1 passes the lowest bit alone, and the second argument is false only
                // when the low two bits are exactly binary 10: changed = 2 or 6 gives false, while
                // 0, 1 or 3 give true. When shouldRender returns false, the branch emits nothing
                // and calls skipRest instead.
                if (composer.shouldRender(changed & 1, (changed & 3) != 2)) {
                    ComposeButtons.PrimaryButton(this.action, null, false, null, null, SearchScreenKt.buttonContent, composer, 1572864, 62);
                } else {
                    composer.skipRest();
                }
                return Unit.INSTANCE;
            case 1:
                if (composer.shouldRender(changed & 1, (changed & 3) != 2)) {
                    ComposeButtons.PrimaryButton(this.action, null, false, null, null, WelcomeScreenKt.alternateBlockContent, composer, 1572864, 62);
                } else {
                    composer.skipRest();
                }
                return Unit.INSTANCE;
            case 2:
                if (composer.shouldRender(changed & 1, (changed & 3) != 2)) {
                    ComposeButtons.TextButton(this.action, null, false, null, null, null, SettingsComponentsKt.ConfirmSlot, composer, 805306368, 510);
                } else {
                    composer.skipRest();
                }
                return Unit.INSTANCE;
            case 3:
                if (composer.shouldRender(changed & 1, (changed & 3) != 2)) {
                    ComposeButtons.TextButton(this.action, null, false, null, null, null, SettingsComponentsKt.DismissSlot, composer, 805306368, 510);
                } else {
                    composer.skipRest();
                }
                return Unit.INSTANCE;
            case 4:
                if (composer.shouldRender(changed & 1, (changed & 3) != 2)) {
                    ComposeButtons.TextButton(this.action, null, false, null, null, null, SettingsComponentsKt.IconSlot, composer, 805306368, 510);
                } else {
                    composer.skipRest();
                }
                return Unit.INSTANCE;
            case 5:
                // No shouldRender check here: the dialog is always called, with flags computed by
                // updateFlags(7) rather than the incoming changed value.
                SettingsComponentsKt.ConfirmDialog(this.action, composer, ComposeRuntime.updateFlags(7));
                return Unit.INSTANCE;
            case 6:
                if (composer.shouldRender(changed & 1, (changed & 3) != 2)) {
                    ComposeButtons.TextButton(this.action, null, false, null, null, null, TransitComposablesKt.chevronPainter, composer, 805306368, 510);
                } else {
                    composer.skipRest();
                }
                return Unit.INSTANCE;
            case 7:
                TransitComposablesKt.showDismissDialog(this.action, composer, ComposeRuntime.updateFlags(7));
                return Unit.INSTANCE;
            case 8:
                if (composer.shouldRender(changed & 1, (changed & 3) != 2)) {
                    // Both colours come from the AppColors read through LocalColors.key. The FAB
                    // receives the container colour before the primary colour.
                    ColorKey colorsKey = LocalColors.key;
                    long primary = ((AppColors) composer.read(colorsKey)).primaryColor;
                    long container = ((AppColors) composer.read(colorsKey)).primaryContainerColor;
                    FabComposables.Fab(this.action, null, null, container, primary, null, FavoritesScreenKt.reminderLambda, composer, 12582912);
                } else {
                    composer.skipRest();
                }
                return Unit.INSTANCE;
            case 9:
                if (composer.shouldRender(changed & 1, (changed & 3) != 2)) {
                    // A new ActionWrapper is built and stored only when composer.changed reports a
                    // different action or nothing has been stored yet (EMPTY). Otherwise the
                    // stored wrapper object is reused as onClick, so the button keeps the same
                    // callback instance across invocations.
                    boolean actionChanged = composer.changed(this.action);
                    Object onClick = composer.rememberedValue();
                    if (actionChanged || onClick == ComposeSingletons.EMPTY) {
                        onClick = new ActionWrapper(15, this.action);
                        composer.updateRememberedValue(onClick);
                    }
                    ComposeButtons.TextButton((Function0) onClick, null, false, null, null, null, QueueComposablesKt.buttonContent, composer, 805306368, 510);
                } else {
                    composer.skipRest();
                }
                return Unit.INSTANCE;
            case 10:
                if (composer.shouldRender(changed & 1, (changed & 3) != 2)) {
                    // Builds a clickable icon: the content description is resolved through the
                    // composer from a registry entry, and the remembered wrapper becomes the click
                    // handler on the default modifier.
                    ImageVectorHolder queueIcon = AppIcons.getQueueIcon();
                    long iconTint = ((AppColors) composer.read(LocalColors.key)).textColor;
                    String description = com.google.android.gms.internal.play_billing.y_2.I(EntityTypeRegistry.getEntityType04(), composer);
                    boolean actionChanged = composer.changed(this.action);
                    Object rememberedValue = composer.rememberedValue();
                    if (actionChanged || rememberedValue == ComposeSingletons.EMPTY) {
                        rememberedValue = new ActionWrapper(16, this.action);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    IconComposable.Icon(queueIcon, description, Clickables.clickable(ModifierFactory.DEFAULT, false, null, (Function0) rememberedValue, 15), iconTint, composer, 0, 0);
                } else {
                    composer.skipRest();
                }
                return Unit.INSTANCE;
            case 11:
                if (composer.shouldRender(changed & 1, (changed & 3) != 2)) {
                    // Kind 11 and the default differ only in the lambda passed to renderAction
                    // alongside the action.
                    TextFieldRenderer.renderAction(this.action, ReminderComposablesKt.reminderItemLambda, composer);
                } else {
                    composer.skipRest();
                }
                return Unit.INSTANCE;
            default:
                if (composer.shouldRender(changed & 1, (changed & 3) != 2)) {
                    TextFieldRenderer.renderAction(this.action, ReminderComposablesKt.reminderSettingsLambda, composer);
                } else {
                    composer.skipRest();
                }
                return Unit.INSTANCE;
        }
    }
}
