/*
 * Expression node whose evaluation always fails: execute picks a BaseFailure subtype from
 * errorKind and throws it with the stored message.
 */
package app.assign;

import kotlin.coroutines.Continuation;

import io.github.alexzhirkevich.keight.ScriptRuntime;
import io.github.alexzhirkevich.keight.Expression;

public final class ThrowingNode extends Expression {
    public final String message;
    public final int errorKind;

    public ThrowingNode(String message, int kind) {
        this.errorKind = kind;
        this.message = message;
    }

    @Override
    public final Object execute(ScriptRuntime context, Continuation continuation) {
        try {
            // Kind 0 maps to PrimaryMessageFailure; any other value, including negatives, maps to
            // SecondaryMessageFailure.
            switch(this.errorKind) {
                case 0:
                    throw new PrimaryMessageFailure(this.message);
                default:
                    throw new SecondaryMessageFailure(this.message);
            }
        } catch (Throwable thrown) {
            // BaseFailure is checked and execute does not declare it, so rethrow lets the concrete
            // failure escape unchanged to callers.
            throw rethrow(thrown);
        }
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
