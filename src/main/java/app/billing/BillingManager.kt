package app.billing

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.util.Log
import app.model.SkuState
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Keeps the state of the app's Play products ("Bus Buddy PRO", `bus_buddy_pro_version`) from what
 * Play Billing reports: the purchases it holds when the connection is set up, and each purchase
 * update after that. A product stays unpurchased until Play reports a purchase of it. A purchase is
 * started over the activity the user is in.
 */
class BillingManager(
    context: Context,
    private val scope: CoroutineScope,
) : PurchasesUpdatedListener, BillingClientStateListener {
    /**
     * Only these keys are tracked; purchases of any other product change nothing.
     */
    val skuStates: Map<String, MutableStateFlow<SkuState>> =
        listOf(PRO_VERSION_SKU).associateWith { MutableStateFlow(SkuState.SKU_STATE_UNPURCHASED) }

    /** Whether the pro version is bought (acknowledged by Play or not). */
    val isProVersion: Flow<Boolean> = skuStates.getValue(PRO_VERSION_SKU)
        .map { it == SkuState.SKU_STATE_PURCHASED || it == SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED }

    /** The products of each purchase that went through while the app was running. */
    val purchasedProducts = MutableSharedFlow<List<String>>(extraBufferCapacity = 1)

    /**
     * Play Billing requires pending purchases to be enabled; they arrive as SKU_STATE_PENDING.
     */
    private val billingClient = BillingClient.newBuilder(context).setListener(this).enablePendingPurchases().build()

    /** Each product's details as Play last gave them; a purchase needs them. */
    private val skuDetails = HashMap<String, SkuDetails>()

    /** The activity in front, over which Play shows its purchase flow. */
    private var resumedActivity: Activity? = null

    /**
     * The callbacks are registered on the Application, so every activity of the app is tracked
     * from construction on.
     */
    init {
        (context.applicationContext as Application).registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) { resumedActivity = activity }
            // The field is cleared only when the paused activity is the one recorded, so a late
            // pause of an older activity doesn't wipe a newer one.
            override fun onActivityPaused(activity: Activity) { if (resumedActivity === activity) resumedActivity = null }
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
            override fun onActivityStarted(activity: Activity) = Unit
            override fun onActivityStopped(activity: Activity) = Unit
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
            override fun onActivityDestroyed(activity: Activity) = Unit
        })
        // Purchases and product details are loaded only once setup reports OK.
        billingClient.startConnection(this)
    }

    /**
     * Starts Play's purchase of [sku] over the activity in front; false when it can't start (no activity, the
     * product unknown to Play, or Play refusing). Its outcome comes to [onPurchasesUpdated].
     */
    fun launchBillingFlow(sku: String): Boolean {
        val activity = resumedActivity ?: return false
        // Details arrive asynchronously after setup; until they do, every launch returns false.
        val details = skuDetails[sku] ?: return false.also { Log.e(TAG, "SkuDetails not found for: $sku") }
        val result = billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(details).build())
        if (result.responseCode != BillingClient.BillingResponseCode.OK) Log.e(TAG, "Billing failed: " + result.debugMessage)
        // True means only that Play's flow started, not that anything was bought.
        return result.responseCode == BillingClient.BillingResponseCode.OK
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        // A failed setup leaves every product unpurchased and without details.
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) return
        val params = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build()
        // This restores purchases the account already holds, so a reinstall shows the pro version
        // again.
        billingClient.queryPurchasesAsync(params) { result, purchases ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK) purchases.forEach(::updateSkuStates)
        }
        val detailsParams = SkuDetailsParams.newBuilder().setType(BillingClient.ProductType.INAPP).setSkusList(skuStates.keys.toList()).build()
        // Details are fetched for every tracked product; launchBillingFlow needs them.
        billingClient.querySkuDetailsAsync(detailsParams) { result, details ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK) details.orEmpty().forEach { skuDetails[it.sku] = it }
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        // A cancel, an error or a null list all end here with no state changed.
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK || purchases == null) {
            Log.i(TAG, "Nothing bought: " + billingResult.debugMessage)
            return
        }
        for (purchase in purchases) {
            updateSkuStates(purchase)
            // The emit is launched because this callback can't suspend; the buffer of one takes it
            // without a collector waiting.
            scope.launch { purchasedProducts.emit(purchase.products) }
        }
    }

    private fun updateSkuStates(purchase: Purchase) {
        val state = when {
            // Pending is checked before the purchased cases. Any other state that isn't purchased
            // resets the product to unpurchased.
            purchase.purchaseState == Purchase.PurchaseState.PENDING -> SkuState.SKU_STATE_PENDING
            purchase.purchaseState != Purchase.PurchaseState.PURCHASED -> SkuState.SKU_STATE_UNPURCHASED
            purchase.isAcknowledged -> SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED
            else -> SkuState.SKU_STATE_PURCHASED
        }
        // Products with no entry in skuStates are skipped.
        purchase.products.forEach { skuStates[it]?.value = state }
    }

    companion object {
        const val TAG = "BillingManager"
        const val PRO_VERSION_SKU = "bus_buddy_pro_version"
    }
}
