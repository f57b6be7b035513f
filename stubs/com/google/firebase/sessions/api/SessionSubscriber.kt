// Stand-in for Firebase Sessions' SessionSubscriber (firebase-sessions, not reachable here): a
// product, such as Crashlytics, that is told about new sessions.
package com.google.firebase.sessions.api

interface SessionSubscriber
