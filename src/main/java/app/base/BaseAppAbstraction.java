/*
 * Abstract subtype of Collections2 that adds no members of its own.
 */
package app.base;

import helpers.Collections2;

public abstract class BaseAppAbstraction extends Collections2 {
}
