/*
 * Declares an empty interface that types can implement to share a common type.
 */
package billing;

public interface MarkerInterface {

}
