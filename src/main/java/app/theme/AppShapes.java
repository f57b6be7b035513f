package app.theme;

import i0.y1_2;

public abstract class AppShapes {
    public static final y1_2 cardShape = new y1_2(O.f_2.a(4), O.f_2.a(8), O.f_2.a(16), 17);
}
