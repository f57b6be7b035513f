@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package script.runtime

import io.github.alexzhirkevich.keight.Constructor as FunctionType
import io.github.alexzhirkevich.keight.Expression
import io.github.alexzhirkevich.keight.js.JSFunction as BaseFunction
import io.github.alexzhirkevich.keight.js.JsAny
import io.github.alexzhirkevich.keight.js.JsObjectImpl as PropertyMap
import io.github.alexzhirkevich.keight.js.Undefined

/**
 * 类对象 — class 声明的运行时表示。
 */
class ClassObject(
    name: String,
    static: Map<JsAny, JsAny?>,
    parentFn: BaseFunction?,
    constructor: FunctionType?,
    properties: Map<JsAny, JsAny?>,
) : BaseFunction(
    name = name,
    parameters = parentFn?.parameters ?: emptyList(),
    body = parentFn?.body ?: Expression { Undefined },
    superConstructor = constructor,
    prototype = PropertyMap(properties = properties.toMutableMap()),
    properties = static.toMutableMap()
) {
    /** 类的父类 */
    val parentFunction: BaseFunction? = parentFn

    override fun toString(): String = "[class $name]"
}
