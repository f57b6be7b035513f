package script.runtime

import suspend.ExecutionContext

class ObjectValue2(var value: JsValue?) : Invocable {

    override fun bindRuntime(runtime: ExecutionContext): Any? {
        return this
    }

    override suspend fun invoke(runtime: ExecutionContext): Any? {
        return value
    }

    override suspend fun ownKeys(runtime: ExecutionContext, enumerable: Boolean): Any {
        return emptyList<JsValue>()
    }

    override suspend fun readProperty(name: JsValue, runtime: ExecutionContext): Any {
       return true
    }

    override fun getType(): String {
        return "object"
    }

    override suspend fun strictEquals(other: JsValue?, runtime: ExecutionContext) {
        value = other
    }

    override suspend fun toPrimitive(runtime: ExecutionContext): Any {
        return UndefinedValue
    }
}
