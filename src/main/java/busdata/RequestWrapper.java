/*
 * Holds one LtaDataMallClient in a public final field set once by the constructor.
 */
package busdata;

import app.bus.api.LtaDataMallClient;

public final class RequestWrapper {
    public final LtaDataMallClient payload;

    public RequestWrapper(LtaDataMallClient payload) {
        this.payload = payload;
    }
}
