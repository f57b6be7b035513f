// The app's remote config and analytics under the names di/bootstrap/DefinitionFactory.kt gives them
// (`tracking.AppConfig`, `tracking.Analytics`, and `tracking.AdConfig`, which RouteViewModel also reads as its analytics).
package tracking

typealias AppConfig = app.remoteconfig.AppConfig
typealias Analytics = app.services.Analytics
typealias AdConfig = app.services.Analytics
