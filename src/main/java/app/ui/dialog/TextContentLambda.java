package app.ui.dialog;

import app.runner.Modifier2;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import runtime.ComposeRuntime;
import runtime.UiComposer;

public final class TextContentLambda implements Function2 {

    public final String text;

    public final Object labels;

    public final int variant;

    public final Function1 onClick;

    public final Modifier2 modifier;

    public final List items;

    public final int changedBits;

    public final int defaultBits;

    public TextContentLambda(String str, Map map, int i, Function1 function1, Modifier2 modifier2, List list, int i2, int i3) {

        this.text = str;

        this.labels = map;

        this.variant = i;

        this.onClick = function1;

        this.modifier = modifier2;

        this.items = list;

        this.changedBits = i2;

        this.defaultBits = i3;

    }

    @Override

    public final Object invoke(Object obj, Object obj2) {

        String str = this.text;

        Map map = (Map) this.labels;

        int i = this.variant;

        Function1 function1 = this.onClick;

        Modifier2 modifier2 = this.modifier;

        List list = this.items;

        UiComposer composer = (UiComposer) obj;

        ((Integer) obj2).intValue();

        SettingsComponentsKt.DropdownSetting(str, map, i, function1, modifier2, list, composer, ComposeRuntime.adjustChangedFlags(this.changedBits | 1), this.defaultBits);

        return Unit.INSTANCE;

    }
}
