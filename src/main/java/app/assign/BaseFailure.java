/*
 * Shared Throwable base for PrimaryMessageFailure, SecondaryMessageFailure and ValueFailure,
 * adding no members.
 */
package app.assign;

public abstract class BaseFailure extends Throwable {
}
