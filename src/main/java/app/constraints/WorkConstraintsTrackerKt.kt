/*
 * Starts constraint tracking as its own coroutine on a supplied dispatcher.
 */
package app.constraints

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import w3.z_2

@JvmField
val TAG: String = z_2.g("WorkConstraintsTracker")

/**
 * Each call creates a new scope that is not tied to the caller, so it can be stopped only through
 * the returned Job.
 */
fun CountUpdateLambda.launchConstraintsTracking(spec: E3.o_2?, dispatcher: CoroutineDispatcher, listener: BusRouteRows): Job =
    CoroutineScope(dispatcher).launch(block = DefaultConstraintTrackingJob(this, spec, listener, null, 1))
