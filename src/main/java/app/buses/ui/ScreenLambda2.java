/*
 * Captures the setup UI state and nine callbacks. When invoked with a composer, it calls
 * WelcomeScreen with them in the same order they were captured and returns Unit. It has a single
 * shape, so it needs no kind field.
 */
package app.buses.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ScreenLambda2 implements Function2 {

    public final SetupUiState state;

    public final Function1 onCitySelect;

    public final Function0 onBack;

    public final Function0 onDone;

    public final Function1 onCountry;

    public final Function2 onThemeColor;

    public final Function1 onBusNumber;

    public final Function1 onNearbyStop;

    public final Function0 onSkip;

    public final Function1 onFavoriteRemoved;

    /**
     * The trailing changed value is taken but not kept. invoke always passes the result of
     * m0.k_2.v(1) instead.
     */
    public ScreenLambda2(SetupUiState state, Function1 onCitySelect, Function0 onBack, Function0 onDone, Function1 onCountry, Function2 onThemeColor, Function1 onBusNumber, Function1 onNearbyStop, Function0 onSkip, Function1 onFavoriteRemoved, int changed) {
        this.state = state;
        this.onCitySelect = onCitySelect;
        this.onBack = onBack;
        this.onDone = onDone;
        this.onCountry = onCountry;
        this.onThemeColor = onThemeColor;
        this.onBusNumber = onBusNumber;
        this.onNearbyStop = onNearbyStop;
        this.onSkip = onSkip;
        this.onFavoriteRemoved = onFavoriteRemoved;
    }

    @Override
    public final Object invoke(Object composer, Object intArg) {
        // The composer arrives as Object and is cast to m0.u_2, the type WelcomeScreen takes. The
        // second invoke argument is not used.
        m0.u_2 composer2 = (m0.u_2) composer;
        int key = m0.k_2.v(1);
        WelcomeScreenKt.WelcomeScreen(this.state, this.onCitySelect, this.onBack, this.onDone, this.onCountry, this.onThemeColor, this.onBusNumber, this.onNearbyStop, this.onSkip, this.onFavoriteRemoved, composer2, key);
        return Unit.INSTANCE;
    }
}
