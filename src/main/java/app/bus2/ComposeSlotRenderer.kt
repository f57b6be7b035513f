package app.bus2

import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import runtime.Updater
import H.F0_2
import H.I0_2
import H.L0_2
import H.v_2
import Ua.x_2
import com.google.android.gms.internal.play_billing.y_2
import i0.S_2
import i0.T2_2
import i0.T_2
import i0.U2_2
import i0.n2_2
import i0.y0_2
import java.util.Locale
import app.busstop.screen.s
import J.d_2
import K.l
import Db.f_2
import Db.j_2
import Db.m

// Slot contents (button labels, cards, list ad items), selected by variant.
class ComposeSlotRenderer(val variant: Int) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (variant) {
            0 -> {
                val scope = p1 as I0_2
                val composer = p2 as Composer
                val sc = p3 as Int
                if (composer.shouldExecute(sc and 17 != 16, sc and 1)) {
                    n2_2.b(y_2.I(f_2.Y.value, composer).uppercase(Locale.ROOT), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            1 -> {
                val scope = p1 as I0_2
                val composer = p2 as Composer
                val sc = p3 as Int
                if (composer.shouldExecute(sc and 17 != 16, sc and 1)) {
                    n2_2.b(y_2.I(f_2.Z.value, composer).uppercase(Locale.ROOT), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            2 -> {
                val scope = p1 as d_2
                val composer = p2 as Composer
                val sc = p3 as Int
                if (composer.shouldExecute(sc and 17 != 16, sc and 1)) {
                    x_2.d("ca-app-pub-0000000000000000/1111111111", h7.f_2.BUS_ROUTE, composer, 48)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            3 -> {
                val scope = p1 as d_2
                val composer = p2 as Composer
                val sc = p3 as Int
                if (composer.shouldExecute(sc and 17 != 16, sc and 1)) {
                    x_2.d("ca-app-pub-0000000000000000/1111111111", h7.f_2.BUS_ROUTE, composer, 48)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            4 -> {
                val scope = p1 as v_2
                val composer = p2 as Composer
                val sc = p3 as Int
                if (composer.shouldExecute(sc and 17 != 16, sc and 1)) {
                    val modifier_0 = Modifier
                    val weight = L0_2.c(modifier_0, 1F)
                    val modifier = H.c_2.q(weight, 8F)
                    val align_1 = H.i_2.a
                    val align_0 = F0_2.a(align_1, Alignment.CenterVertically, composer, 0x30)
                    val sc_0 = composer.compositeKeyHashCode.hashCode()
                    val scope_1 = composer.currentCompositionLocalMap
                    val mod_3 = composer.materializeModifier(modifier)
                    val compose_1 = c1.h_2.b
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(compose_1)
                    } else {
                        composer.useNode()
                    }
                    Updater.set(align_0, c1.h_2.f, composer)
                    Updater.set(scope_1, c1.h_2.e, composer)
                    val sc_f_1 = c1.h_2.g
                    Updater.set(composer, sc_0, sc_f_1)
                    val key = c1.h_2.h
                    Updater.reconcile(composer, key)
                    val sc_app = c1.h_2.d
                    Updater.set(mod_3, sc_app, composer)
                    val weight_1 = I0_2.a(modifier_0, 0.25F)
                    val align_2 = H.n_2.d(Alignment.Center, false)
                    val scope_2 = composer.compositeKeyHashCode.hashCode()
                    val scope_3 = composer.currentCompositionLocalMap
                    val mod_4 = composer.materializeModifier(weight_1)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(compose_1)
                    } else {
                        composer.useNode()
                    }
                    Updater.set(align_2, c1.h_2.f, composer)
                    Updater.set(scope_3, c1.h_2.e, composer)
                    Updater.set(composer, scope_2, sc_f_1)
                    Updater.reconcile(composer, key)
                    Updater.set(mod_4, sc_app, composer)
                    val map_1 = (composer.consume(U2_2.a) as T2_2).g
                    s.k(3, map_1, O.f_2.a(4), composer, 6, 0)
                    composer.endNode()
                    val weight_2 = I0_2.a(L0_2.c(modifier_0, 1F), 0.75F)
                    val align_3 = F0_2.a(align_1, Alignment.Top, composer, 0)
                    val scope_4 = composer.compositeKeyHashCode.hashCode()
                    val scope_5 = composer.currentCompositionLocalMap
                    val mod_5 = composer.materializeModifier(weight_2)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(compose_1)
                    } else {
                        composer.useNode()
                    }
                    Updater.set(align_3, c1.h_2.f, composer)
                    Updater.set(scope_5, c1.h_2.e, composer)
                    Updater.set(composer, scope_4, sc_f_1)
                    Updater.reconcile(composer, key)
                    Updater.set(mod_5, sc_app, composer)
                    s.f(6, composer)
                    s.f(6, composer)
                    s.f(6, composer)
                    composer.endNode()
                    val align_4 = H.i_2.g(16)
                    val weight_3 = I0_2.a(modifier_0, 0.1F)
                    val align_5 = H.s.a(align_4, Alignment.CenterHorizontally, composer, 0x36)
                    val scope_6 = composer.compositeKeyHashCode.hashCode()
                    val scope_7 = composer.currentCompositionLocalMap
                    val mod_6 = composer.materializeModifier(weight_3)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(compose_1)
                    } else {
                        composer.useNode()
                    }
                    Updater.set(align_5, c1.h_2.f, composer)
                    Updater.set(scope_7, c1.h_2.e, composer)
                    Updater.set(composer, scope_6, sc_f_1)
                    Updater.reconcile(composer, key)
                    Updater.set(mod_6, sc_app, composer)
                    val mod_7 = L0_2.i(modifier_0, 18F)
                    H.n_2.a(o7.c_2.j(mod_7, O.f_2.a(8f)), composer, 0)
                    val mod_8 = L0_2.i(modifier_0, 18F)
                    H.n_2.a(o7.c_2.j(mod_8, O.f_2.a(8f)), composer, 0)
                    composer.endNode()
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
            }
            5 -> {
                val scope = p1 as l
                val composer = p2 as Composer
                val sc = p3 as Int
                if (composer.shouldExecute(sc and 17 != 16, sc and 1)) {
                    x_2.d("ca-app-pub-0000000000000000/2222222222", h7.f_2.BUS_TIMINGS, composer, 48)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            6 -> {
                val scope = p1 as I0_2
                val composer = p2 as Composer
                val sc = p3 as Int
                if (composer.shouldExecute(sc and 17 != 16, sc and 1)) {
                    n2_2.b(y_2.I(j_2.e0.value, composer).uppercase(Locale.ROOT), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            7 -> {
                val scope = p1 as v_2
                val composer = p2 as Composer
                val sc = p3 as Int
                if (composer.shouldExecute(sc and 17 != 16, sc and 1)) {
                    val align_6 = H.i_2.g(2)
                    val mod_9 = Modifier
                    val mod_10 = H.c_2.r(mod_9, 24, 18)
                    val align_7 = H.s.a(align_6, Alignment.Start, composer, 6)
                    val sc_25 = composer.compositeKeyHashCode.hashCode()
                    val scope_8 = composer.currentCompositionLocalMap
                    val mod_11 = composer.materializeModifier(mod_10)
                    val compose_2 = c1.h_2.b
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(compose_2)
                    } else {
                        composer.useNode()
                    }
                    Updater.set(align_7, c1.h_2.f, composer)
                    Updater.set(scope_8, c1.h_2.e, composer)
                    val sc_f_2 = c1.h_2.g
                    Updater.set(composer, sc_25, sc_f_2)
                    val key_1 = c1.h_2.h
                    Updater.reconcile(composer, key_1)
                    val sc_app_1 = c1.h_2.d
                    Updater.set(mod_11, sc_app_1, composer)
                    val str_2 = y_2.I(m.C.value, composer)
                    val color_1 = (composer.consume(U2_2.a) as T2_2).i
                    val tstyle_1 = (composer.consume(T_2.a) as S_2).q
                    n2_2.b(str_2, null, tstyle_1, 0L, null, 0L, null, 0L, 0, false, 0, 0, color_1, composer, 0, 0, 131066)
                    val str_3 = y_2.I(f_2.J.value, composer)
                    val color_2 = (composer.consume(U2_2.a) as T2_2).k
                    val tstyle_2 = (composer.consume(T_2.a) as S_2).s
                    n2_2.b(str_3, null, tstyle_2, 0L, null, 0L, null, 0L, 0, false, 0, 0, color_2, composer, 0, 0, 131066)
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
            }
            8 -> {
                val scope = p1 as v_2
                val composer = p2 as Composer
                val sc = p3 as Int
                if (composer.shouldExecute(sc and 17 != 16, sc and 1)) {
                    val align_12 = H.i_2.b
                    val mod_12 = Modifier
                    val weight_8 = L0_2.c(mod_12, 1F)
                    val align_13 = F0_2.a(align_12, Alignment.CenterVertically, composer, 0x36)
                    val sc_32 = composer.compositeKeyHashCode.hashCode()
                    val scope_14 = composer.currentCompositionLocalMap
                    val mod_13 = composer.materializeModifier(weight_8)
                    val compose_3 = c1.h_2.b
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(compose_3)
                    } else {
                        composer.useNode()
                    }
                    Updater.set(align_13, c1.h_2.f, composer)
                    Updater.set(scope_14, c1.h_2.e, composer)
                    val sc_f_3 = c1.h_2.g
                    Updater.set(composer, sc_32, sc_f_3)
                    val key_2 = c1.h_2.h
                    Updater.reconcile(composer, key_2)
                    val sc_app_2 = c1.h_2.d
                    Updater.set(mod_13, sc_app_2, composer)
                    val mod_14 = H.c_2.r(mod_12, 24, 32)
                    o7.c_2.a(o7.b_2.LEFT, J7.a_2.g, null, 0, composer, 6)
                    val str_4 = y_2.I(m.a.value, composer)
                    val color_3 = (composer.consume(U2_2.a) as T2_2).k
                    n2_2.b(str_4, mod_14, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, color_3, composer, 0x30, 0, 131068)
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
            }
            9 -> {
                val scope = p1 as v_2
                val composer = p2 as Composer
                val sc = p3 as Int
                if (composer.shouldExecute(sc and 17 != 16, sc and 1)) {
                    val mod_15 = Modifier
                    val weight_10 = L0_2.c(mod_15, 1F)
                    val align_14 = F0_2.a(H.i_2.a, Alignment.CenterVertically, composer, 0x30)
                    val sc_36 = composer.compositeKeyHashCode.hashCode()
                    val scope_15 = composer.currentCompositionLocalMap
                    val mod_16 = composer.materializeModifier(weight_10)
                    val compose_4 = c1.h_2.b
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(compose_4)
                    } else {
                        composer.useNode()
                    }
                    Updater.set(align_14, c1.h_2.f, composer)
                    Updater.set(scope_15, c1.h_2.e, composer)
                    val sc_f_4 = c1.h_2.g
                    Updater.set(composer, sc_36, sc_f_4)
                    val key_3 = c1.h_2.h
                    Updater.reconcile(composer, key_3)
                    val sc_app_3 = c1.h_2.d
                    Updater.set(mod_16, sc_app_3, composer)
                    val str_5 = y_2.I(m.b.value, composer)
                    val mod_17 = H.c_2.r(mod_15, 24, 32)
                    val color_4 = (composer.consume(U2_2.a) as T2_2).k
                    n2_2.b(str_5, mod_17, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, color_4, composer, 0, 0, 131068)
                    o7.c_2.a(o7.b_2.RIGHT, J7.a_2.h, null, 0, composer, 6)
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
            }
            10 -> {
                val scope = p1 as I0_2
                val composer = p2 as Composer
                val sc = p3 as Int
                if (composer.shouldExecute(sc and 17 != 16, sc and 1)) {
                    n2_2.b(y_2.I(j_2.h(), composer).uppercase(Locale.ROOT), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            11 -> {
                val scope = p1 as I0_2
                val composer = p2 as Composer
                val sc = p3 as Int
                if (composer.shouldExecute(sc and 17 != 16, sc and 1)) {
                    n2_2.b(y_2.I(j_2.w.value, composer), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            12 -> {
                val scope = p1 as I0_2
                val composer = p2 as Composer
                val sc = p3 as Int
                if (composer.shouldExecute(sc and 17 != 16, sc and 1)) {
                    n2_2.b(y_2.I(m.s.value, composer).uppercase(Locale.ROOT), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            13 -> {
                val scope = p1 as I0_2
                val composer = p2 as Composer
                val sc = p3 as Int
                if (composer.shouldExecute(sc and 17 != 16, sc and 1)) {
                    n2_2.b(y_2.I(f_2.m0.value, composer).uppercase(Locale.ROOT), null, (composer.consume(T_2.a) as S_2).a, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262138)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            14 -> {
                val scope = p1 as I0_2
                val composer = p2 as Composer
                val sc = p3 as Int
                if (composer.shouldExecute(sc and 17 != 16, sc and 1)) {
                    n2_2.b(y_2.I(f_2.t0.value, composer).uppercase(Locale.ROOT), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            15 -> {
                val scope = p1 as I0_2
                val composer = p2 as Composer
                val sc = p3 as Int
                if (composer.shouldExecute(sc and 17 != 16, sc and 1)) {
                    val image = Ma.g_2.w()
                    val str_8 = y_2.I(f_2.a(), composer)
                    val mod_18 = Modifier
                    val mod_19 = L0_2.i(mod_18, i0.r_2.e)
                    y0_2.b(image, str_8, mod_19, 0L, composer, 0, 8)
                    val mod_20 = L0_2.i(mod_18, i0.r_2.f)
                    H.c_2.d(mod_20, composer)
                    val str_9 = y_2.I(f_2.b.value, composer).uppercase(Locale.ROOT)
                    val color_5 = (composer.consume(U2_2.a) as T2_2).j
                    n2_2.b(str_9, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, color_5, composer, 0, 0, 131070)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            16 -> {
                val scope = p1 as I0_2
                val composer = p2 as Composer
                val sc = p3 as Int
                if (composer.shouldExecute(sc and 17 != 16, sc and 1)) {
                    n2_2.b(y_2.I(f_2.c(), composer).uppercase(Locale.ROOT), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            17 -> {
                val scope = p1 as I0_2
                val composer = p2 as Composer
                val sc = p3 as Int
                if (composer.shouldExecute(sc and 17 != 16, sc and 1)) {
                    n2_2.b(y_2.I(f_2.z0.value, composer).uppercase(Locale.ROOT), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            18 -> {
                val scope = p1 as I0_2
                val composer = p2 as Composer
                val sc = p3 as Int
                if (composer.shouldExecute(sc and 17 != 16, sc and 1)) {
                    n2_2.b(y_2.I(m.q.value, composer).uppercase(Locale.ROOT), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            19 -> {
                val scope = p1 as I0_2
                val composer = p2 as Composer
                val sc = p3 as Int
                if (composer.shouldExecute(sc and 17 != 16, sc and 1)) {
                    n2_2.b(y_2.I(j_2.f(), composer).uppercase(u1.c_2.a.i().a().a), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            20 -> {
                val scope = p1 as I0_2
                val composer = p2 as Composer
                val sc = p3 as Int
                if (composer.shouldExecute(sc and 17 != 16, sc and 1)) {
                    n2_2.b(y_2.I(j_2.h(), composer), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            21 -> {
                val scope = p1 as I0_2
                val composer = p2 as Composer
                val sc = p3 as Int
                if (composer.shouldExecute(sc and 17 != 16, sc and 1)) {
                    n2_2.b(y_2.I(j_2.k(), composer), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            22 -> {
                val scope = p1 as I0_2
                val composer = p2 as Composer
                val sc = p3 as Int
                if (composer.shouldExecute(sc and 17 != 16, sc and 1)) {
                    n2_2.b(y_2.I(f_2.c(), composer), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            23 -> {
                val scope = p1 as I0_2
                val composer = p2 as Composer
                val sc = p3 as Int
                if (composer.shouldExecute(sc and 17 != 16, sc and 1)) {
                    n2_2.b(y_2.I(f_2.c(), composer).uppercase(Locale.ROOT), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                val scope = p1 as I0_2
                val composer = p2 as Composer
                val sc = p3 as Int
                if (composer.shouldExecute(sc and 17 != 16, sc and 1)) {
                    n2_2.b(y_2.I(j_2.p0.value, composer).uppercase(Locale.ROOT), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
        return Unit
    }
}
