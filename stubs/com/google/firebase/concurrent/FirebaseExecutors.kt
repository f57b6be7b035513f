// Stand-in for Firebase's FirebaseExecutors (firebase-common, not reachable here).
package com.google.firebase.concurrent

import java.util.concurrent.Executor

object FirebaseExecutors {
    /** Runs each command on the calling thread. */
    @JvmStatic
    fun directExecutor(): Executor = Executor { it.run() }
}
