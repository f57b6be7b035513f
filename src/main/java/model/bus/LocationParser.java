/*
 * Contract for building a LocationFix from a JSONObject under given Flags; it may throw
 * JSONException.
 */
package model.bus;

import featureflags.Flags;

import org.json.JSONException;
import org.json.JSONObject;

public interface LocationParser {

    public LocationFix parse(Flags flags, JSONObject json) throws JSONException;
}
