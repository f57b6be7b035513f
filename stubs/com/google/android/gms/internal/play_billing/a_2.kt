// Stand-in for Play Billing's internal response-code enum and its map by code (com.android.billingclient:billing,
// not reachable here), under the names the first commit's BillingResult (billing/ResponseResult.java) reads: the
// names are those of the public BillingClient.BillingResponseCode constants.
package com.google.android.gms.internal.play_billing

@Suppress("ClassName", "EnumEntryName")
enum class a_2(val code: Int) {
    RESPONSE_CODE_UNSPECIFIED(-999),
    SERVICE_TIMEOUT(-3),
    FEATURE_NOT_SUPPORTED(-2),
    SERVICE_DISCONNECTED(-1),
    OK(0),
    USER_CANCELED(1),
    SERVICE_UNAVAILABLE(2),
    BILLING_UNAVAILABLE(3),
    ITEM_UNAVAILABLE(4),
    DEVELOPER_ERROR(5),
    ERROR(6),
    ITEM_ALREADY_OWNED(7),
    ITEM_NOT_OWNED(8),
    NETWORK_ERROR(12);

    companion object {
        @JvmField
        val B = m<Int, a_2>().apply { a_2.entries.forEach { put(it.code, it) } }
    }
}

/** The library's immutable map, here a plain one. */
@Suppress("ClassName")
class m<K, V> : HashMap<K, V>()

/** The library's logging helper: the processor count it sizes its threads by. */
@Suppress("ClassName")
object o_2 {
    @JvmField
    val a = Runtime.getRuntime().availableProcessors()
}
