@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package script.runtime

import io.github.alexzhirkevich.keight.Constructor as FunctionSpec
import io.github.alexzhirkevich.keight.Expression as ScriptType
import io.github.alexzhirkevich.keight.ScriptRuntime
import io.github.alexzhirkevich.keight.js.JSFunction as BaseFunction
import io.github.alexzhirkevich.keight.js.JsAny as JsValue
import io.github.alexzhirkevich.keight.js.JsObject as BooleanCarrier
import io.github.alexzhirkevich.keight.js.StaticClassMember
import io.github.alexzhirkevich.keight.js.Undefined
import io.github.alexzhirkevich.keight.js.PROTOTYPE
import io.github.alexzhirkevich.keight.js.js
import io.github.alexzhirkevich.keight.js.setProto

internal class ObjectLiteral(
    val name: String,
    val properties: LinkedHashMap<JsValue, ScriptType>,
    val accessors: LinkedHashMap<JsValue, StaticClassMember>,
    val context: BaseFunction,
    val parent: ScriptType?
) : ScriptType(), JsValue {
    override val type get() = "object"

    override suspend fun delete(arg: JsValue?, executionContext: ScriptRuntime): Boolean = true

    override suspend fun proto(executionContext: ScriptRuntime): JsValue = Undefined

    override suspend fun get(arg: JsValue?, executionContext: ScriptRuntime): JsValue? {
        return super.get(arg, executionContext)
    }

    override suspend fun keys(executionContext: ScriptRuntime, includeProperties: Boolean, excludeNonEnumerables: Boolean): List<JsValue?> {
        return emptyList()
    }

    override fun toKotlin(executionContext: ScriptRuntime): Any {
        return this
    }

    override suspend fun contains(arg: JsValue?, executionContext: ScriptRuntime): Boolean {
        return super.contains(arg, executionContext)
    }

    override suspend fun execute(executionContext: ScriptRuntime): JsValue? {
        val parentValue = parent?.invoke(executionContext)
        if (parentValue != null && parentValue !is FunctionSpec) {
            executionContext.typeError("$parentValue is not a constructor".js)
        }

        val props = properties.mapValues { it.value.invoke(executionContext) }
        val accessorValues = accessors.mapValues { entry ->
            when (val value = entry.value) {
                is StaticClassMember.Method -> value.function
                is StaticClassMember.Variable -> value.init.invoke(executionContext)
            }
        }

        val spec = parentValue as FunctionSpec?
        val objectValue = ClassObject(name, accessorValues, context, spec, props)
        if (parentValue == null) {
            return objectValue
        }

        objectValue.setProto(executionContext, parentValue)
        val keyName = PROTOTYPE
        val static = objectValue.get(keyName, executionContext)
        if (static !is BooleanCarrier) {
            return objectValue
        }

        static.setProto(
            executionContext,
            (parentValue as FunctionSpec).get(
                keyName, executionContext
            )
        )
        return objectValue
    }
}
