/*
 * Marker subtype of Named that adds no members of its own.
 */
package script.runtime;

import io.github.alexzhirkevich.keight.Named;

public interface NamedValue extends Named
{
}
