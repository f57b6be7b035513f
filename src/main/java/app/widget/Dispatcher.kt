/*
 * Bundles unrelated jobs into one holder whose behavior is set by an integer kind and two untyped
 * slots, primary and secondary, which each constructor fills for one use. Each method casts those
 * slots to the types it expects, so it only works on an instance built by the matching
 * constructor. The jobs are caching serializers per class, reading one zip entry, padding a card,
 * looking up and starting work specs under a lock, applying window insets to a bottom sheet, and
 * running suspend blocks one at a time per string key.
 */
package app.widget

import Ra.o_2
import Sa.m
import app.flags.RoutePointProvider
import app.lambdas.LambdaDispatcher
import xa.L_2
import xa.W_2
import xa.c0
import xa.q_2
import x0.j_2
import c2.v_2
import c2.G0_2
import w.y_2
import x3.h_2
import F3.k_2
import A2.e_2
import s2.g_2
import android.os.Looper
import android.text.TextWatcher
import android.view.Choreographer
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.cardview.widget.CardView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import java.io.FileNotFoundException
import java.io.IOException
import java.lang.ref.SoftReference
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.locks.ReentrantLock
import java.util.zip.Inflater
import kotlin.concurrent.withLock
import kotlin.reflect.KClass
import kotlin.reflect.KType

/**
 * The kind selects how serializerForType and serializerTypeForTypeParams store their caches, and
 * it picks the slot contents in the single-Int constructor.
 */
class Dispatcher(
    @JvmField val kind: Int,
    @JvmField var primary: Any?,
    @JvmField val secondary: Any?,
) : v_2, j_2<Any?, Any> {

    /**
     * Takes secondary first and leaves primary null.
     */
    constructor(
        secondary: Any?,
        kind: Int,
    ) : this(kind, null, secondary)

    constructor(
        x: w8.x_2,
        map: LinkedHashMap<*, *>,
        v: Ra.v_2
    ) : this(8, map, m.c(v, x, LambdaDispatcher(29)))

    /**
     * A fresh Any goes in secondary to serve as the monitor that contains, getWorkSpec and
     * findWorkSpec synchronize on.
     */
    constructor(e: e_2) : this(kind = 10, primary = e, secondary = Any())

    constructor(processor: x3.c_2, workTaskExecutor: G3.a_2) : this(kind = 11, primary = processor, secondary = workTaskExecutor)

    /**
     * Kind 14 gets a ConcurrentHashMap cache and any other kind gets a q_2; serializerForType
     * treats kind 12 as the q_2 case and every other kind as the map case.
     */
    constructor(kind: Int, function: Function1<*,*>) : this(kind, function, if(kind == 14) ConcurrentHashMap<Any?,Any?>() else q_2<Any?>())

    constructor(kind: Int, function: Function2<*,*,*>) : this(kind, function, if(kind == 15) ConcurrentHashMap<Any?,Any?>() else q_2<Any?>())

    /**
     * Kind 7 yields the lock and map that withMutex casts to; kinds other than 2 and 7 take
     * Looper.myLooper(), which is null on a thread without a looper.
     */
    constructor(kind: Int): this(kind, when(kind) {
        2 -> RoutePointProvider(19)
        7 -> ReentrantLock()
        else -> Choreographer.getInstance()
    }, when(kind) {
        2 -> y_2(16)
        7 -> LinkedHashMap<Any?,Any?>()
        else -> Looper.myLooper()
    })

    /**
     * The g_2 built from the text is cast to TextWatcher and registered, so it must implement that
     * interface.
     */
    constructor(text: EditText) : this(3, text, g_2(text)) {
        text.addTextChangedListener(secondary as TextWatcher)

        // Double-checked creation of one shared editable factory, guarded by the monitor of
        // s2.a_2.a.
        if (s2.a_2.b == null) {
            synchronized(s2.a_2.a) {
                if (s2.a_2.b == null) {
                    val wrapperFactory = s2.a_2()
                    try {
                        // Passing false loads the class without running its static initializer; if
                        // loading throws, c stays unset but b is still assigned, so the lookup is
                        // not retried.
                        s2.a_2.c = Class.forName(
                            "android.text.DynamicLayout\$ChangeWatcher",
                            false,
                            wrapperFactory::class.java.classLoader
                        )
                    } catch (e: Throwable) {
                        // left unset when the class cannot be loaded
                    }
                    s2.a_2.b = wrapperFactory
                }
            }
        }
        text.setEditableFactory(s2.a_2.b)
    }

    /**
     * Forwards to primary as a two-argument function; b forwards to secondary as a one-argument
     * function.
     */
    override fun a(b: x0.b_2, o: Any?): Any? {
        return (primary as Function2<x0.b_2,Any?,Any?>).invoke(b,o)
    }

    override fun b(o: Any): Any? {
        return (secondary as Function1<Any,Any?>).invoke(o)
    }

    fun contains(j: E3.j_2): Boolean {
        return kotlin.run { synchronized(secondary!!) { (primary as e_2).a.containsKey(j) } }
    }

    /**
     * For kind 12 each class has a soft-referenced slot filled with double-checked locking on the
     * slot, so a value cleared by the garbage collector is rebuilt on the next call; wrapping the
     * result in xa.k_2 lets a null serializer be cached too.
     */
    fun serializerForType(kc: KClass<*>): ta.b_2<Any?>? {
        if(kind == 12) {
            val clz = kc.java
            val ref = (secondary as q_2<*>).get(clz) as W_2<Any?>
            var entry = ref.a.get()
            if (entry == null) {
                synchronized(ref) {
                    entry = ref.a.get()
                    if (entry == null) {
                        entry = xa.k_2((primary as Function1<KClass<*>, ta.b_2<Any?>?>).invoke(kc))
                        ref.a = SoftReference(entry)
                    }
                }
            }
            return (entry as xa.k_2<Any?>).a
        }
        val clz = kc.java
        // getOrPut on a ConcurrentHashMap may run the factory more than once under contention, but
        // only the first stored wrapper is returned afterwards.
        return ((secondary as ConcurrentHashMap<Class<*>, Any>).getOrPut(clz) {
            xa.k_2((primary as Function1<KClass<*>, ta.b_2<Any?>?>).invoke(kc))
        } as xa.k_2<Any?>).a
    }

    /**
     * Caches in two levels, per class and then per list of type arguments; runCatching stores a
     * thrown exception as a failed Result, so the same failure is returned without calling primary
     * again.
     */
    fun serializerTypeForTypeParams(kc: KClass<*>, args: ArrayList<KType>): Result<ta.b_2<Any?>?> {
        val entry = if(kind == 13) {
            val clz = kc.java
            val ref = (secondary as q_2<*>).get(clz) as W_2<Any?>
            var cached = ref.a.get()
            if (cached == null) {
                synchronized(ref) {
                    cached = ref.a.get()
                    if (cached == null) {
                        cached = c0<Any?>()
                        ref.a = SoftReference(cached)
                    }
                }
            }
            cached as c0<Any?>
        } else {
            val clz = kc.java
            (secondary as ConcurrentHashMap<Class<*>, Any>).getOrPut(clz) { c0<Any?>() } as c0<Any?>
        }
        // The wrapped list is the key of the inner map, so equal argument lists share one cached
        // Result.
        val wrappedTypes = args.map { L_2(it) }
        return (entry.a as ConcurrentHashMap<List<L_2>, Result<ta.b_2<Any?>?>>).getOrPut(wrappedTypes) {
            runCatching {
                (primary as Function2<KClass<*>, ArrayList<KType>, ta.b_2<Any?>?>).invoke(kc, args)
            }
        }
    }

    fun readBytes(v: Ra.v_2): Any {
        val g = this.secondary as Ra.G_2
        val sourceCanonicalPath = Sa.c_2.b(Ra.G_2.D, v, true)
        // The entry is found by the canonical form of the path; a missing entry raises
        // FileNotFoundException instead of returning null.
        val d = g.C[sourceCanonicalPath] as Sa.j_2? ?: throw FileNotFoundException("no such file: $v")
        val size = d.f
        val v1 = g.B.h(g.A)

        // Reading starts at offset d.h in the archive, and the handle is closed once the source is
        // created.
        val source = v1.use { handle -> Ta.b_2.n(handle.o(d.h)) }

        // local file header signature
        val signature = source.i()
        if (signature != 67324752) {
            throw IOException("bad zip: expected ${m.b(67324752)} but was ${m.b(signature)}")
        }
        source.skip(2L) // version_needed_to_extract
        val general = source.o()
        // In the ZIP format bit 0 of the general purpose flag marks an encrypted entry, which is
        // rejected here.
        if ((general.toInt() and 1) != 0) {
            throw IOException("unsupported zip: general purpose bit flag=${m.b(general.toInt() and 0xffff)}")
        }

        source.skip(18L) // compression method, timestamp, CRC32, compressed size, uncompressed size
        // Masking with 0xffff reads the 16-bit length as unsigned, so 40000 stays 40000 instead of
        // turning negative.
        val fileNameLength = source.o().toLong() and 0xffffL
        val extraFieldLength = source.o().toInt() and 0xffff

        source.skip(fileNameLength)
        source.skip(extraFieldLength.toLong())

        // When d.g is zero the data is read as is, limited to size bytes; otherwise d.e raw bytes
        // are inflated and the output is limited to size.
        val entrySource = if (d.g == 0) {
            Sa.g_2(source, size, true)
        } else {
            val raw =
                Sa.g_2(
                    source,
                    d.e,
                    true
                )
            // Passing true makes the Inflater expect raw deflate data with no zlib header or
            // trailer.
            val inflater = Inflater(true)
            val inflatingSource = o_2(Ta.b_2.n(raw), inflater)
            Sa.g_2(
                inflatingSource,
                size,
                false
            )
        }

        return Ta.b_2.n(entrySource).use { buffered ->
            val buffer = buffered.A
            buffer.K(buffered.z)
            buffer.s(buffer.A)
        }
    }

    /**
     * The requested padding is saved in C and applied with B added on each side, so i = 8 with
     * B.left = 4 sets a left padding of 12.
     */
    fun setCardPadding(
        i: Int,
        i1: Int,
        i2: Int,
        i3: Int
    ) {
        val cardView = secondary as CardView
        cardView.C.set(i, i1, i2, i3)

        CardView.a(
            cardView,
            i + cardView.B.left,
            i1 + cardView.B.top,
            i2 + cardView.B.right,
            i3 + cardView.B.bottom
        )
    }

    fun getWorkSpec(id: E3.j_2): h_2? {
        return kotlin.run { synchronized(secondary!!) { (primary as e_2).h(id) } }
    }

    /**
     * Wraps the processor, the spec, false and i in a k_2 and runs it on the executor's a.
     */
    fun startWork(workSpecId: h_2, i: Int) {
        val executor = secondary as G3.a_2
        val runnable = k_2(
            primary as x3.c_2,
            workSpecId,
            false,
            i
        )
        (executor as G3.c_2).a.execute(runnable)
    }

    override fun j(
        view: View,
        c: G0_2
    ): G0_2 {
        val v = primary as I3.v_2
        val c0 = secondary as M4.c_2
        val initialStart = c0.a
        val initialEnd = c0.b
        val initialPadding_U = c0.c

        val systemBarInsets = c.a

        // Two inset sets are taken from c.a with different masks; b drives padding and margins and
        // defaultMargins feeds behavior.m_2.
        val b = systemBarInsets.i(519)

        val defaultMargins = systemBarInsets.i(32)

        val behavior = v.A as BottomSheetBehavior<*>

        val bVar = b.b
        val c1 = b.c

        val bVar2 = b.a

        behavior.w = bVar

        // A layout direction of 1 is right-to-left, which swaps the saved start and end padding:
        // in RTL the left side uses initialEnd plus the left inset.
        val z2 = view.layoutDirection == 1
        var paddingBottom = view.paddingBottom
        val paddingLeft = view.paddingLeft
        val paddingRight = view.paddingRight

        val o = behavior.o
        // When behavior.o is set, the bottom inset is recorded in behavior.v and added to the
        // saved bottom padding, so an inset of 48 over 16 gives 64.
        if (o) {
            val bottomInset = c.a()
            behavior.v = bottomInset
            paddingBottom = bottomInset + initialPadding_U
        }

        val i2 =
            if (behavior.p)
                (if (z2) initialEnd else initialStart) + bVar2
            else paddingLeft

        val i3 =
            if (behavior.q)
                (if (z2) initialStart else initialEnd) + c1
            else paddingRight

        val marginLayoutParams = view.layoutParams as ViewGroup.MarginLayoutParams

        // Layout params are reassigned only when a margin changed, since setting them requests a
        // new layout.
        var changed = false
        if (behavior.s && marginLayoutParams.leftMargin != bVar2) {
            marginLayoutParams.leftMargin = bVar2
            changed = true
        }
        if (behavior.t && marginLayoutParams.rightMargin != c1) {
            marginLayoutParams.rightMargin = c1
            changed = true
        }
        if (behavior.u && marginLayoutParams.topMargin != b.b) {
            marginLayoutParams.topMargin = b.b
            changed = true
        }
        if (changed) {
            view.layoutParams = marginLayoutParams
        }
        view.setPadding(i2, view.paddingTop, i3, paddingBottom)

        val z = v.z
        if (z) {
            behavior.m_2 = defaultMargins.d
        }
        // behavior.I() runs only when behavior.o or v.z is set; c is returned unchanged either
        // way.
        if (!o && !z) {
            return c
        }
        behavior.I()
        return c
    }

    fun findWorkSpec(j: E3.j_2): h_2? {
        return kotlin.run { synchronized(secondary!!) {
            (primary as e_2).i(j) } }
    }

    /**
     * Counts callers per key that hold or wait for its mutex; read and written only while holding
     * the ReentrantLock.
     */
    private val mutexUsers = HashMap<String, Int>()

    // Runs the block while holding a mutex kept per key; the key's entry is dropped once no caller uses it.
    suspend fun withMutex(s: String, p: suspend () -> Any?): Any? {
        val lock = primary as ReentrantLock
        val map = secondary as LinkedHashMap<String, ha.a_2>
        // The count goes up and the mutex is fetched under one lock hold, so a caller finishing at
        // the same moment cannot drop the entry between those steps.
        val mutex = lock.withLock {
            mutexUsers[s] = (mutexUsers[s] ?: 0) + 1
            map.getOrPut(s) { ha.d_2.a() }
        }
        try {
            mutex.h()
            try {
                return p()
            } finally {
                mutex.i(null)
            }
        } finally {
            // The outer finally decrements even if acquiring throws; with two callers on one key
            // the count goes 2, 1, 0, and both map entries are removed only at 0.
            lock.withLock {
                val users = (mutexUsers[s] ?: 1) - 1
                if (users <= 0) {
                    mutexUsers.remove(s)
                    map.remove(s)
                } else {
                    mutexUsers[s] = users
                }
            }
        }
    }
}
