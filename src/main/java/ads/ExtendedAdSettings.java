/*
 * Extends AdSettings without adding members, so it only serves as a distinct type.
 */
package ads;

public interface ExtendedAdSettings extends AdSettings {
}
