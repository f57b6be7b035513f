// Stand-in for Firebase Installations' PersistedInstallationEntry (firebase-installations, not
// reachable here): the stored installation with its auth token.
package com.google.firebase.installations.local;

public abstract class PersistedInstallationEntry {
    public abstract String getAuthToken();

    public abstract long getTokenCreationEpochInSecs();

    public abstract long getExpiresInSecs();
}
