// Jetpack Navigation under the names the decompiled top bar actions import: navhost.NavController is
// androidx.navigation's NavController, and RouteNavigator.navigate its navigate(route) with default options.
package navhost

typealias NavController = androidx.navigation.NavController

object RouteNavigator {
    @JvmStatic
    fun navigate(navController: NavController, route: String) = navController.navigate(route)
}
