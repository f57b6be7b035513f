/*
 * Calls b_2.L with the owner's database and a StoreQueryLambda for stopId; variant 0 is passed as
 * 1, and any other variant as 0.
 */
package app.busdata

import Y9.F_2
import Ta.b_2
import app.database.StoreQueryLambda

class FetchBusStopJobLambda(
    private val variant: Int,
    private val owner: RouteState,
    private val stopId: String
) {
    suspend operator fun invoke(scope: F_2): Any? {
        return b_2.L(owner.dao.db, true, false, StoreQueryLambda(stopId, if (variant == 0) 1 else 0))
    }
}
