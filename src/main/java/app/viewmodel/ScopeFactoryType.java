/*
 * Single-constant enum whose only value is VIEWMODEL_SCOPE_FACTORY.
 */
package app.viewmodel;

public enum ScopeFactoryType {
    VIEWMODEL_SCOPE_FACTORY
}
