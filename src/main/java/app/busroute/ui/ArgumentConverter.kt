/*
 * Converts one argument according to the mode fixed at construction, so an instance always
 * performs the same conversion and callers must cast the Any? result. Modes 0–3 build a string
 * from a RouteItem, and LazyListBuilder hands these to its list groups. Modes 4–9 return lengths,
 * release or configure an object, test an annotation or format a range. The remaining modes
 * rebuild text, font, unit, shadow, offset and locale values from saved lists or primitives, where
 * false or null marks an absent entry and nested entries go through the matching TextSavers
 * restore function.
 */
package app.busroute.ui

import app.busdata2.RouteItem
import app.geometry.OffsetValue
import app.graphics.ColorConversions
import app.graphics.ColorValue
import app.graphics.ShadowValue
import app.intl.LocaleListValue
import app.intl.LocaleValue
import app.navigation.NavArgumentScope
import app.navigation.NavArgumentTypes
import app.parsing.TextPart
import app.state.ObjectInstance
import app.lambda.AnnotatedText
import app.text.AnnotationRange
import app.text.LinkStyles
import app.text.TagAnnotation
import app.text.TextAnnotation
import app.text.TextRangeValue
import app.text.TextRanges
import app.text.TextSavers
import app.text.TextSpanRange
import app.text.TextSpanStyle
import app.text.UrlLink
import app.text.font.FontStyleValue
import app.text.font.FontSynthesisValue
import app.text.font.FontWeightValue
import app.text.style.BaselineShiftValue
import app.text.style.GeometricTransform
import app.text.style.HyphensValue
import app.text.style.TextAlignValue
import app.text.style.TextDecorationValue
import app.text.style.TextDirectionValue
import app.text.style.TextIndentValue
import app.unit.TextUnitTypeValue
import app.unit.TextUnitValue
import app.util.ValueFactories

/** Item keys for the route list and restore functions for saved values, chosen by [mode]. */
class ArgumentConverter(val mode: Int) : (Any?) -> Any? {

    override fun invoke(item: Any?): Any? {
        return when (mode) {
            0 -> {
                // Combining the stop code with the sequence number keeps the string distinct when
                // the same stop appears twice in a route: code "1234" with sequence 3 gives
                // "1234-3". The cast throws ClassCastException for anything but a RouteItem.
                val routeItem = item as RouteItem
                routeItem.busStopCode + "-" + routeItem.sequence
            }
            1 -> {
                val routeItem = item as RouteItem
                routeItem.busStopCode + "-" + routeItem.sequence
            }
            2 -> {
                val routeItem = item as RouteItem
                routeItem.busStopCode + "-" + routeItem.sequence
            }
            3 -> {
                val routeItem = item as RouteItem
                routeItem.busStopCode + "-" + routeItem.sequence
            }
            4 -> {
                val str = item as CharSequence
                str.length
            }
            5 -> {
                val part = item as TextPart
                part.text.length
            }
            6 -> {
                val holder = item as ObjectInstance
                // The safe call skips release when no instance is held, and the mode yields Unit,
                // not the holder.
                holder.instance?.release()
                Unit
            }
            7 -> {
                val scope = item as NavArgumentScope
                scope.argument.type = NavArgumentTypes.argumentType
                Unit
            }
            8 -> {
                val annotation = item as TextAnnotation
                // Yields true for any annotation that is not a TagAnnotation and false for one
                // that is.
                annotation !is TagAnnotation
            }
            9 -> {
                // Half-open notation: start 2 and end 5 give "[2, 5)".
                val range = item as TextSpanRange
                "[" + range.start + ", " + range.end + ")"
            }
            10 -> {
                val list = item as List<*>
                // The restore function is cast once so it can rebuild all four styles. Entries 0
                // to 3 are the default, focused, hovered and pressed styles. A false or null entry
                // becomes a null style, and a list shorter than four throws
                // IndexOutOfBoundsException.
                val restore = TextSavers.spanStyleSaver.restore as (Any) -> Any?
                val e = list[0]
                val style = if (e == false || e == null) null else restore(e) as TextSpanStyle?
                val e2 = list[1]
                val focusedStyle = if (e2 == false || e2 == null) null else restore(e2) as TextSpanStyle?
                val e3 = list[2]
                val hoveredStyle = if (e3 == false || e3 == null) null else restore(e3) as TextSpanStyle?
                val e4 = list[3]
                val pressedStyle = if (e4 == false || e4 == null) null else restore(e4) as TextSpanStyle?
                LinkStyles(style, focusedStyle, hoveredStyle, pressedStyle)
            }
            11 -> {
                val list = item as List<*>
                // Entry 1 holds the saved annotations and entry 0 the text. False or null
                // annotations give null, while a null text throws at the !! below.
                val e = list[1]
                val annotations = if (e == false || e == null) null
                    else (TextSavers.annotationListSaver.restore as (Any) -> Any?)(e) as List<*>?
                val text = list[0] as String?
                AnnotatedText(annotations, text!!)
            }
            12 -> {
                val value = item as Int
                TextDecorationValue(value)
            }
            13 -> {
                val list = item as List<*>
                val e = list[0] as Float
                val e2 = list[1] as Float
                GeometricTransform(e, e2)
            }
            14 -> {
                val list = item as List<*>
                val e = list[0]
                val restore = TextSavers.textUnitSaver.restore
                // Each indent entry is restored through the text-unit saver and unwrapped to its
                // packed form. A null entry, or one that restores to null, throws at the !!.
                val firstLine = if (e != null) restore(e) as TextUnitValue? else null
                val firstLinePacked = firstLine!!.packed
                val e2 = list[1]
                val restLine = if (e2 != null) restore(e2) as TextUnitValue? else null
                val restLinePacked = restLine!!.packed
                TextIndentValue(firstLinePacked, restLinePacked)
            }
            15 -> {
                val value = item as Int
                FontWeightValue(value)
            }
            16 -> {
                val value = item as Float
                BaselineShiftValue(value)
            }
            17 -> {
                val list = item as List<*>
                val start = (list[0] as Int?)!!
                val end = (list[1] as Int?)!!
                TextRangeValue(TextRanges.pack(start, end))
            }
            18 -> {
                val list = item as List<*>
                val e = list[0]
                // Entry 0 has three cases. Null leads to a throw at the !! below, false means an
                // unspecified color, and an Int is read as ARGB.
                val color = if (e != null) {
                    if (e == false) {
                        ColorValue(ColorValue.unspecified)
                    } else {
                        ColorValue(ColorConversions.fromArgb(e as Int))
                    }
                } else {
                    null
                }
                val colorValue = color!!.value
                val e2 = list[1]
                // Entry 1 is the shadow offset, restored by the offset saver, and entry 2 is the
                // blur radius. Both must be non-null.
                val offset = if (e2 != null) TextSavers.offsetSaver.restore(e2) as OffsetValue? else null
                val offsetValue = offset!!.packed
                val blurRadius = (list[2] as Float?)!!
                ShadowValue(colorValue, offsetValue, blurRadius)
            }
            19 -> {
                val value = item as Int
                TextAlignValue(value)
            }
            20 -> {
                val list = item as List<*>
                val url = (list[0] as String?)!!
                val e2 = list[1]
                val styles = if (e2 == false || e2 == null) null
                    else (TextSavers.linkStylesSaver.restore as (Any) -> Any?)(e2) as LinkStyles?
                UrlLink(url, styles)
            }
            21 -> {
                val value = item as Int
                TextDirectionValue(value)
            }
            22 -> {
                val value = item as Int
                HyphensValue(value)
            }
            23 -> {
                val list = item as List<*>
                // The list is sized to the saved list, and elements are restored in order. A false
                // or null element throws at the !!, so the result never holds a null range.
                val arrayList = ArrayList<AnnotationRange>(list.size)
                for (e in list) {
                    val range = if (e == false || e == null) null
                        else (TextSavers.annotationRangeSaver.restore as (Any) -> Any?)(e) as AnnotationRange?
                    arrayList.add(range!!)
                }
                arrayList
            }
            24 -> {
                val value = item as Int
                FontStyleValue(value)
            }
            25 -> {
                val value = item as Int
                FontSynthesisValue(value)
            }
            26 -> {
                // False stands for an unspecified unit. Otherwise entry 0 is the Float value and
                // entry 1 the saved unit type, which must restore to non-null.
                if (item == false) {
                    TextUnitValue(TextUnitValue.unspecified)
                } else {
                    val list = item as List<*>
                    val f = (list[0] as Float?)!!
                    val e2 = list[1]
                    val type = if (e2 != null) TextSavers.unitTypeSaver.restore(e2) as TextUnitTypeValue? else null
                    TextUnitValue(ValueFactories.packTextUnit(f, type!!.type))
                }
            }
            27 -> {
                // Only the Ints 0 and 1 select the first two types. Any other item, including
                // null, falls to the last branch.
                when {
                    item == 0 -> TextUnitTypeValue(8589934592L)
                    item == 1 -> TextUnitTypeValue(4294967296L)
                    else -> TextUnitTypeValue(0L)
                }
            }
            28 -> {
                // False restores the fixed constant offset without reading a list. Any other item
                // must be a list of two non-null Floats.
                if (item == false) {
                    OffsetValue(9205357640488583168L)
                } else {
                    val list = item as List<*>
                    val x = (list[0] as Float?)!!
                    val y = (list[1] as Float?)!!
                    // x in the high 32 bits, y in the low 32 bits
                    val packed = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)
                    OffsetValue(packed)
                }
            }
            else -> {
                // Any mode outside 0–28, negative ones included, lands here and rebuilds a locale
                // list. As in mode 23, a false or null element throws.
                val list = item as List<*>
                val arrayList = ArrayList<LocaleValue>(list.size)
                for (e in list) {
                    val locale = if (e == false || e == null) null
                        else (TextSavers.localeSaver.restore as (Any) -> Any?)(e) as LocaleValue?
                    arrayList.add(locale!!)
                }
                LocaleListValue(arrayList)
            }
        }
    }
}
