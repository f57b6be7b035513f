/*
 * Bundles many small deferred actions into one function object. The constructor fixes an input and
 * a case number, and each invoke casts the input to the type that case expects, then runs that
 * case's work. The cases build services and database helpers, invalidate layout nodes, pack sizes
 * and versions, and produce parse error messages. A wrong input type for the chosen case fails
 * with a ClassCastException at the cast. Any case number not matched below, including negative
 * numbers, falls to the tokenizer branch.
 */
package app.node

import android.database.sqlite.SQLiteOpenHelper
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager
import app.back.OnBackCallback
import app.back.OnBackDispatcher
import app.builders.BuilderLambda
import app.bundles.BundleFactory
import app.collections.Iterables
import app.collections.MapSizing
import app.core.Measurement
import app.core.ProjectHolder
import app.core.SizeHolder
import app.coroutines.CoroutineBuilder
import app.coroutines.Disposer
import app.database.DatabaseConfig
import app.database.DatabaseHelper
import app.descriptors.Contextual
import app.descriptors.Descriptor
import app.descriptors.Kinds
import app.descriptors.SerialDesc
import app.dispatch.SuspendDispatch
import app.draw.Drawer
import app.favorites.RouteViewModel
import app.files.FileLocks
import app.geometry.Size
import app.gesture.GestureReceiver
import app.holder.Holder
import app.host.ComposeHost
import app.input.ActivityResultData
import app.input.InputHolder
import app.input.InputHost
import app.io.FilePath
import app.layout.LayoutNodeUtils
import app.lifecycle.LifecycleHost
import app.lifecycle.LifecycleObserverImpl
import app.cymerio.lambda.LatLngHolder
import app.menu.TextContextMenuData
import app.mode.Mode
import app.modifier.DrawNode
import app.modifier.MeasureNode
import app.parsing.Cursor
import app.parsing.Parser
import app.polymorphic.TypeSpec
import app.project.NamedItem
import app.provider.Provider
import app.routes.RoutePointWriter
import app.runtime.ComposeRuntime
import app.saveable.Binding
import app.saveable.StateBundle
import app.scroll.DragState
import app.scroll.ScrollHandler
import app.serializers.Serializers
import app.strings.TextUtils
import app.tokens.Stream
import app.tokens.Tokenizer
import app.values.Getter
import app.values.Source
import app.version.Version
import app.window.ExtensionsLoader
import com.google.android.gms.internal.play_billing.y_2
import com.google.android.gms.maps.model.LatLng
import java.io.File
import java.lang.reflect.Modifier
import java.math.BigInteger
import kotlin.coroutines.EmptyCoroutineContext

/**
 * caseIndex picks the branch on every call and the input is cast again each time, so one instance
 * can be invoked repeatedly and repeats its side effects.
 */
class LazyValueFunction(val input: Any?, val caseIndex: Int) : Function0<Any?> {
	override operator fun invoke(): Any? {
		return when (caseIndex) {
			0 -> {
				val node = input as ScopedNode
				// A detached node is not attached; the branch returns TextContextMenuData.EMPTY
				// instead.
				if (node.isAttached) IteratorFromArrayContinuation.attach(node) else TextContextMenuData.EMPTY
			}
			1 -> {
				((input as Source) as Getter).get()
			}
			2 -> {
				(input as InputHost).view.context.getSystemService("input_method") as InputMethodManager
			}
			3 -> {
				// Each call builds a new BaseInputConnection over the holder's view, with full
				// editing turned off.
				BaseInputConnection((input as InputHolder).view, false)
			}
			4 -> {
				val host = input as LifecycleHost
				// Each invocation registers one more observer.
				host.lifecycle.addObserver(LifecycleObserverImpl(host, 0))
				Unit
			}
			5 -> {
				val node = input as MeasureNode
				// The cache is cleared before measurement, layer and draw are invalidated, so the
				// next pass starts without it, and the branch always returns true.
				node.cache = null
				LayoutNodeUtils.invalidateMeasurement(node)
				LayoutNodeUtils.invalidateLayer(node)
				LayoutNodeUtils.invalidateDraw(node)
				true
			}
			6 -> {
				val node = input as DrawNode
				// Follows the same steps as case 5, for a draw node.
				node.cache = null
				LayoutNodeUtils.invalidateMeasurement(node)
				LayoutNodeUtils.invalidateLayer(node)
				LayoutNodeUtils.invalidateDraw(node)
				true
			}
			7 -> {
				LatLngHolder(input as LatLng)
			}
			8 -> {
				(input as GestureReceiver).handle(DragState.INITIAL)
			}
			9 -> {
				(input as ScrollHandler).lazyMap.value as Map<*, *>
			}
			10 -> {
				OnBackDispatcher(input as OnBackCallback)
			}
			11 -> {
				val config = input as DatabaseConfig
				val name = config.name
				val helper: SQLiteOpenHelper
				// Named databases may be placed in the no-backup directory
				if (name != null && config.useNoBackupDirectory) {
					val context = config.context
					val noBackupFilesDir = context.noBackupFilesDir
					val file = File(noBackupFilesDir, name)
					helper = DatabaseHelper(config.context, file.absolutePath, ActivityResultData(12), config.callback, config.allowDataLossOnRecovery)
				} else {
					// Otherwise config.name is passed unchanged, even when it is null.
					helper = DatabaseHelper(config.context, config.name, ActivityResultData(12), config.callback, config.allowDataLossOnRecovery)
				}
				// Write-ahead logging is set on the helper before it is returned.
				helper.setWriteAheadLoggingEnabled(config.writeAheadLoggingEnabled)
				helper
			}
			12 -> {
				LayoutNodeUtils.invalidateDraw(input as Holder)
				Unit
			}
			13 -> {
				val host = input as ComposeHost
				CoroutineBuilder.launch(host.coroutineScope, null, null, SuspendDispatch(host, null, 22), 3)
				Unit
			}
			14 -> {
				val file = input as File
				// The path leaves activePaths only while FileLocks.lock is held.
				synchronized(FileLocks.lock) {
					FileLocks.activePaths.remove(file.absolutePath)
				}
				Unit
			}
			15 -> {
				(input as Disposer).dispose()
				Unit
			}
			16 -> {
				// True when the provider publicly returns the WindowExtensions type
				val loader = input as ExtensionsLoader
				// If the class or method is missing, these reflection calls throw instead of
				// returning false.
				val providerClass = loader.classLoader.loadClass("androidx.window.extensions.WindowExtensionsProvider")
				val declaredMethod = providerClass.getDeclaredMethod("getWindowExtensions")
				val extensionsClass = loader.classLoader.loadClass("androidx.window.extensions.WindowExtensions")
				declaredMethod.returnType == extensionsClass && Modifier.isPublic(declaredMethod.modifiers)
			}
			17 -> {
				val version = input as Version
				// Major, minor and patch each take a 32-bit slot, so 1.2.3 gives (1 shl 64) or (2
				// shl 32) or 3.
				BigInteger.valueOf(version.major.toLong()).shiftLeft(32).or(BigInteger.valueOf(version.minor.toLong())).shiftLeft(32)
					.or(BigInteger.valueOf(version.patch.toLong()))
			}
			// Only the message text is built here; nothing is thrown.
			18 -> {
				"Unexpected end of input: yet to parse " + (input as Parser).count
			}
			19 -> {
				TextUtils.appendAndClose(StringBuilder("Unexpected end of input: yet to parse '"), (input as Cursor).token, '\'')
			}
			20 -> {
				((input as Provider).get() as FilePath).toFile()
			}
			21 -> {
				val store = (input as RouteViewModel).store
				val writer = RoutePointWriter(store, null, 20)
				// The state holds true only when the writer's result equals Mode.DEFAULT.
				ComposeRuntime.stateOf((CoroutineBuilder.runBlocking(EmptyCoroutineContext, writer) as Mode) == Mode.DEFAULT)
			}
			22 -> {
				val spec = input as TypeSpec
				val descriptor = y_2.i("kotlinx.serialization.Polymorphic", Kinds.POLYMORPHIC, emptyArray<Descriptor>(),
					BuilderLambda(spec, 4))
				val baseClass = spec.baseClass
				Contextual(descriptor, baseClass)
			}
			23 -> {
				val desc = input as SerialDesc
				Serializers.compute(desc, desc.typeParameters)
			}
			24 -> {
				val measurement = (input as SizeHolder).provider.get() as Measurement?
				// Packs (1f, 1f) when nothing was measured
				val packedSize = if (measurement != null) measurement.packedSize
					else (1.0f.toRawBits().toLong() shl 32) or (1.0f.toRawBits().toLong() and 0xffffffffL)
				Size(packedSize)
			}
			25 -> {
				val iterable: Iterable<*> = (input as ProjectHolder).project.items
				val capacity = MapSizing.capacityFor(Iterables.sizeOrDefault(iterable, 10))
				// The map's capacity is never below 16.
				val size = if (capacity < 16) 16 else capacity
				val map = LinkedHashMap<String, Any?>(size)
				for (item in iterable) {
					// Items are keyed by name in iteration order. A later item with the same name
					// replaces the earlier one, and all items with a null name share one key.
					var name = (item as NamedItem).name
					if (name == null) {
						name = ""
					}
					map.put(name, item)
				}
				map
			}
			26 -> {
				val binding = input as Binding
				val mapper = binding.mapper
				val value = binding.value
				// An unset value throws IllegalArgumentException before the mapper runs.
				if (value == null) {
					throw IllegalArgumentException("Value should be initialized")
				}
				mapper.map(binding, value)
			}
			27 -> {
				val saver = (input as StateBundle).stateSaver
				if (saver != null) {
					val bundle = BundleFactory.create(*emptyArray<Pair<String, Any?>>())
					saver.save(bundle)
					if (!bundle.isEmpty) {
						// This returns from invoke directly. With no saver, or a saver that wrote
						// nothing, the result is null.
						return bundle
					}
				}
				null
			}
			28 -> {
				val drawer = input as Drawer
				val sizeState = drawer.sizeState
				// Packed NaN x NaN marks an unspecified size
				if ((sizeState.value as Size).packedValue == 9205357640488583168L
					|| Size.isEmpty((sizeState.value as Size).packedValue)) null else drawer.factory.create((sizeState.value as Size).packedValue)
			}
			else -> Tokenizer.tokenize(input as Stream)
		}
	}
}
