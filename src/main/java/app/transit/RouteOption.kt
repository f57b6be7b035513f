/*
 * Represents a candidate route as ordered segments and derives its total minutes and a fare,
 * grouped into distance bands, when it is built. Every segment kind adds minutes, but only bus
 * legs add distance toward the fare. Equality and hashing depend only on the segment list, because
 * both derived values follow from it.
 */
package app.transit

import formatting.formatDouble

class RouteOption(val segments: List<RouteSegment>){
    /**
     * Each branch reads that segment type's own minutes: for example, a 6-minute bus leg plus a
     * 4-minute wait totals 10.
     */
    val totalMinutes: Int = segments.sumOf { segment->
        when (segment) {
            is BusLegSegment -> segment.timeMinutes
            is WaitSegment -> segment.minutes
            is TransitSegment -> segment.minutes()
        }
    }

    val fare : Double?
    val currency : String
    init {
        // Adds up only bus-leg distances, in km. For example, legs of 1500 m and 2300 m give 3.8,
        // and a route with no bus legs gives 0.0.
        val totalRouteDistance = segments.filterIsInstance<BusLegSegment>()
            .fold(0.0) { acc, seg -> acc + (seg.distanceMeters / 1000.0) }
        // Fare by distance band in km, rounded to one decimal
        fare = try {
                // Rounding to one decimal lets the value land inside a band, since the bands leave
                // gaps such as the one between 3.2 and 3.3.
                val distanceStr = formatDouble(1, totalRouteDistance).toDouble()
                // Branches are tried in order. For example, 3.8 falls in 3.3..4.2 and gives 1.29,
                // 0.0 gives 1.19, and anything above 40.2 falls to 2.47.
                when (distanceStr) {
                    in Double.MIN_VALUE..-0.1 -> null
                    in 0.0..3.2 -> 1.19
                    in 3.3..4.2 -> 1.29
                    in 4.3..5.2 -> 1.40
                    in 5.3..6.2 -> 1.50
                    in 6.3..7.2 -> 1.59
                    in 7.3..8.2 -> 1.66
                    in 8.3..9.2 -> 1.73
                    in 9.3..10.2 -> 1.77
                    in 10.3..11.2 -> 1.81
                    in 11.3..12.2 -> 1.85
                    in 12.3..13.2 -> 1.89
                    in 13.3..14.2 -> 1.93
                    in 14.3..15.2 -> 1.98
                    in 15.3..16.2 -> 2.02
                    in 16.3..17.2 -> 2.06
                    in 17.3..18.2 -> 2.10
                    in 18.3..19.2 -> 2.14
                    in 19.3..20.2 -> 2.17
                    in 20.3..21.2 -> 2.20
                    in 21.3..22.2 -> 2.23
                    in 22.3..23.2 -> 2.26
                    in 23.3..24.2 -> 2.28
                    in 24.3..25.2 -> 2.30
                    in 25.3..26.2 -> 2.32
                    in 26.3..27.2 -> 2.33
                    in 27.3..28.2 -> 2.34
                    in 28.3..29.2 -> 2.35
                    in 29.3..30.2 -> 2.36
                    in 30.3..31.2 -> 2.37
                    in 31.3..32.2 -> 2.38
                    in 32.3..33.2 -> 2.39
                    in 33.3..34.2 -> 2.4
                    in 34.3..35.2 -> 2.41
                    in 35.3..36.2 -> 2.42
                    in 36.3..37.2 -> 2.43
                    in 37.3..38.2 -> 2.44
                    in 38.3..39.2 -> 2.45
                    in 39.3..40.2 -> 2.46
                    else -> 2.47
                }
            } catch (e: NumberFormatException) {
                // If the formatted distance cannot be parsed, the fare stays null.
                null
        }
        currency = "$"
    }



    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RouteOption) return false
        return segments == other.segments
    }

    override fun hashCode(): Int = segments.hashCode()

    override fun toString(): String {
        return "RouteOption(segments=$segments)"
    }
}
