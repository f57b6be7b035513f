package app.assign;

import script.runtime.JsValue;

public final class ValueFailure extends BaseFailure {
    public final JsValue result;

    public ValueFailure(JsValue result) {
        super();
        this.result = result;
    }
}
