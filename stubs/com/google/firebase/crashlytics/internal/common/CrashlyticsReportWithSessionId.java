// Stand-in for Firebase Crashlytics' CrashlyticsReportWithSessionId (firebase-crashlytics, not
// reachable here): a finished report and the session it belongs to.
package com.google.firebase.crashlytics.internal.common;

import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;

public abstract class CrashlyticsReportWithSessionId {
    public abstract CrashlyticsReport getReport();

    public abstract String getSessionId();
}
