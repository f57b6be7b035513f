/*
 * JSError wrapping an arbitrary thrown JsAny: passes it to the base with the name "Error" and
 * formats as the value plus " (thrown)".
 */
package app.assign;

import io.github.alexzhirkevich.keight.js.JSError;
import io.github.alexzhirkevich.keight.js.JsAny;

public final class ThrownValueException extends JSError {
    public final JsAny thrownValue;

    public ThrownValueException(JsAny thrownValue) {
        super(thrownValue, "Error", null);
        this.thrownValue = thrownValue;
    }

    @Override
    public final String toString() {
        return this.thrownValue + " (thrown)";
    }
}
