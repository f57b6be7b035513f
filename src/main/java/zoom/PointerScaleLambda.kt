package zoom

// The scale pointer positions are multiplied by: the zoom the content is drawn at.
class PointerScaleLambda(private val zoomState: TransformableState) : Function0<Any?> {
    /**
     * Only the x scale is used, returned boxed.
     */
    override fun invoke(): Any? = zoomState.getTransform().zoom()
}
