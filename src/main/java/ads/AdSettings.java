/*
 * Read-only settings contract of two boolean flags, a raw Set and an int, with no setters.
 */
package ads;

import java.util.Set;

public interface AdSettings {

    public boolean isTestMode();

    public Set getTestDevices();

    public int getMaxImpressions();

    public boolean isEnabled();
}
