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
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocal;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.strings.EntityTypeRegistry;
import app.transit.ui.TransitComposablesKt;
import app.ui.actions.WelcomeScreenKt;
import app.ui.dialog.SettingsComponentsKt;
import app.vector.ImageVectorHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ActionContent implements Function2 {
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
        Composer composer = (Composer) composerObj;
        int changed = ((Integer) changedObj).intValue();
        switch (this._kind) {
            case 0:
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    ComposeButtons.PrimaryButton(this.action, null, false, null, null, SearchScreenKt.buttonContent, composer, 1572864, 62);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 1:
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    ComposeButtons.PrimaryButton(this.action, null, false, null, null, WelcomeScreenKt.alternateBlockContent, composer, 1572864, 62);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 2:
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    ComposeButtons.TextButton(this.action, null, false, null, null, null, SettingsComponentsKt.ConfirmSlot, composer, 805306368, 510);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 3:
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    ComposeButtons.TextButton(this.action, null, false, null, null, null, SettingsComponentsKt.DismissSlot, composer, 805306368, 510);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 4:
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    ComposeButtons.TextButton(this.action, null, false, null, null, null, SettingsComponentsKt.IconSlot, composer, 805306368, 510);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 5:
                SettingsComponentsKt.ConfirmDialog(this.action, composer, RecomposeScopeImplKt.updateChangedFlags(7));
                return Unit.INSTANCE;
            case 6:
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    ComposeButtons.TextButton(this.action, null, false, null, null, null, TransitComposablesKt.chevronPainter, composer, 805306368, 510);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 7:
                TransitComposablesKt.showDismissDialog(this.action, composer, RecomposeScopeImplKt.updateChangedFlags(7));
                return Unit.INSTANCE;
            case 8:
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    CompositionLocal colorsKey = LocalColors.key;
                    long primary = ((AppColors) composer.consume(colorsKey)).primaryColor;
                    long container = ((AppColors) composer.consume(colorsKey)).primaryContainerColor;
                    FabComposables.Fab(this.action, null, null, container, primary, null, FavoritesScreenKt.reminderLambda, composer, 12582912);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 9:
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    boolean actionChanged = composer.changed(this.action);
                    Object onClick = composer.rememberedValue();
                    if (actionChanged || onClick == Composer.Companion.getEmpty()) {
                        onClick = new ActionWrapper(15, this.action);
                        composer.updateRememberedValue(onClick);
                    }
                    ComposeButtons.TextButton((Function0) onClick, null, false, null, null, null, QueueComposablesKt.buttonContent, composer, 805306368, 510);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 10:
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    ImageVectorHolder queueIcon = AppIcons.getQueueIcon();
                    long iconTint = ((AppColors) composer.consume(LocalColors.key)).textColor;
                    String description = com.google.android.gms.internal.play_billing.y_2.I(EntityTypeRegistry.getEntityType04(), composer);
                    boolean actionChanged = composer.changed(this.action);
                    Object rememberedValue = composer.rememberedValue();
                    if (actionChanged || rememberedValue == Composer.Companion.getEmpty()) {
                        rememberedValue = new ActionWrapper(16, this.action);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    IconComposable.Icon(queueIcon, description, Clickables.clickable(ModifierFactory.DEFAULT, false, null, (Function0) rememberedValue, 15), iconTint, composer, 0, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 11:
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    TextFieldRenderer.renderAction(this.action, ReminderComposablesKt.reminderItemLambda, composer);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    TextFieldRenderer.renderAction(this.action, ReminderComposablesKt.reminderSettingsLambda, composer);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
