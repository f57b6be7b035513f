/*
 * Failure that carries an arbitrary JsAny result instead of a message string.
 */
package app.assign;

import io.github.alexzhirkevich.keight.js.JsAny;

public final class ValueFailure extends BaseFailure {
    public final JsAny result;

    public ValueFailure(JsAny result) {
        super();
        this.result = result;
    }
}
