/*
 * Builds the transit screen's composable UI: pulsing direction chevrons, arrival-time tiles that
 * can open a timing info dialog, bus chips and bus lists, section headings, a bordered bus card, a
 * loading spinner and a snackbar launcher. Each composable opens a restart group, merges the
 * caller's changed bits with fresh change checks into a dirty mask, and skips to the group end
 * when its tracked inputs are unchanged. Otherwise it emits layout nodes straight through NodeOps.
 * Callbacks and converters are cached with rememberedValue and rebuilt only when the values they
 * capture change. Closing the group stores a lambda that can rerun the function with the same
 * arguments.
 */
@file:JvmName("TransitComposablesKt")

package app.transit.ui

import animated.AnimatedTextComposable
import animated.VectorConverters
import animation.AnimationHelper
import animation.InfiniteRepeatableSpec
import animation.RepeatMode
import animation.TwoWayConverter
import app.bus2.ComposeSlotRenderer
import app.busstop.screen.StringCallback
import app.compat.SnackbarShowLambda
import app.compat.StateModifierLambda
import app.lambdas.BusButtonLambda
import app.strings.DefaultFactories
import app.strings.EntityTypeRegistry
import app.theme.BrandColors
import app.ui.content.ActionContent
import app.ui.content.ContentLambda3
import app.ui.dialog.StateSetterCallback
import buslist.BusListContentLambda
import colorconvert.ColorLambda
import com.google.android.gms.internal.play_billing.y_2
import composables.ComposableLambdas
import composables.ContentSlot
import coroutines.CoroutineBuilder
import coroutines.CoroutineScope
import app.dispatch.ClipModifier
import font.FontWeight
import format.Durations
import foundation.Clickables
import foundation.Foundation
import foundation.ShapeLambda
import graphics.Color
import graphics.Shape
import label.LabelTextLambda
import layout.Arrangements
import layout.AspectRatioModifiers
import layout.BoxScopeInstance
import layout.Boxes
import layout.Columns
import layout.PaddingModifiers
import layout.Rows
import layout.SizeModifiers
import material.AppColors
import material.AppShapes
import material.AppTypography
import material.ComposeButtons
import material.IconComposable
import material.LocalColors
import material.LocalShapes
import material.LocalTypography
import material.ProgressIndicator
import material.SnackbarDuration
import material.SnackbarHostState
import material.SurfaceComposable
import material.TextComposable
import node.NodeOps
import painter.PainterRef
import resources.ResourceDescriptor
import resources.ResourceResolver
import resources.StringResource
import resources.TextFieldRenderer
import runtime.ComposeRuntime
import runtime.ComposeSingletons
import runtime.Composer
import runtime.MutableState
import shape.CornerFactory
import style.TextAlign
import app.lambda.DispatchingLambda
import textui.ValueLambda
import transit.Transit
import ui.Alignments
import ui.ComposedModifiers
import ui.EmptyModifier
import ui.Modifier
import unit.DpValue
import java.util.Locale
import kotlin.NoWhenBranchMatchedException

/**
 * Shared slot wrapping ComposeSlotRenderer(10), built once as a top-level value so every reader
 * gets the same instance.
 */
@JvmField
val defaultContentSlot = ContentSlot(ComposeSlotRenderer(10), false, 1245268552)

/**
 * Built once and passed by TimingInfoDialog to ComposeButtons.dialog, together with
 * timingDialogTitle, so the dialog receives the same slot objects on every composition.
 */
@JvmField
val timingDialogIcon = ContentSlot(DispatchingLambda(5), false, -1858144241)

@JvmField
val timingDialogTitle = ContentSlot(DispatchingLambda(6), false, -1427227440)

/**
 * The direction slot is never re-checked here, so it counts as changed only through the caller's
 * changed bits. When the body runs it always draws six chevrons and ignores count and modifier.
 * The restart lambda then receives 6 and the empty modifier.
 */
fun AnimatedChevrons(direction: TransitDirection, color: Long, modifier: Modifier?, count: Int, composer: Composer, changed: Int) {
    var chevronCount = count
    composer.startRestartGroup(-782318722)
    // Each parameter has a 3-bit slot above bit 0. The color slot gets 32 when changed and 16 when
    // not, and 0xd80 marks the modifier and count slots as settled.
    val dirty = changed or (if (composer.changed(color)) 32 else 16) or 0xd80
    val restartModifier: Modifier?
    if (composer.shouldExecute(dirty and 1, (dirty and 0x493) != 1170)) {
        // This starts an inline Row: a reusable node is created on first insertion and reused
        // afterwards, then its policy, locals, key hash and modifier are written. The node is
        // closed by endGroup(true) after the loop.
        val rowPolicy = Rows.rowMeasurePolicy(Arrangements.start, Alignments.centerVertically, composer, 0)
        val keyHash = composer.compoundKeyHash.hashCode()
        val localMap = composer.currentCompositionLocalMap()
        val emptyModifier = EmptyModifier.INSTANCE
        val materialized = ComposedModifiers.materialize(emptyModifier, composer)
        val factory = NodeOps.constructor
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        ComposeRuntime.set(rowPolicy, NodeOps.setMeasurePolicy, composer)
        ComposeRuntime.set(localMap, NodeOps.setCompositionLocalMap, composer)
        ComposeRuntime.setInt(composer, keyHash, NodeOps.setCompositeKeyHash)
        ComposeRuntime.setBlock(composer, NodeOps.initNode)
        ComposeRuntime.set(materialized, NodeOps.setModifier, composer)
        // A replace group wraps the loop so the per-index animation groups stay together under one
        // key.
        composer.startReplaceGroup(272552884)
        for (index in 0 until 6) {
            // The label includes the index so each chevron gets its own infinite transition.
            val transition = AnimationHelper.infiniteTransition("infinite transition " + index, composer, 0)
            // The start offset grows along the arrow's direction, so the chevrons pulse one after another
            val delay: Int = when (direction.ordinal) {
                // Worked numbers for ordinal 0: index 0 waits 600 and index 5 waits 100. For
                // ordinal 1, index 0 waits 0 and index 5 waits 500.
                0 -> (6 - index) * 100
                1 -> index * 100
                else -> throw NoWhenBranchMatchedException()
            }
            val primaryText = (composer.consume(LocalColors.local) as AppColors).primaryText
            val repeatMode = RepeatMode.Reverse
            val startOffset = (delay * -1).toLong()
            // The colour pulses between primaryText and color on a 750 tween and reverses on every
            // repeat. The negated delay is the start offset, so neighbouring chevrons are out of
            // phase.
            val colorSpec = InfiniteRepeatableSpec(AnimationHelper.tween(750, 6, null), repeatMode, startOffset)
            val colorLabel = Durations.labelFor(index, "chevron color ")
            // Moves the color slot bits left by 3 and keeps them in the 0x380 field passed to
            // animateValue.
            val colorFlags = ((dirty shl 3) and 0x380) or 0x1008
            // The converter is remembered on first composition, so its colour space comes from the
            // color passed at that time.
            var converter = composer.rememberedValue()
            if (converter === ComposeSingletons.empty) {
                val colorSpace = Color.colorSpace(color)
                val toVector = VectorConverters.colorToVector
                val fromVector = ColorLambda(colorSpace, 27)
                converter = TwoWayConverter(toVector, fromVector)
                composer.updateRememberedValue(converter)
            }
            val colorState = AnimationHelper.animateValue(transition, Color(primaryText), Color(color), converter as TwoWayConverter, colorSpec, colorLabel, composer, 0x8008 or (colorFlags and 0x380))
            val minSize = 16f
            // The size animation runs on a 1000 tween, which differs from the 750 colour cycle, so
            // size and colour drift in and out of step.
            val sizeSpec = InfiniteRepeatableSpec(AnimationHelper.tween(1000, 6, null), repeatMode, startOffset)
            val dpConverter = AnimationHelper.dpConverter
            val sizeLabel = Durations.labelFor(index, "chevron size ")
            val sizeState = AnimationHelper.animateValue(transition, DpValue(minSize), DpValue(18f), dpConverter, sizeSpec, sizeLabel, composer, 33208)
            val painter: PainterRef
            // Every TransitDirection value other than RIGHT gets the left chevron. Each branch has
            // its own replace group so switching direction does not misalign the groups.
            if (direction == TransitDirection.RIGHT) {
                composer.startReplaceGroup(-139446283)
                painter = ResourceResolver.painterResource(DefaultFactories.chevronRight.value as ResourceDescriptor, composer, 0)
                composer.endGroup(false)
            } else {
                composer.startReplaceGroup(-139365962)
                painter = ResourceResolver.painterResource(DefaultFactories.chevronLeft.value as ResourceDescriptor, composer, 0)
                composer.endGroup(false)
            }
            // One dimension of the icon is fixed at 16 and the other follows the animated 16–18
            // size. The tint is the animated colour and there is no content description.
            IconComposable.icon(painter, null, SizeModifiers.size(emptyModifier, minSize, (sizeState.valueState.value as DpValue).value), (colorState.valueState.value as Color).value, composer, 56,
                    0)
        }
        composer.endGroup(false)
        composer.endGroup(true)
        restartModifier = emptyModifier
        chevronCount = 6
    } else {
        composer.skipToGroupEnd()
        restartModifier = modifier
    }
    val recomposeScope = composer.endRestartGroup()
    if (recomposeScope != null) {
        recomposeScope.updateScope = RestartScopeLambda(direction, color, restartModifier, chevronCount, changed)
    }
}

/**
 * The dismiss callback is never passed to composer.changed, so skipping depends only on the
 * caller's bits. ArrivalTime passes 6, and 6 and 3 equals 2, which lets the body be skipped.
 */
fun TimingInfoDialog(onDialogDismiss: () -> Unit, composer: Composer, changed: Int) {
    composer.startRestartGroup(-351346493)
    if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
        val surface = (composer.consume(LocalColors.local) as AppColors).surface
        // The dialog's action content is built from ActionContent(6, onDialogDismiss), its
        // background is the theme surface colour, and it uses the shared icon and title slots.
        ComposeButtons.dialog(onDialogDismiss, ComposableLambdas.composableLambda(713155851, ActionContent(6, onDialogDismiss), composer), null, null, timingDialogIcon, timingDialogTitle, null, surface, 0L,
                0L, 0L, 0.0f, null, composer, 1769526, 16028)
    } else {
        composer.skipToGroupEnd()
    }
    val recomposeScope = composer.endRestartGroup()
    if (recomposeScope != null) {
        // The same onDialogDismiss instance is captured for restarts, so a rerun dismisses through
        // the caller's original callback.
        recomposeScope.updateScope = ActionContent(changed, 7, onDialogDismiss)
    }
}

/**
 * Bit 0 of defaults means the modifier was omitted and EmptyModifier is used instead. If that bit
 * is clear, modifier must be non-null because it is dereferenced with !!.
 */
fun LoadingIndicator(modifier: Modifier?, composer: Composer, changed: Int, defaults: Int) {
    var currentModifier = modifier
    composer.startRestartGroup(1067181175)
    val defaultModifier = defaults and 1
    val dirty: Int
    if (defaultModifier != 0) {
        // An omitted modifier is marked settled (6) and is not compared against the previous one.
        dirty = changed or 6
    } else if ((changed and 6) == 0) {
        dirty = (if (composer.changed(currentModifier)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if (composer.shouldExecute(dirty and 1, (dirty and 3) != 2)) {
        if (defaultModifier != 0) {
            currentModifier = EmptyModifier.INSTANCE
        }
        // Whatever the caller supplied, the Box is forced to fill the maximum size before
        // materialising.
        val filled = currentModifier!!.then(SizeModifiers.FILL_MAX_SIZE)
        val boxPolicy = Boxes.boxMeasurePolicy(Alignments.topStart, false)
        val keyHash = composer.compoundKeyHash.hashCode()
        val localMap = composer.currentCompositionLocalMap()
        val materialized = ComposedModifiers.materialize(filled, composer)
        val factory = NodeOps.constructor
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        ComposeRuntime.set(boxPolicy, NodeOps.setMeasurePolicy, composer)
        ComposeRuntime.set(localMap, NodeOps.setCompositionLocalMap, composer)
        ComposeRuntime.setInt(composer, keyHash, NodeOps.setCompositeKeyHash)
        ComposeRuntime.setBlock(composer, NodeOps.initNode)
        ComposeRuntime.set(materialized, NodeOps.setModifier, composer)
        // The Box is aligned top-start, while the spinner itself is centered inside it through
        // BoxScope.align.
        ProgressIndicator.circular(BoxScopeInstance.INSTANCE.align(Alignments.center), 0L, 0.0f, 0L, 0, 0.0f, composer, 0, 62)
        composer.endGroup(true)
    } else {
        composer.skipToGroupEnd()
    }
    val recomposeScope = composer.endRestartGroup()
    if (recomposeScope != null) {
        // The restart lambda receives the resolved modifier, which is EmptyModifier when the
        // default was taken.
        recomposeScope.updateScope = IconLambda(currentModifier, changed, defaults)
    }
}

fun BusList(transit: Transit?, color: Long, onBusClick: (String) -> Unit, composer: Composer, changed: Int, defaults: Int) {
    var chipColor = color
    composer.startRestartGroup(-181427069)
    // Slots: transit 0xe, color 0x70, onBusClick 0x380. With defaults bit 2 set the color is not
    // compared and its slot reads 16.
    var dirty = changed or (if (composer.changed(transit)) 4 else 2) or (if ((defaults and 2) == 0 && composer.changed(chipColor)) 32 else 16) or (if (composer.changedInstance(onBusClick)) 256 else 128)
    if (composer.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
        composer.startDefaults()
        // On a forced recomposition with still-valid defaults, the previously resolved default
        // colour is kept. The color slot is cleared so the remember check below compares the
        // colour directly.
        if ((changed and 1) != 0 && !composer.defaultsInvalid()) {
            composer.skipToGroupEnd()
            if ((defaults and 2) != 0) {
                dirty = dirty and 0x70.inv()
            }
        } else if ((defaults and 2) != 0) {
            // An omitted color resolves to the theme's secondaryText.
            chipColor = (composer.consume(LocalColors.local) as AppColors).secondaryText
            dirty = dirty and 0x70.inv()
        }
        composer.endDefaults()
        val padded = PaddingModifiers.symmetricPadding(EmptyModifier.INSTANCE, 4f, 0.0f, 2)
        // The list lambda is rebuilt if transit changed (4), onBusClick changed (256), or the
        // colour differs. For example, a cleared color slot gives 0 xor 0x30 = 48, which is above
        // 32, so composer.changed(chipColor) decides. A slot of 16 gives 32 and no rebuild, and a
        // slot of 32 forces a rebuild.
        val invalid = (if ((dirty and 0xe) == 4) 1 else 0) or (if ((dirty and 0x380) == 256) 1 else 0) or
                (if (((dirty and 0x70) xor 0x30) > 32 && composer.changed(chipColor) || (dirty and 0x30) == 32) 1 else 0)
        var content = composer.rememberedValue()
        if (invalid != 0 || content === ComposeSingletons.empty) {
            // BusListContentLambda captures the chip colour, the transit and the click handler,
            // which is why any of the three invalidates it.
            val listContent = BusListContentLambda(1, chipColor, transit, onBusClick)
            composer.updateRememberedValue(listContent)
            content = listContent
        }
        @Suppress("UNCHECKED_CAST")
        TextFieldRenderer.render(padded, null, null, null, null, null, false, null, content as (Any?) -> Unit, composer, 6)
    } else {
        composer.skipToGroupEnd()
    }
    val recomposeScope = composer.endRestartGroup()
    if (recomposeScope != null) {
        recomposeScope.updateScope = RestartScopeLambda(transit, chipColor, onBusClick, changed, defaults)
    }
}

fun BusChip(busNumber: String, onBusClick: (String) -> Unit, color: Long, composer: Composer, changed: Int) {
    composer.startRestartGroup(406821305)
    // Slots: busNumber 0xe, onBusClick 0x70, color 0x380. The color is not part of the click
    // callback, so only the first two invalidate it.
    val dirty = (if (composer.changed(busNumber)) 4 else 2) or changed or (if (composer.changedInstance(onBusClick)) 32 else 16) or (if (composer.changed(color)) 256 else 128)
    if (composer.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
        val clipped = ClipModifier.clip(PaddingModifiers.padding(EmptyModifier.INSTANCE, 4f), (composer.consume(LocalShapes.local) as AppShapes).small)
        // A rebuild happens when onBusClick's slot is 32 or busNumber's slot is 4. An unchanged
        // pair (16 and 2) reuses the cached callback.
        val invalid = (if ((dirty and 0x70) == 32) 1 else 0) or (if ((dirty and 0xe) != 4) 0 else 1)
        var onClick = composer.rememberedValue()
        if (invalid != 0 || onClick === ComposeSingletons.empty) {
            // StringCallback binds busNumber to onBusClick, so the click reports this chip's
            // number.
            onClick = StringCallback(onBusClick, busNumber, 3)
            composer.updateRememberedValue(onClick)
        }
        @Suppress("UNCHECKED_CAST")
        ComposeButtons.button(Clickables.clickable(clipped, false, null, onClick as () -> Unit, 15), null, ComposeButtons.buttonColors(color, composer, (dirty shr 6) and 0xe), null,
                ComposableLambdas.composableLambda(1459443719, ContentLambda3(busNumber, 1), composer), composer, 196608)
    } else {
        composer.skipToGroupEnd()
    }
    val recomposeScope = composer.endRestartGroup()
    if (recomposeScope != null) {
        recomposeScope.updateScope = BusButtonLambda(busNumber, onBusClick, color, changed, 1)
    }
}

/**
 * Parameter slots start at 0x70: title 0x70, minutes 0x380, drawableResId 0x1c00, highlighted
 * 0xe000. Title, minutes and highlighted are compared only when the caller left their slot empty,
 * while drawableResId is always compared.
 */
fun ArrivalTime(title: String, minutes: String, drawableResId: ResourceDescriptor, highlighted: Boolean, composer: Composer, changed: Int, defaults: Int) {
    var isHighlighted = highlighted
    composer.startRestartGroup(1515369821)
    val withTitle: Int
    if ((changed and 0x30) == 0) {
        withTitle = (if (composer.changed(title)) 32 else 16) or changed
    } else {
        withTitle = changed
    }
    var dirty = (if ((changed and 0x180) == 0) withTitle or (if (composer.changed(minutes)) 256 else 128) else withTitle) or (if (composer.changed(drawableResId)) 2048 else 1024)
    val defaultHighlighted = defaults and 8
    // Bit 8 of defaults means highlighted was omitted. Its slot is marked settled and the value
    // becomes false.
    if (defaultHighlighted != 0) {
        dirty = dirty or 0x6000
    } else if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composer.changed(isHighlighted)) 16384 else 8192)
    }
    if (composer.shouldExecute(dirty and 1, (dirty and 0x2493) != 9362)) {
        if (defaultHighlighted != 0) {
            isHighlighted = false
        }
        // The dialog visibility flag is remembered across recompositions and starts as false.
        var dialogState = composer.rememberedValue()
        val empty = ComposeSingletons.empty
        if (dialogState === empty) {
            dialogState = ComposeRuntime.mutableStateOf(false)
            composer.updateRememberedValue(dialogState)
        }
        val showDialog = dialogState as MutableState
        val minutesColor: Long
        // The "0" check comes first, so a zero-minute arrival never gets the coral highlight
        // colour even when highlighted. It shows red in dark theme and BrandColors.blue otherwise.
        if (minutes == "0") {
            composer.startReplaceGroup(276493586)
            minutesColor = if (Foundation.isDarkTheme(composer)) Color.red else BrandColors.blue
            composer.endGroup(false)
        } else if (isHighlighted) {
            composer.startReplaceGroup(276496071)
            composer.endGroup(false)
            minutesColor = BrandColors.coral
        } else {
            composer.startReplaceGroup(276497766)
            minutesColor = (composer.consume(LocalColors.local) as AppColors).primaryText
            composer.endGroup(false)
        }
        // The dialog branch and the empty branch each have a replace group. This keeps the
        // conditional remember of onDismiss from shifting the positional remembered slots used
        // later for dialogModifier and transitionSpec.
        if (showDialog.value as Boolean) {
            composer.startReplaceGroup(-18444510)
            var onDismiss = composer.rememberedValue()
            if (onDismiss === empty) {
                // Created once and reused, so TimingInfoDialog's skip check sees the same callback
                // instance each time.
                onDismiss = StateSetterCallback(showDialog, 22)
                composer.updateRememberedValue(onDismiss)
            }
            @Suppress("UNCHECKED_CAST")
            TimingInfoDialog(onDismiss as () -> Unit, composer, 6)
            composer.endGroup(false)
        } else {
            composer.startReplaceGroup(-18349371)
            composer.endGroup(false)
        }
        val emptyModifier = EmptyModifier.INSTANCE
        // An aspect ratio of 2.0 makes the tile twice as wide as it is tall, and it is clipped
        // with the theme's medium shape.
        val tile = ClipModifier.clip(AspectRatioModifiers.aspectRatio(emptyModifier, 2.0f), (composer.consume(LocalShapes.local) as AppShapes).medium)
        var dialogModifier = composer.rememberedValue()
        if (dialogModifier === empty) {
            // StateModifierLambda holds the dialog flag; the modifier built from it is what
            // connects a highlighted tile to showDialog.
            dialogModifier = StateModifierLambda(showDialog, 8)
            composer.updateRememberedValue(dialogModifier)
        }
        @Suppress("UNCHECKED_CAST")
        val modifierFactory = dialogModifier as (Modifier) -> Modifier
        // The remembered dialog modifier is only applied to highlighted arrivals
        val padded = PaddingModifiers.symmetricPadding(if (isHighlighted) tile.then(modifierFactory(emptyModifier)) else tile, 0.0f, 2f, 1)
        val columnPolicy = Columns.columnMeasurePolicy(Arrangements.center, Alignments.centerHorizontally, composer, 48)
        val keyHash = composer.compoundKeyHash.hashCode()
        val localMap = composer.currentCompositionLocalMap()
        val materialized = ComposedModifiers.materialize(padded, composer)
        val factory = NodeOps.constructor
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        ComposeRuntime.set(columnPolicy, NodeOps.setMeasurePolicy, composer)
        ComposeRuntime.set(localMap, NodeOps.setCompositionLocalMap, composer)
        ComposeRuntime.setInt(composer, keyHash, NodeOps.setCompositeKeyHash)
        ComposeRuntime.setBlock(composer, NodeOps.initNode)
        ComposeRuntime.set(materialized, NodeOps.setModifier, composer)
        // The title's bits are moved from slot 1 down to slot 0: a changed title (32) becomes 4.
        TextComposable.text(title, null, (composer.consume(LocalColors.local) as AppColors).primaryText, 0L, null, 0L, null, 0L, 0, false, 0, 0, (composer.consume(LocalTypography.local) as AppTypography).body, composer,
                (dirty shr 3) and 0xe, 0, 131066)
        var transitionSpec = composer.rememberedValue()
        if (transitionSpec === empty) {
            // The transition spec is remembered once; it does not depend on any parameter.
            transitionSpec = ValueLambda(17)
            composer.updateRememberedValue(transitionSpec)
        }
        @Suppress("UNCHECKED_CAST")
        AnimatedTextComposable.animatedText(minutes, null, transitionSpec as (Any?) -> Any?, null, "timing_change_animation", null,
                ComposableLambdas.composableLambda(-717497603, TimingColorLambda(minutesColor), composer), composer, ((dirty shr 6) and 0xe) or 0x186180, 42)
        // The drawable's slot 0x1c00 is moved to slot 0 for painterResource. The image's
        // description is resolved from entityTypeUnits, and it is sized by squareSize 42 followed
        // by height 8.
        Foundation.image(ResourceResolver.painterResource(drawableResId, composer, (dirty shr 9) and 0xe), y_2.I(EntityTypeRegistry.entityTypeUnits.value as StringResource, composer), SizeModifiers.height(SizeModifiers.squareSize(emptyModifier, 42f), 8f),
                null, null, 0.0f, composer, 392, 120)
        composer.endGroup(true)
    } else {
        composer.skipToGroupEnd()
    }
    val recomposeScope = composer.endRestartGroup()
    if (recomposeScope != null) {
        // The restart lambda captures the resolved isHighlighted, so an omitted flag reruns as
        // false.
        recomposeScope.updateScope = LabelLambda(title, minutes, drawableResId, isHighlighted, changed, defaults)
    }
}

/**
 * Only text is compared here, in slot 0. The modifier's slot 0x70 comes only from the caller's
 * bits, as the 0x13 skip mask shows.
 */
fun SectionTitle(changed: Int, modifier: Modifier?, text: String, composer: Composer) {
    composer.startRestartGroup(796694217)
    val dirty = (if (composer.changed(text)) 4 else 2) or changed
    if (composer.shouldExecute(dirty and 1, (dirty and 0x13) != 18)) {
        // Locale.ROOT makes the uppercasing independent of the device locale.
        val upperCase = text.uppercase(Locale.ROOT)
        val primaryText = (composer.consume(LocalColors.local) as AppColors).primaryText
        val style = (composer.consume(LocalTypography.local) as AppTypography).label
        TextComposable.text(upperCase, modifier, primaryText, 0L, FontWeight.BOLD, 0L, TextAlign(3), 0L, 0, false, 0, 0, style, composer, 1572912, 0, 129976)
    } else {
        composer.skipToGroupEnd()
    }
    val recomposeScope = composer.endRestartGroup()
    if (recomposeScope != null) {
        recomposeScope.updateScope = LabelTextLambda(text, modifier, changed)
    }
}

/**
 * Slots: text 0xe, modifier 0x70 (caller bits only), color 0x380. Bit 4 of defaults means color
 * was omitted, and then the color is not compared.
 */
fun SectionHeader(text: String, modifier: Modifier?, color: Long, composer: Composer, changed: Int, defaults: Int) {
    var textColor = color
    composer.startRestartGroup(1513264368)
    val withText = changed or (if (composer.changed(text)) 4 else 2)
    val colorBits: Int
    if ((defaults and 4) == 0 && composer.changed(textColor)) {
        colorBits = 256
    } else {
        colorBits = 128
    }
    var dirty = withText or colorBits
    if (composer.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
        composer.startDefaults()
        // This mirrors BusList: on a forced rerun with valid defaults, the earlier default colour
        // stands. The color slot is cleared so its bits are not forwarded as settled.
        if ((changed and 1) != 0 && !composer.defaultsInvalid()) {
            composer.skipToGroupEnd()
            if ((defaults and 4) != 0) {
                dirty = dirty and 0x380.inv()
            }
        } else if ((defaults and 4) != 0) {
            // An omitted color resolves to the theme's labelText.
            textColor = (composer.consume(LocalColors.local) as AppColors).labelText
            dirty = dirty and 0x380.inv()
        }
        composer.endDefaults()
        val upperCase = text.uppercase(Locale.ROOT)
        // Only the color slot's bits are forwarded, at the same 0x380 position, because color is
        // the third argument of TextComposable.text too.
        TextComposable.text(upperCase, modifier, textColor, 0L, FontWeight.BOLD, 0L, null, 0L, 0, false, 0, 0, (composer.consume(LocalTypography.local) as AppTypography).label, composer,
                0x180030 or (dirty and 0x380), 0, 131000)
    } else {
        composer.skipToGroupEnd()
    }
    val recomposeScope = composer.endRestartGroup()
    if (recomposeScope != null) {
        recomposeScope.updateScope = RestartScopeLambda(text, modifier, textColor, changed, defaults)
    }
}

fun BusCard(transit: Transit?, onBusClick: (String) -> Unit, composer: Composer, changed: Int) {
    composer.startRestartGroup(1883860134)
    // Slots: transit 0xe and onBusClick 0x70. Both are passed to the content lambda, so either
    // change reruns the body.
    val dirty = (if (composer.changed(transit)) 4 else 2) or changed or (if (composer.changedInstance(onBusClick)) 32 else 16)
    if (composer.shouldExecute(dirty and 1, (dirty and 0x13) != 18)) {
        val radius = 16f
        // The same 16 value is used for both corner arguments and is also passed to the surface as
        // a later size argument.
        val roundedCornerShape = CornerFactory.rounded(radius, radius)
        // The card fills the full width and gets a 1-unit border in the theme divider colour. Its
        // content is a PageController built from the transit and the click handler.
        SurfaceComposable.surface(SizeModifiers.fillMaxWidth(EmptyModifier.INSTANCE, 1.0f), roundedCornerShape, 0L, 0L, 0.0f, radius, Foundation.border(1f, (composer.consume(LocalColors.local) as AppColors).divider),
                ComposableLambdas.composableLambda(-1517789845, PageController(transit, onBusClick), composer), composer, 12779526, 28)
    } else {
        composer.skipToGroupEnd()
    }
    val recomposeScope = composer.endRestartGroup()
    if (recomposeScope != null) {
        // The four-argument PageController form is the restart lambda, while the two-argument form
        // above is the card content.
        recomposeScope.updateScope = PageController(transit, onBusClick, changed, 1)
    }
}

/**
 * Adds a composed element built from ShapeLambda(shape, 11) onto this modifier chain; all
 * shape-specific behaviour lives in that lambda.
 */
fun Modifier.withShape(shape: Shape): Modifier {
    return ComposedModifiers.composed(this, ShapeLambda(shape, 11))
}

fun showSnackbar(coroutineScope: CoroutineScope, snackbarHostState: SnackbarHostState, message: String, actionLabel: String?, duration: SnackbarDuration?, onAction: (() -> Unit)?, onDismiss: (() -> Unit)?,
        defaults: Int) {
    // Bits 8, 16, 32 and 64 of defaults mark actionLabel, duration, onAction and onDismiss as
    // omitted. For example, defaults 0x48 drops the label and the dismiss callback but keeps the
    // given duration and action.
    val label = if ((defaults and 8) != 0) null else actionLabel
    // An omitted duration becomes SnackbarDuration.Short, while an omitted label or callback
    // becomes null.
    val snackbarDuration = if ((defaults and 0x10) != 0) SnackbarDuration.Short else duration
    val action = if ((defaults and 0x20) != 0) null else onAction
    val dismiss = if ((defaults and 0x40) != 0) null else onDismiss
    // The show call is handed to a coroutine started in coroutineScope, so this function returns
    // without waiting for the snackbar to be shown or dismissed.
    CoroutineBuilder.launch(coroutineScope, null, null, SnackbarShowLambda(snackbarHostState, message, label, snackbarDuration, action, dismiss, null), 3)
}
