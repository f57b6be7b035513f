/*
 * Failure carrying a message; ThrowingNode throws it when errorKind is 0.
 */
package app.assign;

public final class PrimaryMessageFailure extends BaseFailure {
    public final String message;

    public PrimaryMessageFailure(String message) {
        this.message = message;
    }
}
