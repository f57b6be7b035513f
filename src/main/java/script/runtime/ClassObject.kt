package script.runtime

import script.engine.FunctionType
import script.engine.WrappedType
import script.typing.TypeSpec

/**
 * 类对象 — class 声明的运行时表示。
 */
class ClassObject(
    name: String,
    static: Map<String, Any?>,
    parentFn: BaseFunction?,
    constructor: FunctionType?,
    properties: Map<String, Any?>,
) : BaseFunction(
    name = name,
    parameters = parentFn?.parameters ?: emptyList(),
    returnType = parentFn?.returnType ?: WrappedType(TypeSpec(2, null)),
    functionType = constructor,
    ownProperties = PropertyMap(properties = properties.toMutableMap()),
    staticProperties = static.toMutableMap()
) {
    /** 类的父类 */
    val parentFunction: BaseFunction? = parentFn

    override fun toString(): String = "[class $name]"
}
