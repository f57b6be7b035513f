/*
 * Marker interface with no members; implementing it adds no behaviour.
 */
package ads;

public interface AdMarker {
}
