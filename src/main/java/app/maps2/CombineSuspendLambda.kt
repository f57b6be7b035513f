package app.maps2

import app.favorites.ExpressionNode
import app.favorites.SearchResultsLambda
import app.location.LocationCheckResult
import app.model.City
import app.model.HomeSection
import app.state.ItemState
import app.theme.ColorTheme
import kotlin.coroutines.jvm.internal.SuspendLambda

class CombineSuspendLambda(
    private val mode: Int,
    private val lambda: SuspendLambda,
) {
    suspend fun invoke(p1: Triple<*, *, *>, p2: Triple<*, *, *>, p3: Any?): Any? {
        return when (mode) {
            0 -> {
                (lambda as SearchResultsLambda).o(p1.first, p1.second, p1.third, p2.first, p2.second, p2.third, p3)
            }
            else -> {
                val point = p3 as Pair<*, *>
                val country = p1.first as City
                val countryPoint = p1.second as ItemState<*>?
                val modes = p1.third as LocationCheckResult
                val origin = p2.first as HomeSection
                val destNeedle = p2.second as List<*>
                val items = p2.third as Boolean
                val pair = point.first as List<*>
                val mutable = point.second as ColorTheme
                (lambda as ExpressionNode).invoke(country, countryPoint, modes, origin, destNeedle, items, pair, mutable)
            }
        }
    }
}
