/*
 * Draws one of six card bodies inside a CardScope, choosing the layout from caseIndex on every
 * call: a bus stop row, a live arrival row, a place-name editor, a coordinate editor, a reminder
 * row with arrivals, or an alert sheet that falls back to a spacer. The three captured values
 * carry no static type and are cast at the top of each case, so whoever builds this object must
 * pair caseIndex with captures of the matching types; the secondary constructor reorders its
 * arguments for the two editor cases. Cases 0 to 4 build their rows the same way: open a reusable
 * node, create or reuse it, push measure policy, locals, key hash and modifier, draw the children,
 * then close the groups in reverse order. Conditional pieces sit in keyed replace groups, and
 * click and text handlers are kept through rememberedValue, so the slot order stays the same from
 * one recomposition to the next. When the change flags allow it, a case is skipped whole with
 * skipToGroupEnd.
 */
package app.ui.content

import animation.StateTransitions
import app.alerts.ui.AlertAction
import app.alerts.ui.CreateLiveAlert
import app.alerts.ui.ReminderComposablesKt
import app.analytics.Analytics
import app.bus.BusArrivalInfo
import app.bus.BusType
import app.bus.DataSource
import app.busstop.screen.BusStopScreenKt
import app.busstop.screen.MoreInfoClickAction
import app.dimens.ArrayUtils
import app.favorites2.CoordinateResult
import app.favorites2.FavoriteCardAction
import app.favorites2.FavoriteEntry
import app.favorites2.FavoritesScreenKt
import app.favorites2.PlaceMarker
import app.icons.ScheduleIcons
import app.reminders.ReminderEntry
import app.scope.DecorationScope
import script.runtime.SerializerUtils
import app.stops.BusStop
import app.strings.EntityTypeRegistry
import app.strings.ProviderRegistry
import app.strings.ViewTypeRegistry
import ui.textfield.util.TextFieldUtils
import app.theme.AppColors
import app.time.TimeFormat
import app.transit.ui.TransitComposablesKt
import app.ui.callbacks.StateAction
import app.ui.callbacks.StateCallback
import app.ui.shared.SharedLambda
import app.util.ObjectUtils
import com.google.android.gms.internal.play_billing.y_2
import foundation.Clickables
import foundation.FoundationUtils
import graphics.Palette
import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function3
import lambdas.ComposableLambdas
import layout.AlignElement
import layout.Arrangements
import layout.BoxPolicies
import layout.CardScope
import layout.ColumnPolicies
import layout.LayoutModifiers
import layout.LayoutScope
import layout.RowPolicies
import layout.SizeMode
import layout.Sizes
import layout.Weights
import material.AppColorScheme
import material.AppTypography
import material.ColorSchemeLocal
import material.Dividers
import material.IconViews
import material.MaterialThemeAccess
import material.TextFields
import material.Texts
import material.TypographyLocal
import node.NodeSetters
import resources.ResourcePainters
import resources.TextResource
import runtime.ComposerDefaults
import runtime.MutableValue
import runtime.UiComposer
import runtime.Updater
import styles.TextAlignment
import text.StyleSpec
import ui.Alignments
import ui.BiasPoint
import app.runner.ModifierFactory
import app.runner.ModifierMerger

/**
 * Card contents shared by several screens; [caseIndex] picks which one is drawn.
 */
@Suppress("UNCHECKED_CAST")
class CardContentLambda(
    @JvmField val captured1: Any?,
    @JvmField val captured2: Any?,
    @JvmField val captured3: Any?,
    @JvmField val caseIndex: Int
) : Function3<CardScope, UiComposer, Int, Unit> {

    /**
     * Takes the editor arguments in the order (entry, onValueChange, decorationScope) but stores
     * decorationScope in captured2 and onValueChange in captured3, which is the layout that cases
     * 2 and 3 read back: captured2 is cast to DecorationScope and captured3 to Function1. With
     * caseIndex 2 the entry must be a PlaceMarker, and with caseIndex 3 a CoordinateResult; the
     * declared FavoriteEntry type does not enforce either. A caseIndex outside 2 and 3 would
     * reinterpret these same captures under another case's casts.
     */
    constructor(
        entry: FavoriteEntry,
        onValueChange: Function1<*, *>,
        decorationScope: DecorationScope,
        caseIndex: Int
    ) : this(entry, decorationScope, onValueChange, caseIndex)

    /**
     * Captures per case: 0 holds BusStop, Boolean? and a Function1; 1 holds MutableValue<Boolean>,
     * BusArrivalInfo and Analytics; 2 and 3 hold PlaceMarker or CoordinateResult, then
     * DecorationScope and Function1; 4 holds MutableValue<Boolean>, BusArrivalInfo? and
     * ReminderEntry; any other index holds AlertAction, Function2 and Function0. Each case casts
     * its captures before asking whether it may skip. A capture of the wrong class therefore
     * throws ClassCastException even on a call that would draw nothing.
     */
    override fun invoke(scope: CardScope, composer: UiComposer, changed: Int) {
        when (caseIndex) {
            // Bus stop row: the BusStop is held in occupancy, the nullable Boolean in onMapClick
            // and the callback in onAction. Only the BusStop's code, name and description are read
            // here, and the other two captures are passed on to the animated trailing content.
            0 -> {
                val occupancy = captured1 as BusStop
                val onMapClick = captured2 as Boolean?
                val onAction = captured3 as Function1<Any?, Unit>
                // The second argument is false only when bit 0x10 of changed is set and bit 0x01
                // is clear. For example, changed = 16 gives 16 == 16, so false; changed = 17 or 0
                // gives true. When shouldExecute returns false, the whole row goes through
                // skipToGroupEnd in the else branch, so none of the nodes below are emitted on
                // that pass.
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    val modifier = ModifierFactory.base
                    // Padding of 8 is applied first and the minimum intrinsic height wraps it. The
                    // row's height therefore comes from its tallest child's minimum height plus
                    // the padding, which lets the 0.2 and 0.8 children line up top or centre
                    // against one shared height.
                    val rowModifier = LayoutModifiers.intrinsicHeight(LayoutModifiers.padding(modifier, 8f), SizeMode.Min)
                    val start = Arrangements.start
                    val centerVertically = Alignments.centerVertically
                    // The row places children from the start and centres them vertically; the code
                    // text below can override that with its own top alignment.
                    val rowPolicy = RowPolicies.rowMeasurePolicy(start, centerVertically, composer, 48)
                    val rowHash = composer.compoundKeyHash.hashCode()
                    val rowLocals = composer.currentLocals()
                    val rowMaterialized = ModifierMerger.merge(rowModifier, composer)
                    val nodeFactory = NodeSetters.nodeFactory
                    // Opens the row node. On first composition, inserting is true and a new node
                    // comes from nodeFactory; on later passes the existing node is reused in
                    // place. Every startReusableNode here must be matched by a later
                    // endGroup(true) after all of that node's children, or the composer's group
                    // stack is left unbalanced.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = NodeSetters.setMeasurePolicy
                    // The setters run in a fixed order: measure policy, then the captured locals,
                    // then the compound key hash followed by its update hook, then the
                    // materialized modifier. Nested nodes further down repeat the same sequence,
                    // combining the two hash steps into one ObjectUtils.updateKeyHash call.
                    Updater.set(rowPolicy, setMeasurePolicy, composer)
                    val setLocals = NodeSetters.setLocals
                    Updater.set(rowLocals, setLocals, composer)
                    val setKeyHash = NodeSetters.setCompositeKeyHash
                    Updater.setCompositeHash(composer, rowHash, setKeyHash)
                    val keyHashUpdate = NodeSetters.keyHashUpdate
                    Updater.applyUpdate(composer, keyHashUpdate)
                    val setModifier = NodeSetters.setModifier
                    Updater.set(rowMaterialized, setModifier, composer)
                    val code = occupancy.code
                    val description = occupancy.description
                    val colorKey = ColorSchemeLocal.key
                    val codeColor = (composer.consume(colorKey) as AppColorScheme).onSurface
                    val typographyKey = TypographyLocal.key
                    val codeStyle = (composer.consume(typographyKey) as AppTypography).titleMedium
                    val codeModifier = Weights.weight(modifier, 0.2f)
                    // With a non-blank description, the code is pinned to the top so it sits level
                    // with the name at the head of the two-line column. With a blank or
                    // whitespace-only description, the column holds only the name, so the code is
                    // centred instead. For example, description "  " counts as blank and gives
                    // centerVertically.
                    val codeAlignment = if (!description.isBlank()) Alignments.top else centerVertically
                    // The code text takes weight 0.2 against the column's 0.8, so it gets a fifth
                    // of the row's width. For example, 300 units of width give 60 to the code and
                    // 240 to the column.
                    Texts.text(code, codeModifier.then(AlignElement(codeAlignment)), codeColor, 0L, null, 0L, TextAlignment(3), 0L, 0, false, 0, 0, codeStyle, composer, 0,
                        0, 130040)
                    val spaced = Arrangements.spacedBy(4f)
                    val columnModifier = Weights.weight(modifier, 0.8f)
                    // Stacks the name and the optional description with 4 units of space between
                    // them, centred horizontally inside the 0.8-weight column.
                    val columnPolicy = ColumnPolicies.columnMeasurePolicy(spaced, Alignments.centerHorizontally, composer, 54)
                    val columnHash = composer.compoundKeyHash.hashCode()
                    val columnLocals = composer.currentLocals()
                    val columnMaterialized = ModifierMerger.merge(columnModifier, composer)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    Updater.set(columnPolicy, setMeasurePolicy, composer)
                    Updater.set(columnLocals, setLocals, composer)
                    ObjectUtils.updateKeyHash(columnHash, composer, setKeyHash, composer, keyHashUpdate)
                    Updater.set(columnMaterialized, setModifier, composer)
                    Texts.text(occupancy.name, null, (composer.consume(colorKey) as AppColorScheme).onSurface, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                        (composer.consume(typographyKey) as AppTypography).titleMedium, composer, 0, 0, 131066)
                    // The description line is emitted only when the text is not blank. The other
                    // branch still opens and closes its own empty keyed group, so moving between
                    // the two states replaces one group with the other instead of shifting the
                    // slots that follow.
                    if (!description.isBlank()) {
                        composer.startReplaceGroup(-1098157623)
                        Texts.text(occupancy.description, null, Palette.gray, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                            (composer.consume(typographyKey) as AppTypography).titleMedium, composer, 384, 0, 131066)
                        composer.endGroup(false)
                    } else {
                        composer.startReplaceGroup(-1097942359)
                        composer.endGroup(false)
                    }
                    // Closes the name/description column node; the row stays open for the trailing
                    // content.
                    composer.endGroup(true)
                    // A null onMapClick draws no trailing content. A non-null value is the target
                    // state of animatedContent, so flipping it between true and false animates
                    // between the two states rendered by ToggleContentLambda, which receives
                    // onAction and the BusStop.
                    if (onMapClick != null) {
                        composer.startReplaceGroup(2086583923)
                        StateTransitions.animatedContent(onMapClick, null, null, null,
                            ComposableLambdas.rememberLambda(-690543403, ToggleContentLambda(0, onAction, occupancy), composer), composer, 24576, 14)
                        composer.endGroup(false)
                    } else {
                        composer.startReplaceGroup(2087291219)
                        composer.endGroup(false)
                    }
                    // Closes the outer row node opened at the top of this case.
                    composer.endGroup(true)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // Live arrival row: showMore controls the info dialog, arrival supplies the service
            // number, headsign and three upcoming buses, and analytics goes to the click handlers
            // of the two icons.
            1 -> {
                val showMore = captured1 as MutableValue<Boolean>
                val arrival = captured2 as BusArrivalInfo
                val analytics = captured3 as Analytics
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    val value = showMore.value
                    val empty = ComposerDefaults.empty
                    // The dialog is composed before the row and only while showMore.value is true.
                    // Its remembered dismiss action sits inside that branch's keyed group, so the
                    // slot it takes exists only while the dialog branch is present and cannot
                    // shift the remembered values used later in the row.
                    if (value) {
                        composer.startReplaceGroup(2069224827)
                        // rememberedValue returns the shared empty sentinel the first time this
                        // slot is reached. The StateAction built from showMore is then stored and
                        // reused on later passes without being rebuilt, because showMore is not
                        // checked for change here.
                        var onDismiss = composer.rememberedValue()
                        if (onDismiss === empty) {
                            onDismiss = StateAction(showMore, 21)
                            composer.updateRememberedValue(onDismiss)
                        }
                        BusStopScreenKt.BusInfoDialog(arrival, onDismiss as Function0<Unit>, composer, 48)
                        composer.endGroup(false)
                    } else {
                        composer.startReplaceGroup(2069307473)
                        composer.endGroup(false)
                    }
                    val modifier = ModifierFactory.base
                    val fullWidth = Sizes.fillWidth(modifier, 1.0f)
                    val minSize = SizeMode.Min
                    // The modifiers are chained in the order full width, then minimum intrinsic
                    // height, then padding 8. This differs from case 0, which pads first and
                    // measures the intrinsic height outside the padding.
                    val rowModifier = LayoutModifiers.padding(LayoutModifiers.intrinsicHeight(fullWidth, minSize), 8f)
                    val start = Arrangements.start
                    val rowPolicy = RowPolicies.rowMeasurePolicy(start, Alignments.centerVertically, composer, 48)
                    val rowHash = composer.compoundKeyHash.hashCode()
                    val rowLocals = composer.currentLocals()
                    val rowMaterialized = ModifierMerger.merge(rowModifier, composer)
                    val nodeFactory = NodeSetters.nodeFactory
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = NodeSetters.setMeasurePolicy
                    Updater.set(rowPolicy, setMeasurePolicy, composer)
                    val setLocals = NodeSetters.setLocals
                    Updater.set(rowLocals, setLocals, composer)
                    val setKeyHash = NodeSetters.setCompositeKeyHash
                    Updater.setCompositeHash(composer, rowHash, setKeyHash)
                    val keyHashUpdate = NodeSetters.keyHashUpdate
                    Updater.applyUpdate(composer, keyHashUpdate)
                    val setModifier = NodeSetters.setModifier
                    Updater.set(rowMaterialized, setModifier, composer)
                    // The service box takes weight 0.2 of the row and the row's full height. That
                    // height is the intrinsic height fixed above, so the top-aligned service
                    // number and the bottom-aligned headsign have a definite span to sit in.
                    val boxModifier = Sizes.fillHeight(Weights.weight(modifier, 0.2f), 1.0f)
                    val boxPolicy = BoxPolicies.boxMeasurePolicy(Alignments.topStart, false)
                    val boxHash = composer.compoundKeyHash.hashCode()
                    val boxLocals = composer.currentLocals()
                    val boxMaterialized = ModifierMerger.merge(boxModifier, composer)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    Updater.set(boxPolicy, setMeasurePolicy, composer)
                    Updater.set(boxLocals, setLocals, composer)
                    ObjectUtils.updateKeyHash(boxHash, composer, setKeyHash, composer, keyHashUpdate)
                    Updater.set(boxMaterialized, setModifier, composer)
                    val headsign = arrival.headsign
                    val monitored = arrival.monitored
                    val nextBus = arrival.nextBus
                    // lift the service number when a headsign is shown under it
                    val verticalBias = if (!headsign.isBlank()) -0.2f else 0.0f
                    val serviceNo = arrival.serviceNo
                    val colorKey = ColorSchemeLocal.key
                    val serviceColor = (composer.consume(colorKey) as AppColorScheme).onSurface
                    val serviceStyle: StyleSpec
                    // Service numbers of up to three characters use headlineSmall unchanged;
                    // longer ones use a copy whose font size is ArrayUtils.sp(24). For example,
                    // "185" keeps the headline style, while "960e" has length 4 and takes the
                    // copied style. Each branch has its own keyed group, so the group layout
                    // depends on this length check.
                    if (arrival.serviceNo.length <= 3) {
                        composer.startReplaceGroup(1578263825)
                        serviceStyle = (composer.consume(TypographyLocal.key) as AppTypography).headlineSmall
                        composer.endGroup(false)
                    } else {
                        composer.startReplaceGroup(1578266909)
                        serviceStyle = StyleSpec.copy((composer.consume(TypographyLocal.key) as AppTypography).headlineSmall, 0L, ArrayUtils.sp(24), null, null,
                            null, 0L, null, 0L, null, null, 16777213)
                        composer.endGroup(false)
                    }
                    // Horizontal bias 0 centres the service number across the box. The vertical
                    // bias is -0.2 for a non-blank headsign and 0 for a blank one, such as "" or "
                    // ".
                    val serviceAlignment = BiasPoint(0.0f, verticalBias)
                    val boxScope = LayoutScope.box
                    Texts.text(serviceNo, boxScope.align(serviceAlignment), serviceColor, 0L, null, 0L, TextAlignment(3), 0L, 2, false, 1, 0, serviceStyle, composer, 0,
                        24960, 109560)
                    // The headsign line is the resolved prefix text, a single space, then the
                    // headsign, aligned to the bottom start of the box. The marquee modifier lets
                    // text wider than the 0.2 box scroll instead of being cut. A blank headsign
                    // emits only an empty keyed group.
                    if (!headsign.isBlank()) {
                        composer.startReplaceGroup(1682021208)
                        val headsignText = ObjectUtils.concat(y_2.I(ProviderRegistry.headsignPrefix(), composer), " ", headsign)
                        val headsignStyle = (composer.consume(TypographyLocal.key) as AppTypography).bodySmall
                        val headsignColor = (composer.consume(colorKey) as AppColorScheme).onSurfaceVariant
                        Texts.text(headsignText, FoundationUtils.marquee(boxScope.align(Alignments.bottomStart), 0.0f, 63), headsignColor, 0L, null, 0L, null, 0L, 2,
                            false, 1, 0, headsignStyle, composer, 0, 24960, 110584)
                        composer.endGroup(false)
                    } else {
                        composer.startReplaceGroup(1682533979)
                        composer.endGroup(false)
                    }
                    // Closes the service box; the row continues with the details row and the icon
                    // column.
                    composer.endGroup(true)
                    // The details row takes weight 0.8 against the box's 0.2, matching the 1:4
                    // split of case 0. Its own minimum intrinsic height and full width let the
                    // arrival rows and the icon column share one height.
                    val detailsModifier = Weights.weight(Sizes.fillWidth(LayoutModifiers.intrinsicHeight(modifier, minSize), 1.0f), 0.8f)
                    val detailsPolicy = RowPolicies.rowMeasurePolicy(start, Alignments.top, composer, 0)
                    val detailsHash = composer.compoundKeyHash.hashCode()
                    val detailsLocals = composer.currentLocals()
                    val detailsMaterialized = ModifierMerger.merge(detailsModifier, composer)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    Updater.set(detailsPolicy, setMeasurePolicy, composer)
                    Updater.set(detailsLocals, setLocals, composer)
                    ObjectUtils.updateKeyHash(detailsHash, composer, setKeyHash, composer, keyHashUpdate)
                    Updater.set(detailsMaterialized, setModifier, composer)
                    val currentLabel = y_2.I(ViewTypeRegistry.currentStopLabel(), composer)
                    val nextEta = nextBus.eta
                    val busType = nextBus.busType
                    val source = nextBus.source
                    // Three ArrivalRow calls show the next, second and third bus with their ETA
                    // and an occupancy indicator. Only the first row passes arrival.monitored; the
                    // second and third always pass false. The first row passes 0 as the trailing
                    // argument, while the other two pass 8.
                    TransitComposablesKt.ArrivalRow(currentLabel, nextEta, BusStopScreenKt.occupancyIndicator(nextBus.occupancy, composer), arrival.monitored,
                        composer, 6, 0)
                    val nextLabel = y_2.I(ViewTypeRegistry.nextStopLabel(), composer)
                    val secondBus = arrival.secondBus
                    TransitComposablesKt.ArrivalRow(nextLabel, secondBus.eta, BusStopScreenKt.occupancyIndicator(secondBus.occupancy, composer), false,
                        composer, 6, 8)
                    val finalLabel = y_2.I(ProviderRegistry.finalStopLabel.value as TextResource, composer)
                    val thirdBus = arrival.thirdBus
                    TransitComposablesKt.ArrivalRow(finalLabel, thirdBus.eta, BusStopScreenKt.occupancyIndicator(thirdBus.occupancy, composer), false,
                        composer, 6, 8)
                    val iconsModifier = Sizes.fillHeight(modifier, 1.0f)
                    // spaceBetween pushes the schedule icon to the top and the bus type icon to
                    // the bottom of this column, which fills the details row's height.
                    val iconsPolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.spaceBetween, Alignments.centerHorizontally, composer, 6)
                    val iconsHash = composer.compoundKeyHash.hashCode()
                    val iconsLocals = composer.currentLocals()
                    val iconsMaterialized = ModifierMerger.merge(iconsModifier, composer)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    Updater.set(iconsPolicy, setMeasurePolicy, composer)
                    Updater.set(iconsLocals, setLocals, composer)
                    ObjectUtils.updateKeyHash(iconsHash, composer, setKeyHash, composer, keyHashUpdate)
                    Updater.set(iconsMaterialized, setModifier, composer)
                    // The scheduled icon is used only when the next bus is not monitored and its
                    // source is not ON_PAPER_SCHEDULE. Otherwise the live icon is used. For
                    // example, monitored = false with source ON_PAPER_SCHEDULE gives the live icon
                    // with a green tint, while monitored = false with another source gives the
                    // scheduled icon tinted white in a dark theme or with the accent colour
                    // otherwise. The tint check below repeats the same condition, so the icon and
                    // its tint always agree.
                    val scheduleIcon = if (!monitored && source != DataSource.ON_PAPER_SCHEDULE) ScheduleIcons.scheduled() else SerializerUtils.liveIcon()
                    val scheduleLabel = y_2.I(ViewTypeRegistry.scheduleLabel(), composer)
                    val scheduleTint: Long
                    if (!monitored && source != DataSource.ON_PAPER_SCHEDULE) {
                        composer.startReplaceGroup(-774582270)
                        scheduleTint = if (FoundationUtils.isDarkTheme(composer)) Palette.white else AppColors.accent
                        composer.endGroup(false)
                    } else {
                        composer.startReplaceGroup(-774654066)
                        composer.endGroup(false)
                        scheduleTint = Palette.green
                    }
                    // The schedule click handler is rebuilt when the analytics instance has
                    // changed since the last pass, and also on first composition. It wraps
                    // analytics, showMore and the index 0.
                    val analyticsChanged = composer.changedInstance(analytics)
                    var onScheduleClick = composer.rememberedValue()
                    if (analyticsChanged || onScheduleClick === empty) {
                        onScheduleClick = MoreInfoClickAction(analytics, showMore, 0)
                        composer.updateRememberedValue(onScheduleClick)
                    }
                    IconViews.vectorIcon(scheduleIcon, scheduleLabel, Clickables.clickable(modifier, false, null, onScheduleClick as Function0<Unit>, 15),
                        scheduleTint, composer, 0, 0)
                    // The painter is chosen from the next bus's BusType; the tint below is primary
                    // for DOUBLE_DECKER and onSurface for any other type.
                    val busTypePainter = ResourcePainters.painter(BusStopScreenKt.busTypeIcon(busType), composer, 0)
                    val busTypeLabel = y_2.I(EntityTypeRegistry.busTypeLabel.value as TextResource, composer)
                    val busTypeTint: Long
                    if (busType == BusType.DOUBLE_DECKER) {
                        composer.startReplaceGroup(-773930154)
                        busTypeTint = (composer.consume(colorKey) as AppColorScheme).primary
                        composer.endGroup(false)
                    } else {
                        composer.startReplaceGroup(-773835852)
                        busTypeTint = (composer.consume(colorKey) as AppColorScheme).onSurface
                        composer.endGroup(false)
                    }
                    // A second changedInstance check is needed because each check and each
                    // rememberedValue takes its own slot in order. The bus type handler is kept
                    // apart from the schedule handler and carries index 1.
                    val analyticsChangedAgain = composer.changedInstance(analytics)
                    var onBusTypeClick = composer.rememberedValue()
                    if (analyticsChangedAgain || onBusTypeClick === empty) {
                        onBusTypeClick = MoreInfoClickAction(analytics, showMore, 1)
                        composer.updateRememberedValue(onBusTypeClick)
                    }
                    IconViews.painterIcon(busTypePainter, busTypeLabel, Clickables.clickable(modifier, false, null, onBusTypeClick as Function0<Unit>, 15),
                        busTypeTint, composer, 8, 0)
                    // The three closes end, in order, the icon column, the details row and the
                    // outer row. Reordering or dropping any of them would leave the composer's
                    // group stack out of step with the nodes opened above.
                    composer.endGroup(true)
                    composer.endGroup(true)
                    composer.endGroup(true)
                } else {
                    // Skips the dialog and the row together, since both sit inside the group that
                    // shouldExecute guards.
                    composer.skipToGroupEnd()
                }
            }
            // Place-name editor. The captures arrive through the secondary constructor, so
            // captured2 is the DecorationScope and captured3 the value-change callback. The row is
            // a 0.2 label column, a 0.65 text field and a 0.15 trailing icon.
            2 -> {
                val placeMarker = captured1 as PlaceMarker
                val function1 = captured3 as Function1<Any?, Unit>
                val onMapClick2 = captured2 as DecorationScope
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    val modifier = ModifierFactory.base
                    val rowModifier = LayoutModifiers.intrinsicHeight(LayoutModifiers.padding(modifier, 8f), SizeMode.Min)
                    val rowPolicy = RowPolicies.rowMeasurePolicy(Arrangements.start, Alignments.centerVertically, composer, 48)
                    val rowHash = composer.compoundKeyHash.hashCode()
                    val rowLocals = composer.currentLocals()
                    val rowMaterialized = ModifierMerger.merge(rowModifier, composer)
                    val nodeFactory = NodeSetters.nodeFactory
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = NodeSetters.setMeasurePolicy
                    Updater.set(rowPolicy, setMeasurePolicy, composer)
                    val setLocals = NodeSetters.setLocals
                    Updater.set(rowLocals, setLocals, composer)
                    val setKeyHash = NodeSetters.setCompositeKeyHash
                    Updater.setCompositeHash(composer, rowHash, setKeyHash)
                    val keyHashUpdate = NodeSetters.keyHashUpdate
                    Updater.applyUpdate(composer, keyHashUpdate)
                    val setModifier = NodeSetters.setModifier
                    Updater.set(rowMaterialized, setModifier, composer)
                    val center = Arrangements.center
                    val columnModifier = Weights.weight(modifier, 0.2f)
                    // Centres the two label lines vertically in the 0.2 column and aligns them to
                    // the start edge.
                    val columnPolicy = ColumnPolicies.columnMeasurePolicy(center, Alignments.start, composer, 54)
                    val columnHash = composer.compoundKeyHash.hashCode()
                    val columnLocals = composer.currentLocals()
                    val columnMaterialized = ModifierMerger.merge(columnModifier, composer)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    Updater.set(columnPolicy, setMeasurePolicy, composer)
                    Updater.set(columnLocals, setLocals, composer)
                    ObjectUtils.updateKeyHash(columnHash, composer, setKeyHash, composer, keyHashUpdate)
                    Updater.set(columnMaterialized, setModifier, composer)
                    // A small gray caption sits above the place title, which uses titleLarge; case
                    // 3 uses titleMedium for the same slot.
                    val label = y_2.I(EntityTypeRegistry.placeLabel.value as TextResource, composer)
                    val typographyKey = TypographyLocal.key
                    val labelStyle = (composer.consume(typographyKey) as AppTypography).bodySmall
                    Texts.text(label, null, Palette.gray, 0L, null, 0L, null, 0L, 0, false, 0, 0, labelStyle, composer, 384, 0, 131066)
                    val title = placeMarker.location.title
                    val colorKey = ColorSchemeLocal.key
                    val titleColor = (composer.consume(colorKey) as AppColorScheme).onSurface
                    val titleStyle = (composer.consume(typographyKey) as AppTypography).titleLarge
                    Texts.text(title, null, titleColor, 0L, null, 0L, TextAlignment(3), 0L, 0, false, 0, 0, titleStyle, composer, 0, 0, 130042)
                    composer.endGroup(true)
                    val input = placeMarker.input
                    // The field's 0.65 weight, the label's 0.2 and the icon's 0.15 add to 1.0, so
                    // the three children split the row's width in those proportions. The field
                    // gets 4 units of horizontal and 0 of vertical padding.
                    val fieldModifier = LayoutModifiers.paddingSymmetric(Weights.weight(modifier, 0.65f), 4f, 0.0f, 2)
                    // The text change handler is rebuilt when function1 differs from the last
                    // pass, or on first composition, so edits always reach the current callback.
                    // It is wrapped as StateCallback with index 8; case 3 uses 9.
                    val callbackChanged = composer.changed(function1)
                    var onValueChange = composer.rememberedValue()
                    if (callbackChanged || onValueChange === ComposerDefaults.empty) {
                        onValueChange = StateCallback(8, function1)
                        composer.updateRememberedValue(onValueChange)
                    }
                    // The field's text comes from placeMarker.input. The fixed placeNameLabel goes
                    // in the first composable slot, and a remembered SharedLambda built from the
                    // marker goes in the next; case 3 swaps which of these two slots holds the
                    // fixed value.
                    TextFields.outlinedTextField(input, onValueChange as Function1<String, Unit>, fieldModifier, false, false, null, FavoritesScreenKt.placeNameLabel,
                        ComposableLambdas.rememberLambda(2051816877, SharedLambda(placeMarker, 28), composer), null, null, null, true, 0, 0, null, null,
                        composer, 14155776, 12582912, 8257336)
                    val trailingIcon = ArrayUtils.trailingIcon()
                    val iconTint = (composer.consume(colorKey) as AppColorScheme).onSurfaceVariant
                    // The trailing icon is 32 units square with weight 0.15, and its modifier is
                    // passed through TextFieldUtils.decorate together with the captured
                    // DecorationScope. Its content description is the empty string.
                    IconViews.vectorIcon(trailingIcon, "", TextFieldUtils.decorate(onMapClick2, Weights.weight(Sizes.size(modifier, 32f), 0.15f)), iconTint,
                        composer, 48, 0)
                    // Closes the row; the label column was already closed after the title.
                    composer.endGroup(true)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // Coordinate editor: the same shape as case 2, but with the coordinate caption, a
            // titleMedium title, a 0.6 field weight and the index 9 for StateCallback.
            3 -> {
                val coordinateResult = captured1 as CoordinateResult
                val function13 = captured3 as Function1<Any?, Unit>
                val onMapClick3 = captured2 as DecorationScope
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    val modifier = ModifierFactory.base
                    val rowModifier = LayoutModifiers.intrinsicHeight(LayoutModifiers.padding(modifier, 8f), SizeMode.Min)
                    val rowPolicy = RowPolicies.rowMeasurePolicy(Arrangements.start, Alignments.centerVertically, composer, 48)
                    val rowHash = composer.compoundKeyHash.hashCode()
                    val rowLocals = composer.currentLocals()
                    val rowMaterialized = ModifierMerger.merge(rowModifier, composer)
                    val nodeFactory = NodeSetters.nodeFactory
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = NodeSetters.setMeasurePolicy
                    Updater.set(rowPolicy, setMeasurePolicy, composer)
                    val setLocals = NodeSetters.setLocals
                    Updater.set(rowLocals, setLocals, composer)
                    val setKeyHash = NodeSetters.setCompositeKeyHash
                    Updater.setCompositeHash(composer, rowHash, setKeyHash)
                    val keyHashUpdate = NodeSetters.keyHashUpdate
                    Updater.applyUpdate(composer, keyHashUpdate)
                    val setModifier = NodeSetters.setModifier
                    Updater.set(rowMaterialized, setModifier, composer)
                    val center = Arrangements.center
                    val columnModifier = Weights.weight(modifier, 0.2f)
                    val columnPolicy = ColumnPolicies.columnMeasurePolicy(center, Alignments.start, composer, 54)
                    val columnHash = composer.compoundKeyHash.hashCode()
                    val columnLocals = composer.currentLocals()
                    val columnMaterialized = ModifierMerger.merge(columnModifier, composer)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    Updater.set(columnPolicy, setMeasurePolicy, composer)
                    Updater.set(columnLocals, setLocals, composer)
                    ObjectUtils.updateKeyHash(columnHash, composer, setKeyHash, composer, keyHashUpdate)
                    Updater.set(columnMaterialized, setModifier, composer)
                    val label = y_2.I(EntityTypeRegistry.coordinateLabel.value as TextResource, composer)
                    val typographyKey = TypographyLocal.key
                    val labelStyle = (composer.consume(typographyKey) as AppTypography).bodySmall
                    Texts.text(label, null, Palette.gray, 0L, null, 0L, null, 0L, 0, false, 0, 0, labelStyle, composer, 384, 0, 131066)
                    val title = coordinateResult.location.title
                    val colorKey = ColorSchemeLocal.key
                    val titleColor = (composer.consume(colorKey) as AppColorScheme).onSurface
                    val titleStyle = (composer.consume(typographyKey) as AppTypography).titleMedium
                    Texts.text(title, null, titleColor, 0L, null, 0L, TextAlignment(3), 0L, 0, false, 0, 0, titleStyle, composer, 0, 0, 130042)
                    composer.endGroup(true)
                    val input = coordinateResult.input
                    // The weights here are 0.2, 0.6 and 0.15, which sum to 0.95 against 1.0 in
                    // case 2, so the field's share is a little smaller relative to its neighbours.
                    val fieldModifier = LayoutModifiers.paddingSymmetric(Weights.weight(modifier, 0.6f), 4f, 0.0f, 2)
                    val callbackChanged = composer.changed(function13)
                    var onValueChange = composer.rememberedValue()
                    if (callbackChanged || onValueChange === ComposerDefaults.empty) {
                        onValueChange = StateCallback(9, function13)
                        composer.updateRememberedValue(onValueChange)
                    }
                    // Here the remembered SharedLambda built from the CoordinateResult goes in the
                    // first composable slot, and the fixed coordinatesPlaceholder goes in the
                    // next.
                    TextFields.outlinedTextField(input, onValueChange as Function1<String, Unit>, fieldModifier, false, false, null,
                        ComposableLambdas.rememberLambda(1413036456, SharedLambda(coordinateResult, 29), composer), FavoritesScreenKt.coordinatesPlaceholder,
                        null, null, null, true, 0, 0, null, null, composer, 14155776, 12582912, 8257336)
                    val trailingIcon = ArrayUtils.trailingIcon()
                    val iconTint = (composer.consume(colorKey) as AppColorScheme).onSurfaceVariant
                    IconViews.vectorIcon(trailingIcon, "", TextFieldUtils.decorate(onMapClick3, Weights.weight(Sizes.size(modifier, 32f), 0.15f)), iconTint,
                        composer, 48, 0)
                    composer.endGroup(true)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // Reminder row: showMore3 controls the dialog, arrival may be null when no live data
            // is present, and reminder supplies the service number, headsign and time.
            4 -> {
                val showMore3 = captured1 as MutableValue<Boolean>
                val arrival = captured2 as BusArrivalInfo?
                val reminder = captured3 as ReminderEntry
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    val value2 = showMore3.value
                    val empty = ComposerDefaults.empty
                    // The dialog needs both showMore3.value true and a non-null arrival; with no
                    // arrival the flag alone opens nothing.
                    if (value2 && arrival != null) {
                        composer.startReplaceGroup(1044190300)
                        var onDismiss = composer.rememberedValue()
                        if (onDismiss === empty) {
                            // The dismiss action FavoriteCardAction(showMore3, 2) is built on
                            // first use of this slot and then kept; no change check on showMore3
                            // rebuilds it.
                            onDismiss = FavoriteCardAction(showMore3, 2)
                            composer.updateRememberedValue(onDismiss)
                        }
                        BusStopScreenKt.BusInfoDialog(arrival, onDismiss as Function0<Unit>, composer, 48)
                        composer.endGroup(false)
                    } else {
                        composer.startReplaceGroup(1044272946)
                        composer.endGroup(false)
                    }
                    val modifier = ModifierFactory.base
                    val fullWidth = Sizes.fillWidth(modifier, 1.0f)
                    val minSize = SizeMode.Min
                    val intrinsic = LayoutModifiers.intrinsicHeight(fullWidth, minSize)
                    // The same 8 is used both for the row padding and for the time column's
                    // horizontal padding further down.
                    val padding = 8f
                    val rowModifier = LayoutModifiers.padding(intrinsic, padding)
                    val start = Arrangements.start
                    val rowPolicy = RowPolicies.rowMeasurePolicy(start, Alignments.centerVertically, composer, 48)
                    val rowHash = composer.compoundKeyHash.hashCode()
                    val rowLocals = composer.currentLocals()
                    val rowMaterialized = ModifierMerger.merge(rowModifier, composer)
                    val nodeFactory = NodeSetters.nodeFactory
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = NodeSetters.setMeasurePolicy
                    Updater.set(rowPolicy, setMeasurePolicy, composer)
                    val setLocals = NodeSetters.setLocals
                    Updater.set(rowLocals, setLocals, composer)
                    val setKeyHash = NodeSetters.setCompositeKeyHash
                    Updater.setCompositeHash(composer, rowHash, setKeyHash)
                    val keyHashUpdate = NodeSetters.keyHashUpdate
                    Updater.applyUpdate(composer, keyHashUpdate)
                    val setModifier = NodeSetters.setModifier
                    Updater.set(rowMaterialized, setModifier, composer)
                    // The service box takes weight 0.18; with the time column's 0.25 and the
                    // details row's 0.45, the weighted children total 0.88.
                    val boxModifier = Sizes.fillHeight(Weights.weight(modifier, 0.18f), 1.0f)
                    val boxPolicy = BoxPolicies.boxMeasurePolicy(Alignments.topStart, false)
                    val boxHash = composer.compoundKeyHash.hashCode()
                    val boxLocals = composer.currentLocals()
                    val boxMaterialized = ModifierMerger.merge(boxModifier, composer)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    Updater.set(boxPolicy, setMeasurePolicy, composer)
                    Updater.set(boxLocals, setLocals, composer)
                    ObjectUtils.updateKeyHash(boxHash, composer, setKeyHash, composer, keyHashUpdate)
                    Updater.set(boxMaterialized, setModifier, composer)
                    // lift the service number when a headsign is shown under it
                    val verticalBias = if (!reminder.headsign.isBlank()) -0.2f else 0.0f
                    val serviceNo = reminder.serviceNo
                    // This case reads colours and typography through MaterialThemeAccess instead
                    // of consuming ColorSchemeLocal and TypographyLocal directly as cases 0 to 3
                    // do.
                    val serviceColor = MaterialThemeAccess.colors(composer).onSurface
                    val serviceStyle: StyleSpec
                    if (reminder.serviceNo.length <= 3) {
                        composer.startReplaceGroup(504582084)
                        serviceStyle = MaterialThemeAccess.typography(composer).headlineSmall
                        composer.endGroup(false)
                    } else {
                        composer.startReplaceGroup(504585168)
                        serviceStyle = StyleSpec.copy(MaterialThemeAccess.typography(composer).headlineSmall, 0L, ArrayUtils.sp(24), null, null, null, 0L, null, 0L,
                            null, null, 16777213)
                        composer.endGroup(false)
                    }
                    val serviceAlignment = BiasPoint(0.0f, verticalBias)
                    val boxScope = LayoutScope.box
                    Texts.text(serviceNo, boxScope.align(serviceAlignment), serviceColor, 0L, null, 0L, TextAlignment(3), 0L, 2, false, 1, 0, serviceStyle, composer, 0,
                        24960, 109560)
                    val headsign = reminder.headsign
                    val headsignStyle = MaterialThemeAccess.typography(composer).bodySmall
                    val headsignColor = MaterialThemeAccess.colors(composer).onSurfaceVariant
                    // The headsign is drawn unconditionally, blank or not, spanning the box's
                    // width at its bottom start. The bias above is 0 only when the headsign is
                    // blank, which leaves the service number centred.
                    Texts.text(headsign, Sizes.fillWidth(boxScope.align(Alignments.bottomStart), 1.0f), headsignColor, 0L, null, 0L, TextAlignment(3), 0L, 2, false, 1,
                        0, headsignStyle, composer, 0, 24960, 109560)
                    composer.endGroup(true)
                    val spaceAround = Arrangements.spaceAround
                    // The time column takes weight 0.25, with 8 units of horizontal padding, and
                    // spaces its caption and time with spaceAround.
                    val timeModifier = LayoutModifiers.paddingSymmetric(Weights.weight(modifier, 0.25f), padding, 0.0f, 2)
                    val timePolicy = ColumnPolicies.columnMeasurePolicy(spaceAround, Alignments.start, composer, 54)
                    val timeHash = composer.compoundKeyHash.hashCode()
                    val timeLocals = composer.currentLocals()
                    val timeMaterialized = ModifierMerger.merge(timeModifier, composer)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    Updater.set(timePolicy, setMeasurePolicy, composer)
                    Updater.set(timeLocals, setLocals, composer)
                    ObjectUtils.updateKeyHash(timeHash, composer, setKeyHash, composer, keyHashUpdate)
                    Updater.set(timeMaterialized, setModifier, composer)
                    val timeLabel = y_2.I(ViewTypeRegistry.timeLabel.value as TextResource, composer)
                    val timeLabelStyle = MaterialThemeAccess.typography(composer).titleSmall
                    Texts.text(timeLabel, null, Palette.gray, 0L, null, 0L, null, 0L, 0, false, 0, 0, timeLabelStyle, composer, 384, 0, 131066)
                    // minutes since midnight shown as a 12-hour time
                    val minuteOfDay = reminder.minuteOfDay
                    val timeText: String
                    // Only minuteOfDay from 0 to 1439 is formatted; any other value, such as -1 or
                    // 1440, gives an empty string.
                    if (minuteOfDay >= 0 && minuteOfDay < 1440) {
                        val hour = minuteOfDay / 60
                        val minute = minuteOfDay % 60
                        // Hours 0 and 12 show as 12, and the rest wrap modulo 12. For example, 0
                        // gives 12 am, 750 gives hour 12 and minute 30, so 12 pm, 780 gives hour
                        // 13 and so 1 pm, and 1439 gives hour 23 and minute 59, so 11 pm. Each
                        // part goes through TimeFormat.pad before joining.
                        val displayHour = if (hour != 0 && hour != 12) hour % 12 else 12
                        val period = if (hour < 12) "am" else "pm"
                        // trim removes any leading or trailing whitespace from the joined text,
                        // such as spaces that pad may have added around the hour.
                        timeText = (TimeFormat.pad(displayHour) + ":" + TimeFormat.pad(minute) + " " + period).trim()
                    } else {
                        timeText = ""
                    }
                    Texts.text(timeText, null, MaterialThemeAccess.colors(composer).onSurface, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                        MaterialThemeAccess.typography(composer).titleMedium, composer, 0, 0, 131066)
                    composer.endGroup(true)
                    val dividerModifier = Sizes.fillHeight(modifier, 1.0f)
                    val dividerSize = 2f
                    // The divider fills the row's height, is given a height of 2, and gets 0
                    // horizontal and 2 vertical padding.
                    Dividers.horizontalDivider(LayoutModifiers.paddingSymmetric(Sizes.height(dividerModifier, dividerSize), 0.0f, dividerSize, 1), 0.0f, 0L,
                        composer, 6, 6)
                    // The arrivals row takes weight 0.45 with full width and minimum intrinsic
                    // height, like the 0.8 details row in case 1.
                    val detailsModifier = Weights.weight(Sizes.fillWidth(LayoutModifiers.intrinsicHeight(modifier, minSize), 1.0f), 0.45f)
                    val detailsPolicy = RowPolicies.rowMeasurePolicy(start, Alignments.top, composer, 0)
                    val detailsHash = composer.compoundKeyHash.hashCode()
                    val detailsLocals = composer.currentLocals()
                    val detailsMaterialized = ModifierMerger.merge(detailsModifier, composer)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    Updater.set(detailsPolicy, setMeasurePolicy, composer)
                    Updater.set(detailsLocals, setLocals, composer)
                    ObjectUtils.updateKeyHash(detailsHash, composer, setKeyHash, composer, keyHashUpdate)
                    Updater.set(detailsMaterialized, setModifier, composer)
                    val currentLabel = y_2.I(ViewTypeRegistry.currentStopLabel(), composer)
                    // With a null arrival, or a missing next bus, the ETA shows "-" and the
                    // occupancy passed to occupancyIndicator is null.
                    val nextEta = arrival?.nextBus?.eta ?: "-"
                    val nextOccupancy = arrival?.nextBus?.occupancy
                    TransitComposablesKt.ArrivalRow(currentLabel, nextEta, BusStopScreenKt.occupancyIndicator(nextOccupancy, composer),
                        arrival?.monitored ?: false, composer, 6, 0)
                    val nextLabel = y_2.I(ViewTypeRegistry.nextStopLabel(), composer)
                    val secondEta = arrival?.secondBus?.eta ?: "-"
                    val secondOccupancy = arrival?.secondBus?.occupancy
                    TransitComposablesKt.ArrivalRow(nextLabel, secondEta, BusStopScreenKt.occupancyIndicator(secondOccupancy, composer), false, composer, 6, 8)
                    val iconsModifier = Sizes.fillHeight(modifier, 1.0f)
                    val iconsPolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.spaceBetween, Alignments.centerHorizontally, composer, 6)
                    val iconsHash = composer.compoundKeyHash.hashCode()
                    val iconsLocals = composer.currentLocals()
                    val iconsMaterialized = ModifierMerger.merge(iconsModifier, composer)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    Updater.set(iconsPolicy, setMeasurePolicy, composer)
                    Updater.set(iconsLocals, setLocals, composer)
                    ObjectUtils.updateKeyHash(iconsHash, composer, setKeyHash, composer, keyHashUpdate)
                    Updater.set(iconsMaterialized, setModifier, composer)
                    // The two status icons exist only when arrival is non-null. A null arrival
                    // leaves the column empty, apart from an empty keyed group that keeps the slot
                    // layout consistent.
                    if (arrival != null) {
                        val monitored = arrival.monitored
                        val nextBus = arrival.nextBus
                        composer.startReplaceGroup(-741084645)
                        val scheduleIcon = if (!monitored && nextBus.source != DataSource.ON_PAPER_SCHEDULE) ScheduleIcons.scheduled() else SerializerUtils.liveIcon()
                        val scheduleLabel = y_2.I(ViewTypeRegistry.scheduleLabel(), composer)
                        val scheduleTint: Long
                        if (!monitored && nextBus.source != DataSource.ON_PAPER_SCHEDULE) {
                            composer.startReplaceGroup(-740461793)
                            scheduleTint = if (FoundationUtils.isDarkTheme(composer)) Palette.white else AppColors.accent
                            composer.endGroup(false)
                        } else {
                            composer.startReplaceGroup(-740541525)
                            composer.endGroup(false)
                            scheduleTint = Palette.green
                        }
                        // These two handlers, with indexes 3 and 4, are built once per slot and
                        // kept, like the dismiss action above. Because they sit inside the
                        // non-null branch's group, they are created again if that branch leaves
                        // and later returns.
                        var onScheduleClick = composer.rememberedValue()
                        if (onScheduleClick === empty) {
                            onScheduleClick = FavoriteCardAction(showMore3, 3)
                            composer.updateRememberedValue(onScheduleClick)
                        }
                        IconViews.vectorIcon(scheduleIcon, scheduleLabel, Clickables.clickable(modifier, false, null, onScheduleClick as Function0<Unit>, 15),
                            scheduleTint, composer, 0, 0)
                        val busTypePainter = ResourcePainters.painter(BusStopScreenKt.busTypeIcon(nextBus.busType), composer, 0)
                        val busTypeLabel = y_2.I(EntityTypeRegistry.busTypeLabel.value as TextResource, composer)
                        val busTypeTint: Long
                        if (nextBus.busType == BusType.DOUBLE_DECKER) {
                            composer.startReplaceGroup(-739923757)
                            busTypeTint = MaterialThemeAccess.colors(composer).primary
                            composer.endGroup(false)
                        } else {
                            composer.startReplaceGroup(-739821519)
                            busTypeTint = MaterialThemeAccess.colors(composer).onSurface
                            composer.endGroup(false)
                        }
                        var onBusTypeClick = composer.rememberedValue()
                        if (onBusTypeClick === empty) {
                            onBusTypeClick = FavoriteCardAction(showMore3, 4)
                            composer.updateRememberedValue(onBusTypeClick)
                        }
                        IconViews.painterIcon(busTypePainter, busTypeLabel, Clickables.clickable(modifier, false, null, onBusTypeClick as Function0<Unit>, 15),
                            busTypeTint, composer, 8, 0)
                        composer.endGroup(false)
                    } else {
                        composer.startReplaceGroup(-739584524)
                        composer.endGroup(false)
                    }
                    // Closes, in order, the icon column, the arrivals row and the outer row.
                    composer.endGroup(true)
                    composer.endGroup(true)
                    composer.endGroup(true)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                // Every caseIndex other than 0 to 4, including negative ones, lands here, so
                // captured1 must be an AlertAction, captured2 a Function2 and captured3 a
                // Function0.
                val alertAction = captured1 as AlertAction
                val function0 = captured3 as Function0<Unit>
                val function2 = captured2 as Function2<Any?, Any?, Unit>
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // A CreateLiveAlert draws the reminder sheet for its reminder, with function2
                    // and function0 passed as its two callbacks. Any other AlertAction draws only
                    // a spacer with the base modifier, inside its own keyed group.
                    if (alertAction is CreateLiveAlert) {
                        composer.startReplaceGroup(1144674508)
                        ReminderComposablesKt.ReminderSheet(alertAction.reminder, function2, function0, composer, 0)
                        composer.endGroup(false)
                    } else {
                        composer.startReplaceGroup(1144911627)
                        LayoutModifiers.spacer(ModifierFactory.base, composer)
                        composer.endGroup(false)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
