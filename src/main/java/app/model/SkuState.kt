package app.model

/** Where a Play product stands for this user, in the order the pro version's settings row reads it. */
enum class SkuState {
    /**
     * Ordinals 0 to 3 run from not bought, through pending, to bought and acknowledged.
     */
    SKU_STATE_UNPURCHASED,
    SKU_STATE_PENDING,
    SKU_STATE_PURCHASED,
    SKU_STATE_PURCHASED_AND_ACKNOWLEDGED,
}
