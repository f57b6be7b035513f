/*
 * Resumes a suspended FavoritesRepository.load: stores the incoming result, sets label's sign bit,
 * and calls load again with itself as continuation.
 */
package storage

import kotlin.coroutines.jvm.internal.ContinuationImpl

class FavoritesContinuation(val owner: FavoritesRepository, completion: ContinuationImpl) :
    ContinuationImpl(completion) {
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(`$result`: Result<Any?>): Any? {
        result = `$result`
        label = label or Integer.MIN_VALUE
        return owner.load(null, this)
    }

}
