/*
 * Packs eleven unrelated callbacks into one Function1: the kind number picks a branch (0 through
 * 9, or the default), and that branch casts the four captured slots and the single argument to the
 * types it expects. The branches build grid and list content, step animation runs that feed scroll
 * or fling consumers, navigate, total child sizes, register a session, read from a byte channel,
 * keep usage preferences and drive a frame-timed animation group. Results leave through the
 * captured Ref holders and state objects, which the branches mutate so the creator can read them
 * after each call. A slot holding the wrong type for its kind fails with ClassCastException.
 */
package app.ui.content

import android.os.Bundle
import app.animation.AnimatedValue
import app.animation.AnimationGroup
import app.animation.AnimationRun
import app.animation.Animations
import app.animation.ChildAnimation
import app.animation.ValueAnimationState
import app.compat.FlingState
import app.compat.FloatChecks
import app.compat.InteractionSource
import app.compat.RequestState
import app.compat.ScrollHandler
import app.compat.ScrollTarget
import app.compat.StopCheck
import app.compose.RestartableLambda
import app.coroutines.JobLookup
import app.coroutines.TaskScope
import app.io.SourceByteChannel
import app.lambdas.EmptyDisposable
import app.lambdas.SwitchState
import app.layout.grid.GridScope
import app.layout.grid.GridState
import app.layout.list.ListScope
import app.navigation.BackStackEntry
import app.navigation.Destination
import app.navigation.host.NavigationDispatcher
import app.network.TimeoutErrors
import app.prefs.PrefReader
import app.prefs.keys.PrefKeys
import app.prefs.store.MutablePrefs
import app.prefs.store.PrefKey
import app.runtime.MeasureScope
import app.runtime.MutableStateHolder
import app.runtime.StateHolder
import app.session.SessionKey
import app.session.SessionManager
import app.session.SessionOptions
import app.session.SessionRegistration
import crashlytics.persistence.FileStore
import app.ui.NodeHandleImpl
import app.ui.keys.SectionKeyLambda
import app.ui.rows.FooterLambda
import app.ui.rows.RowContentLambda
import app.usage.UsageStore
import java.io.IOException
import java.net.SocketTimeoutException
import java.nio.ByteBuffer
import java.nio.channels.ReadableByteChannel
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref

/**
 * The four slots carry no meaning of their own; each branch gives them types by casting. Any kind
 * outside 0 to 9 falls through to the default branch, which treats the argument as a frame time.
 */
class DispatchLambda(@JvmField val captured1: Any?, @JvmField val captured2: Any?, @JvmField val captured3: Any?, @JvmField val captured4: Any?, @JvmField val kind: Int) : Function1<Any?, Any?> {

    /**
     * This constructor swaps the middle arguments, so callback ends up in captured2 and second in
     * captured3, where the branches expect a function and a value respectively.
     */
    constructor(first: Any?, second: Any?, callback: Function1<Any?, Any?>?, fourth: Any?, kind: Int) : this(first, callback, second, fourth, kind)
    /**
     * Always builds kind 5, putting sizes, counter, items and gridState into slots one to four.
     */
    constructor(sizes: ArrayList<*>?, counter: Ref.IntRef?, items: List<*>?, index: Int, gridState: GridState?) : this(sizes, counter, items, gridState, 5)

    /**
     * Returns Unit for most kinds, null for kind 8 and an EmptyDisposable for kind 6.
     */
    override fun invoke(obj: Any?): Any? {
        when (kind) {
            0 -> {
                val model = captured1 as ContentModel
                val headerCallback = captured2 as Function1<Any?, Any?>
                val itemCallback = captured3 as Function1<Any?, Any?>
                val itemSecondaryCallback = captured4 as Function1<Any?, Any?>
                val scope = obj as GridScope
                val sections = model.sections
                val header = sections.header
                val primaryItems = sections.primaryItems
                // The header section, with its title item and one content item, is added only when
                // the header has entries. The sections below follow the same pattern, so an empty
                // section adds nothing to the grid.
                if (!header.entries.isEmpty()) {
                    GridScope.item(scope, SectionKeyLambda(1), SectionHeaders.header, 5)
                    GridScope.item(scope, SectionKeyLambda(2), RestartableLambda(HeaderItemLambda(model, headerCallback, 1), true, 901499508), 5)
                }
                val extraItems = sections.extraItems
                val secondaryItems = sections.secondaryItems
                if (primaryItems.isEmpty().not()) {
                    GridScope.item(scope, SectionKeyLambda(3), SectionHeaders.primary, 5)
                    // Primary and secondary items share both item callbacks; only the key lambda's
                    // first argument and the item lambda's last flag tell the two sections apart.
                    scope.items(primaryItems.size, ListKeyLambda(0, primaryItems), RestartableLambda(ListItemLambda(primaryItems, itemCallback, itemSecondaryCallback, 1), true, -1117249557))
                }
                if (secondaryItems.isEmpty().not()) {
                    GridScope.item(scope, SectionKeyLambda(4), SectionHeaders.secondary, 5)
                    scope.items(secondaryItems.size, ListKeyLambda(1, secondaryItems), RestartableLambda(ListItemLambda(secondaryItems, itemCallback, itemSecondaryCallback, 0), true, -1117249557))
                }
                if (extraItems.isEmpty().not()) {
                    GridScope.item(scope, SectionKeyLambda(5), SectionHeaders.extra, 5)
                    scope.items(extraItems.size, ExtraKeyLambda(extraItems, 0), RestartableLambda(ExtraItemLambda(extraItems, itemCallback, itemSecondaryCallback, 0), true, -1117249557))
                }
                return Unit
            }
            1 -> {
                val lastValueRef = captured1 as Ref.FloatRef
                val requestState = captured2 as RequestState
                val velocityRef = captured3 as Ref.FloatRef
                val flingState = captured4 as FlingState
                val run = obj as AnimationRun
                // The run reports an absolute value, so the step is its difference from the value
                // seen on the previous frame. For example, value 10 after 4 gives a delta of 6.
                val delta = (run.valueState.value as Number).toFloat() - lastValueRef.element
                val consumed = requestState.consume(delta)
                // The last value is stored even when the run is cancelled below, so the next delta
                // starts from where this frame ended.
                lastValueRef.element = (run.valueState.value as Number).toFloat()
                // The run's velocity vector is converted back to a float and left in velocityRef
                // for the caller, which can use it after the run stops.
                velocityRef.element = (run.converter.fromVector.invoke(run.velocityVector) as Number).toFloat()
                // Cancels once the consumer leaves more than half a unit of the step unused. Delta
                // 6 with 5 consumed leaves 1, which is over 0.5, so the run stops.
                if (Math.abs(delta - consumed) > 0.5f) {
                    run.cancel()
                }
                return Unit
            }
            2 -> {
                val consumedRef = captured1 as Ref.FloatRef
                val scrollHandler = captured2 as ScrollHandler
                val scrollTarget = captured3 as ScrollTarget
                val stopCheck = captured4 as StopCheck
                val run = obj as AnimationRun
                // consumedRef holds how much has already been scrolled, so delta is only the part
                // of the animated value not yet applied.
                val delta = (run.valueState.value as Number).toFloat() - consumedRef.element
                if (!FloatChecks.isNegligible(delta)) {
                    // Stop when the scroll could not take the whole step.
                    if (!FloatChecks.isNegligible(delta - scrollHandler.scrollBy(scrollTarget, delta))) {
                        run.cancel()
                        return Unit
                    }
                    // The total grows only after a full step was taken; a partial step returns
                    // before this point.
                    consumedRef.element += delta
                }
                // stopCheck sees the running total after every frame, including frames with a
                // negligible delta.
                if (stopCheck.invoke(consumedRef.element) as Boolean) {
                    run.cancel()
                }
                return Unit
            }
            3 -> {
                val items = captured1 as List<*>
                val rowContent = captured3 as Function2<Any?, Any?, Any?>
                val rowCallback = captured2 as Function1<Any?, Any?>
                val footerCallback = captured4 as Function0<Any?>
                val scope = obj as ListScope
                val size = items.size
                val keyLambda = ListKeyLambda(5, items)
                val itemContent = RowContentLambda(items, items, rowContent, rowCallback, 1)
                // Every row is keyed by ListKeyLambda and gets the same list and callbacks; the
                // footer is added once after all rows, even when the list is empty.
                scope.items(size, null, keyLambda, RestartableLambda(itemContent, true, 802480018))
                val footer = FooterLambda(0, footerCallback)
                ListScope.item(scope, RestartableLambda(footer, true, -1710289987), 3)
                return Unit
            }
            4 -> {
                val navigatedRef = captured1 as Ref.BooleanRef
                val dispatcher = captured2 as NavigationDispatcher
                val destination = captured3 as Destination
                val arguments = captured4 as Bundle
                val entry = obj as BackStackEntry
                // The flag is set before navigating, so it reads true even if navigate throws.
                navigatedRef.element = true
                dispatcher.navigate(destination, arguments, entry, emptyList())
                return Unit
            }
            5 -> {
                val sizes = captured1 as MutableList<Int>?
                val counter = captured2 as Ref.IntRef
                val items = captured3 as List<*>
                val gridState = captured4 as GridState
                val node = obj as NodeHandleImpl
                val childSizes = node.childSizes
                // With no child sizes the loop runs zero times and a total of 0 is still recorded.
                val count = if (childSizes == null) 0 else childSizes.count()
                var total = 0

                // Sum the children's extent along the main axis.
                for (index in 0 until count) {
                    // Each child size packs two 32-bit extents into one Long. A vertical grid
                    // takes the low 32 bits and any other orientation the high 32 bits. For (3 shl
                    // 32) or 7, vertical adds 7 and horizontal adds 3.
                    val extent: Long = if (gridState.orientation == InteractionSource.Vertical) {
                        val current = node.childSizes
                        if (current == null) 0L else current.sizeAt(index) and 4294967295L
                    }
                    else {
                        val current = node.childSizes
                        if (current == null) 0L else current.sizeAt(index) shr 32
                    }
                    total += extent.toInt()
                }
                // The total is appended only when a sizes list was captured; the counter below
                // advances either way.
                sizes?.add(total)
                // The counter stops at items.size. If it already equals the size, it stays there
                // and never runs past it.
                if (counter.element != items.size) {
                    counter.element++
                }
                return Unit
            }
            6 -> {
                val switchState = captured1 as SwitchState
                val manager = captured2 as SessionManager
                val sessionKey = captured3 as SessionKey
                val options = captured4 as SessionOptions
                val measureScope = obj as MeasureScope
                // When the switch is disabled nothing is registered, but a disposable is still
                // returned.
                if (switchState.isEnabled()) {
                    val target = switchState.target
                    val primaryCallback = switchState.primaryCallback
                    val secondaryCallback = switchState.secondaryCallback
                    // The callback is built with an empty holder; the holder is filled only after
                    // the registration exists, so the callback can reach that registration when it
                    // later runs.
                    val ref = Ref.ObjectRef<Any?>()
                    val callback = CallbackLambda(target, primaryCallback, ref, 10)
                    val registry = manager.registry
                    registry.register(sessionKey, options, callback, secondaryCallback)
                    val registration = SessionRegistration(manager, registry)
                    // The same registration is published three times: as the manager's current
                    // one, through the callback's holder and on the switch state.
                    manager.current.set(registration)
                    ref.element = registration
                    switchState.registration = registration
                }
                return EmptyDisposable()
            }
            7 -> {
                val bytesRead = captured1 as Ref.IntRef
                val readableByteChannel: ReadableByteChannel = captured2 as SourceByteChannel
                val request = captured3 as FileStore
                val coroutineContext = captured4 as CoroutineContext
                val byteBuffer = obj as ByteBuffer
                try {
                    // Stores the channel's read count. Under the ReadableByteChannel contract this
                    // is -1 at end of stream.
                    bytesRead.element = (readableByteChannel.read(byteBuffer))
                    return Unit
                }
                catch (th: Throwable) {
                    var error = th
                    // If the coroutine was cancelled, report its cancellation cause instead.
                    val cancellationException = runCatching { JobLookup.job(coroutineContext).cancellationCause() }.getOrNull() as CancellationException?
                    if (cancellationException != null) {
                        error = cancellationException
                    }
                    // Only a socket timeout is wrapped together with the request; every other
                    // error, including a substituted cancellation cause, is rethrown unchanged.
                    if (error is SocketTimeoutException) {
                        throw TimeoutErrors.wrap(request, error as IOException)
                    }
                    throw error
                }
            }
            8 -> {
                val store = captured1 as UsageStore
                val entry = captured2 as String
                val expectedName = captured3 as String
                val entriesKey = captured4 as PrefKey
                val prefs = obj as MutablePrefs
                val lastEntry = PrefReader.getOrDefault(prefs, UsageStore.lastEntryKey, "") as String
                // A repeat of the previous entry never touches the count. The entry is only moved
                // into entriesKey's set when its stored key name differs from expectedName.
                if (lastEntry == entry) {
                    val existingKey = store.findKey(prefs, entry)
                    if (existingKey != null && existingKey.name != expectedName) {
                        synchronized(store) {
                            store.removeEntry(prefs, entry)
                            // The stored set is copied into a new HashSet before the entry is
                            // added, and the copy is written back as the new value.
                            val set = HashSet(PrefReader.getOrDefault(prefs, entriesKey, HashSet<String>()) as Collection<String>)
                            set.add(entry)
                            prefs.putSet(entriesKey, set)
                        }
                    }
                }
                else {
                    val countKey = UsageStore.countKey
                    var count: Long = PrefReader.getOrDefault(prefs, countKey, 0L) as Long
                    // Once the count would reach 30, drop the smallest stored entry first.
                    if (count + 1 == 30L) {
                        synchronized(store) {
                            // The count is read again under the lock, and this second reading is
                            // what gets decremented.
                            val storedCount = PrefReader.getOrDefault(prefs, countKey, 0L) as Long
                            var smallestKeyName = ""
                            var smallestSet: Set<String> = HashSet<String>()
                            var smallest: String? = null
                            // Scans every set-valued preference for the string that sorts first
                            // lexicographically across all sets. The strict comparison keeps the
                            // first one found on ties, so between "b" and "a" the value "a" is
                            // chosen.
                            for (prefEntry in prefs.asMap().entries) {
                                if (prefEntry.value is Set<*>) {
                                    val values = prefEntry.value as Set<String>
                                    for (value in values) {
                                        if (smallest == null || smallest.compareTo(value) > 0) {
                                            smallestKeyName = (prefEntry.key as PrefKey).name
                                            smallest = value
                                            smallestSet = values
                                        }
                                    }
                                }
                            }
                            val remaining = HashSet<String?>(smallestSet)
                            remaining.remove(smallest)
                            // The set without that value is written back under a string-set key
                            // named after the preference it came from.
                            prefs.putSet(PrefKeys.stringSetKey(smallestKeyName), remaining)
                            count = storedCount - 1
                            prefs.put(UsageStore.countKey, count)
                        }
                    }
                    val set = HashSet(PrefReader.getOrDefault(prefs, entriesKey, HashSet<String>()) as Collection<String>)
                    set.add(entry)
                    prefs.putSet(entriesKey, set)
                    // The count and the last entry are written after the entry is added, so the
                    // next call with the same entry takes the repeat path above.
                    prefs.put(UsageStore.countKey, count + 1)
                    prefs.put(UsageStore.lastEntryKey, entry)
                }
                return null
            }
            9 -> {
                val animatedValue = captured1 as AnimatedValue
                val onUpdate = captured2 as Function1<Any?, Any?>?
                val targetState = captured3 as ValueAnimationState
                val clampedRef = captured4 as Ref.BooleanRef
                val run = obj as AnimationRun
                // The run's values are copied into the animated value's state first, so clamping
                // sees this frame's value.
                Animations.syncState(run, animatedValue.state)
                val valueState = run.valueState
                val clamped = AnimatedValue.clamp(animatedValue, valueState.value)
                // When the value falls outside the bounds, the clamped value goes into both state
                // holders, the listener hears about it once and the run is cancelled. clampedRef
                // then tells the caller that the run ended at a bound.
                if (clamped != valueState.value) {
                    animatedValue.state.valueHolder.value = clamped
                    targetState.valueHolder.value = clamped
                    onUpdate?.invoke(animatedValue)
                    run.cancel()
                    clampedRef.element = true
                }
                else if (onUpdate != null) {
                    onUpdate.invoke(animatedValue)
                }
                return Unit
            }
            else -> {
                val state = captured1 as StateHolder
                val group = captured2 as AnimationGroup
                val scaleRef = captured3 as Ref.FloatRef
                val taskScope = captured4 as TaskScope
                val frameTime = (obj as Long)
                val mutableState = (state.value) as MutableStateHolder?
                val playTime = if (mutableState == null) frameTime else (mutableState.value as Number).toLong()
                val startTime = group.startTimeNanos
                val animations = group.animations
                // The group restarts from this frame when it has no start time yet
                // (Long.MIN_VALUE) or when the duration scale has changed since the last frame.
                // Every child is then flagged to take a new start offset.
                if (startTime == Long.MIN_VALUE || scaleRef.element != Animations.durationScale(taskScope.context())) {
                    group.startTimeNanos = frameTime
                    val content = animations.content
                    val size = animations.size
                    for (index in 0 until size) {
                        (content[index] as ChildAnimation).needsReset = true
                    }
                    scaleRef.element = Animations.durationScale(taskScope.context())
                }
                val scale: Float = scaleRef.element
                // Children flagged here start over once the scale is nonzero again. runningState
                // is not updated in this branch.
                if (scale == 0.0f) {
                    // Animations are disabled: jump straight to the target values.
                    val content = animations.content
                    val size = animations.size
                    for (index in 0 until size) {
                        val child = content[index] as ChildAnimation
                        val target = child.animation.targetValue
                        child.valueState.value = target
                        child.needsReset = true
                    }
                }
                else {
                    // Elapsed play time is divided by the duration scale. For example, 1,000,000
                    // ns at scale 2 gives 500,000 ns of animation time.
                    val scaledTime = ((playTime - group.startTimeNanos) / scale).toLong()
                    val content = animations.content
                    val size = animations.size
                    var allFinished = true
                    for (index in 0 until size) {
                        val child = content[index] as ChildAnimation
                        if (!child.isFinished) {
                            child.owner.activeState.value = false
                            // The first frame after a reset records the current scaled time as the
                            // child's origin, so elapsed starts at 0.
                            if (child.needsReset) {
                                child.needsReset = false
                                child.startOffset = scaledTime
                            }
                            // A child's elapsed time runs from its own start offset, not from the
                            // group's start.
                            val elapsed = scaledTime - child.startOffset
                            val current = child.animation.valueAt(elapsed)
                            child.valueState.value = current
                            child.isFinished = child.animation.isFinishedAt(elapsed)
                        }
                        if (!child.isFinished) {
                            allFinished = false
                        }
                    }
                    // The group counts as running while at least one child has not finished.
                    group.runningState.value = !allFinished
                }
                return Unit
            }
        }
    }
}
