/*
 * Stateless serializable marker with one shared instance in INSTANCE.
 */
package util.marker;

import java.io.Serializable;

@SuppressWarnings("serial")
public final class EmptyMarker implements Serializable
{
  public static final EmptyMarker INSTANCE = new EmptyMarker();
}
