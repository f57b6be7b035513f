/*
 * Writes delayMillis under the source key of a MutablePreferences edit, packaged as a two-argument
 * suspend lambda. invoke builds a fresh copy through create, which stores the edit in sourceValue,
 * then runs invokeSuspend at once with a success result. No step suspends, so Unit comes back
 * directly.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package app.prefs

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences.Key
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

class CacheWarmupLambda(
    val source: Key<Long>,
    val delayMillis: Long,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion),
    Function2<Any?, Any?, Any?> {
    var sourceValue: Any? = null
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val editor = sourceValue as MutablePreferences
        // Rethrows a failure the lambda was resumed with, before any write is made.
        result.getOrThrow()
        editor[source] = delayMillis
        return Unit
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val lambda = CacheWarmupLambda(source, delayMillis, completion as Continuation<Any?>)
        lambda.sourceValue = value
        return lambda
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as Continuation<*>) as CacheWarmupLambda).invokeSuspend(Result.success(Unit))
    }
}
