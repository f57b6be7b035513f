/*
 * Dispatches many unrelated one-argument operations through one function object. The captured
 * value and opId, fixed at construction, pick a branch in invoke, which casts both the captured
 * value and the argument to the types that branch expects, so a wrong pairing throws
 * ClassCastException at call time. Branches pack slider values, resolve layouts, format
 * edit-command lines, build serial descriptors, gate resolution, update locked counters, prune
 * preferences, feed animation callbacks and insert tree nodes.
 */
package app.editor.pager

import com.google.android.gms.internal.play_billing.y_2
import app.util.ObjectUtils
import collections.CollectionOps
import preferences.PreferenceEditor
import preferences.PreferenceKey
import text.LayoutRequest
import text.LayoutResolver
import editing.CommitTextCommand
import editing.Composer
import editing.CountUpdateLambda
import editing.DeleteAllCommand
import editing.DeleteCommand
import editing.EditCommand
import editing.EditContext
import editing.ExtendCommand
import editing.FinishComposingTextCommand
import editing.SelectCommand
import maps.ObjectIntMap
import scoping.ScopeHolder
import serializers.AnnotationHolder
import serializers.StringDescriptors
import builtins.SerialBuilders
import serialization.DescriptorHolder
import serialization.PolymorphicInfo
import serialization.SerializerInfo
import descriptors.DescriptorBuilder
import descriptors.PathSegment
import descriptors.PolymorphicKind
import tracking.TimestampFormatter
import shared.SharedState
import tree.TreeNode
import encoding.TreeBuilder
import animation.Routines
import animation.RoutineController
import animation.RoutineState
import units.FlowCollector
import units.Measurement
import kotlin.math.roundToInt

/**
 * opId values 0 to 10 select named branches, and every other value, negatives included, falls to
 * tree insertion.
 */
class DispatchLambda(
    private val captured: Any,
    private val opId: Int,
) : (Any?) -> Any? {

    /**
     * Fixes opId to 2, so the object formats commands relative to editCommand.
     */
    constructor(editCommand: EditCommand, unused: EditContext) : this(editCommand, 2)

    override fun invoke(p1: Any?): Any? = when (opId) {
        0 -> {
            val sliderState = captured as RoutineController
            p1 as FlowCollector
            val intBits = (sliderState.value as Number).toFloat().roundToInt()
            // The high half is always zero. Example: 3.6 rounds to 4, giving low bits 4; -2.4
            // rounds to -2, giving low bits 0xFFFFFFFE.
            Measurement((0L shl 32) or (intBits.toLong() and 0xFFFFFFFFL))
        }
        1 -> {
            val state = captured as LayoutResolver
            val req = p1 as LayoutRequest
            // Resolves a copy of the request whose first field is null, keeping style, both width
            // bounds and extra, and returns the result's value.
            state.resolve(LayoutRequest(null, req.style, req.minWidth, req.maxWidth, req.extra)).value
        }
        2 -> {
            val focused = captured as EditCommand
            val cmd = p1 as EditCommand
            // This is an identity check, so only the exact captured instance gets the arrow, and
            // three spaces keep the other lines aligned.
            val marker = if (focused === cmd) " > " else "   "
            // Text-bearing commands report only the text length, never its content.
            val summary = when (cmd) {
                is CommitTextCommand -> "CommitTextCommand(text.length=${cmd.annotatedText.text.length}, newCursorPosition=${cmd.newCursorPosition})"
                is CountUpdateLambda -> "SetComposingTextCommand(text.length=${cmd.annotatedText.text.length}, newCursorPosition=${cmd.newCursorPosition})"
                is SelectCommand -> cmd.toString()
                is DeleteCommand -> cmd.toString()
                is ExtendCommand -> cmd.toString()
                is Composer -> cmd.toString()
                is FinishComposingTextCommand -> "FinishComposingTextCommand()"
                is DeleteAllCommand -> "DeleteAllCommand()"
                else -> "Unknown EditCommand: ${cmd::class.simpleName ?: "{anonymous EditCommand}"}"
            }
            ObjectUtils.startBuilder(marker).append(summary).toString()
        }
        3 -> {
            val info = captured as SerializerInfo
            val builder = p1 as DescriptorBuilder
            // The list is empty when either the first element or its descriptor is null.
            builder.annotations = info.first?.let { nested ->
                nested.descriptor?.annotations
            } ?: emptyList()
            Unit
        }
        4 -> {
            val outer = captured as PolymorphicInfo
            val builder = p1 as DescriptorBuilder
            SerialBuilders.serializer(String.Companion)
            builder.element("type", StringDescriptors.descriptor)
            // The value element is built from a name holding the class's simple name, with open
            // polymorphic kind and no path segments.
            builder.element(
                "value",
                y_2.j(
                    "kotlinx.serialization.Polymorphic<${outer.kClass.simpleName}>",
                    PolymorphicKind.OPEN,
                    emptyArray<PathSegment>(),
                )
            )
            builder.annotations = outer.annotations
            Unit
        }
        5 -> {
            val qualifier = captured as ScopeHolder
            // With no resolver, the branch returns true from invoke without looking at p1.
            val gate = qualifier.resolver ?: return true
            gate.resolve(p1)
        }
        6 -> {
            val builder = p1 as DescriptorBuilder
            val annotations = captured as AnnotationHolder
            builder.annotations = annotations.annotations
            Unit
        }
        7 -> {
            val outer = captured as SerializerInfo
            val builder = p1 as DescriptorBuilder
            val first = outer.first
            // second and third must be DescriptorHolder or the cast throws, and elements are added
            // in the order first, second, third.
            val second = outer.second as DescriptorHolder
            val third = outer.third as DescriptorHolder
            builder.element("first", first.descriptor)
            builder.element("second", second.descriptor)
            builder.element("third", third.descriptor)
            Unit
        }
        8 -> {
            val state = captured as SharedState
            // The lock spans the read, the lazy creation and the update, so concurrent callers
            // share one counter map.
            synchronized(state.lock) {
                val slot = state.entry
                // Throws NullPointerException when there is no entry or the entry has no key.
                val map = slot!!.key!!
                val k = slot.slot
                // The counter is created on first use and stored on the slot and in slot.map under
                // the key, so later calls reuse it.
                val v = slot.counter ?: ObjectIntMap<Any?>().also {
                    slot.counter = it
                    slot.map[map] = it
                }
                slot.update(p1, k, map, v)
            }
            Unit
        }
        9 -> {
            val format = captured as TimestampFormatter
            val editor = p1 as PreferenceEditor
            val samples = TimestampFormatter.key
            // Counts the Set-valued entries that keep today's date.
            var newest = 0L
            val entries = editor.all.entries
            for (it in entries) {
                val timestamp = it.value
                if (timestamp is Set<*>) {
                    val prefKey = it.key as PreferenceKey
                    // Today's date is formatted again for each entry from the current clock.
                    val date = format.format(System.currentTimeMillis())
                    // A set holding today's date shrinks to that one date; any other set is
                    // removed. Example: three sets, two holding today's date, leave two entries
                    // and store 2.
                    if (timestamp.contains(date)) {
                        editor.put(prefKey, setOf<Any?>(date))
                        newest++
                    } else editor.remove(prefKey)
                }
            }
            // With no entries kept, the count key is removed rather than stored as zero.
            if (newest == 0L) editor.remove(samples)
            else editor.put(samples, newest)
            null
        }
        10 -> {
            val callback = captured as (Any?, Any?) -> Any?
            val state = p1 as RoutineState
            val prev = Routines.converter
            // Passes the current value and the state's vector converted through the shared
            // converter's delegate.
            callback(state.valueState.value, prev.delegate.convert(state.vector))
            Unit
        }
        else -> {
            val builder = captured as TreeBuilder
            val node = p1 as TreeNode
            // The node is added under the builder's first key.
            builder.addChild(CollectionOps.first(builder.keys) as String, node)
            Unit
        }
    }
}
