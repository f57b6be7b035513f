/*
 * Maps an integer kind to one of many small three-argument callbacks. These include composable
 * bodies for list headers, button labels, card rows, a chip, a tab indicator, an icon and a
 * message, plus a remembered draw modifier, two retry predicates over an error or a response
 * status, and three layout measure blocks. The single invoke switches on kind, casts its untyped
 * arguments to the types that case reads, and returns Unit, a Boolean, a modifier or the result of
 * scope.layout. Most composable cases share one skip pattern: the body runs only when
 * composer.shouldExecute accepts bits of the changed mask, and otherwise skipToGroupEnd is called.
 * State kept across calls includes the lazily built icon in VectorIcons.schedule and the holder
 * the composer remembers for kind 22.
 */
package app.ui.content

import animation.VisibilityScope
import cardicons.CardIcons
import client.NetworkError
import contentcolor.ColorState
import contentcolor.ContentColorLocal
import draw.DrawModifiers
import drawing.SavedStateHolder
import errors.ErrorUnwrapper
import foundation.Backgrounds
import app.dispatch.PlaceableLayoutBlock
import graphics.Colors
import graphics.Shapes
import graphics.SolidColorBrush
import headers.ListHeaders
import intl.ThemeLocale
import layout.BoxFactory
import layout.BoxMeasurePolicy
import layout.ButtonScope
import layout.CardScope
import layout.HorizontalArrangement
import layout.Modifiers
import layout.Paddings
import layout.RowArrangements
import layout.Spacers
import layoutlines.LayoutLines
import lazygrid.GridItemScope
import lazylist.ListItemScope
import logging.RetryLog
import material.AppColors
import material.AppTypography
import material.ChipComposable
import material.ChipData
import material.IconComposable
import material.LocalColors
import material.LocalTypography
import material.TextComposable
import measure.MeasureReceiver
import measure.MeasureTarget
import measure.MeasuredNode
import node.NodeFactory
import node.NodeOps
import offsets.OffsetPlaceableBlock
import offsets.PaddingKeys
import pathbuilder.PathCommands
import request.RequestDraft
import request.RetryUnusedPredicate
import response.ResponseData
import retry.HttpStatusException
import retry.RetryDefaults
import retry.RetryScope
import runtime.ComposeRuntime
import runtime.ComposeSingletons
import runtime.LocalKey
import runtime.LocalValues
import runtime.UiComposer
import app.ui.dialog.SettingsComponents
import statusicons.StatusIcons
import app.strings.EntityTypeRegistry
import app.strings.ViewTypeRegistry
import tabs.IndicatorDefaults
import tabs.IndicatorScope
import text.TextStyleSpec
import ui.Alignments
import ui.EmptyModifier
import ui.ModifierMaterializer
import ui.UiModifier
import ui.VerticalAlignment
import unit.ConstraintsMath
import unit.SizeConstraints
import vector.PathClose
import vector.PathHorizontal
import vector.PathMoveTo
import vector.PathRelativeCurve
import vector.PathVertical
import vector.VectorImage
import vector.VectorImageBuilder
import vectoricons.VectorIcons
import util.marker.VectorDsl
import java.net.SocketTimeoutException
import java.util.Locale
import java.util.concurrent.CancellationException

/**
 * Composable content lambdas, layout measure blocks and retry predicates, selected by [kind].
 */
class ContentLambda2(@JvmField val kind: Int) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Each call takes exactly one branch of the when on kind, and any kind outside 0..28 falls
     * into the else measure block. The casts on arg1 to arg3 throw when an argument is null where
     * a non-null type is expected or has the wrong type, so callers must pass the argument shapes
     * that the chosen case reads.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg1: Any?, arg2: Any?, arg3: Any?): Any? {
        // These three values are read on every call, whatever the kind. noAlignmentLines is used
        // only by the measure branches, centerVertically only by the card rows, and emptyModifier
        // starts the modifier chains in most composable branches.
        val noAlignmentLines = LayoutLines.none
        val centerVertically: VerticalAlignment = Alignments.centerVertically
        val emptyModifier: EmptyModifier = EmptyModifier.instance
        return when (kind) {
            0 -> {
                val itemScope: ListItemScope = arg1 as ListItemScope
                val composer: UiComposer = arg2 as UiComposer
                val changed: Int = arg3 as Int
                // The body runs when shouldExecute accepts bit 0 of changed together with the test
                // (changed and 17) != 16. For changed = 16 the call receives (0, false), for 17 it
                // receives (1, true), and for 0 it receives (0, true). The same test guards kinds
                // 1 to 4, 6 to 14, 16 to 18 and 25 to 27.
                if (composer.shouldExecute((changed and 1), (changed and 17) != 16)) {
                    // The title comes from passing the registry entry's value and the composer to
                    // y_2.I. The colour is the primary field of the AppColors consumed from
                    // LocalColors, and the header spans the full width with symmetricPadding of 8f
                    // and 0f.
                    val title: String = com.google.android.gms.internal.play_billing.y_2.I(EntityTypeRegistry.listHeaderPrimary.value, composer)
                    val color: Long = (composer.consume(LocalColors.local) as AppColors).primary
                    ListHeaders.header(title, Paddings.symmetricPadding(Modifiers.fillMaxWidth(emptyModifier, 1.0f), 8f, 0.0f, 2), color, composer, 48, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            // This is the same header as kind 0, and it differs only in reading
            // EntityTypeRegistry.listHeaderSecondary.
            1 -> {
                val itemScope: ListItemScope = arg1 as ListItemScope
                val composer: UiComposer = arg2 as UiComposer
                val changed: Int = arg3 as Int
                if (composer.shouldExecute((changed and 1), (changed and 17) != 16)) {
                    val title: String = com.google.android.gms.internal.play_billing.y_2.I(EntityTypeRegistry.listHeaderSecondary.value, composer)
                    val color: Long = (composer.consume(LocalColors.local) as AppColors).primary
                    ListHeaders.header(title, Paddings.symmetricPadding(Modifiers.fillMaxWidth(emptyModifier, 1.0f), 8f, 0.0f, 2), color, composer, 48, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            // This is the same header as kind 0, and it differs only in reading
            // EntityTypeRegistry.listHeaderTertiary.
            2 -> {
                val itemScope: ListItemScope = arg1 as ListItemScope
                val composer: UiComposer = arg2 as UiComposer
                val changed: Int = arg3 as Int
                if (composer.shouldExecute((changed and 1), (changed and 17) != 16)) {
                    val title: String = com.google.android.gms.internal.play_billing.y_2.I(EntityTypeRegistry.listHeaderTertiary.value, composer)
                    val color: Long = (composer.consume(LocalColors.local) as AppColors).primary
                    ListHeaders.header(title, Paddings.symmetricPadding(Modifiers.fillMaxWidth(emptyModifier, 1.0f), 8f, 0.0f, 2), color, composer, 48, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            // This is the same header as kind 0, but it takes its text from
            // ViewTypeRegistry.listHeader.
            3 -> {
                val itemScope: ListItemScope = arg1 as ListItemScope
                val composer: UiComposer = arg2 as UiComposer
                val changed: Int = arg3 as Int
                if (composer.shouldExecute((changed and 1), (changed and 17) != 16)) {
                    val title: String = com.google.android.gms.internal.play_billing.y_2.I(ViewTypeRegistry.listHeader.value, composer)
                    val color: Long = (composer.consume(LocalColors.local) as AppColors).primary
                    ListHeaders.header(title, Paddings.symmetricPadding(Modifiers.fillMaxWidth(emptyModifier, 1.0f), 8f, 0.0f, 2), color, composer, 48, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            4 -> {
                // The grid item scope is cast but never read. Only the composer and the changed
                // mask decide the output, which is a section header with the settingsHeader text.
                val itemScope: GridItemScope = arg1 as GridItemScope
                val composer: UiComposer = arg2 as UiComposer
                val changed: Int = arg3 as Int
                if (composer.shouldExecute((changed and 1), (changed and 17) != 16)) {
                    SettingsComponents.sectionHeader(com.google.android.gms.internal.play_billing.y_2.I(ViewTypeRegistry.settingsHeader.value, composer), composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            5 -> {
                val indicator: IndicatorScope = arg1 as IndicatorScope
                val composer: UiComposer = arg2 as UiComposer
                var changed: Int = arg3 as Int
                // When bits 1 and 2 (mask 6) are both clear, the changed state of indicator is not
                // yet known, so the composer is asked: it ORs in 4 when the indicator changed and
                // 2 when it did not. For example, changed = 16 with an unchanged indicator becomes
                // 18.
                if ((changed and 6) == 0) {
                    changed = (changed
                            or (if (composer.changed(indicator)) 4 else 2))
                }
                // Mask 19 adds bit 1 to the usual test. 18 and 19 gives 18, so the second argument
                // is false, while 20 and 19 gives 16, so a changed indicator passes true.
                if (composer.shouldExecute((changed and 1), (changed and 19) != 18)) {
                    // The indicator is drawn as an empty spacer. Its modifier chain adds symmetric
                    // padding of IndicatorDefaults.padding, fills the width, sets the height to
                    // IndicatorDefaults.height and paints indicator.color in a rectangle.
                    Spacers.spacer(
                        Backgrounds.background(
                            Modifiers.height(
                                Modifiers.fillMaxWidth(Paddings.symmetricPadding(emptyModifier, 0.0f, IndicatorDefaults.padding, 1), 1.0f),
                                IndicatorDefaults.height
                            ),
                            indicator.color,
                            Shapes.rectangle
                        ),
                        composer,
                        0
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            6 -> {
                val buttonScope: ButtonScope = arg1 as ButtonScope
                val composer: UiComposer = arg2 as UiComposer
                val changed: Int = arg3 as Int
                if (composer.shouldExecute((changed and 1), (changed and 17) != 16)) {
                    // The button label comes from ViewTypeRegistry.buttonCaption(). Every optional
                    // text argument is null or zero, including the style, unlike kind 18, which
                    // passes the body style.
                    TextComposable.text(com.google.android.gms.internal.play_billing.y_2.I(ViewTypeRegistry.buttonCaption(), composer), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            7 -> {
                val buttonScope: ButtonScope = arg1 as ButtonScope
                val composer: UiComposer = arg2 as UiComposer
                val changed: Int = arg3 as Int
                if (composer.shouldExecute((changed and 1), (changed and 17) != 16)) {
                    // This kind is the same as kind 6, but the label comes from
                    // ViewTypeRegistry.secondaryButtonText.
                    TextComposable.text(com.google.android.gms.internal.play_billing.y_2.I(ViewTypeRegistry.secondaryButtonText.value, composer), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            8 -> {
                val buttonScope: ButtonScope = arg1 as ButtonScope
                val composer: UiComposer = arg2 as UiComposer
                val changed: Int = arg3 as Int
                if (composer.shouldExecute((changed and 1), (changed and 17) != 16)) {
                    // This kind is the same as kind 6, but the label comes from
                    // ViewTypeRegistry.buttonText, which kind 26 also uses.
                    TextComposable.text(com.google.android.gms.internal.play_billing.y_2.I(ViewTypeRegistry.buttonText.value, composer), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            9 -> {
                val buttonScope: ButtonScope = arg1 as ButtonScope
                val composer: UiComposer = arg2 as UiComposer
                val changed: Int = arg3 as Int
                if (composer.shouldExecute((changed and 1), (changed and 17) != 16)) {
                    // This kind repeats kind 6 exactly, including the buttonCaption() source.
                    TextComposable.text(com.google.android.gms.internal.play_billing.y_2.I(ViewTypeRegistry.buttonCaption(), composer), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            10 -> {
                val buttonScope: ButtonScope = arg1 as ButtonScope
                val composer: UiComposer = arg2 as UiComposer
                val changed: Int = arg3 as Int
                if (composer.shouldExecute((changed and 1), (changed and 17) != 16)) {
                    // This kind is the same as kind 6, but the label comes from
                    // EntityTypeRegistry.textButtonText().
                    TextComposable.text(com.google.android.gms.internal.play_billing.y_2.I(EntityTypeRegistry.textButtonText(), composer), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            11 -> {
                val cardScope: CardScope = arg1 as CardScope
                val composer: UiComposer = arg2 as UiComposer
                val changed: Int = arg3 as Int
                if (composer.shouldExecute((changed and 1), (changed and 17) != 16)) {
                    // The card row is built by hand as a layout node. Its measure policy comes
                    // from the spaceBetween arrangement and centerVertically, and the modifier is
                    // the shared fillWidth padded uniformly by 8f.
                    val arrangement: HorizontalArrangement = RowArrangements.spaceBetween
                    val modifier: UiModifier = Paddings.uniformPadding(Modifiers.fillWidth, 8f)
                    val measurePolicy: BoxMeasurePolicy = BoxFactory.measurePolicy(arrangement, centerVertically, composer, 54)
                    // The key hash, the current locals and the materialized modifier are computed
                    // before the node is started, then written into it by the setters below.
                    val currentCompositeKeyHash: Int = composer.compoundKeyHash.hashCode()
                    val localMap: LocalValues = composer.currentLocals()
                    val materializedModifier: UiModifier = ModifierMaterializer.materialize(modifier, composer)
                    val factory: NodeFactory = NodeOps.factory
                    // Between startReusableNode and endGroup(true), the composer either creates a
                    // node from NodeOps.factory while it is inserting or reuses the existing one
                    // through useNode. The updates then run in a fixed order: measure policy,
                    // locals, key hash, applyUpdate and modifier.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    ComposeRuntime.set(measurePolicy, NodeOps.setMeasurePolicy, composer)
                    ComposeRuntime.set(localMap, NodeOps.setLocals, composer)
                    ComposeRuntime.setInt(composer, currentCompositeKeyHash, NodeOps.setKeyHash)
                    ComposeRuntime.update(composer, NodeOps.applyUpdate)
                    ComposeRuntime.set(materializedModifier, NodeOps.setModifier, composer)
                    val modifier2: UiModifier = Paddings.padding(emptyModifier, 16f, 0f)
                    // The row has two children, text and then icon. Both are tinted Colors.white,
                    // and the same cardTitle() string serves as the visible text and as the icon's
                    // description.
                    val stringResource: String = com.google.android.gms.internal.play_billing.y_2.I(EntityTypeRegistry.cardTitle(), composer)
                    val textStyle: TextStyleSpec = (composer.consume(LocalTypography.local) as AppTypography).body
                    val textColor: Long = Colors.white
                    TextComposable.text(stringResource, modifier2, textColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, textStyle, composer, 432, 0, 131064)
                    IconComposable.icon(CardIcons.titleIcon(), com.google.android.gms.internal.play_billing.y_2.I(EntityTypeRegistry.cardTitle(), composer), Modifiers.size(emptyModifier, 24f), textColor, composer, 3456, 0)
                    // This closes the node opened by startReusableNode. It is reached only inside
                    // the execute branch, so the skip branch opens no node of its own.
                    composer.endGroup(true)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            12 -> {
                val cardScope: CardScope = arg1 as CardScope
                val composer: UiComposer = arg2 as UiComposer
                val changed: Int = arg3 as Int
                if (composer.shouldExecute((changed and 1), (changed and 17) != 16)) {
                    val modifier: UiModifier = Paddings.uniformPadding(Modifiers.fillWidth, 8f)
                    // Unlike kinds 11, 13 and 14, this row uses RowArrangements.start and passes
                    // 48 instead of 54 to measurePolicy. It also places the icon before the text.
                    val measurePolicy: BoxMeasurePolicy = BoxFactory.measurePolicy(RowArrangements.start, centerVertically, composer, 48)
                    val currentCompositeKeyHash: Int = composer.compoundKeyHash.hashCode()
                    val localMap: LocalValues = composer.currentLocals()
                    val materializedModifier: UiModifier = ModifierMaterializer.materialize(modifier, composer)
                    val factory: NodeFactory = NodeOps.factory
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    ComposeRuntime.set(measurePolicy, NodeOps.setMeasurePolicy, composer)
                    ComposeRuntime.set(localMap, NodeOps.setLocals, composer)
                    ComposeRuntime.setInt(composer, currentCompositeKeyHash, NodeOps.setKeyHash)
                    ComposeRuntime.update(composer, NodeOps.applyUpdate)
                    ComposeRuntime.set(materializedModifier, NodeOps.setModifier, composer)
                    // "Filled.Schedule" icon, built on first use and cached.
                    var scheduleIcon: VectorImage? = VectorIcons.schedule
                    // The icon is built only while VectorIcons.schedule is null, and the result is
                    // stored there. Later calls reuse that one VectorImage, so changed coordinates
                    // below take effect only once the field is null again.
                    if (scheduleIcon == null) {
                        val vVector: VectorImageBuilder = VectorImageBuilder("Filled.Schedule", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val fillColor: Long = Colors.black
                        val outlineFill: SolidColorBrush = SolidColorBrush(fillColor)
                        // The first path is written with the path DSL. It has two closed subpaths,
                        // the second starting at (12, 20), and each opens with one explicit curve
                        // followed by smooth continuations.
                        val path: PathCommands = VectorDsl.startPath(11.99f, 2.0f)
                        path.curveTo(6.47f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f)
                        path.smoothCurveToRelative(4.47f, 10.0f, 9.99f, 10.0f)
                        path.curveTo(17.52f, 22.0f, 22.0f, 17.52f, 22.0f, 12.0f)
                        path.smoothCurveTo(17.52f, 2.0f, 11.99f, 2.0f)
                        path.close()
                        path.moveTo(12.0f, 20.0f)
                        path.curveToRelative(-4.42f, 0.0f, -8.0f, -3.58f, -8.0f, -8.0f)
                        path.smoothCurveToRelative(3.58f, -8.0f, 8.0f, -8.0f)
                        path.smoothCurveToRelative(8.0f, 3.58f, 8.0f, 8.0f)
                        path.smoothCurveToRelative(-3.58f, 8.0f, -8.0f, 8.0f)
                        path.close()
                        // The first path's nodes are added with a black SolidColorBrush, and the
                        // second path below gets a separate brush of the same colour.
                        VectorImageBuilder.addPath(vVector, path.nodes, outlineFill)
                        val handsFill: SolidColorBrush = SolidColorBrush(fillColor)
                        // The second path is assembled from node objects instead of the DSL. The
                        // capacity of 32 only sizes the backing list, and seven nodes are added,
                        // ending with PathClose.instance.
                        val list = ArrayList<Any>(32)
                        list.add(PathMoveTo(12.5f, 7.0f))
                        list.add(PathHorizontal(11.0f))
                        list.add(PathVertical(6.0f))
                        list.add(PathRelativeCurve(5.25f, 3.15f))
                        list.add(PathRelativeCurve(0.75f, -1.23f))
                        list.add(PathRelativeCurve(-4.5f, -2.67f))
                        list.add(PathClose.instance)
                        VectorImageBuilder.addPath(vVector, list, handsFill)
                        scheduleIcon = vVector.build()
                        VectorIcons.schedule = scheduleIcon
                    }
                    // The scheduleLabel() string is fetched twice, once as the icon's description
                    // and again as the visible text after the icon.
                    val label: String = com.google.android.gms.internal.play_billing.y_2.I(ViewTypeRegistry.scheduleLabel(), composer)
                    val textColor: Long = Colors.white
                    IconComposable.icon(scheduleIcon, label, Modifiers.size(emptyModifier, 24f), textColor, composer, 3456, 0)
                    val modifier2: UiModifier = Paddings.padding(emptyModifier, 16f, 0f)
                    TextComposable.text(com.google.android.gms.internal.play_billing.y_2.I(ViewTypeRegistry.scheduleLabel(), composer), modifier2, textColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, (composer.consume(LocalTypography.local) as AppTypography).body, composer, 432, 0, 131064)
                    composer.endGroup(true)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            13 -> {
                val cardScope: CardScope = arg1 as CardScope
                val composer: UiComposer = arg2 as UiComposer
                val changed: Int = arg3 as Int
                if (composer.shouldExecute((changed and 1), (changed and 17) != 16)) {
                    // This row is the same as kind 11, but its text comes from
                    // EntityTypeRegistry.cardHeading. The icon is VectorIcons.cardIcon(),
                    // described by cardIconDescription.
                    val arrangement: HorizontalArrangement = RowArrangements.spaceBetween
                    val modifier: UiModifier = Paddings.uniformPadding(Modifiers.fillWidth, 8f)
                    val measurePolicy: BoxMeasurePolicy = BoxFactory.measurePolicy(arrangement, centerVertically, composer, 54)
                    val currentCompositeKeyHash: Int = composer.compoundKeyHash.hashCode()
                    val localMap: LocalValues = composer.currentLocals()
                    val materializedModifier: UiModifier = ModifierMaterializer.materialize(modifier, composer)
                    val factory: NodeFactory = NodeOps.factory
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    ComposeRuntime.set(measurePolicy, NodeOps.setMeasurePolicy, composer)
                    ComposeRuntime.set(localMap, NodeOps.setLocals, composer)
                    ComposeRuntime.setInt(composer, currentCompositeKeyHash, NodeOps.setKeyHash)
                    ComposeRuntime.update(composer, NodeOps.applyUpdate)
                    ComposeRuntime.set(materializedModifier, NodeOps.setModifier, composer)
                    val modifier2: UiModifier = Paddings.padding(emptyModifier, 16f, 0f)
                    val stringResource: String = com.google.android.gms.internal.play_billing.y_2.I(EntityTypeRegistry.cardHeading.value, composer)
                    val textStyle: TextStyleSpec = (composer.consume(LocalTypography.local) as AppTypography).body
                    val textColor: Long = Colors.white
                    TextComposable.text(stringResource, modifier2, textColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, textStyle, composer, 432, 0, 131064)
                    IconComposable.icon(VectorIcons.cardIcon(), com.google.android.gms.internal.play_billing.y_2.I(EntityTypeRegistry.cardIconDescription.value, composer), Modifiers.size(emptyModifier, 24f), textColor, composer, 3456, 0)
                    composer.endGroup(true)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            14 -> {
                val cardScope: CardScope = arg1 as CardScope
                val composer: UiComposer = arg2 as UiComposer
                val changed: Int = arg3 as Int
                if (composer.shouldExecute((changed and 1), (changed and 17) != 16)) {
                    // This row is the same as kind 13 except that its text comes from
                    // ViewTypeRegistry.cardCaption.
                    val arrangement: HorizontalArrangement = RowArrangements.spaceBetween
                    val modifier: UiModifier = Paddings.uniformPadding(Modifiers.fillWidth, 8f)
                    val measurePolicy: BoxMeasurePolicy = BoxFactory.measurePolicy(arrangement, centerVertically, composer, 54)
                    val currentCompositeKeyHash: Int = composer.compoundKeyHash.hashCode()
                    val localMap: LocalValues = composer.currentLocals()
                    val materializedModifier: UiModifier = ModifierMaterializer.materialize(modifier, composer)
                    val factory: NodeFactory = NodeOps.factory
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    ComposeRuntime.set(measurePolicy, NodeOps.setMeasurePolicy, composer)
                    ComposeRuntime.set(localMap, NodeOps.setLocals, composer)
                    ComposeRuntime.setInt(composer, currentCompositeKeyHash, NodeOps.setKeyHash)
                    ComposeRuntime.update(composer, NodeOps.applyUpdate)
                    ComposeRuntime.set(materializedModifier, NodeOps.setModifier, composer)
                    val modifier2: UiModifier = Paddings.padding(emptyModifier, 16f, 0f)
                    val stringResource: String = com.google.android.gms.internal.play_billing.y_2.I(ViewTypeRegistry.cardCaption.value, composer)
                    val textStyle: TextStyleSpec = (composer.consume(LocalTypography.local) as AppTypography).body
                    val textColor: Long = Colors.white
                    TextComposable.text(stringResource, modifier2, textColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, textStyle, composer, 432, 0, 131064)
                    IconComposable.icon(VectorIcons.cardIcon(), com.google.android.gms.internal.play_billing.y_2.I(EntityTypeRegistry.cardIconDescription.value, composer), Modifiers.size(emptyModifier, 24f), textColor, composer, 3456, 0)
                    composer.endGroup(true)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            15 -> {
                val data: ChipData = arg1 as ChipData
                val composer: UiComposer = arg2 as UiComposer
                var changed: Int = arg3 as Int
                // Here the chip data is the tracked argument. The same mask-6 probe as in kind 5
                // fills bits 1 and 2, and the mask-19 test then decides the second shouldExecute
                // argument.
                if ((changed and 6) == 0) {
                    changed = (changed
                            or (if (composer.changed(data)) 4 else 2))
                }
                if (composer.shouldExecute((changed and 1), (changed and 19) != 18)) {
                    // LocalColors is consumed three times, for inverseSurface, inverseOnSurface
                    // and primary, all through the same key. changed and 14 forwards bits 1 to 3
                    // to chip, so for changed = 4 the chip receives 4.
                    val colorsLocal: LocalKey = LocalColors.local
                    val containerColor: Long = (composer.consume(colorsLocal) as AppColors).inverseSurface
                    ChipComposable.chip(data, null, null, (composer.consume(colorsLocal) as AppColors).inverseOnSurface, containerColor, (composer.consume(colorsLocal) as AppColors).primary, 0L, 0L, composer, changed and 14, 398)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            16 -> {
                val buttonScope: ButtonScope = arg1 as ButtonScope
                val composer: UiComposer = arg2 as UiComposer
                val changed: Int = arg3 as Int
                if (composer.shouldExecute((changed and 1), (changed and 17) != 16)) {
                    // Uppercasing with Locale.ROOT gives the same result on every device; under a
                    // Turkish locale, for instance, i would become a dotted capital İ. Kind 27
                    // uses the theme locale instead.
                    val label: String = com.google.android.gms.internal.play_billing.y_2.I(ViewTypeRegistry.buttonTitle(), composer).uppercase(Locale.ROOT)
                    TextComposable.text(label, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            17 -> {
                val buttonScope: ButtonScope = arg1 as ButtonScope
                val composer: UiComposer = arg2 as UiComposer
                val changed: Int = arg3 as Int
                if (composer.shouldExecute((changed and 1), (changed and 17) != 16)) {
                    // This kind repeats kind 16 exactly: the buttonTitle() text, uppercased with
                    // Locale.ROOT.
                    val label: String = com.google.android.gms.internal.play_billing.y_2.I(ViewTypeRegistry.buttonTitle(), composer).uppercase(Locale.ROOT)
                    TextComposable.text(label, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            18 -> {
                val buttonScope: ButtonScope = arg1 as ButtonScope
                val composer: UiComposer = arg2 as UiComposer
                val changed: Int = arg3 as Int
                if (composer.shouldExecute((changed and 1), (changed and 17) != 16)) {
                    // Unlike the other plain button labels, this one passes the body style from
                    // LocalTypography and a different final argument, 131070.
                    TextComposable.text(com.google.android.gms.internal.play_billing.y_2.I(EntityTypeRegistry.textButtonTitle.value, composer), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, (composer.consume(LocalTypography.local) as AppTypography).body, composer, 0, 0, 131070)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            19 -> {
                // This case reads no changed bits and has no skip branch, so it emits the icon on
                // every invocation. The icon is StatusIcons.statusIcon() at size 36 with a black
                // tint and no description.
                val visibilityScope: VisibilityScope = arg1 as VisibilityScope
                val composer: UiComposer = arg2 as UiComposer
                arg3 as Int
                val icon: VectorImage = StatusIcons.statusIcon()
                val tint: Long = Colors.black
                IconComposable.icon(icon, null, Modifiers.size(emptyModifier, 36f), tint, composer, 3504, 0)
                Unit
            }
            20 -> {
                val scope: MeasureReceiver = arg1 as MeasureReceiver
                val measurable: MeasureTarget = arg2 as MeasureTarget
                val constraints: SizeConstraints = arg3 as SizeConstraints
                // The child is measured with the incoming constraints unchanged, but the layout
                // reports only half its height, truncated toward zero; a 101 px child gives 50 px.
                // The width is passed through as measured.
                val placeable: MeasuredNode = measurable.measure(constraints.packed)
                val halfHeight: Int = (placeable.height * 0.5f).toInt()
                scope.layout(placeable.width, halfHeight, noAlignmentLines, PlaceableLayoutBlock(placeable, 1))
            }
            21 -> {
                val visibilityScope: VisibilityScope = arg1 as VisibilityScope
                val composer: UiComposer = arg2 as UiComposer
                arg3 as Int
                // Like kind 19, this case has no skip check. It shows the visibilityMessage text
                // in the error colour with the label style.
                TextComposable.text(com.google.android.gms.internal.play_billing.y_2.I(EntityTypeRegistry.visibilityMessage.value, composer), null, (composer.consume(LocalColors.local) as AppColors).error, 0L, null, 0L, null, 0L, 0, false, 0, 0, (composer.consume(LocalTypography.local) as AppTypography).label, composer, 0, 0, 131066)
                Unit
            }
            22 -> {
                val modifier: UiModifier = arg1 as UiModifier
                val composer: UiComposer = arg2 as UiComposer
                arg3 as Int
                // The group opened here is closed by endGroup(false) just before the result is
                // returned, and this branch has no early exit between the two calls.
                composer.startReplaceGroup(-2126899193)
                val color: Long = (composer.consume(ContentColorLocal.local) as ColorState).color
                // changedLong compares the current content colour with the one recorded at this
                // position. A new SavedStateHolder(21, color) is created only when the colour
                // differs or nothing is remembered yet (the ComposeSingletons.empty marker), so a
                // stable colour keeps one holder.
                val invalid: Boolean = composer.changedLong(color)
                var value: Any? = composer.rememberedValue()
                if (invalid || value === ComposeSingletons.empty) {
                    value = SavedStateHolder(21, color)
                    composer.updateRememberedValue(value)
                }
                // The remembered holder is cast to Function1 and used as the draw callback. The
                // resulting draw modifier is appended after the caller's modifier.
                val result: UiModifier = modifier.then(DrawModifiers.draw(emptyModifier, value as Function1<Any?, Unit>))
                composer.endGroup(false)
                result
            }
            23 -> {
                val retryScope: RetryScope = arg1 as RetryScope
                val request: RequestDraft = arg2 as RequestDraft
                val cause: Throwable = arg3 as Throwable
                val retryLog: RetryLog = RetryDefaults.log
                // The unwrapped error is tested for HttpStatusException, NetworkError and
                // SocketTimeoutException, but cancellation is tested on the original cause. The
                // result is true only when none of the four checks match: an IllegalStateException
                // gives true, and a SocketTimeoutException gives false.
                val unwrapped: Throwable = ErrorUnwrapper.unwrap(cause)
                !(unwrapped is HttpStatusException || unwrapped is NetworkError || unwrapped is SocketTimeoutException
                        || cause is CancellationException)
            }
            24 -> {
                val retryScope: RetryScope = arg1 as RetryScope
                val request: RetryUnusedPredicate = arg2 as RetryUnusedPredicate
                val response: ResponseData = arg3 as ResponseData
                // The result is true exactly for status codes 500 through 599. For example, 503
                // gives true, while 404, 499 and 600 give false.
                val statusCode: Int = response.status().code
                !(500 > statusCode || statusCode >= 600)
            }
            25 -> {
                val buttonScope: ButtonScope = arg1 as ButtonScope
                val composer: UiComposer = arg2 as UiComposer
                val changed: Int = arg3 as Int
                if (composer.shouldExecute((changed and 1), (changed and 17) != 16)) {
                    // This kind is the same as kind 6, but the label comes from
                    // EntityTypeRegistry.textButtonCaption.
                    TextComposable.text(com.google.android.gms.internal.play_billing.y_2.I(EntityTypeRegistry.textButtonCaption.value, composer), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            26 -> {
                val buttonScope: ButtonScope = arg1 as ButtonScope
                val composer: UiComposer = arg2 as UiComposer
                val changed: Int = arg3 as Int
                if (composer.shouldExecute((changed and 1), (changed and 17) != 16)) {
                    // This kind repeats kind 8 exactly, with the label from
                    // ViewTypeRegistry.buttonText.
                    TextComposable.text(com.google.android.gms.internal.play_billing.y_2.I(ViewTypeRegistry.buttonText.value, composer), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            27 -> {
                val buttonScope: ButtonScope = arg1 as ButtonScope
                val composer: UiComposer = arg2 as UiComposer
                val changed: Int = arg3 as Int
                if (composer.shouldExecute((changed and 1), (changed and 17) != 16)) {
                    // The text is uppercased with the first locale in ThemeLocale.current's list,
                    // so the result follows that language's case rules instead of Locale.ROOT as
                    // in kinds 16 and 17.
                    val label: String = com.google.android.gms.internal.play_billing.y_2.I(ViewTypeRegistry.buttonCaption(), composer).uppercase(ThemeLocale.current.localeList().first().javaLocale)
                    TextComposable.text(label, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            28 -> {
                val scope: MeasureReceiver = arg1 as MeasureReceiver
                val measurable: MeasureTarget = arg2 as MeasureTarget
                val constraints: SizeConstraints = arg3 as SizeConstraints
                // The horizontal padding, rounded to pixels, is doubled to cover both sides, and
                // the child is measured with the constraints offset by totalPadding in width. The
                // layout then reports the child's width minus totalPadding. For example, 8 px of
                // padding and a 200 px child give a 184 px wide layout at the child's full height,
                // and OffsetPlaceableBlock receives the one-side padding of 8.
                val padding: Int = scope.roundToPx(PaddingKeys.horizontal)
                val packed: Long = constraints.packed
                val totalPadding: Int = padding * 2
                val placeable: MeasuredNode = measurable.measure(ConstraintsMath.offset(totalPadding, 0, packed))
                val height: Int = placeable.height
                scope.layout(placeable.width - totalPadding, height, noAlignmentLines, OffsetPlaceableBlock(placeable, padding, 1))
            }
            else -> {
                // Every kind not matched above, including negative values, lands here. This branch
                // mirrors kind 28 on the vertical axis: the height shrinks by twice
                // PaddingKeys.vertical, so a 60 px child with 4 px of padding reports 52 px, and
                // the measured width is kept.
                val scope: MeasureReceiver = arg1 as MeasureReceiver
                val measurable: MeasureTarget = arg2 as MeasureTarget
                val constraints: SizeConstraints = arg3 as SizeConstraints
                val padding: Int = scope.roundToPx(PaddingKeys.vertical)
                val packed: Long = constraints.packed
                val totalPadding: Int = padding * 2
                val placeable: MeasuredNode = measurable.measure(ConstraintsMath.offset(0, totalPadding, packed))
                val height: Int = placeable.height - totalPadding
                scope.layout(placeable.width, height, noAlignmentLines, OffsetPlaceableBlock(placeable, padding, 0))
            }
        }
    }
}
