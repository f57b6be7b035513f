// Stand-in for Google DataTransport's Priority (transport-api, not reachable here).
package com.google.android.datatransport;

public enum Priority {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
