/*
 * Carries a session identifier as a value with data-class equality.
 */
package app.session2

data class SessionDetails(val sessionId: String)
