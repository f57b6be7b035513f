/*
 * Renders one piece of text in one of sixteen branches chosen by _kind when the composer calls
 * this object. Most branches check shouldRender and otherwise call skipRest. They then pass the
 * text to DisplayText, using colours and typography read from the composer's locals, or to an ad
 * headline. Kinds 2 and 14 instead hand the text straight to another composable. Several branches
 * shorten long text to 26 or 90 characters plus "..." first, and one branch prefixes the text with
 * a resource label.
 */
package app.ui.content;

import app.ads.ui.NativeAdComposables;
import app.fields.ResourceText;
import app.graphics.Color2;
import app.items.ItemComposablesKt;
import app.material.AppColors;
import app.material.AppTypography;
import app.material.LocalColors;
import app.material.LocalTypography;
import app.material.TextComposable;
import app.runner.ModifierFactory;
import app.runtime.ComposeRuntime;
import app.runtime.UiComposer;
import app.spacing.Spacing;
import app.strings.EntityTypeRegistry;
import app.textutil.StringHelpers;
import app.ui.dialog.SettingsComponentsKt;
import app.util.ObjectUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LabelContent implements Function2 {
    /**
     * Text shown by every branch, possibly shortened or prefixed. The truncating branches call
     * length() on it, so a null value there throws NullPointerException.
     */
    public final String text;
    // selects which text composable this lambda renders
    public final int _kind;

    public LabelContent(String text, int kind) {
        this.text = text;
        this._kind = kind;
    }

    public LabelContent(String text, int mask, int kind) {
        this.text = text;
        this._kind = kind;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        // Assigned only in kind 3; the other truncating branches use their own locals.
        String title;
        UiComposer composer = (UiComposer) composerObj;
        int changed = ((Integer) changedObj).intValue();
        switch (_kind) {
            case 0:
                if (composer.shouldRender(changed & 1, (changed & 3) != 2)) {
                    // Kind 0 and the default both colour the text from AppColors. The default uses
                    // secondaryTextColor with captionStyle, while kind 0 uses textColor with no
                    // style.
                    TextComposable.DisplayText(this.text, null, ((AppColors) composer.read(LocalColors.key)).textColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262138);
                } else {
                    composer.skipRest();
                }
                return Unit.INSTANCE;
            case 1:
                if (composer.shouldRender(changed & 1, (changed & 3) != 2)) {
                    TextComposable.DisplayText(this.text, null, ((AppColors) composer.read(LocalColors.key)).textColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((AppTypography) composer.read(LocalTypography.key)).titleStyle, composer, 0, 0, 131066);
                } else {
                    composer.skipRest();
                }
                return Unit.INSTANCE;
            case 2:
                // Kinds 2 and 14 skip the shouldRender check and delegate with flags from
                // updateFlags(1), regardless of changed.
                SettingsComponentsKt.SettingsText(this.text, composer, ComposeRuntime.updateFlags(1));
                return Unit.INSTANCE;
            case 3:
                if (composer.shouldRender(changed & 1, (changed & 3) != 2)) {
                    String full = this.text;
                    // Texts of 26 characters or fewer are shown whole. A 30-character text is
                    // passed through StringHelpers.take(26, ...) and gets "..." appended, so only
                    // texts longer than 26 carry the ellipsis.
                    if (full.length() <= 26) {
                        title = full;
                    } else {
                        title = StringHelpers.take(26, full).concat("...");
                    }
                    TextComposable.DisplayText(title, null, 0L, 0L, null, 0L, null, 0L, 0, false, 1, 0, ((AppTypography) composer.read(LocalTypography.key)).headingStyle, composer, 0, 24576, 114686);
                } else {
                    composer.skipRest();
                }
                return Unit.INSTANCE;
            case 4:
                if (composer.shouldRender(changed & 1, (changed & 3) != 2)) {
                    String full = this.text;
                    String shown = full;
                    // The limit here is 90: an 89- or 90-character text is unchanged, while a
                    // 91-character one is cut by take(90, ...) and suffixed. The result is painted
                    // in Color2.ACCENT.
                    if (full.length() > 90) {
                        shown = StringHelpers.take(90, full).concat("...");
                    }
                    TextComposable.DisplayText(shown, null, Color2.ACCENT, 0L, null, 0L, null, 0L, 0, false, 3, 0, ((AppTypography) composer.read(LocalTypography.key)).bodyStyle, composer, 384, 24576, 114682);
                } else {
                    composer.skipRest();
                }
                return Unit.INSTANCE;
            case 5:
                if (composer.shouldRender(changed & 1, (changed & 3) != 2)) {
                    TextComposable.DisplayText(this.text, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((AppTypography) composer.read(LocalTypography.key)).bodyStyle, composer, 0, 0, 131070);
                } else {
                    composer.skipRest();
                }
                return Unit.INSTANCE;
            case 6:
                if (composer.shouldRender(changed & 1, (changed & 3) != 2)) {
                    TextComposable.DisplayText(this.text, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((AppTypography) composer.read(LocalTypography.key)).bodyStyle, composer, 0, 0, 131070);
                } else {
                    composer.skipRest();
                }
                return Unit.INSTANCE;
            case 7:
                if (composer.shouldRender(changed & 1, (changed & 3) != 2)) {
                    NativeAdComposables.AdHeadline(this.text, null, composer, 0, 2);
                } else {
                    composer.skipRest();
                }
                return Unit.INSTANCE;
            case 8:
                if (composer.shouldRender(changed & 1, (changed & 3) != 2)) {
                    String full = this.text;
                    String title2 = full;
                    // Same 26-character rule as kind 3, written as > 26 instead of <= 26, so a
                    // text of exactly 26 characters is left whole in both.
                    if (full.length() > 26) {
                        title2 = StringHelpers.take(26, full).concat("...");
                    }
                    TextComposable.DisplayText(title2, null, 0L, 0L, null, 0L, null, 0L, 0, false, 1, 0, ((AppTypography) composer.read(LocalTypography.key)).headingStyle, composer, 0, 24576, 114686);
                } else {
                    composer.skipRest();
                }
                return Unit.INSTANCE;
            case 9:
                if (composer.shouldRender(changed & 1, (changed & 3) != 2)) {
                    // Unlike kind 7, the headline gets an explicit modifier: the default modifier
                    // padded by 4 on all sides.
                    NativeAdComposables.AdHeadline(this.text, Spacing.padAll(ModifierFactory.DEFAULT, 4), composer, 48, 0);
                } else {
                    composer.skipRest();
                }
                return Unit.INSTANCE;
            case 10:
                if (composer.shouldRender(changed & 1, (changed & 3) != 2)) {
                    String full = this.text;
                    String title3 = full;
                    // Same 90-character cut as kind 4, but without the accent colour.
                    if (full.length() > 90) {
                        title3 = StringHelpers.take(90, full).concat("...");
                    }
                    TextComposable.DisplayText(title3, null, 0L, 0L, null, 0L, null, 0L, 0, false, 3, 0, ((AppTypography) composer.read(LocalTypography.key)).bodyStyle, composer, 0, 24576, 114686);
                } else {
                    composer.skipRest();
                }
                return Unit.INSTANCE;
            case 11:
                if (composer.shouldRender(changed & 1, (changed & 3) != 2)) {
                    TextComposable.DisplayText(this.text, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((AppTypography) composer.read(LocalTypography.key)).bodyStyle, composer, 0, 0, 131070);
                } else {
                    composer.skipRest();
                }
                return Unit.INSTANCE;
            case 12:
                if (composer.shouldRender(changed & 1, (changed & 3) != 2)) {
                    TextComposable.DisplayText(this.text, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((AppTypography) composer.read(LocalTypography.key)).bodyStyle, composer, 0, 0, 131070);
                } else {
                    composer.skipRest();
                }
                return Unit.INSTANCE;
            case 13:
                if (composer.shouldRender(changed & 1, (changed & 3) != 2)) {
                    String name = this.text;
                    // The prefix is resolved through the composer from the value of
                    // EntityTypeRegistry.prefixLabel, then joinStrings combines it with the text
                    // using a single-space separator.
                    String prefix = com.google.android.gms.internal.play_billing.y_2.I((ResourceText) EntityTypeRegistry.prefixLabel.getValue(), composer);
                    String labelText = ObjectUtils.joinStrings(prefix, " ", name);
                    TextComposable.DisplayText(labelText, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((AppTypography) composer.read(LocalTypography.key)).titleStyle, composer, 0, 0, 131070);
                } else {
                    composer.skipRest();
                }
                return Unit.INSTANCE;
            case 14:
                ItemComposablesKt.ItemTitle(this.text, composer, ComposeRuntime.updateFlags(1));
                return Unit.INSTANCE;
            default:
                if (composer.shouldRender(changed & 1, (changed & 3) != 2)) {
                    TextComposable.DisplayText(this.text, null, ((AppColors) composer.read(LocalColors.key)).secondaryTextColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((AppTypography) composer.read(LocalTypography.key)).captionStyle, composer, 0, 0, 131066);
                } else {
                    composer.skipRest();
                }
                return Unit.INSTANCE;
        }
    }
}
