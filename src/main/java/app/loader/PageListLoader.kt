/*
 * Suspend function object that runs one of five jobs chosen by type. Each job reads its inputs by
 * casting flow1, flow2 or the scope argument, and a cast throws if the constructor arguments do
 * not fit that type. The filter value is passed into every job, with a different role in each.
 * Type 3 returns a list of stops and the last type returns a string, while the other jobs return
 * the Unit result of their final call.
 */
package app.loader

import app.jobs.JobUtils
import app.pages.PageRequest
import app.alarm.PageEntity
import app.busdata.BusFromAPI
import app.busdata.BusRouteRepository
import app.busdata2.RouteQueryLambda
import app.compat.FloatAnimator
import app.compat.RequestState
import app.favorites.AlarmScheduler
import app.favorites.PageSource
import app.query.TransitRepository
import app.ui.TaskRunner
import app.queries.QueryLambda
import app.text.ArrayUtils
import kotlinx.coroutines.flow.update

class PageListLoader(
    private val type: Int,
    private val filter: Int,
    private val flow1: Any?,
    private val flow2: Any?
) : suspend (Any?) -> Any {
    override suspend fun invoke(scope: Any?): Any {
        return when (type) {
            0 -> {
                // Only this branch uses the scope argument. The session's page state must
                // currently hold a PageHolder, or the cast below fails.
                val url = scope as FloatAnimator
                val repository = flow2 as MapSession
                TaskRunner.execute(RequestState(1, url, repository),
                    filter, -120, 100, (repository.pageState.value as PageHolder).collector)
                Unit
            }

            1 -> {
                val holder = flow1 as PageSource
                val query = flow2 as String
                // A null from the API becomes an empty list, so pagesFlow is replaced on every
                // call and never keeps the old pages.
                val pages = holder.api.value.updateVisitNumber(query, filter) ?: emptyList()
                holder.pagesFlow.update { _ -> pages }
            }

            2 -> {
                val strategy = flow1 as AlarmScheduler
                val request = flow2 as PageRequest
                // The pending request is cleared before sending, so it stays null even if
                // sendRequest or the scheduling after it throws.
                strategy.pendingRequest.update { _ -> null }
                strategy.api.value.sendRequest(
                    PageEntity(
                        type = request.page,
                        data = request.expand,
                        gesture = request.query,
                        primaryStyle = request.columns,
                        secondaryStyle = request.rows).apply { id = request.id }
                )
                // Two alarms are scheduled in order: first for the request's page with false, then
                // for filter with true.
                AlarmScheduler.scheduleAlarm(strategy, request.page, false)
                AlarmScheduler.scheduleAlarm(strategy, filter, true)
                Unit
            }

            3 -> {
                val source = flow1 as TransitRepository
                val name = flow2 as String
                // the route list is loaded once and kept on the repository
                val routes = source.cachedRoutes
                    ?: JobUtils.runOn(source.stopDao.threadPool, true, false, RouteQueryLambda(2))
                        .also { source.cachedRoutes = it }
                val result = source.filterStops(routes)
                // A null from filterStops gives an empty list rather than null.
                if (result == null) emptyList()
                else {
                    // Keys are the stops themselves, so duplicate stops collapse into one scored
                    // entry.
                    val scoredMap = result.associateWith { thing ->
                        ArrayUtils.similarity(name, thing.name)
                    }
                    // Only scores above 50 are kept, highest first, and at most filter of them.
                    // For example, with filter 3 and scores 80, 40, 95 and 70, the result is 95,
                    // 80, 70.
                    scoredMap
                        .toList()
                        .filter { (_, score) -> score > 50 }
                        .sortedBy { (_, score) -> -score }
                        .take(filter)
                        .map { it.first }
                }
            }

            else -> {
                val repository = flow1 as BusRouteRepository
                val busFromAPI = flow2 as BusFromAPI
                val busNumber = busFromAPI.busNumber
                val service = repository.api
                // A null query result comes back as an empty string. The String? cast throws if
                // the job returns any other type.
                JobUtils.runOn(service.threadPool, true, false, QueryLambda(busNumber, filter, 4)) as String?
                    ?: ""
            }
        }
    }
}
