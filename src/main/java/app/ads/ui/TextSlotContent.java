/*
 * Function2 object that shows a title and text pair through one of two routines chosen by kind.
 * Kind 0 uses SerializerUtils.serializeLabelledText, and any other value uses
 * LabelScreens.labelledText.
 */
package app.ads.ui;

import screens.LabelScreens;

import script.runtime.SerializerUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import m0.u_2;

public final class TextSlotContent implements Function2 {
    public final int kind;
    public final String title;
    public final String text;

    /**
     * kind comes from the fourth argument, title from the first and text from the third.
     */
    public TextSlotContent(String str, int i, String str2, int i2) {
        this.kind = i2;
        this.title = str;
        this.text = str2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int use = this.kind;
        u_2 $composer = (u_2) obj;
        ((Integer) obj2).getClass();
        switch (use) {
            case 0:
                // Flags for this routine come from m0.k_2.v(49), while the other branch uses
                // m0.k_2.v(1).
                int $changed$iv$iv = m0.k_2.v(49);
                SerializerUtils.serializeLabelledText(this.title, this.text, $composer, $changed$iv$iv);
                break;
            default:
                int $changed$iv = m0.k_2.v(1);
                LabelScreens.labelledText(this.title, this.text, $composer, $changed$iv);
                break;
        }
        return Unit.INSTANCE;
    }
}
