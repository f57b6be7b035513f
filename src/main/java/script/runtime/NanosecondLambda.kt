package script.runtime

import kotlin.time.DurationUnit
import kotlin.time.toDuration
import script.engine.ScriptRuntime
import script.value.ValueFactory

class NanosecondLambda : suspend (ScriptRuntime, List<*>) -> Any? {
    override suspend operator fun invoke(runtime: ScriptRuntime, list: List<*>): Any? {
        return ValueFactory.wrap(Scope.thisDate(runtime).utc().value.nano.toDuration(DurationUnit.NANOSECONDS).d)
    }
}
