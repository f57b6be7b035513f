/*
 * Renders one of twenty-five content blocks for a three-argument callback, picking the block from
 * the constructor's variant number on every invoke call. Each call casts its arguments to a scope,
 * a composer of type u_2 and an Int, then asks composer.O whether to emit anything; if O returns
 * false, it calls composer.R and emits nothing. Most variants look up one string through y_2.I and
 * pass it to n2_2.b, often uppercased. Variants 2, 3 and 5 call x_2.d instead. Variants 4, 7, 8
 * and 9 build nested blocks, where each a0 call on the composer is matched by a later p(true)
 * call.
 */
package app.bus2

import A0.o_2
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
import m0.u_2
import app.busstop.screen.s
import J.d_2
import K.l
import Db.f_2
import Db.j_2
import Db.m

// Slot contents (button labels, cards, list ad items), selected by variant.
class ComposeSlotRenderer(val variant: Int) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * The casts run before any check. A mismatched p1 or p2 type, or a p3 that is null or not an
     * Int, therefore throws before anything is emitted, even when the variant would have emitted
     * nothing. The result is always Unit, so callers get nothing back beyond the calls made on the
     * composer.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Variants 0 through 23 each have their own branch. Any other value, including a negative
        // one, falls to the else branch, which renders the j_2.p0 string.
        when (variant) {
            0 -> {
                val scope = p1 as I0_2
                val composer = p2 as u_2
                // p3 is read as a bit set. Its lowest bit goes to O as sc and 1, and it is masked
                // with 17 for the second argument.
                val sc = p3 as Int
                // Kotlin evaluates the infix and before the comparison, so the second argument is
                // (sc and 17) != 16. For sc = 16 it is false; for sc = 17 or sc = 0 it is true.
                // When O returns false, the branch calls R and renders no text.
                if (composer.O(sc and 1, sc and 17 != 16)) {
                    n2_2.b(y_2.I(f_2.Y.value, composer).uppercase(Locale.ROOT), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    // Runs only when O returns false, and replaces the text call for this pass.
                    composer.R()
                }
            }
            1 -> {
                val scope = p1 as I0_2
                val composer = p2 as u_2
                val sc = p3 as Int
                if (composer.O(sc and 1, sc and 17 != 16)) {
                    // Same as variant 0 but with the f_2.Z string; the two branches differ in
                    // nothing else.
                    n2_2.b(y_2.I(f_2.Z.value, composer).uppercase(Locale.ROOT), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.R()
                }
            }
            2 -> {
                // Variants 2 and 3 cast p1 to d_2 instead of I0_2. They make the same x_2.d call,
                // with the same string, the BUS_ROUTE value and 48.
                val scope = p1 as d_2
                val composer = p2 as u_2
                val sc = p3 as Int
                if (composer.O(sc and 1, sc and 17 != 16)) {
                    x_2.d("ca-app-pub-0000000000000000/1111111111", h7.f_2.BUS_ROUTE, composer, 48)
                } else {
                    composer.R()
                }
            }
            3 -> {
                val scope = p1 as d_2
                val composer = p2 as u_2
                val sc = p3 as Int
                if (composer.O(sc and 1, sc and 17 != 16)) {
                    x_2.d("ca-app-pub-0000000000000000/1111111111", h7.f_2.BUS_ROUTE, composer, 48)
                } else {
                    composer.R()
                }
            }
            4 -> {
                val scope = p1 as v_2
                val composer = p2 as u_2
                val sc = p3 as Int
                if (composer.O(sc and 1, sc and 17 != 16)) {
                    // Variant 4 opens four nested blocks on one composer. Each block repeats the
                    // same steps in order. It captures composer.T.hashCode() and composer.l() and
                    // passes a modifier through A0.a_2.c. It then calls a0, followed by k with
                    // c1.h_2.b when composer.S is true or k0 otherwise. Finally, it feeds these
                    // values to m0.k_2 together with the c1.h_2 keys f, e, g, h and d.
                    val modifier_0 = o_2.a
                    val weight = L0_2.c(modifier_0, 1F)
                    val modifier = H.c_2.q(weight, 8F)
                    val align_1 = H.i_2.a
                    val align_0 = F0_2.a(align_1, A0.d_2.k, composer, 0x30)
                    // The hash is read before l() and a0() run, and is only handed to m0.k_2.k
                    // with c1.h_2.g after a0, so it is taken from composer.T as it was before this
                    // block opened.
                    val sc_0 = composer.T.hashCode()
                    val scope_1 = composer.l()
                    val mod_3 = A0.a_2.c(modifier, composer)
                    val compose_1 = c1.h_2.b
                    // Every a0 in this variant has exactly one matching p(true) later on, closed
                    // in reverse order of opening: four a0 calls and four p(true) calls.
                    composer.a0()
                    if (composer.S) {
                        composer.k(compose_1)
                    } else {
                        composer.k0()
                    }
                    m0.k_2.r(align_0, c1.h_2.f, composer)
                    m0.k_2.r(scope_1, c1.h_2.e, composer)
                    val sc_f_1 = c1.h_2.g
                    m0.k_2.k(composer, sc_0, sc_f_1)
                    val key = c1.h_2.h
                    m0.k_2.o(composer, key)
                    val sc_app = c1.h_2.d
                    m0.k_2.r(mod_3, sc_app, composer)
                    // The first two inner blocks get 0.25F and 0.75F, which add up to 1F; the
                    // third inner block gets 0.1F. All three start from modifier_0, and the 0.75F
                    // one is first wrapped by L0_2.c(…, 1F).
                    val weight_1 = I0_2.a(modifier_0, 0.25F)
                    val align_2 = H.n_2.d(A0.d_2.e, false)
                    val scope_2 = composer.T.hashCode()
                    val scope_3 = composer.l()
                    val mod_4 = A0.a_2.c(weight_1, composer)
                    composer.a0()
                    if (composer.S) {
                        composer.k(compose_1)
                    } else {
                        composer.k0()
                    }
                    m0.k_2.r(align_2, c1.h_2.f, composer)
                    m0.k_2.r(scope_3, c1.h_2.e, composer)
                    m0.k_2.k(composer, scope_2, sc_f_1)
                    m0.k_2.o(composer, key)
                    m0.k_2.r(mod_4, sc_app, composer)
                    // Reads the g member of the T2_2 value found through composer.j(U2_2.a). It
                    // passes this to s.k together with 3 and O.f_2.a(4).
                    val map_1 = (composer.j(U2_2.a) as T2_2).g
                    s.k(3, map_1, O.f_2.a(4), composer, 6, 0)
                    // Matches the a0 of the 0.25F block and comes before the next a0, so the 0.25F
                    // and 0.75F blocks are siblings inside the outer block.
                    composer.p(true)
                    val weight_2 = I0_2.a(L0_2.c(modifier_0, 1F), 0.75F)
                    val align_3 = F0_2.a(align_1, A0.d_2.j, composer, 0)
                    val scope_4 = composer.T.hashCode()
                    val scope_5 = composer.l()
                    val mod_5 = A0.a_2.c(weight_2, composer)
                    composer.a0()
                    if (composer.S) {
                        composer.k(compose_1)
                    } else {
                        composer.k0()
                    }
                    m0.k_2.r(align_3, c1.h_2.f, composer)
                    m0.k_2.r(scope_5, c1.h_2.e, composer)
                    m0.k_2.k(composer, scope_4, sc_f_1)
                    m0.k_2.o(composer, key)
                    m0.k_2.r(mod_5, sc_app, composer)
                    // Called three times with the same arguments, and nothing between the calls
                    // differs.
                    s.f(6, composer)
                    s.f(6, composer)
                    s.f(6, composer)
                    composer.p(true)
                    // The third inner block uses H.s.a with H.i_2.g(16), A0.d_2.n and 0x36. The
                    // two blocks above use F0_2.a with H.i_2.a and A0.d_2.k or A0.d_2.j.
                    val align_4 = H.i_2.g(16)
                    val weight_3 = I0_2.a(modifier_0, 0.1F)
                    val align_5 = H.s.a(align_4, A0.d_2.n, composer, 0x36)
                    val scope_6 = composer.T.hashCode()
                    val scope_7 = composer.l()
                    val mod_6 = A0.a_2.c(weight_3, composer)
                    composer.a0()
                    if (composer.S) {
                        composer.k(compose_1)
                    } else {
                        composer.k0()
                    }
                    m0.k_2.r(align_5, c1.h_2.f, composer)
                    m0.k_2.r(scope_7, c1.h_2.e, composer)
                    m0.k_2.k(composer, scope_6, sc_f_1)
                    m0.k_2.o(composer, key)
                    m0.k_2.r(mod_6, sc_app, composer)
                    val mod_7 = L0_2.i(modifier_0, 18F)
                    // Two identical calls, each passing an 18F-sized modifier_0 through o7.c_2.j
                    // with O.f_2.a(8f) to H.n_2.a.
                    H.n_2.a(o7.c_2.j(mod_7, O.f_2.a(8f)), composer, 0)
                    val mod_8 = L0_2.i(modifier_0, 18F)
                    H.n_2.a(o7.c_2.j(mod_8, O.f_2.a(8f)), composer, 0)
                    // The last two p(true) calls match the 0.1F block and then the outer block
                    // that was opened first.
                    composer.p(true)
                    composer.p(true)
                } else {
                    composer.R()
                }
            }
            5 -> {
                // Variant 5 casts p1 to K.l and passes its own string and the BUS_TIMINGS value to
                // x_2.d. Otherwise it matches variants 2 and 3.
                val scope = p1 as l
                val composer = p2 as u_2
                val sc = p3 as Int
                if (composer.O(sc and 1, sc and 17 != 16)) {
                    x_2.d("ca-app-pub-0000000000000000/2222222222", h7.f_2.BUS_TIMINGS, composer, 48)
                } else {
                    composer.R()
                }
            }
            6 -> {
                val scope = p1 as I0_2
                val composer = p2 as u_2
                val sc = p3 as Int
                if (composer.O(sc and 1, sc and 17 != 16)) {
                    // Same shape as variant 0, but with the j_2.e0 string.
                    n2_2.b(y_2.I(j_2.e0.value, composer).uppercase(Locale.ROOT), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.R()
                }
            }
            7 -> {
                val scope = p1 as v_2
                val composer = p2 as u_2
                val sc = p3 as Int
                if (composer.O(sc and 1, sc and 17 != 16)) {
                    // Variant 7 opens one block built from H.i_2.g(2) and A0.d_2.m, with its
                    // modifier made by H.c_2.r(…, 24, 18). It emits two strings in that block, one
                    // after the other.
                    val align_6 = H.i_2.g(2)
                    val mod_9 = o_2.a
                    val mod_10 = H.c_2.r(mod_9, 24, 18)
                    val align_7 = H.s.a(align_6, A0.d_2.m, composer, 6)
                    val sc_25 = composer.T.hashCode()
                    val scope_8 = composer.l()
                    val mod_11 = A0.a_2.c(mod_10, composer)
                    val compose_2 = c1.h_2.b
                    composer.a0()
                    if (composer.S) {
                        composer.k(compose_2)
                    } else {
                        composer.k0()
                    }
                    m0.k_2.r(align_7, c1.h_2.f, composer)
                    m0.k_2.r(scope_8, c1.h_2.e, composer)
                    val sc_f_2 = c1.h_2.g
                    m0.k_2.k(composer, sc_25, sc_f_2)
                    val key_1 = c1.h_2.h
                    m0.k_2.o(composer, key_1)
                    val sc_app_1 = c1.h_2.d
                    m0.k_2.r(mod_11, sc_app_1, composer)
                    val str_2 = y_2.I(m.C.value, composer)
                    // The first string takes color i and text style q, and the second takes color
                    // k and style s. All of these come from composer.j lookups, and both text
                    // calls end with 131066.
                    val color_1 = (composer.j(U2_2.a) as T2_2).i
                    val tstyle_1 = (composer.j(T_2.a) as S_2).q
                    n2_2.b(str_2, null, tstyle_1, 0L, null, 0L, null, 0L, 0, false, 0, 0, color_1, composer, 0, 0, 131066)
                    val str_3 = y_2.I(f_2.J.value, composer)
                    val color_2 = (composer.j(U2_2.a) as T2_2).k
                    val tstyle_2 = (composer.j(T_2.a) as S_2).s
                    n2_2.b(str_3, null, tstyle_2, 0L, null, 0L, null, 0L, 0, false, 0, 0, color_2, composer, 0, 0, 131066)
                    // Matches the single a0 of this variant.
                    composer.p(true)
                } else {
                    composer.R()
                }
            }
            8 -> {
                val scope = p1 as v_2
                val composer = p2 as u_2
                val sc = p3 as Int
                if (composer.O(sc and 1, sc and 17 != 16)) {
                    // Variants 8 and 9 each open one block around L0_2.c(…, 1F). Variant 8 uses
                    // H.i_2.b with 0x36, where variant 9 uses H.i_2.a with 0x30.
                    val align_12 = H.i_2.b
                    val mod_12 = o_2.a
                    val weight_8 = L0_2.c(mod_12, 1F)
                    val align_13 = F0_2.a(align_12, A0.d_2.k, composer, 0x36)
                    val sc_32 = composer.T.hashCode()
                    val scope_14 = composer.l()
                    val mod_13 = A0.a_2.c(weight_8, composer)
                    val compose_3 = c1.h_2.b
                    composer.a0()
                    if (composer.S) {
                        composer.k(compose_3)
                    } else {
                        composer.k0()
                    }
                    m0.k_2.r(align_13, c1.h_2.f, composer)
                    m0.k_2.r(scope_14, c1.h_2.e, composer)
                    val sc_f_3 = c1.h_2.g
                    m0.k_2.k(composer, sc_32, sc_f_3)
                    val key_2 = c1.h_2.h
                    m0.k_2.o(composer, key_2)
                    val sc_app_2 = c1.h_2.d
                    m0.k_2.r(mod_13, sc_app_2, composer)
                    // mod_14 is built before the LEFT item but is used only by the text call. That
                    // call passes it as its second argument, along with 0x30.
                    val mod_14 = H.c_2.r(mod_12, 24, 32)
                    // Emitted before the text, so the LEFT item comes first in this block; variant
                    // 9 reverses the order and uses RIGHT.
                    o7.c_2.a(o7.b_2.LEFT, J7.a_2.g, null, 0, composer, 6)
                    val str_4 = y_2.I(m.a.value, composer)
                    val color_3 = (composer.j(U2_2.a) as T2_2).k
                    n2_2.b(str_4, mod_14, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, color_3, composer, 0x30, 0, 131068)
                    composer.p(true)
                } else {
                    composer.R()
                }
            }
            9 -> {
                val scope = p1 as v_2
                val composer = p2 as u_2
                val sc = p3 as Int
                if (composer.O(sc and 1, sc and 17 != 16)) {
                    val mod_15 = o_2.a
                    val weight_10 = L0_2.c(mod_15, 1F)
                    val align_14 = F0_2.a(H.i_2.a, A0.d_2.k, composer, 0x30)
                    val sc_36 = composer.T.hashCode()
                    val scope_15 = composer.l()
                    val mod_16 = A0.a_2.c(weight_10, composer)
                    val compose_4 = c1.h_2.b
                    composer.a0()
                    if (composer.S) {
                        composer.k(compose_4)
                    } else {
                        composer.k0()
                    }
                    m0.k_2.r(align_14, c1.h_2.f, composer)
                    m0.k_2.r(scope_15, c1.h_2.e, composer)
                    val sc_f_4 = c1.h_2.g
                    m0.k_2.k(composer, sc_36, sc_f_4)
                    val key_3 = c1.h_2.h
                    m0.k_2.o(composer, key_3)
                    val sc_app_3 = c1.h_2.d
                    m0.k_2.r(mod_16, sc_app_3, composer)
                    val str_5 = y_2.I(m.b.value, composer)
                    val mod_17 = H.c_2.r(mod_15, 24, 32)
                    val color_4 = (composer.j(U2_2.a) as T2_2).k
                    // Passes its modifier the same way as variant 8, but with 0 where variant 8
                    // passes 0x30.
                    n2_2.b(str_5, mod_17, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, color_4, composer, 0, 0, 131068)
                    // Emitted after the text, so the RIGHT item ends this block.
                    o7.c_2.a(o7.b_2.RIGHT, J7.a_2.h, null, 0, composer, 6)
                    composer.p(true)
                } else {
                    composer.R()
                }
            }
            10 -> {
                val scope = p1 as I0_2
                val composer = p2 as u_2
                val sc = p3 as Int
                if (composer.O(sc and 1, sc and 17 != 16)) {
                    // Uppercases j_2.h() with Locale.ROOT; variant 20 renders the same string
                    // without uppercasing.
                    n2_2.b(y_2.I(j_2.h(), composer).uppercase(Locale.ROOT), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.R()
                }
            }
            11 -> {
                val scope = p1 as I0_2
                val composer = p2 as u_2
                val sc = p3 as Int
                if (composer.O(sc and 1, sc and 17 != 16)) {
                    // Unlike most text variants, this one renders j_2.w as looked up, without
                    // uppercasing.
                    n2_2.b(y_2.I(j_2.w.value, composer), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.R()
                }
            }
            12 -> {
                val scope = p1 as I0_2
                val composer = p2 as u_2
                val sc = p3 as Int
                if (composer.O(sc and 1, sc and 17 != 16)) {
                    n2_2.b(y_2.I(m.s.value, composer).uppercase(Locale.ROOT), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.R()
                }
            }
            13 -> {
                val scope = p1 as I0_2
                val composer = p2 as u_2
                val sc = p3 as Int
                if (composer.O(sc and 1, sc and 17 != 16)) {
                    // The only plain-text variant that supplies a third argument. It passes text
                    // style a from the S_2 value found through composer.j(T_2.a), and ends with
                    // 262138 instead of 262142.
                    n2_2.b(y_2.I(f_2.m0.value, composer).uppercase(Locale.ROOT), null, (composer.j(T_2.a) as S_2).a, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262138)
                } else {
                    composer.R()
                }
            }
            14 -> {
                val scope = p1 as I0_2
                val composer = p2 as u_2
                val sc = p3 as Int
                if (composer.O(sc and 1, sc and 17 != 16)) {
                    n2_2.b(y_2.I(f_2.t0.value, composer).uppercase(Locale.ROOT), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.R()
                }
            }
            15 -> {
                val scope = p1 as I0_2
                val composer = p2 as u_2
                val sc = p3 as Int
                if (composer.O(sc and 1, sc and 17 != 16)) {
                    // Variant 15 emits three items in order. First comes the image from
                    // Ma.g_2.w(), with the f_2.a() string as its second argument and size
                    // i0.r_2.e. Next is H.c_2.d with a modifier sized by i0.r_2.f. Last is the
                    // uppercased f_2.b string, with color j and 131070.
                    val image = Ma.g_2.w()
                    val str_8 = y_2.I(f_2.a(), composer)
                    val mod_18 = o_2.a
                    val mod_19 = L0_2.i(mod_18, i0.r_2.e)
                    y0_2.b(image, str_8, mod_19, 0L, composer, 0, 8)
                    val mod_20 = L0_2.i(mod_18, i0.r_2.f)
                    H.c_2.d(mod_20, composer)
                    val str_9 = y_2.I(f_2.b.value, composer).uppercase(Locale.ROOT)
                    val color_5 = (composer.j(U2_2.a) as T2_2).j
                    n2_2.b(str_9, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, color_5, composer, 0, 0, 131070)
                } else {
                    composer.R()
                }
            }
            16 -> {
                val scope = p1 as I0_2
                val composer = p2 as u_2
                val sc = p3 as Int
                if (composer.O(sc and 1, sc and 17 != 16)) {
                    // Variants 16 and 23 are identical, both uppercasing f_2.c() with Locale.ROOT;
                    // variant 22 renders the same string without uppercasing.
                    n2_2.b(y_2.I(f_2.c(), composer).uppercase(Locale.ROOT), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.R()
                }
            }
            17 -> {
                val scope = p1 as I0_2
                val composer = p2 as u_2
                val sc = p3 as Int
                if (composer.O(sc and 1, sc and 17 != 16)) {
                    n2_2.b(y_2.I(f_2.z0.value, composer).uppercase(Locale.ROOT), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.R()
                }
            }
            18 -> {
                val scope = p1 as I0_2
                val composer = p2 as u_2
                val sc = p3 as Int
                if (composer.O(sc and 1, sc and 17 != 16)) {
                    n2_2.b(y_2.I(m.q.value, composer).uppercase(Locale.ROOT), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.R()
                }
            }
            19 -> {
                val scope = p1 as I0_2
                val composer = p2 as u_2
                val sc = p3 as Int
                if (composer.O(sc and 1, sc and 17 != 16)) {
                    // Uppercases with the Locale read through u1.c_2.a.i().a().a instead of
                    // Locale.ROOT, so the result can change with that locale.
                    n2_2.b(y_2.I(j_2.f(), composer).uppercase(u1.c_2.a.i().a().a), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.R()
                }
            }
            20 -> {
                val scope = p1 as I0_2
                val composer = p2 as u_2
                val sc = p3 as Int
                if (composer.O(sc and 1, sc and 17 != 16)) {
                    // Same string as variant 10, left in its original case.
                    n2_2.b(y_2.I(j_2.h(), composer), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.R()
                }
            }
            21 -> {
                val scope = p1 as I0_2
                val composer = p2 as u_2
                val sc = p3 as Int
                if (composer.O(sc and 1, sc and 17 != 16)) {
                    // Renders j_2.k() as returned, without uppercasing.
                    n2_2.b(y_2.I(j_2.k(), composer), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.R()
                }
            }
            22 -> {
                val scope = p1 as I0_2
                val composer = p2 as u_2
                val sc = p3 as Int
                if (composer.O(sc and 1, sc and 17 != 16)) {
                    // Same lookup as variants 16 and 23, but left in its original case.
                    n2_2.b(y_2.I(f_2.c(), composer), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.R()
                }
            }
            23 -> {
                val scope = p1 as I0_2
                val composer = p2 as u_2
                val sc = p3 as Int
                if (composer.O(sc and 1, sc and 17 != 16)) {
                    n2_2.b(y_2.I(f_2.c(), composer).uppercase(Locale.ROOT), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.R()
                }
            }
            else -> {
                // Reached for every variant outside 0 to 23.
                val scope = p1 as I0_2
                val composer = p2 as u_2
                val sc = p3 as Int
                if (composer.O(sc and 1, sc and 17 != 16)) {
                    n2_2.b(y_2.I(j_2.p0.value, composer).uppercase(Locale.ROOT), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.R()
                }
            }
        }
        // Reached by every branch, including those where O returned false, so invoke returns Unit
        // whether or not anything was emitted.
        return Unit
    }
}
