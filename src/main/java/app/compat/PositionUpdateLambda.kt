/*
 * Packs two float coordinates into one long and dispatches it to the owner's position state.
 */
package app.compat

internal suspend fun PositionUpdateLambda(owner: LocationOwner, latitude: Float, longitude: Float) {
    val state: PositionState = owner.positionState
    // The mask stops sign extension: -1.0f becomes 0x00000000BF800000, which keeps latitude's
    // upper half intact.
    val packed: Long = (latitude.toRawBits().toLong() shl 32) or (longitude.toRawBits().toLong() and 0xFFFFFFFFL)
    dispatchPosition(state, packed)
}
