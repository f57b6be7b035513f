package script.runtime

import script.runtime.calls.CallHelper
import script.runtime.suspend.FunctionSpec
import script.runtime.suspend.ScriptRuntime
import script.runtime.suspend.ScriptType

internal class ObjectLiteral(
    val name: String,
    val properties: LinkedHashMap<Any, ScriptType>,
    val accessors: LinkedHashMap<Any, NamedValue>,
    val context: BaseFunction,
    val parent: ScriptType?
) : ScriptType(), JsValue {
    override fun getType() = "object"

    override suspend fun matches(arg: JsValue, executionContext: ScriptRuntime): Any = true

    override suspend fun asNull(executionContext: ScriptRuntime): Any = UndefinedValue

    override suspend fun callWith(arg: JsValue, executionContext: ScriptRuntime): Any {
        return CallHelper.callWith(this, arg, executionContext)
    }

    override suspend fun listValues(executionContext: ScriptRuntime, includeProperties: Boolean): Any {
        return emptyList<Any>()
    }

    override fun bind(executionContext: ScriptRuntime): Any {
        return this
    }

    override suspend fun invoke(arg: JsValue, executionContext: ScriptRuntime): Any {
        return CallHelper.invoke(this, arg, executionContext)
    }

    override suspend fun evaluate(executionContext: ScriptRuntime): Any {
        val parentValue = parent?.evaluate(executionContext) as JsValue?
        if (parentValue != null && parentValue !is FunctionSpec) {
            throw BaseFunction.globalError(
                executionContext.toBlock().typeError(),
                (GlobalObjects.globals.run { ErrorValue("$parentValue is not a constructor".value()) }),
                executionContext
            )
        }

        val props = properties.mapValues { it.value.evaluate(executionContext) as JsValue }
        val accessorValues = accessors.mapValues { entry ->
            when (val value = entry.value) {
                is ObjectNameAccessor -> value.value
                is AccessorProperty -> value.getter.evaluate(executionContext) as JsValue
            }
        }

        val spec = parentValue as FunctionSpec?
        val objectValue = ClassObject(name, accessorValues, context, spec, props)
        if (parentValue == null) {
            return objectValue
        }

        ObjectOps.initialize(objectValue, executionContext, parentValue)
        val keyName = ObjectOps.keyName
        val static = objectValue.callWith(keyName, executionContext) as JsValue
        if (static !is BooleanCarrier) {
            return objectValue
        }

        ObjectOps.initialize(
            static,
            executionContext,
            (parentValue as FunctionSpec).callWith(
                keyName, executionContext
            ) as JsValue
        )
        return objectValue
    }
}
