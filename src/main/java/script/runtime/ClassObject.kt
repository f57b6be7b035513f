/*
 * Represents a script class at runtime as a JSFunction. The static map is copied into the
 * function's own properties, and the instance members go into a new prototype object. Calling the
 * class reuses the parent's parameters and body, or yields Undefined when there is no parent.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package script.runtime

import io.github.alexzhirkevich.keight.Constructor
import io.github.alexzhirkevich.keight.Expression
import io.github.alexzhirkevich.keight.js.JSFunction
import io.github.alexzhirkevich.keight.js.JsAny
import io.github.alexzhirkevich.keight.js.JsObjectImpl
import io.github.alexzhirkevich.keight.js.Undefined

/**
 * 类对象 — class 声明的运行时表示。
 */
class ClassObject(
    name: String,
    static: Map<JsAny, JsAny?>,
    parentFn: JSFunction?,
    constructor: Constructor?,
    properties: Map<JsAny, JsAny?>,
) : JSFunction(
    name = name,
    parameters = parentFn?.parameters ?: emptyList(),
    body = parentFn?.body ?: Expression { Undefined },
    superConstructor = constructor,
    prototype = JsObjectImpl(properties = properties.toMutableMap()),
    properties = static.toMutableMap()
) {
    /** 类的父类 */
    val parentFunction: JSFunction? = parentFn

    // Prints the class name in brackets, for example [class Point].
    override fun toString(): String = "[class $name]"
}
