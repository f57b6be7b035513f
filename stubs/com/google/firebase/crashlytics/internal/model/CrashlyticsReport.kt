// Stand-in for Firebase Crashlytics' report model (firebase-crashlytics, not reachable here): only the
// process details of a session event.
package com.google.firebase.crashlytics.internal.model

abstract class CrashlyticsReport {
    abstract class Session {
        abstract class Event {
            abstract class Application {
                /** One process of the app: its name, pid, importance and whether it is the default one. */
                abstract class ProcessDetails
            }
        }
    }
}
