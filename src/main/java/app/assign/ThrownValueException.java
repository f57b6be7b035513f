package app.assign;

import script.runtime.JsException;
import script.runtime.JsValue;

public final class ThrownValueException extends JsException {
    public final JsValue thrownValue;

    public ThrownValueException(JsValue thrownValue) {
        super(thrownValue, null, 6);
        this.thrownValue = thrownValue;
    }

    @Override
    public final String toString() {
        return this.thrownValue + " (thrown)";
    }
}
