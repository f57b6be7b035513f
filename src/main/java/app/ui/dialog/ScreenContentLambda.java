/*
 * Captures every argument of SettingsComponentsKt.SettingsContent so that the settings screen can
 * be composed again later from a lambda taking a composer and an Integer. invoke unboxes that
 * Integer without using it and forwards the stored values unchanged, in constructor order. After
 * them it passes the composer, the flags from updateChangedFlags(1), two zeros and the stored
 * default bits.
 */
package app.ui.dialog;

import androidx.compose.ui.Modifier;

import app.theme.ColorTheme;

import app.model.SkuState;

import app.database.state.ItemState;

import app.model.AppLanguage;
import app.model.City;
import app.model.SortFavoriteType;
import app.model.LiveAlertsDisplayMode;
import app.model.ThemeMode;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

public final class ScreenContentLambda implements Function2 {

    public final ThemeMode uiState;

    /**
     * Holds the AppLanguage argument and is passed as SettingsContent's second argument.
     */
    public final AppLanguage colors;

    /**
     * Holds the City argument and is passed as SettingsContent's third argument.
     */
    public final City shapes;

    public final boolean enabled;

    public final boolean visible;

    public final SortFavoriteType homeSection;

    public final LiveAlertsDisplayMode settingsSection;

    /**
     * Holds the SkuState argument received as countUpdateLambda and passed as the eighth argument.
     */
    public final SkuState countUpdate;

    public final ColorTheme colorTheme;

    public final ItemState itemState;

    /**
     * The long passed through unchanged as SettingsContent's eleventh argument.
     */
    public final long timestamp;

    public final List items;

    public final Function0 onBack;

    public final Function1 onSelectCity;

    public final Function1 onSelectLanguage;

    public final Function1 onSelectSection;

    public final Function0 onReset;

    public final Function0 onConfirm;

    public final Function1 onItemChanged;

    public final Function1 onValueChanged;

    public final Function0 onRefresh;

    public final Function0 onClose;

    public final Function1 onSearch;

    public final Modifier modifier;

    public final int defaultBits;

    public ScreenContentLambda(ThemeMode uiState, AppLanguage appLanguage, City city, boolean z, boolean z2, SortFavoriteType homeSection, LiveAlertsDisplayMode settingsSection, SkuState countUpdateLambda, ColorTheme colorTheme, ItemState itemState, long j, List list, Function0 onBack, Function1 onSelectCity, Function1 onSelectLanguage, Function1 onSelectSection, Function0 onReset, Function0 onConfirm, Function1 onItemChanged, Function1 onValueChanged, Function0 onRefresh, Function0 onClose, Function1 onSearch, Modifier modifier2, int i, int i2) {

        this.uiState = uiState;

        this.colors = appLanguage;

        this.shapes = city;

        this.enabled = z;

        this.visible = z2;

        this.homeSection = homeSection;

        this.settingsSection = settingsSection;

        this.countUpdate = countUpdateLambda;

        this.colorTheme = colorTheme;

        this.itemState = itemState;

        this.timestamp = j;

        this.items = list;

        this.onBack = onBack;

        this.onSelectCity = onSelectCity;

        this.onSelectLanguage = onSelectLanguage;

        this.onSelectSection = onSelectSection;

        this.onReset = onReset;

        this.onConfirm = onConfirm;

        this.onItemChanged = onItemChanged;

        this.onValueChanged = onValueChanged;

        this.onRefresh = onRefresh;

        this.onClose = onClose;

        this.onSearch = onSearch;

        this.modifier = modifier2;

        // Kept as the last argument of the SettingsContent call on every invocation.
        this.defaultBits = i2;

    }

    @Override

    public final Object invoke(Object obj, Object obj2) {

        Composer composer = (Composer) obj;

        ((Integer) obj2).intValue();

        // The argument order must match SettingsContent's parameter list exactly, since adjacent
        // parameters such as the many Function0 and Function1 callbacks share types and a swap
        // would still compile.
        SettingsComponentsKt.SettingsContent(this.uiState, this.colors, this.shapes, this.enabled, this.visible, this.homeSection, this.settingsSection, this.countUpdate, this.colorTheme, this.itemState, this.timestamp, this.items, this.onBack, this.onSelectCity, this.onSelectLanguage, this.onSelectSection, this.onReset, this.onConfirm, this.onItemChanged, this.onValueChanged, this.onRefresh, this.onClose, this.onSearch, this.modifier, composer, RecomposeScopeImplKt.updateChangedFlags(1), 0, 0, this.defaultBits);

        return Unit.INSTANCE;

    }
}
