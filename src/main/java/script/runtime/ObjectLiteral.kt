/*
 * Builds a class-like object from literal pieces each time the expression runs, optionally
 * deriving it from a parent constructor. `execute` evaluates the parent expression first and
 * reports a type error if the result is not a `Constructor`. It then evaluates the property
 * initializers and accessors and passes them to `ClassObject`. When a parent is present, both the
 * object and its `PROTOTYPE` entry are linked to the parent's counterparts.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package script.runtime

import io.github.alexzhirkevich.keight.Constructor
import io.github.alexzhirkevich.keight.Expression
import io.github.alexzhirkevich.keight.ScriptRuntime
import io.github.alexzhirkevich.keight.js.JSFunction
import io.github.alexzhirkevich.keight.js.JsAny
import io.github.alexzhirkevich.keight.js.JsObject
import io.github.alexzhirkevich.keight.js.StaticClassMember
import io.github.alexzhirkevich.keight.js.Undefined
import io.github.alexzhirkevich.keight.js.PROTOTYPE
import io.github.alexzhirkevich.keight.js.js
import io.github.alexzhirkevich.keight.js.setProto

internal class ObjectLiteral(
    val name: String,
    val properties: LinkedHashMap<JsAny, Expression>,
    val accessors: LinkedHashMap<JsAny, StaticClassMember>,
    val context: JSFunction,
    val parent: Expression?
) : Expression(), JsAny {
    override val type get() = "object"

    override suspend fun delete(arg: JsAny?, executionContext: ScriptRuntime): Boolean = true

    override suspend fun proto(executionContext: ScriptRuntime): JsAny = Undefined

    override suspend fun get(arg: JsAny?, executionContext: ScriptRuntime): JsAny? {
        return super.get(arg, executionContext)
    }

    override suspend fun keys(executionContext: ScriptRuntime, includeProperties: Boolean, excludeNonEnumerables: Boolean): List<JsAny?> {
        return emptyList()
    }

    override fun toKotlin(executionContext: ScriptRuntime): Any {
        return this
    }

    override suspend fun contains(arg: JsAny?, executionContext: ScriptRuntime): Boolean {
        return super.contains(arg, executionContext)
    }

    override suspend fun execute(executionContext: ScriptRuntime): JsAny? {
        // The parent is evaluated and checked before any property initializer runs, so a bad
        // parent is reported first.
        val parentValue = parent?.invoke(executionContext)
        if (parentValue != null && parentValue !is Constructor) {
            executionContext.typeError("$parentValue is not a constructor".js)
        }

        // `LinkedHashMap` keeps insertion order, and `mapValues` preserves it, so initializers run
        // and appear in declaration order.
        val props = properties.mapValues { it.value.invoke(executionContext) }
        // Methods keep their function unevaluated, while a `Variable` runs its `init` once on
        // every execution.
        val accessorValues = accessors.mapValues { entry ->
            when (val value = entry.value) {
                is StaticClassMember.Method -> value.function
                is StaticClassMember.Variable -> value.init.invoke(executionContext)
            }
        }

        val spec = parentValue as Constructor?
        val objectValue = ClassObject(name, accessorValues, context, spec, props)
        if (parentValue == null) {
            return objectValue
        }

        // The object itself inherits from the parent constructor, so static lookups fall through
        // to the parent.
        objectValue.setProto(executionContext, parentValue)
        val keyName = PROTOTYPE
        // If the object's `PROTOTYPE` entry is not a `JsObject`, only the static link above is
        // set.
        val static = objectValue.get(keyName, executionContext)
        if (static !is JsObject) {
            return objectValue
        }

        // The object's prototype inherits from the parent's prototype, giving instances the
        // parent's members, as with class `extends`.
        static.setProto(
            executionContext,
            (parentValue as Constructor).get(
                keyName, executionContext
            )
        )
        return objectValue
    }
}
