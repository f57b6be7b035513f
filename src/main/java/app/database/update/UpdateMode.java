/*
 * Enumerates the two update modes, FULL_UPDATE and PATCH, with no extra data.
 */
package app.database.update;

public enum UpdateMode {
    FULL_UPDATE,
    PATCH
}
