package app.colorspace

// A colour model packed as Compose packs ColorModel: component count in the low 32 bits, the kind above it.
object ColorModels {
    fun equalsModel(model: Long, other: Long): Boolean = model == other

    /**
     * For example, Xyz packs to 3 + 2^32 = 4294967299. Any value not listed gives "Unknown".
     */
    fun modelName(model: Long): String = when (model) {
        3L -> "Rgb"
        3L or (1L shl 32) -> "Xyz"
        3L or (2L shl 32) -> "Lab"
        4L or (3L shl 32) -> "Cmyk"
        else -> "Unknown"
    }
}
