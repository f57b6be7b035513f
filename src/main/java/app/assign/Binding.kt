package app.assign

import io.github.alexzhirkevich.keight.Getter
import io.github.alexzhirkevich.keight.ScriptRuntime
import io.github.alexzhirkevich.keight.VariableType
import io.github.alexzhirkevich.keight.js.JsAny

/**
 * A binding target of a declaration or parameter (a name, or an array or object pattern) that
 * takes a value apart into its variables. [default] supplies the value when there is none.
 */
interface Binding {
    /**
     * The binding targets held inside this one, such as a pattern's elements.
     */
    val bindings: List<Binding>

    /**
     * [default] is read only when [value] gives nothing for this target.
     */
    suspend fun bind(value: JsAny?, scope: VariableType?, ctx: ScriptRuntime, default: Getter<*>?)
}
