/*
 * Implements several unrelated interfaces in one class, with the constructor's integer kind
 * choosing the branch in construct, which builds a collection, and in get, which reads one stored
 * configuration value. Socket matching and adapter creation, the location request and module
 * selection ignore kind. Shared instances are created once in the companion object. The companion
 * also holds standalone helpers for hex and UTF-8 byte blocks, HSL-to-color conversion, theme
 * lookup, back-stack entries and main-thread checks.
 */
package analytics.config

import android.content.Context
import android.location.Location
import android.os.Bundle
import android.os.Looper
import app.colorspace.ColorSpaces
import app.flags.FlagRegistry
import app.flags.FlagSupplier
import com.google.android.gms.internal.measurement.C1_2
import com.google.android.gms.internal.measurement.D1_2
import com.google.android.gms.internal.measurement.E1_2
import com.google.android.gms.internal.measurement.d1_2
import com.google.android.gms.internal.measurement.f1
import com.google.android.gms.internal.measurement.j1_2
import com.google.android.gms.internal.measurement.k1_2
import com.google.android.gms.internal.measurement.m1_2
import com.google.android.gms.internal.measurement.q1_2
import com.google.android.gms.internal.measurement.r1_2
import com.google.android.gms.internal.measurement.s1_2
import drawable.color.RemoteCall
import encoding.HexDigits
import factory.ObjectConstructor
import graphics.Checks
import graphics.ColorDefaults
import iokit.ByteBlock
import iokit.FilePath
import lifecycle.LifecycleState
import location.LocationClient
import location.LocationServiceProxy
import location.LocationUpdateRequest
import location.ParcelUtils
import location.TaskResultCallback
import modules.ModuleSelection
import modules.ModuleSelectionPolicy
import modules.ModuleVersions
import navigation.BackStackEntry
import navigation.Destination
import navigation.EntryViewModel
import paths.PathConstants
import requests.LocationQuery
import strings.StringChecks
import tasks.TaskCompletionSource
import theme.ColorTheme
import tls.ReflectiveSocketAdapter
import tls.SocketAdapter
import tls.SocketAdapterFactory
import ui.textfield.util.EntryContext
import java.util.TreeMap
import java.util.TreeSet
import java.util.UUID
import javax.net.ssl.SSLSocket
import kotlin.math.max
import kotlin.math.min

/**
 * Multi-purpose implementation whose behaviour for each interface depends on [kind].
 */
public open class FlagValueProvider :
  ModuleSelectionPolicy, SocketAdapterFactory, RemoteCall, ObjectConstructor, FlagSupplier {

  /**
   * Fixed at construction and read only by construct and get; a kind with no case there falls to
   * that method's else branch.
   */
  @JvmField
  public val kind: Int

  public constructor(kind: Int) {
    this.kind = kind
  }

  /**
   * Compares the runtime class name against the package prefix, so any class in that package or
   * below it matches.
   */
  override fun matchesSocket(socket: SSLSocket): Boolean {
    val name = socket.javaClass.name

    return StringChecks.startsWith(name, "com.google.android.gms.org.conscrypt.", false)
  }

  @Throws(NoSuchMethodException::class)
  override fun create(sslSocket: SSLSocket): SocketAdapter {
    // Walks up the superclass chain from the runtime class until a class with the simple name
    // OpenSSLSocketImpl is found; running out of superclasses throws AssertionError, not the
    // declared NoSuchMethodException.
    var concreteClass: Class<*> = sslSocket.javaClass
    while (concreteClass.simpleName != "OpenSSLSocketImpl") {
      concreteClass =
        concreteClass.getSuperclass()
          ?: throw AssertionError(
            "No OpenSSLSocketImpl superclass of socket of type " + sslSocket.javaClass
          )
    }
    return ReflectiveSocketAdapter(concreteClass)
  }

  /**
   * Tries three service calls in order of preference, each chosen only when the client lists the
   * named feature at version 1 or higher. A missing feature list or feature counts as unsupported,
   * and the plain blocking call is the fallback.
   */
  override fun accept(client: Any?, completion: Any?) {
    val taskCompletionSource = completion as TaskCompletionSource
    val locationClient: LocationClient = client as LocationClient
    // Shared by both feature-gated paths; the fallback call does not send it.
    val currentLocationRequest = LocationQuery(Long.MAX_VALUE, 0, false, null)

    val isLocationUpdatesWithCallbackSupported: Boolean =
      locationClient.availableFeatures()
        ?.firstOrNull { feature -> "location_updates_with_callback" == feature.name }
        ?.version()
        ?.let { it >= 1L }
        ?: false

    // The result reaches taskCompletionSource through the callback object, so this branch returns
    // without calling setResult.
    if (isLocationUpdatesWithCallbackSupported) {
      val service = locationClient.service() as LocationServiceProxy
      val locationCallback = TaskResultCallback(1, taskCompletionSource)
      val updateRequest = LocationUpdateRequest(4, null, locationCallback, null, null)
      val parcel = service.obtainData()
      ParcelUtils.writeTyped(parcel, currentLocationRequest)
      ParcelUtils.writeTyped(parcel, updateRequest)
      service.transactVoid(parcel, 90)
      return
    }

    val isGetLastLocationWithRequestSupported: Boolean =
      locationClient.availableFeatures()
        ?.firstOrNull { feature -> "get_last_location_with_request" == feature.name }
        ?.version()
        ?.let { it >= 1L }
        ?: false

    // The listener goes into the parcel as a raw binder after the typed request, so the write
    // order must match what the service reads.
    if (isGetLastLocationWithRequestSupported) {
      val service = locationClient.service() as LocationServiceProxy
      val taskCompletionListener = TaskResultCallback(1, taskCompletionSource)
      val parcel = service.obtainData()
      ParcelUtils.writeTyped(parcel, currentLocationRequest)
      parcel.writeStrongBinder(taskCompletionListener)
      service.transactVoid(parcel, 82)
      return
    }

    // Blocks for a reply and reads the location before recycling the parcel; a null location is
    // passed through to setResult unchanged.
    val service = locationClient.service() as LocationServiceProxy
    val parcel = service.transactForReply(service.obtainData(), 7)
    val newLocation = ParcelUtils.readTyped(parcel, Location.CREATOR) as Location?
    parcel.recycle()
    taskCompletionSource.setResult(newLocation)
  }

  /**
   * A nonzero local version wins, giving selection -1 and skipping the remote lookup. Otherwise a
   * nonzero remote version gives 1; for example local 0 and remote 5 yield selection 1. If both
   * are zero, selection keeps its ModuleSelection default.
   */
  override fun selectModule(context: Context, str: String, versions: ModuleVersions): ModuleSelection {
    val result = ModuleSelection()
    result.localVersion = versions.getLocalVersion(context, str)
    if (result.localVersion != 0) {
      result.selection = -1
      return result
    } else {
      result.remoteVersion = versions.getRemoteVersion(context, str, true)
      if (result.remoteVersion != 0) {
        result.selection = 1
      }
      return result
    }
  }

  /**
   * Kind 14 gives a TreeSet, 15 an ArrayList and every other kind a TreeMap, so COLLECTION_FACTORY
   * with kind 12 yields a TreeMap whose keys must be mutually comparable.
   */
  override fun construct(): Any? {
    return when (kind) {
      14 -> TreeSet<Any>()
      15 -> ArrayList<Any>()
      else -> TreeMap<Any, Any>()
    }
  }

  /**
   * Kinds 23 and 24 return a Boolean, 27 an Int, and 25, 26, 28 and the else branch a String. A
   * stored value of another type fails the cast with ClassCastException. The else branch serves
   * kind 29 and any unlisted kind, including 12 and 20.
   */
  override fun get(): Any? {
    return when (kind) {
      23 -> {
        val flagsImpl = j1_2.A.z.z as k1_2
        m1_2.b.get() as Boolean
      }
      24 -> {
        val flagsImpl = C1_2.A.z.z as D1_2
        E1_2.a.get() as Boolean
      }
      25 -> {
        val registeredFlags = FlagRegistry.ALL_FLAGS
        d1_2.A.get()
        val obj = f1.a.h("measurement.edpb.events_cached_in_no_data_mode", 14, "_f,_v,_cmp").get()
        obj as String
      }
      26 -> {
        val registeredFlags = FlagRegistry.ALL_FLAGS
        val flagsImpl = q1_2.A.z.z as r1_2
        val obj = s1_2.c.get()
        obj as String
      }
      27 -> {
        val registeredFlags = FlagRegistry.ALL_FLAGS
        d1_2.A.get()
        // Read as a Long and narrowed by toInt, so a value outside Int range wraps around.
        val obj = f1.a.f(10000L, 68, "measurement.upload.max_conversions_per_day").get() as Long
        obj.toInt()
      }
      28 -> {
        val registeredFlags = FlagRegistry.ALL_FLAGS
        d1_2.A.get()
        val obj = f1.a.h("measurement.upload.url", 78, "https://app-measurement.com/a").get()
        obj as String
      }

      else -> {
        val registeredFlags = FlagRegistry.ALL_FLAGS
        d1_2.A.get()
        val obj =
          f1.a.h("measurement.sgtm.upload.backoff_http_codes", 45, "404,429,503,504").get()
        obj as String
      }
    }
  }

  public companion object {
    /**
     * Kind 12 has no case in get, so calling get on this instance reads the else branch.
     */
    @JvmField public val COLLECTION_FACTORY: FlagValueProvider = FlagValueProvider(12)
    @JvmField public val MEASUREMENT_FLAG: FlagValueProvider = FlagValueProvider(23)
    @JvmField public val CONSENT_FLAG: FlagValueProvider = FlagValueProvider(24)
    @JvmField public val EVENTS_CACHED_FLAG: FlagValueProvider = FlagValueProvider(25)
    @JvmField public val APP_ID_FLAG: FlagValueProvider = FlagValueProvider(26)
    @JvmField public val MAX_CONVERSIONS_FLAG: FlagValueProvider = FlagValueProvider(27)
    @JvmField public val UPLOAD_URL_FLAG: FlagValueProvider = FlagValueProvider(28)
    @JvmField public val BACKOFF_CODES_FLAG: FlagValueProvider = FlagValueProvider(29)
    /**
     * Kind 20 matches no case in construct or get and takes both else branches.
     */
    @JvmField public val CONNECTION_FLAG: FlagValueProvider = FlagValueProvider(20)

    @JvmStatic
    public fun isNotClassFile(path: FilePath): Boolean {
      val p: FilePath = PathConstants.BASE
      val name = path.name()
      return !StringChecks.endsWith(name, ".class", true)
    }

    @JvmStatic
    public fun createBackStackEntry(
      context: EntryContext?,
      destination: Destination,
      arguments: Bundle?,
      hostLifecycleState: LifecycleState,
      viewModel: EntryViewModel?,
    ): BackStackEntry {
      // A fresh random UUID string is passed in each time, so entries built from identical
      // arguments still differ in that value.
      val uuid = UUID.randomUUID().toString()
      return BackStackEntry(context, destination, arguments, hostLifecycleState, viewModel, uuid, null)
    }

    @JvmStatic
    public fun isMainThread(): Boolean {
      // A thread with no Looper gets null from myLooper, which never equals the main looper, so
      // the result is false there.
      return Looper.myLooper() == Looper.getMainLooper()
    }

    @JvmStatic
    public fun fromHexString(str: String): ByteBlock {
      // Odd lengths are rejected before decoding, and an empty string gives an empty block. Each
      // byte is the high digit shifted left 4 plus the low digit; for example "1f" gives 1*16+15 =
      // 31.
      if (str.length % 2 != 0) throw IllegalArgumentException("Unexpected hex string: $str")
      val result = ByteArray(str.length / 2)
      for (i in result.indices) {
        val d1 = HexDigits.decodeHexDigit(str[i * 2]) shl 4
        val d2 = HexDigits.decodeHexDigit(str[i * 2 + 1])
        result[i] = (d1 + d2).toByte()
      }
      return ByteBlock(result)
    }

    @JvmStatic
    public fun hslToColor(h: Float, s: Float, l: Float): Long {
      val colorSpace = ColorSpaces.DEFAULT
      // Written with negations so that NaN, which fails every comparison, is reported as out of
      // range too.
      if (!(0f <= h) || !(h <= 360f) || !(0f <= s) || !(s <= 1f) || !(0f <= l) || !(l <= 1f)) {
        Checks.throwIllegalArgument("HSL ($h, $s, $l) must be in range (0..360, 0..1, 0..1)")
      }
      // Offsets 0, 8 and 4 give red, green and blue. For example h=0, s=1, l=0.5 yields channels
      // 1, 0, 0.
      val r = hslChannel(0, h, s, l)
      val g = hslChannel(8, h, s, l)
      val b = hslChannel(4, h, s, l)
      return ColorDefaults.color(r, g, b, 1.0f, colorSpace)
    }

    @JvmStatic
    public fun findByValue(value: Int?): ColorTheme {
      val colorTheme: ColorTheme? =
        ColorTheme.entries.find { entry -> value != null && entry.kind == value }
      return colorTheme ?: ColorTheme.YELLOW_ORANGE
    }

    @JvmStatic
    public fun toUtf8Bytes(s: String): ByteBlock {
      val byteArray = s.toByteArray(kotlin.text.Charsets.UTF_8)
      val bs = ByteBlock(byteArray)
      // Keeps the source string in utf8 next to the encoded bytes.
      bs.utf8 = s
      return bs
    }

    @JvmStatic
    public fun hslChannel(n: Int, h: Float, s: Float, l: Float): Float {
      val k = (n + h / 30f) % 12
      val a = s * min(l, 1 - l)
      return l - a * max(-1f, min(min(k - 3, 9 - k), 1f))
    }
  }
}
