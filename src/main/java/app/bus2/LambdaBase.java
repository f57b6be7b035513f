/*
 * Abstract base type that declares no members of its own.
 */
package app.bus2;

public abstract class LambdaBase {
}
