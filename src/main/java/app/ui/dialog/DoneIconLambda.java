/*
 * Supplies three small composable contents that all work on one boolean state holder. Kinds 0 and
 * 1 each render a text button whose click callback, a StateSetterCallback over that holder, is
 * created on first composition and remembered. Any other kind reads the holder and shows either a
 * spinning indicator or a check-mark icon. Each kind composes only when shouldCompose allows it,
 * based on the changed mask's low two bits, and skips its group otherwise. The check-mark vector
 * is built the first time it is needed and cached in the static ClientFactory.fallbackProvider for
 * later compositions.
 */
package app.ui.dialog;

import app.process.model.ClientFactory;
import app.runner.ModifierFactory;
import app.strings.EntityTypeRegistry;

import composables.CachedLambdas;

import layout.Modifiers;

import graphics.Color2;
import graphics.SolidColorBrush;

import vector.EmptyPathData;
import vector.ImageVectorHolder;
import vector.PathClose;
import vector.PathLineTo;
import vector.PathMoveTo;
import vector.PathRelativeLine;
import vector.VectorBuilder;

import resources.StringResource;

import com.google.android.gms.internal.play_billing.y_2;

import material.AppColors;
import material.ComposeButtons;
import material.IconComposable;
import material.LocalColors;
import material.ProgressIndicators;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import runtime.ColorKey;
import runtime.ComposeStateFactory;
import runtime.ComposeSingletons;
import runtime.ComposeValueHolder;
import runtime.UiComposer;

public final class DoneIconLambda implements Function2 {

    public final int kind;

    /**
     * Shared by all kinds. The button kinds write to it through StateSetterCallback, and the
     * default kind reads it as a Boolean, so it must hold a non-null Boolean.
     */
    public final ComposeValueHolder flagState;

    public DoneIconLambda(ComposeValueHolder composeValueHolder, int i) {

        this.kind = i;

        this.flagState = composeValueHolder;

    }

    @Override

    public final Object invoke(Object obj, Object obj2) {

        Unit unit = Unit.INSTANCE;

        switch (this.kind) {

            case 0:

                UiComposer composer = (UiComposer) obj;

                int intValue = (Integer) obj2;

                if (composer.shouldCompose(intValue & 1, (intValue & 3) != 2 ? true : false)) {

                    Object remembered = composer.readRemembered();

                    ComposeStateFactory composeStateFactory = ComposeSingletons.EMPTY;

                    // The callback is built only when nothing is remembered yet and is never
                    // rebuilt afterwards. It therefore keeps the holder captured at first
                    // composition, even if a later instance of this lambda carries another holder.
                    if (remembered == composeStateFactory) {

                        // StateSetterCallback kind 2 sets the holder to false when the button is
                        // clicked.
                        remembered = new StateSetterCallback(this.flagState, 2);

                        composer.updateRemembered(remembered);

                    }

                    ComposeButtons.textButton((Function0) remembered, null, false, null, null, null, SettingsComponentsKt.LeadingSlot, composer, 805306374, 510);

                } else {

                    composer.skipGroup();

                }

                return unit;

            case 1:

                UiComposer composer2 = (UiComposer) obj;

                int intValue2 = (Integer) obj2;

                if (composer2.shouldCompose(intValue2 & 1, (intValue2 & 3) != 2 ? true : false)) {

                    Object remembered2 = composer2.readRemembered();

                    ComposeStateFactory composeStateFactory2 = ComposeSingletons.EMPTY;

                    if (remembered2 == composeStateFactory2) {

                        // Kind 19 also sets the holder to false; this button differs from kind 0
                        // only in its content slot, CachedLambdas.closeButtonContent.
                        remembered2 = new StateSetterCallback(this.flagState, 19);

                        composer2.updateRemembered(remembered2);

                    }

                    ComposeButtons.textButton((Function0) remembered2, null, false, null, null, null, CachedLambdas.closeButtonContent, composer2, 805306374, 510);

                } else {

                    composer2.skipGroup();

                }

                return unit;

            default:

                UiComposer composer3 = (UiComposer) obj;

                int intValue3 = (Integer) obj2;

                if (composer3.shouldCompose(intValue3 & 1, (intValue3 & 3) != 2 ? true : false)) {

                    // The cast fails with ClassCastException if the holder contains a non-Boolean,
                    // and a null value throws NullPointerException on unboxing.
                    boolean showProgress = ((Boolean) this.flagState.getValue()).booleanValue();

                    ColorKey colorKey = LocalColors.CURRENT;

                    if (showProgress) {

                        composer3.startGroup(-834438314);

                        ProgressIndicators.indeterminateCircular(Modifiers.size(ModifierFactory.BASE, 24), ((AppColors) composer3.readLocal(colorKey)).primary, 2, 0L, 0, 0.0f, composer3, 390, 56);

                        composer3.endGroup(false);

                    } else {

                        composer3.startGroup(-834154912);

                        ImageVectorHolder imageVectorHolder = ClientFactory.fallbackProvider;

                        // The vector is built only while the static field is null. Later calls
                        // find the cached vector and skip the path construction.
                        if (imageVectorHolder == null) {

                            // The builder uses a 24 by 24 size and viewport. The path starts at
                            // (9, 16.2), runs to (4.8, 12), moves relatively by (-1.4, 1.4) to
                            // (3.4, 13.4), then goes to (9, 19) and to (21, 7). From there it
                            // moves relatively by (-1.4, -1.4) to (19.6, 5.6), returns to (9,
                            // 16.2) and closes, which traces a tick.
                            VectorBuilder vectorBuilder = new VectorBuilder("Filled.Done", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);

                            EmptyList emptyList = EmptyPathData.EMPTY;

                            SolidColorBrush solidColorBrush = new SolidColorBrush(Color2.BLACK);

                            ArrayList arrayList = new ArrayList(32);

                            arrayList.add(new PathMoveTo(9.0f, 16.2f));

                            arrayList.add(new PathLineTo(4.8f, 12.0f));

                            arrayList.add(new PathRelativeLine(-1.4f, 1.4f));

                            arrayList.add(new PathLineTo(9.0f, 19.0f));

                            arrayList.add(new PathLineTo(21.0f, 7.0f));

                            arrayList.add(new PathRelativeLine(-1.4f, -1.4f));

                            arrayList.add(new PathLineTo(9.0f, 16.2f));

                            arrayList.add(PathClose.INSTANCE);

                            VectorBuilder.addPath(vectorBuilder, arrayList, solidColorBrush);

                            imageVectorHolder = vectorBuilder.build();

                            ClientFactory.fallbackProvider = imageVectorHolder;

                        }

                        long primary = ((AppColors) composer3.readLocal(colorKey)).primary;

                        // The icon is tinted with the theme primary colour, and the done string is
                        // passed alongside the vector.
                        IconComposable.icon(imageVectorHolder, y_2.I((StringResource) EntityTypeRegistry.doneText.getValue(), composer3), null, primary, composer3, 0, 4);

                        composer3.endGroup(false);

                    }

                } else {

                    composer3.skipGroup();

                }

                return unit;

        }

    }
}
