// Stand-in for Play Billing's BillingResult.Builder (com.android.billingclient:billing, not reachable here),
// under the name the first commit's copy of BillingResult (billing/ResponseResult.java) gives it.
package billing

class ResultBuilder {
    @JvmField var responseCode = 0
    @JvmField var debugMessage = ""

    fun setResponseCode(responseCode: Int) = apply { this.responseCode = responseCode }

    fun setDebugMessage(debugMessage: String) = apply { this.debugMessage = debugMessage }

    fun build() = ResponseResult().also {
        it.responseCode = responseCode
        it.debugMessage = debugMessage
    }
}
