/*
 * Failure carrying a message; ThrowingNode throws it for every nonzero errorKind.
 */
package app.assign;

public final class SecondaryMessageFailure extends BaseFailure {
    public final String message;

    public SecondaryMessageFailure(String message) {
        this.message = message;
    }

}
