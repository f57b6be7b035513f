/*
 * Empty marker interface, implemented by ConstantValueNode and ReturnValueNode, declaring no
 * methods.
 */
package app.assign;

public interface NodeMarker {
}
