/*
 * Builds one static font family at class load from a one-item array of r1.y_2 entries.
 */
package app.theme;

import r1.l;
import r1.r_2;
import r1.s;
import r1.y_2;

import jb.c_2;

public abstract class AppFontFamily {
    public static final l fontFamily;

    static {
        y_2[] items = {new y_2(s.F, new r_2())};
        fontFamily = new l(c_2.b(items));
    }
}
