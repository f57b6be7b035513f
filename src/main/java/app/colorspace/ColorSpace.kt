/*
 * Abstract base for color spaces: the constructor rejects an empty name or an id outside -1..63,
 * and subclasses supply component ranges, luminance, RGB packing and conversion. Equality and
 * hashing are built from the name, the id and the model.
 */
package app.colorspace

import app.common.Durations

abstract class ColorSpace(
    val model: Long,
    val spaceId: Int,
    val name: String
) {
    init {
        val min = -1
        val max = 63
        if (name.isEmpty()) throw IllegalArgumentException("The name of a color space cannot be null and must contain at least 1 character")
        // Both ends are accepted, so -1 and 63 pass, while -2 or 64 throw.
        if (spaceId !in min..max) throw IllegalArgumentException("The id must be between $min and $max")
    }

    abstract fun getMinValue(component: Int): Float
    abstract fun getMaxValue(component: Int): Float
    open val isWideGamut: Boolean
        get() = false
    abstract fun toLuminance(r: Float, g: Float, b: Float): Float

    abstract fun packRgb(r: Float, g: Float, b: Float): Long

    abstract fun convert(r: Float, g: Float, b: Float, a: Float, colorSpace: ColorSpace): Long
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // The runtime classes must match exactly, so two different subclasses with the same id,
        // name and model are never equal.
        if (other == null || this::class != other::class) {
            return false
        }

        other as ColorSpace

        if (spaceId != other.spaceId) {
            return false
        }
        if (name != other.name) {
            return false
        }
        return ColorModels.equalsModel(model, other.model)
    }

    final override fun toString(): String {
        return "$name (id=$spaceId, model=" + ColorModels.modelName(model) + ")"
    }

    override fun hashCode(): Int {
        var result = name.hashCode() * 31
        result = Durations.combineHash(result, 31, model)
        result += spaceId
        return result
    }
}
