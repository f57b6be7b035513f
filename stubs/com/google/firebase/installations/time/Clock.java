// Stand-in for Firebase Installations' Clock (firebase-installations, not reachable here).
package com.google.firebase.installations.time;

public interface Clock {
    long currentTimeMillis();
}
