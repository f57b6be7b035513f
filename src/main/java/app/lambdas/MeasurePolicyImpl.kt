/*
 * Measures text for layout, either reusing the last layout result or building a new
 * MultiParagraph. It reads the previous result from `TextLayoutNodeState` and checks every
 * layout-affecting input against it. It then stores any new result back into that state, notifies
 * `onLayout` and updates the minimum height. `textDelegate.layoutIntrinsics` must already be set,
 * or measuring stops with an error.
 */
package app.lambdas

import app.constraints.AlignmentLines
import app.constraints.Constraints
import app.constraints.ConstraintsMath
import app.constraints.FlowCollector
import app.constraints.IntrinsicMeasureScope
import app.constraints.LengthValue
import app.constraints.MeasurePolicy
import app.constraints.MeasureScope
import app.constraints.TextOverlayMeasurement

/**
 * MeasurePolicy implementation for text composables.
 *
 * This implementation:
 * - Reuses the previous layout while its input still matches, else creates a new MultiParagraph layout
 * - Reports the measured size to the layout system
 * - Reports first/last baselines for alignment
 */
class MeasurePolicyImpl(
    val state: TextLayoutNodeState,
    val onLayout: (TextLayoutResults) -> Unit,
    val resourceLoader: ResourceResolver,
    val fontLoader: FontLoadingComplete,
    val density: FlowCollector,
    val maxLines: Int,
) : MeasurePolicy {

    /**
     * `cst` is a packed Constraints value, read only through the Constraints helpers.
     */
    override fun measure(
        scope: MeasureScope, list: List<Any>, cst: Long,
    ): TextOverlayMeasurement {
        val state = this.state
        // Read the current layout result without registering a snapshot read
        val snapshot = Snapshots.current()
        val readObserver = snapshot?.readObserver
        val previousSnapshot = Snapshots.makeCurrentNonObservable(snapshot)
        val proxy = try {
            state.layoutResult
        } finally {
            // The `finally` restores the earlier snapshot and read observer even if reading
            // `layoutResult` throws.
            Snapshots.restoreNonObservable(snapshot, previousSnapshot, readObserver)
        }
        val previous = proxy?.value
        val delegate = state.textDelegate
        val layoutDirection = scope.layoutDirection
        val overflow = delegate.overflow
        val softWrap = delegate.softWrap
        val lineLimit = delegate.maxLines

        // Check if we can reuse the existing layout
        var result: TextLayoutResults? = null
        // With no previous result, as on the first measure, the reuse check is skipped and a new
        // layout is always built.
        if (previous != null) {
            val paragraph = previous.multiParagraph
            val input = previous.layoutInput
            // Width limits other than the minimum matter only for wrapping text or overflow value
            // 2. For example, with `softWrap` false and overflow 1, a change in max width from 200
            // to 300 still reuses the layout, because it was built with unbounded width.
            if (!paragraph.intrinsics.hasStaleResolvedFonts() &&
                input.text == delegate.text &&
                input.style.hasSameLayoutAffectingAttributes(delegate.style) &&
                input.placeholders == delegate.placeholders &&
                input.maxLines == lineLimit &&
                input.softWrap == softWrap &&
                input.overflow == overflow &&
                input.density == delegate.density &&
                input.layoutDirection == layoutDirection &&
                input.fontFamilyResolver == delegate.fontFamilyResolver &&
                Constraints.minWidth(cst) == Constraints.minWidth(input.constraints) &&
                (!softWrap && overflow != 2 ||
                    Constraints.maxWidth(cst) == Constraints.maxWidth(input.constraints) &&
                    Constraints.maxHeight(cst) == Constraints.maxHeight(input.constraints))
            ) {
                // The reused input takes the new style and the new constraints, while the text and
                // the other fields are kept from the earlier input.
                val reusedInput = TextLayoutInput(
                    input.text, delegate.style, input.placeholders, input.maxLines, input.softWrap,
                    input.overflow, input.density, input.layoutDirection, input.fontFamilyResolver, cst,
                )
                val width = TextFieldHelpers.ceilToInt(paragraph.width)
                // Sizes pack width into the upper 32 bits and height into the lower 32. For
                // example, width 120 and height 40 give `(120 shl 32) or 40`, which is then
                // clamped to `cst`.
                val size = ConstraintsMath.constrain(
                    cst,
                    TextFieldHelpers.ceilToInt(paragraph.height).toLong() and 0xffffffffL or (width.toLong() shl 32),
                )
                result = TextLayoutResults(reusedInput, paragraph, size)
            }
        }

        // If we can't reuse, create a new layout
        if (result == null) {
            // The return value is discarded; the call runs before `layoutIntrinsics` is read.
            delegate.getDirection(layoutDirection)
            val minWidth = Constraints.minWidth(cst)
            // The line width becomes unbounded when the constraints have no width bound, or for
            // non-wrapping text whose overflow is not 2.
            var maxWidth = if (!softWrap && overflow != 2 || !Constraints.hasBoundedWidth(cst)) {
                Int.MAX_VALUE
            } else {
                Constraints.maxWidth(cst)
            }
            // Ellipsized text without soft wrap is laid out on a single line
            val paragraphMaxLines = if (!softWrap && overflow == 2) 1 else lineLimit
            // When the width is not fixed, it narrows to the text's max intrinsic width, clamped
            // into `[minWidth, maxWidth]`. For example, with min 0, max 300 and intrinsic 180.4,
            // the width becomes 181.
            if (minWidth != maxWidth) {
                val intrinsics = delegate.layoutIntrinsics
                    ?: error("layoutIntrinsics must be called first")
                maxWidth = TextFieldHelpers.ceilToInt(intrinsics.getMaxIntrinsicWidth()).coerceIn(minWidth, maxWidth)
            }
            val intrinsics = delegate.layoutIntrinsics
                ?: error("layoutIntrinsics must be called first")
            // The paragraph may use any width from 0 up to `maxWidth` and any height up to the
            // incoming max height.
            val paragraphConstraints = ConstraintsFactory.create(0, maxWidth, 0, Constraints.maxHeight(cst))
            val paragraph = MultiParagraph(intrinsics, paragraphConstraints, paragraphMaxLines, delegate.overflow)
            val size = ConstraintsMath.constrain(
                cst,
                TextFieldHelpers.ceilToInt(paragraph.width).toLong() shl 32 or
                    (TextFieldHelpers.ceilToInt(paragraph.height).toLong() and 0xffffffffL),
            )
            val input = TextLayoutInput(
                delegate.text, delegate.style, delegate.placeholders, delegate.maxLines, delegate.softWrap,
                delegate.overflow, delegate.density, layoutDirection, delegate.fontFamilyResolver, cst,
            )
            result = TextLayoutResults(input, paragraph, size)
        }

        val size = result.size
        // Unpacks width from the high 32 bits and height from the low 32 bits.
        val width = (size shr 32).toInt()
        val height = (size and 0xffffffffL).toInt()
        // The state and the callback are updated only when the result differs from the previous
        // one by `!=`.
        if (previous != result) {
            val coordinates = proxy?.coordinates
            // The existing coordinates are carried over into the new proxy.
            state.layoutResultState.value = LayoutResultProxy(result, coordinates)
            state.isLayoutResultStale = false
            onLayout(result)
            TextFieldHelpers.updateAfterLayout(state, resourceLoader, fontLoader)
        }
        // Only when `maxLines` is 1 is the bottom of the first line recorded as a minimum height;
        // in every other case the minimum height is 0.
        val lineBottom = if (maxLines == 1) TextFieldHelpers.ceilToInt(result.multiParagraph.getLineBottom(0)) else 0
        state.minHeight.value = LengthValue(density.toLength(lineBottom))

        // The baselines are rounded to whole pixels, so 14.5 becomes 15.
        return scope.layout(
            width,
            height,
            mapOf(
                AlignmentLines.FIRST_BASELINE to Math.round(result.firstBaseline),
                AlignmentLines.LAST_BASELINE to Math.round(result.lastBaseline),
            ),
        ) {}
    }

    override fun minIntrinsicWidth(scope: IntrinsicMeasureScope, list: List<Any>, height: Int): Int {
        val state = this.state
        // The direction is resolved before the intrinsics are read; `height` does not affect the
        // result.
        state.textDelegate.getDirection(scope.layoutDirection)
        val intrinsics = state.textDelegate.layoutIntrinsics
            ?: error("layoutIntrinsics must be called first")

        return TextFieldHelpers.ceilToInt(intrinsics.getMinIntrinsicWidth())
    }
}
