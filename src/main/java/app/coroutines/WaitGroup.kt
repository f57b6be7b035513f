package app.coroutines

import kotlinx.coroutines.CompletableDeferred

/** Something to wait on until it is completed: a CompletableDeferred of Unit. */
typealias WaitGroup = CompletableDeferred<Unit>

/**
 * Returns a new, uncompleted deferred. Waiters resume once complete(Unit) is called.
 */
fun WaitGroup(): WaitGroup = CompletableDeferred()
