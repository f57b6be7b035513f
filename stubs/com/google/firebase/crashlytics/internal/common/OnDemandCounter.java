// Stand-in for Firebase Crashlytics' OnDemandCounter (firebase-crashlytics, not reachable here): counts
// on-demand reports that were sent or dropped.
package com.google.firebase.crashlytics.internal.common;

/**
 * Counts nothing here.
 */
public final class OnDemandCounter {
}
