/*
 * Feeds BillingManager.onPurchasesUpdated with built BillingResult and Purchase objects and checks
 * the state kept for "bus_buddy_pro_version". It is unpurchased when nothing or a cancel arrives
 * and pending for a pending purchase. For a completed purchase it is purchased and acknowledged,
 * and it is announced on purchasedProducts.
 */
package app.billing

import app.model.SkuState
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BillingManagerTest {
    /**
     * An unconfined scope runs any coroutine the manager launches straight away on the calling
     * thread, so states can be asserted right after each call.
     */
    private val manager = BillingManager(RuntimeEnvironment.getApplication(), CoroutineScope(Dispatchers.Unconfined))
    private val proState get() = manager.skuStates.getValue("bus_buddy_pro_version").value

    private fun result(code: Int, message: String) = BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build()

    /**
     * The JSON marks the purchase acknowledged and carries a placeholder signature; the tests
     * expect purchaseState 4 to read as pending and 0 as completed.
     */
    private fun purchase(state: Int) =
        Purchase("""{"productIds":["bus_buddy_pro_version"],"purchaseState":$state,"acknowledged":true}""", "sig")

    @Test
    fun nothingBoughtLeavesProLocked() = assertEquals(SkuState.SKU_STATE_UNPURCHASED, proState)

    @Test
    fun canceledPurchaseLeavesProLocked() {
        manager.onPurchasesUpdated(result(1, "User canceled"), null)
        assertEquals(SkuState.SKU_STATE_UNPURCHASED, proState)
    }

    @Test
    fun pendingPaymentIsNotOwnership() {
        manager.onPurchasesUpdated(result(0, ""), listOf(purchase(4)))
        assertEquals(SkuState.SKU_STATE_PENDING, proState)
    }

    @Test
    fun completedPurchaseUnlocksProAndIsAnnounced() = runBlocking {
        // The collector starts unconfined before the update, so it is already waiting on
        // purchasedProducts when the purchase is reported; withTimeout fails the test after 5000
        // ms if nothing arrives.
        val announced = async(Dispatchers.Unconfined) { withTimeout(5000) { manager.purchasedProducts.first() } }
        manager.onPurchasesUpdated(result(0, ""), listOf(purchase(0)))
        assertEquals(SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED, proState)
        assertEquals(listOf("bus_buddy_pro_version"), announced.await())
    }
}
