/*
 * Maps a fixed integer kind to a value produced on each invoke call, so one Function0 type can
 * serve as many small factories. A constructor sets the kind once, and only invoke's switch reads
 * it. Depending on the kind, invoke builds a fresh object, returns a boxed constant or a static
 * instance, or builds a lookup map. The map branches walk an entry list in order into a
 * LinkedHashMap whose initial capacity is floored at 16.
 */
package app.model;

import app.codec.NullSerializer;
import app.data.NamedEntry;
import app.data.ShapeFactory;
import app.data.Units;
import app.enums.CodeKind;
import app.enums.CodeType;
import app.format.IntSerializer;
import app.graphics.MatrixHolder;
import app.graphics.PathMeasureWrapper;
import app.keys.KeyHolder;

import I0.E;
import I0.W_2;

import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.PathMeasure;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.AbstractList;
import kotlin.collections.IntIterator;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntProgressionIterator;
import kotlin.ranges.IntRange;
import kotlin.text.CharDirectionality;

import m0.h1_2;

import w3.H_2;

// Supplies the value selected by kind: defaults, serializers and lookup maps.
public final class DefaultValueFactory implements Function0 {
    /**
     * Fixed at construction, so one instance always takes the same branch of invoke.
     */
    public final int kind;

    public DefaultValueFactory(int origin) {
        kind = origin;
    }

    /**
     * Always sets kind 26, so invoke on this instance returns Unit.INSTANCE.
     */
    public DefaultValueFactory(S2.h_2 arg) {
        kind = 26;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        // Floor for the initial capacity of the three enum lookup maps; index is used only by kind
        // 23.
        int minCapacity = 16;
        int index = 0;
        // Kinds 0 to 28 have their own cases; any other value, negative ones included, falls to
        // the default branch and gets the CharDirectionality map.
        switch (kind) {
            case 0:
                return new KeyHolder(3);
            case 1:
                return new K.A_2(0, 0);
            case 2:
                {
                    // Four rows of five in ColorMatrix order: the red, green and blue rows are
                    // zero, and the alpha row is 0.2126 R + 0.7152 G + 0.0722 B, with input alpha
                    // weighted 0. A white pixel gives 0.2126 + 0.7152 + 0.0722 = 1.0, which is
                    // full alpha, while pure red keeps 0.2126 of it.
                    float[] matrix = {0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.2126F, 0.7152F, 0.0722F, 0.0F, 0.0F};
                    I0.w_2 brush = new I0.w_2(new ColorMatrixColorFilter(matrix));
                    brush.b = matrix;
                    return brush;
                }
            case 3:
                {
                    Matrix matrix = MatrixHolder.matrix;
                    // A fresh PathMeasure is wrapped on every call, so results share no measuring
                    // state.
                    return new PathMeasureWrapper(new PathMeasure());
                }
            case 4:
                // Kinds 4, 6, 7, 9 and 11 each return a new NullSerializer.
                return new NullSerializer();
            case 5:
                // Kinds 5 and 10 build the same ta.e_2 value from the class reference of I0.g_2
                // and an empty annotation array; kind 14 does likewise for I0.i_2.
                return new ta.e_2(Reflection.a(I0.g_2.class), new Annotation[0]);
            case 6:
                return new NullSerializer();
            case 7:
                return new NullSerializer();
            case 8:
                {
                    Units units = ShapeFactory.Companion;
                    // Returns whatever the static H0.d_2.e holds at call time, not a new object.
                    return H0.d_2.e;
                }
            case 9:
                return new NullSerializer();
            case 10:
                return new ta.e_2(Reflection.a(I0.g_2.class), new Annotation[0]);
            case 11:
                return new NullSerializer();
            case 12:
                // Kinds 12 and 15 both wrap IntSerializer.INSTANCE with 0; kind 13 wraps the
                // NamedEntry serializer the same way.
                return new xa.d_2(IntSerializer.INSTANCE, 0);
            case 13:
                return new xa.d_2(NamedEntry.Companion.serializer(), 0);
            case 14:
                return new ta.e_2(Reflection.a(I0.i_2.class), new Annotation[0]);
            case 15:
                return new xa.d_2(IntSerializer.INSTANCE, 0);
            case 16:
                return new W_2(E.c(1308617531));
            case 17:
                {
                    h1_2 key = P.s.a;
                    // Kind 17 yields null, so a caller of this kind must accept a null result.
                    return null;
                }
            case 18:
                return new z1.j_2(0L);
            case 19:
                return new z1.j_2(0L);
            case 20:
                return 0;
            case 21:
                // Kinds 21 and 22 return the infinities as boxed Doubles; every finite double is
                // above the first and below the second.
                return Double.NEGATIVE_INFINITY;
            case 22:
                return Double.POSITIVE_INFINITY;
            case 23:
                {
                    IntProgression progression = new IntRange(1, 10, 1);
                    ArrayList list = new ArrayList<>(C9.b_2.U(progression, 10));
                    Iterator iterator = progression.iterator();
                    while (((IntProgressionIterator) iterator).hasNext) {
                        int nextInt = ((IntIterator) iterator).nextInt();
                        int nextIndex = index + 1;
                        // index only counts 0 to 9 here, so this branch is not reached for this
                        // range.
                        if (index < 0) {
                            H_2.Q();
                            throw null;
                        }
                        Integer integer = index;
                        // Pairs each position with 10 raised to its exponent: index 0 maps to
                        // 10.0, index 4 to 100000.0, index 9 to 1.0E10.
                        Double power = Math.pow(10.0, nextInt);
                        list.add(new Pair(integer, power));
                        index = nextIndex;
                    }
                    return MapsKt.toMap(list);
                }
            case 24:
                {
                    AbstractList entries = CodeType.ENTRIES;
                    int capacity = C9.h_2.c0(C9.b_2.U(entries, 10));
                    // The map starts with an initial capacity of at least 16, whatever the helper
                    // returns.
                    if (capacity < minCapacity) {
                        capacity = minCapacity;
                    }
                    Map map = new LinkedHashMap<>(capacity);
                    Iterator iterator = entries.iterator();
                    while (iterator.hasNext()) {
                        Object o1;
                        Object o2 = o1 = iterator.next();
                        // Each constant is stored under its key field in ENTRIES order; if two
                        // constants shared a key, the later would replace the value but keep the
                        // first insertion position.
                        map.put(((CodeType) o1).key, o2);
                    }
                    return map;
                }
            case 25:
                {
                    AbstractList entries = CodeKind.ENTRIES;
                    int capacity = C9.h_2.c0(C9.b_2.U(entries, 10));
                    if (capacity < minCapacity) {
                        capacity = minCapacity;
                    }
                    Map map = new LinkedHashMap<>(capacity);
                    Iterator iterator = entries.iterator();
                    while (iterator.hasNext()) {
                        Object o1;
                        Object o2 = o1 = iterator.next();
                        map.put(((CodeKind) o1).key, o2);
                    }
                    return map;
                }
            case 26:
                return Unit.INSTANCE;
            case 27:
                return Boolean.TRUE;
            case 28:
                return new q9.g_2();
            default:
                {
                    AbstractList entries = CharDirectionality.B;
                    int capacity = C9.h_2.c0(C9.b_2.U(entries, 10));
                    if (capacity < minCapacity) {
                        capacity = minCapacity;
                    }
                    Map map = new LinkedHashMap<>(capacity);
                    Iterator iterator = entries.iterator();
                    while (iterator.hasNext()) {
                        Object o1;
                        Object o2 = o1 = iterator.next();
                        // Keyed by each CharDirectionality's int value, built the same way as the
                        // two enum maps.
                        map.put(((CharDirectionality) o1).value, o2);
                    }
                    return map;
                }
        }
    }
}
