/*
 * Combines several unrelated roles chosen by mode. The first is a 64-bit chunk of a growable bit
 * set that chains further chunks through delegate. The others are a drag offset accumulator with
 * an optional Axis, a header reader that feeds a shrinking count to a LineSource, a throttled
 * app-settings fetcher, a failure listener that copies bits into a TimestampRecorder, and a
 * forwarder of u0_2, v0_2 and Fu calls to delegate. Bit-set operations on indices of 64 and above
 * recurse into the next chunk with 64 subtracted, carrying a bit across the chunk boundary on
 * insert and remove. Members cast delegate without checks, so an instance should only be used
 * through the methods that match how it was built.
 */
package app.compat

import adcore.DebugLog
import adcore.SignalSettings
import adutil.AdLog
import adutil.VersionInfo
import android.content.Context
import android.content.pm.PackageManager
import android.database.sqlite.SQLiteDatabase
import android.os.SystemClock
import android.text.TextUtils
import checks.Checks
import com.google.android.gms.internal.ads.C8_2
import com.google.android.gms.internal.ads.C9_2
import com.google.android.gms.internal.ads.Dp
import com.google.android.gms.internal.ads.Fu
import com.google.android.gms.internal.ads.GD
import com.google.android.gms.internal.ads.Gf
import com.google.android.gms.internal.ads.Hf
import com.google.android.gms.internal.ads.I0_2
import com.google.android.gms.internal.ads.If
import com.google.android.gms.internal.ads.Lg
import com.google.android.gms.internal.ads.O0_2
import com.google.android.gms.internal.ads.Q0_2
import com.google.android.gms.internal.ads.Sn
import com.google.android.gms.internal.ads.Tu
import com.google.android.gms.internal.ads.Ve
import com.google.android.gms.internal.ads.Xu
import com.google.android.gms.internal.ads.kD
import com.google.android.gms.internal.ads.u0_2
import com.google.android.gms.internal.ads.v0_2
import com.google.android.gms.internal.ads.xf
import flags.FlagStore
import http.HeaderList
import http.HeaderListBuilder
import io.ByteSource
import io.LineSource
import java.io.EOFException
import java.io.IOException
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicLong
import jobs.TaggedJob
import org.json.JSONObject
import pm.PackageLookup
import services.ServiceRegistry
import services.SettingsTransform
import support.HeaderLines
import support.OffsetMath
import tasks.FailureListener
import time.TimeSource
import timing.TimestampRecorder

/**
 * Several unrelated helpers share this class; [mode] tells which role an instance plays
 * and [delegate] holds the object that role works on.
 */
class ChunkedBitSet : FailureListener, u0_2, v0_2, Fu {
    /**
     * Picks the role. Chunks chained by allocateDelegate use 4, which is also the only mode whose
     * toString prints bits.
     */
    @JvmField var mode: Int = 0
    /**
     * Meaning depends on the role: this chunk's 64 bits, the packed running offset, the count
     * passed to readLineStrict, the elapsedRealtime of the last fetch attempt, or the amount
     * subtracted from forwarded positions.
     */
    @JvmField var bits: Long = 0
    /**
     * The next chunk (null ends a bit-set chain), an Axis, LineSource, Context, TimestampRecorder,
     * Dp or forwarding target, depending on the role.
     */
    @JvmField var delegate: Any? = null

    constructor(bits: Long, delegate: Any?, mode: Int) {
        this.mode = mode
        this.bits = bits
        this.delegate = delegate
    }

    /**
     * Mode 5: the forwarded zzm, zzn and zzo results are reduced by bits. With a delegate zzn() of
     * 1000 and bits of 200, this view reports 800.
     */
    constructor(delegate: u0_2, bits: Long) {
        this.mode = 5
        this.delegate = delegate
        Hf.o(delegate.zzn() >= bits)
        this.bits = bits
    }

    constructor(delegate: Any?, bits: Long, mode: Int) {
        this.mode = mode
        this.delegate = delegate
        this.bits = bits
    }

    /**
     * Mode 3 keeps only the clock; bits stays 0.
     */
    constructor(clock: TimeSource) {
        this.mode = 3
        Checks.requireNonNull(clock)
        this.delegate = clock
    }

    constructor(delegate: ByteSource) {
        this.mode = 1
        this.delegate = delegate
        this.bits = 262144L
    }

    /**
     * An accumulator that measures along one axis, starting from a zero offset. Built with a null
     * Axis through the three-argument constructor, accumulate measures the full two-dimensional
     * length instead.
     */
    constructor(delegate: Axis) : this(delegate, 0L, 0)

    /**
     * Mode 8 starts with an empty list and mode 10 with bits -1 and no delegate. Mode 11 leaves
     * the defaults, and every other mode, including 4, zeroes bits.
     */
    constructor(mode: Int) {
        this.mode = mode
        when (mode) {
            8 -> {
                this.delegate = ArrayList<Any>()
            }
            10 -> {
                this.delegate = null
                this.bits = -1L
            }
            11 -> {
            }
            else -> {
                this.bits = 0L
            }
        }
    }

    /**
     * The overrides from here on pass their arguments to delegate unchanged; only zzm, zzn and zzo
     * adjust what comes back.
     */
    @Throws(IOException::class)
    override fun b(i: Int) {
        (delegate as u0_2).b(i)
    }

    @Throws(IOException::class)
    override fun c(b: ByteArray, i: Int, i2: Int) {
        (delegate as u0_2).c(b, i, i2)
    }

    override fun d() {
        (delegate as v0_2).d()
    }

    @Throws(IOException::class)
    override fun e(b: ByteArray, i: Int, i2: Int): Int {
        return (delegate as u0_2).e(b, i, i2)
    }

    @Throws(IOException::class)
    override fun f(b: ByteArray, i: Int, i2: Int) {
        (delegate as u0_2).f(b, i, i2)
    }

    @Throws(IOException::class)
    override fun h(b: ByteArray, i: Int, i2: Int, z: Boolean): Boolean {
        return (delegate as u0_2).h(b, i, i2, z)
    }

    @Throws(IOException::class)
    override fun i(b: ByteArray, i: Int, i2: Int): Int {
        return (delegate as u0_2).i(b, i, i2)
    }

    override fun j(i: Int, i2: Int): Q0_2 {
        return (delegate as v0_2).j(i, i2)
    }

    @Throws(IOException::class)
    override fun k(b: ByteArray, i: Int, i2: Int, z: Boolean): Boolean {
        return (delegate as u0_2).k(b, i, i2, z)
    }

    /**
     * The delegate receives an O0_2 built from this instance and seekMap (passed twice), not
     * seekMap itself.
     */
    override fun l(seekMap: I0_2) {
        val cb = O0_2(this, seekMap, seekMap)
        (delegate as v0_2).l(cb)
    }

    override fun onFailure(e: Exception) {
        // Writes this instance's bits into the recorder's AtomicLong timestamp, so every failure
        // resets it to the same value.
        val recorder = delegate as TimestampRecorder
        (recorder.timestamp as AtomicLong).set(this.bits)
    }

    /**
     * Adds the movement from [previous] to [position] to the accumulated offset. Once the
     * accumulated distance reaches [slop], returns it reduced by [slop]; before that, returns
     * the packed unspecified offset.
     */
    fun accumulate(position: Long, previous: Long, slop: Float): Long {
        // bits keeps the running offset across calls, so small steps add up until their sum
        // crosses slop.
        val delta = OffsetMath.subtract(position, previous)
        val total = OffsetMath.add(bits, delta)
        bits = total
        // With no axis the check uses the packed pair's length; with an axis it uses the absolute
        // value of the component unpackFloat reads.
        val axis = delegate as Axis?
        if ((if (axis == null) OffsetMath.length(total) else Math.abs(unpackFloat(total))) >= slop) {
            if (axis == null) {
                val current = bits
                val excess = OffsetMath.scale(slop, OffsetMath.divide(OffsetMath.length(current), current))
                return OffsetMath.subtract(bits, excess)
            }
            // Moves the main component toward zero by slop: with slop 5, a value of -12 becomes -7
            // and 12 becomes 7.
            val remaining = unpackFloat(bits) - Math.signum(unpackFloat(bits)) * slop
            val current = bits
            // The cross component comes from the half unpackFloat does not read: the low 32 bits
            // for Horizontal, the high 32 bits otherwise.
            val cross = Float.fromBits((if (axis == Axis.Horizontal) current and 0xFFFFFFFFL else current shr 32).toInt())
            // Repacks with each component back in its own half, so callers unpack the result the
            // same way as bits.
            if (axis == Axis.Horizontal) {
                val main = remaining.toRawBits().toLong()
                return (cross.toRawBits().toLong() and 0xFFFFFFFFL) or (main shl 32)
            }
            return (cross.toRawBits().toLong() shl 32) or (remaining.toRawBits().toLong() and 0xFFFFFFFFL)
        }
        // Both halves NaN: no offset yet
        return 9205357640488583168L
    }

    /**
     * Indices of 64 and above go to the next chunk. If there is none the bit is already clear, so
     * unlike get and set, no chunk is created.
     */
    fun clearBit(i: Int) {
        if (i >= 64) {
            val chunkedBitSet = delegate as ChunkedBitSet?
            chunkedBitSet?.clearBit(i - 64)
            return
        }
        this.bits = this.bits and (1L shl i).inv()
    }

    /**
     * Counts set bits below index i along the chain. For example, i 70, with 3 bits set here and
     * the next chunk holding bits 0 and 8, gives next.countBitsBefore(6) = 1 plus 3, so 4.
     */
    fun countBitsBefore(i: Int): Int {
        val chunkedBitSet = delegate as ChunkedBitSet?
        if (chunkedBitSet == null) {
            return if (i >= 64) java.lang.Long.bitCount(this.bits) else java.lang.Long.bitCount(this.bits and ((1L shl i) - 1L))
        }
        return if (i < 64) java.lang.Long.bitCount(this.bits and ((1L shl i) - 1L)) else chunkedBitSet.countBitsBefore(i - 64) + java.lang.Long.bitCount(this.bits)
    }

    /**
     * New chunks use mode 4, which makes toString print the whole chain.
     */
    fun allocateDelegate() {
        if (delegate as ChunkedBitSet? == null) {
            delegate = ChunkedBitSet(4)
        }
    }

    /**
     * Reading an index of 64 or more allocates any missing chunks on the way, so get can grow the
     * chain.
     */
    fun get(i: Int): Boolean {
        if (i >= 64) {
            allocateDelegate()
            return (delegate as ChunkedBitSet).get(i - 64)
        }
        return (this.bits and (1L shl i)) != 0L
    }

    /**
     * Shifts the bits at i and above up by one and writes z at i. The bit pushed out of position
     * 63 is inserted at index 0 of the next chunk, which carries onward in turn.
     */
    public fun insert(i: Int, z: Boolean) {
        if (i >= 64) {
            allocateDelegate()
            (delegate as ChunkedBitSet).insert(i - 64, z)
            return
        }
        val l = this.bits
        // Bit 63 is saved before the shift drops it.
        val z2 = (l and java.lang.Long.MIN_VALUE) != 0L
        val l2 = (1L shl i) - 1L
        // Keeps the bits below i and moves the rest left by one. For example, bits 0b1011 with i 1
        // give 0b10101 before z is written at position 1.
        this.bits = (l and l2.inv() shl 1) or (l and l2)
        if (z) set(i) else clearBit(i)
        // With no carry and no next chunk there is nothing to shift. Once a next chunk exists, it
        // is always shifted so its indices stay aligned.
        if (!z2 && delegate as ChunkedBitSet? == null) return
        allocateDelegate()
        (delegate as ChunkedBitSet).insert(0, z2)
    }

    /**
     * Reads the main component: the high 32 bits when the axis is Horizontal, the low 32 bits for
     * any other or a null axis.
     */
    fun unpackFloat(l: Long): Float {
        return Float.fromBits((if ((delegate as Axis?) == Axis.Horizontal) l shr 32 else l and 0xFFFFFFFFL).toInt())
    }

    override fun toString(): String {
        // Later chunks print first, joined by "xx", so the highest indices appear leftmost.
        if (mode != 4) return super.toString()
        if (delegate as ChunkedBitSet? == null) {
            return java.lang.Long.toBinaryString(this.bits)
        }
        return (delegate as ChunkedBitSet).toString() + "xx" + java.lang.Long.toBinaryString(this.bits)
    }

    @Throws(EOFException::class)
    fun readHeaders(): HeaderList {
        val builder = HeaderListBuilder(0)
        while (true) {
            val line = (delegate as LineSource).readLineStrict(bits)
            bits -= line.length.toLong()
            if (line.length == 0) return builder.build()
            // Because the search starts at index 1, a leading colon never ends the name. ":a:b"
            // gives name ":a" and value "b", while ":ab" falls through to the next branch.
            val colon = line.indexOf(':', 1)
            if (colon != -1) {
                HeaderLines.add(builder, line.substring(0, colon), line.substring(colon + 1))
                continue
            }
            // This runs only after the empty-line return, so line[0] exists; the leading colon is
            // dropped and the name is empty.
            if (line[0] == ':') {
                HeaderLines.add(builder, "", line.substring(1))
                continue
            }
            // A line with no colon is kept whole under an empty name.
            HeaderLines.add(builder, "", line)
        }
    }

    /**
     * Deletes the bit at i, moves the higher bits down one and pulls bit 0 of the next chunk into
     * position 63. Returns whether the removed bit was set.
     */
    fun remove(i: Int): Boolean {
        if (i >= 64) {
            allocateDelegate()
            return (delegate as ChunkedBitSet).remove(i - 64)
        }
        val l = 1L shl i
        val z = (this.bits and l) != 0L
        this.bits = this.bits and l.inv()
        val l2 = l - 1L
        // Bit i was cleared just above, so the rotation moves the upper part down and leaves bit
        // 63 clear for the carry. For example, 0b1101 with i 2 becomes 0b101.
        this.bits = (this.bits and l2) or java.lang.Long.rotateRight(this.bits and l2.inv(), 1)
        if (delegate as ChunkedBitSet? == null) return z
        val chunkedBitSet = delegate as ChunkedBitSet
        // The next chunk's bit 0 must be copied into 63 before that chunk removes it.
        if (chunkedBitSet.get(0)) {
            set(63)
        }
        (delegate as ChunkedBitSet).remove(0)
        return z
    }

    /**
     * Zeroes every chunk along the chain but keeps them all allocated.
     */
    public fun clear() {
        this.bits = 0L
        val chunkedBitSet = delegate as ChunkedBitSet?
        chunkedBitSet?.clear()
    }

    /**
     * High indices create missing chunks, one for each further 64 bits.
     */
    public fun set(i: Int) {
        if (i >= 64) {
            allocateDelegate()
            (delegate as ChunkedBitSet).set(i - 64)
            return
        }
        this.bits = this.bits or (1L shl i)
    }

    fun fetchAppSettings(
        context: Context?,
        versionInfo: VersionInfo,
        isInit: Boolean,
        cachedSettings: xf?,
        appId: String?,
        adUnitId: String?,
        runnable: Runnable?,
        reporter: Xu,
        eventLogger: Sn?,
        startTime: Long?,
        inspectorEnabled: Boolean
    ) {
        // Sends an app-settings request through the engine. It returns without sending if called
        // within five seconds of the last attempt, if cached settings are present, no older than
        // the R4 flag in milliseconds and have h set, if context is null, or if appId and adUnitId
        // are both empty.
        val registry = ServiceRegistry.instance
        // Throttle: at most one fetch every five seconds
        if (SystemClock.elapsedRealtime() - bits < 5000L) {
            AdLog.warn("Not retrying to fetch app settings")
            return
        }
        // The attempt time is stored before the remaining checks, so a call that returns early
        // below still starts the five-second wait.
        bits = SystemClock.elapsedRealtime()
        if (cachedSettings != null && !TextUtils.isEmpty(cachedSettings.e)) {
            if (System.currentTimeMillis() - cachedSettings.f <= (FlagStore.instance.reader.read(C9_2.R4) as Long)) {
                if (cachedSettings.h) return
            }
        }
        if (context == null) {
            AdLog.warn("Context not provided to fetch application settings")
            return
        }
        if (TextUtils.isEmpty(appId) && TextUtils.isEmpty(adUnitId)) {
            AdLog.warn("App settings could not be fetched. Required parameters missing")
            return
        }
        // From here on delegate holds the application context, or context itself when that is
        // null.
        this.delegate = context.applicationContext ?: context
        val trace = Tu.e(context, 4)
        trace.zza()
        val engine = registry.engines.create(this.delegate as Context, versionInfo, reporter)
        val codec = Lg.K
        val function = engine.a("google.afma.config.fetchAppSettings", codec, codec)
        try {
            val request = JSONObject()
            // When both are given, only app_id is sent.
            if (!TextUtils.isEmpty(appId)) request.put("app_id", appId)
            else if (!TextUtils.isEmpty(adUnitId)) request.put("ad_unit_id", adUnitId)
            request.put("is_init", isInit)
            request.put("pn", context.packageName)
            val flagStore = FlagStore.instance
            request.put("experiment_ids", TextUtils.join(",", flagStore.experiments.activeIds()))
            request.put("js", versionInfo.jsVersion)
            if (flagStore.reader.read(C9_2.La) as Boolean) request.put("inspector_enabled", inspectorEnabled)
            // A missing package skips only the version field; the request is still sent.
            try {
                val applicationInfo = (this.delegate as Context).applicationInfo
                if (applicationInfo != null) {
                    val packageInfo = PackageLookup.of(context).getPackageInfo(0, applicationInfo.packageName)
                    if (packageInfo != null) request.put("version", packageInfo.versionCode)
                }
            } catch (unused: PackageManager.NameNotFoundException) {
                DebugLog.write("Error fetching PackageInfo.")
            }
            // SettingsTransform is chained onto the returned future on the Gf.g executor. runnable
            // and, when startTime is set, a TaggedJob are attached to the same future as
            // listeners.
            val future = function.a(request)
            val transform = SettingsTransform(startTime, eventLogger, trace, reporter)
            val executor = Gf.g
            val settingsFuture = Ve.J(future, transform, executor)
            if (runnable != null) (future as If).z.a(runnable, executor)
            if (startTime != null) {
                (future as If).z.a(TaggedJob(19, eventLogger, startTime, false), executor)
            }
            // The C8 flag chooses which of two calls tracks the settings future under the
            // ConfigLoader.maybeFetchNewAppSettings label.
            if (FlagStore.instance.reader.read(C9_2.C8) as Boolean) {
                val tracker = GD("ConfigLoader.maybeFetchNewAppSettings", 4)
                settingsFuture.a(kD(0, settingsFuture, tracker), executor)
            } else {
                Hf.m(settingsFuture, "ConfigLoader.maybeFetchNewAppSettings")
            }
        } catch (e: Exception) {
            // Any failure while building or sending the request is logged and recorded on trace,
            // and the result of trace.zzm() goes to reporter.
            AdLog.error("Error requesting application settings", e)
            trace.c(e)
            trace.a(false)
            reporter.b(trace.zzm())
        }
    }

    override fun zza_5(obj: Any?): Any? {
        val database = obj as SQLiteDatabase
        // Unless the settings report restricted, increments total_requests first, then passes bits
        // and a serialized C8_2 holding it to Hf.Y. It returns null in every case.
        if (!((delegate as Dp).b as SignalSettings).isRestricted()) {
            val l = this.bits
            val builder = C8_2.Q()
            builder.b()
            (builder.A as C8_2).M(l)
            val byteArray = (builder.d() as C8_2).b()
            database.execSQL("UPDATE offline_signal_statistics SET value = value+1 WHERE statistic_name = 'total_requests'")
            Hf.Y(database, l, byteArray)
        }
        return null
    }

    @Throws(IOException::class)
    override fun zzd(): Int {
        return (delegate as u0_2).zzd()
    }

    @Throws(IOException::class)
    override fun zzf(i: Int) {
        (delegate as u0_2).zzf(i)
    }

    override fun zzl() {
        (delegate as u0_2).zzl()
    }

    override fun zzm(): Long {
        // The three position getters return the delegate's value minus bits, which the mode-5
        // constructor compares against zzn().
        return (delegate as u0_2).zzm() - bits
    }

    override fun zzn(): Long {
        return (delegate as u0_2).zzn() - bits
    }

    override fun zzo(): Long {
        return (delegate as u0_2).zzo() - bits
    }

    companion object {
        @JvmStatic
        fun logInitLatency(eventLogger: Sn?, key: String, latency: Long) {
            // Writes a lat_init entry holding latency under key, but only when an event logger is
            // given and the Sd flag is on.
            if (eventLogger != null) {
                if (FlagStore.instance.reader.read(C9_2.Sd) as Boolean) {
                    val entry = eventLogger.a()
                    entry.n("action", "lat_init")
                    entry.n(key, latency.toString())
                    entry.o()
                }
            }
        }
    }
}
