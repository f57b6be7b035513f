/*
 * Implements a one-argument function whose behaviour is picked by the mode given at construction.
 * Each call casts its argument to the type that mode expects, then tests it, reads from it,
 * configures it or tears it down. The modes cover character predicates, reading every
 * favorite_buses row into FavoriteEntry objects, installing HTTP plugins and charset settings on a
 * PluginBuilder, and detaching a ComposeView's callbacks and lifecycle. The mode is the only state
 * an instance holds. An argument of the wrong type throws at the cast.
 */
package app.util2

import app.evolution.RequestConfigurer
import app.evolution.RequestPluginOne
import app.evolution.SwitchingSuspendLambda
import app.render.StreamEvent
import app.render.StreamState
import app.charset.ContentCharsetConfig
import app.resources.ResourceFileEntry
import app.mapview.ComposeView
import app.favorites.FavoriteEntry
import app.xml.XmlItemFilter
import app.nodes.XmlNodeWrapper
import app.httpplugins.CharsetConfig
import app.httpplugins.CharsetDefaultPlugin
import app.httpplugins.CharsetQualityConfig
import app.httpplugins.AcceptCharsetPlugin
import app.httpplugins.PluginConfig
import app.httpplugins.PluginKeys
import app.httpplugins.RequestSender
import app.httpplugins.ResponseValidator
import app.httpplugins.SortKeyFunction
import app.httpplugins.ValidatorBuilder
import app.coroutines.CoroutineElement
import app.cymerio.lambda.DisposableTag
import app.cymerio.lambda.MapController
import app.cymerio.lambda.ViewTreeDisposer
import app.pluginapi.PluginBuilder
import app.pluginapi.PluginHooks
import app.callbacks.ComponentCallbacks
import script.runtime.CharsetAcceptConfig
import app.database.DbConnection
import app.dbutil.Combiner
import com.google.android.gms.maps.model.CameraPosition
import kotlin.coroutines.CoroutineContext
import kotlin.math.roundToInt
import org.w3c.dom.Node
import app.events.ProcessingEvent
import app.lifecycle.LifecycleState
import app.pipeline.PluginKey
import app.charsetnames.headerName
import app.graph.GraphBuilder

// Combined functional dispatcher
class ActionDispatcher(@JvmField val mode: Int) : Function1<Any?, Any?> {

    /**
     * The builder argument is never read; this constructor only selects mode 20.
     */
    constructor(builder: GraphBuilder) : this(20)

    /**
     * Any mode above 28, or a negative one, falls through to the else branch that disposes a
     * ComposeView.
     */
    override operator fun invoke(param: Any?): Any? = when (mode) {
        0 -> param == null
        1 -> {
            kotlin.collections.c_2.a0(param, null)
            null!!
        }
        2 -> {
            // After checking that the argument is a ByteArray, this mode always throws
            // IllegalStateException.
            param as ByteArray
            error("Android platform doesn't support SVG format.")
        }
        3 -> (param as ResourceFileEntry).value
        4 -> {
            // Column indexes are looked up once before the loop, and each step() advances one row
            // until none remain, so an empty table gives an empty list.
            val connection = param as DbConnection
            val statement = connection.prepare("SELECT * FROM favorite_buses")
            val result = mutableListOf<FavoriteEntry>()
            try {
                val busStopCodeIndex = Combiner.columnIndex(statement, "busStopCode")
                val busNumberIndex = Combiner.columnIndex(statement, "busNumber")
                val customNameIndex = Combiner.columnIndex(statement, "customName")
                val minOfDayIndex = Combiner.columnIndex(statement, "minOfDay")
                val priorityIndex = Combiner.columnIndex(statement, "priority")
                while (statement.step()) {
                    val _tmpBusStopCode = statement.getText(busStopCodeIndex)
                    val _tmpBusNumber = statement.getText(busNumberIndex)
                    val _tmpCustomName = statement.getText(customNameIndex)
                    // minOfDay and priority are read as Long and narrowed with toInt, which keeps
                    // only the low 32 bits.
                    val _tmpMinOfDay = statement.getLong(minOfDayIndex).toInt()
                    val _tmpPriority = statement.getLong(priorityIndex).toInt()
                    result.add(FavoriteEntry(_tmpMinOfDay, _tmpPriority, _tmpBusStopCode, _tmpBusNumber, _tmpCustomName))
                }
            } finally {
                // Closing in finally releases the statement even if a column lookup or a read
                // throws.
                statement.close()
            }
            result
        }
        5 -> {
            // Reads the table exactly as mode 4 does.
            val connection = param as DbConnection
            val statement = connection.prepare("SELECT * FROM favorite_buses")
            val result = mutableListOf<FavoriteEntry>()
            try {
                val busStopCodeIndex = Combiner.columnIndex(statement, "busStopCode")
                val busNumberIndex = Combiner.columnIndex(statement, "busNumber")
                val customNameIndex = Combiner.columnIndex(statement, "customName")
                val minOfDayIndex = Combiner.columnIndex(statement, "minOfDay")
                val priorityIndex = Combiner.columnIndex(statement, "priority")
                while (statement.step()) {
                    val _tmpBusStopCode = statement.getText(busStopCodeIndex)
                    val _tmpBusNumber = statement.getText(busNumberIndex)
                    val _tmpCustomName = statement.getText(customNameIndex)
                    val _tmpMinOfDay = statement.getLong(minOfDayIndex).toInt()
                    val _tmpPriority = statement.getLong(priorityIndex).toInt()
                    result.add(FavoriteEntry(_tmpMinOfDay, _tmpPriority, _tmpBusStopCode, _tmpBusNumber, _tmpCustomName))
                }
            } finally {
                statement.close()
            }
            result
        }
        6 -> {
            // Reads the table exactly as mode 4 does.
            val connection = param as DbConnection
            val statement = connection.prepare("SELECT * FROM favorite_buses")
            val result = mutableListOf<FavoriteEntry>()
            try {
                val busStopCodeIndex = Combiner.columnIndex(statement, "busStopCode")
                val busNumberIndex = Combiner.columnIndex(statement, "busNumber")
                val customNameIndex = Combiner.columnIndex(statement, "customName")
                val minOfDayIndex = Combiner.columnIndex(statement, "minOfDay")
                val priorityIndex = Combiner.columnIndex(statement, "priority")
                while (statement.step()) {
                    val _tmpBusStopCode = statement.getText(busStopCodeIndex)
                    val _tmpBusNumber = statement.getText(busNumberIndex)
                    val _tmpCustomName = statement.getText(customNameIndex)
                    val _tmpMinOfDay = statement.getLong(minOfDayIndex).toInt()
                    val _tmpPriority = statement.getLong(priorityIndex).toInt()
                    result.add(FavoriteEntry(_tmpMinOfDay, _tmpPriority, _tmpBusStopCode, _tmpBusNumber, _tmpCustomName))
                }
            } finally {
                statement.close()
            }
            result
        }
        7 -> (param as Char) == '-'
        8 -> (param as Char) == '-'
        // Clears the bit of value 32 before comparing, so codes 84 and 116 both match: 116 and -33
        // equals 84.
        9 -> (param as Char).let { it.code and -33 == 84 }
        10 -> (param as Char) == ':'
        11 -> (param as Char) == ':'
        12 -> {
            // True for '0' through '9', because ':' is the character right after '9'.
            val char = param as Char
            (char >= '0') and (char < ':')
        }
        13 -> {
            (param as StreamState).apply {
                // Marks the stream as neither active nor pending and as finished; the branch
                // returns Unit rather than the state.
                active = false
                pending = false
                finished = true
            }
            Unit
        }
        14 -> {
            // The cast still rejects an argument of another type before this no-op.
            param as StreamEvent
            Unit // do nothing
        }
        // True only when the argument is an XmlNodeWrapper whose DOM node is named item; any other
        // filter type throws at the cast.
        15 -> {
            (((param as XmlItemFilter) as XmlNodeWrapper).node as Node).nodeName == "item"
        }
        16 -> {
            param as Long
            Unit // do nothing
        }
        17 -> {
            val entries = param as List<*>
            Unit // do nothing
        }
        18 -> {
            val event = param as ProcessingEvent
            Unit // do nothing
        }
        19 -> {
            (param as PluginBuilder).apply {
                install(PluginKeys.requestPlugin, RequestPluginOne(3, null, 5))
                install(PluginKeys.requestConfigurer, RequestConfigurer(2, null, 6))
            }
            Unit
        }
        20 -> {
            (param as ValidatorBuilder).apply {
                // Turns validation off on the builder and adds a single ResponseValidator.
                enabled = false
                validators.add(ResponseValidator(2, null))
            }
            Unit
        }
        21 -> {
            (param as PluginBuilder).target.hooks.register(PluginKey.key, SwitchingSuspendLambda(3, null, 14))
            Unit
        }
        22 -> {
            (param as PluginBuilder).apply {
                val builder = config as ValidatorBuilder
                // toList copies the builder's current validators and fallbacks, so later changes
                // to the builder do not reach the installed plugins.
                val validators = builder.validators.toList()
                val fallbacks = builder.fallbacks.toList()
                val enabled = builder.enabled
                install(PluginHooks.setup, AcceptCharsetPlugin(enabled, null))
                install(PluginHooks.accept, CharsetAcceptConfig(validators, null))
                // The same fallback list is installed under two keys; the last constructor
                // argument tells the two configs apart.
                install(PluginKeys.accept, CharsetQualityConfig(fallbacks, null, 0))
                install(PluginKeys.quality, CharsetQualityConfig(fallbacks, null, 1))
            }
            Unit
        }
        23 -> { // ContentCharsetConfig + CharsetDefaultPlugin
            val builder = param as PluginBuilder
            val config = builder.config as CharsetConfig
            val quality = config.quality
            val sortedQuality = quality.toList().sortedWith(SortKeyFunction(1))
            val defaultCharset = config.defaultCharset
            // Charsets that also have a quality entry are removed here, so each one appears only
            // once in the header, with its q value.
            val charsets = config.charsets - quality.keys
            val charsetsSorted = charsets.sortedWith(SortKeyFunction(0))
            // The header is built only when some charset other than UTF-8 is configured; with only
            // UTF-8, or with nothing, it stays null.
            val charsetHeader = if (charsets.any { it != Charsets.UTF_8 } || quality.keys.any { it != Charsets.UTF_8 }) {
                buildString {
                    for (charset in charsetsSorted) {
                        if (isNotEmpty()) append(",")
                        append(charset.headerName)
                    }
                    for ((charset, priority) in sortedQuality) {
                        if (isNotEmpty()) append(",")
                        // A priority outside 0.0 to 1.0 throws IllegalStateException.
                        check(priority in 0.0..1.0)
                        // Rounds to two decimals: a priority of 0.456 gives 45.6, which rounds to
                        // 46 and becomes 0.46, appended as ";q=0.46" after the charset name.
                        val emulated = (100.0f * priority).toDouble().roundToInt() / 100.0
                        append("${charset.headerName};q=$emulated")
                    }
                }
            } else {
                null
            }
            // Chooses the first plain charset after sorting, else the first quality entry after
            // sorting, else UTF-8, so with both empty the default is UTF-8.
            val default = charsetsSorted.firstOrNull()
                ?: sortedQuality.firstOrNull()?.first
                ?: Charsets.UTF_8
            builder.install(
                PluginKeys.charset,
                ContentCharsetConfig(charsetHeader, default, null)
            )
            // The configured defaultCharset goes to a separate response-body plugin, independent
            // of the request default chosen above.
            val plugin = CharsetDefaultPlugin(defaultCharset, null)
            builder.install(PluginHooks.responseBody, plugin)
            Unit
        }
        24 -> {
            (param as PluginBuilder).apply {
                // fails fast when the plugin config is missing or of another type
                val config = config as PluginConfig
                val plugin = SwitchingSuspendLambda(15, this, null, false)
                install(PluginHooks.accept, plugin)
            }
            Unit
        }
        25 -> {
            (param as PluginBuilder).apply {
                // RequestSender is handed the builder itself before being installed under the
                // stream key.
                val plugin = RequestSender(this, null)
                install(PluginKeys.stream, plugin)
            }
            Unit
        }
        26 -> {
            param as CoroutineContext.Element
            // Returns the element only when it is a CoroutineElement; any other context element
            // maps to null.
            if (param is CoroutineElement) param else null
        }
        // Each call wraps the camera position in a new MapController.
        27 -> MapController(param as CameraPosition)
        28 -> {
            param as ComposeView
            Unit
        }
        else -> {
            val view = param as ComposeView
            // The view's tag must hold a DisposableTag; because this branch clears the tag, a
            // second call on the same view throws at this cast.
            val (callbacks: ComponentCallbacks, disposable: ViewTreeDisposer) = view.tag as DisposableTag
            view.context.unregisterComponentCallbacks(callbacks)
            // Only a lifecycle already past INITIALIZED is moved to DESTROYED; one at INITIALIZED
            // or below is left as it is.
            if ((disposable.state as LifecycleState) > LifecycleState.INITIALIZED) {
                disposable.moveTo(LifecycleState.DESTROYED)
            }
            // Clearing the tag drops the view's references to the callbacks and the disposer.
            view.tag = null
            Unit
        }
    }


}
