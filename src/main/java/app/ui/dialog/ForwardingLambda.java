/*
 * Re-invokes one of four composables with arguments captured at construction, acting as a lambda
 * that takes a composer and an Integer it unboxes but does not use. The same four Object slots and
 * one boolean serve every kind. Each constructor stores its arguments into the fields in a
 * kind-specific layout, and invoke casts them back in that same layout, so a kind paired with the
 * wrong argument types ends in a ClassCastException. Each call forwards the captured changed bits
 * with bit 0 set through ComposeRuntime.adjustChangedFlags.
 */
package app.ui.dialog;

import app.runner.Modifier2;

import app.buses.ui.SetupUiState;
import app.buses.ui.WelcomeScreenKt;

import widgets.Combiner;

import material.SheetHost;
import material.SheetHostState;

import shape.ShapeSpec;

import content.ContentSlot;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import runtime.ComposeRuntime;
import runtime.UiComposer;

public final class ForwardingLambda implements Function2 {

    public final int kind;

    public final Object first;

    public final boolean flag;

    public final Object second;

    public final Object third;

    public final Object fourth;

    public final int changedBits;

    /**
     * Always builds kind 1. The first Function1 goes to second, the Function0 to third and the
     * last Function1 to fourth, matching the casts to onSelect, onContinue and onChange in case 1.
     */
    public ForwardingLambda(SetupUiState setupUiState, boolean z, Function1 function, Function0 function1, Function1 function2, int i) {

        this.kind = 1;

        this.first = setupUiState;

        this.flag = z;

        this.second = function;

        this.third = function1;

        this.fourth = function2;

        this.changedBits = i;

    }

    @Override

    public final Object invoke(Object obj, Object obj2) {

        int i = this.kind;

        boolean z = this.flag;

        Object obj3 = this.fourth;

        Object obj4 = this.third;

        Object obj5 = this.second;

        int i2 = this.changedBits;

        Object obj6 = this.first;

        switch (i) {

            case 0:

                String str = (String) obj6;

                String str2 = (String) obj4;

                Function1 function1 = (Function1) obj5;

                Modifier2 modifier2 = (Modifier2) obj3;

                UiComposer composer = (UiComposer) obj;

                ((Integer) obj2).intValue();

                SettingsComponentsKt.SwitchSetting(str, str2, z, function1, modifier2, composer, ComposeRuntime.adjustChangedFlags(i2 | 1));

                return Unit.INSTANCE;

            case 1:

                SetupUiState setupUiState = (SetupUiState) obj6;

                Function1 onSelect = (Function1) obj5;

                Function0 onContinue = (Function0) obj4;

                Function1 onChange = (Function1) obj3;

                UiComposer composer2 = (UiComposer) obj;

                ((Integer) obj2).intValue();

                WelcomeScreenKt.CitySelectionContent(setupUiState, z, onSelect, onContinue, onChange, composer2, ComposeRuntime.adjustChangedFlags(i2 | 1));

                return Unit.INSTANCE;

            case 2:

                ShapeSpec shapeSpec = (ShapeSpec) obj6;

                Function0 onDismiss = (Function0) obj4;

                SheetHostState sheetHostState = (SheetHostState) obj5;

                ContentSlot contentSlot = (ContentSlot) obj3;

                UiComposer composer3 = (UiComposer) obj;

                ((Integer) obj2).intValue();

                SheetHost.show(z, shapeSpec, onDismiss, sheetHostState, contentSlot, composer3, ComposeRuntime.adjustChangedFlags(i2 | 1));

                return Unit.INSTANCE;

            default:

                Function0 firstAction = (Function0) obj6;

                Function0 secondAction = (Function0) obj4;

                // Note the crossing: secondAction comes from the third slot and thirdAction from
                // the second slot, and Combiner.render receives them in that order.
                Function0 thirdAction = (Function0) obj5;

                Modifier2 modifier22 = (Modifier2) obj3;

                UiComposer composer4 = (UiComposer) obj;

                ((Integer) obj2).intValue();

                Combiner.render(z, firstAction, secondAction, thirdAction, modifier22, composer4, ComposeRuntime.adjustChangedFlags(i2 | 1));

                return Unit.INSTANCE;

        }

    }

    /**
     * Always builds kind 0. The second string is stored in third and the modifier in fourth, which
     * case 0 reads back as the SwitchSetting's second string and its modifier.
     */
    public ForwardingLambda(String str, String str2, boolean z, Function1 function1, Modifier2 modifier2, int i) {

        this.kind = 0;

        this.first = str;

        this.third = str2;

        this.flag = z;

        this.second = function1;

        this.fourth = modifier2;

        this.changedBits = i;

    }

    /**
     * General form where the caller supplies the kind. The Function0 is stored in third, which
     * kind 2 reads as onDismiss and the default kind reads as secondAction. Kind 2 expects a
     * ShapeSpec in first, a SheetHostState in second and a ContentSlot in fourth.
     */
    public ForwardingLambda(boolean z, Object first, Function0 function, Object second, Object fourth, int i, int kind) {

        this.kind = kind;

        this.flag = z;

        this.first = first;

        this.third = function;

        this.second = second;

        this.fourth = fourth;

        this.changedBits = i;

    }
}
