/*
 * Keeps page controllers by path. route and navigation build a node with the given block and
 * normalize the joined segments. An exact path is stored in a map, and a pattern route is stored
 * as split segments in an ordered list. findRoute tries the map first, then scans the list in
 * registration order.
 */
package app.navigation.routing

import app.paths.isPatternRoute
import app.paths.matchesRoute
import app.text.normalizePath
import kotlin.reflect.KClass

internal class NavRouteRegistry {
    val prefixRoutes = mutableListOf<Pair<List<String>, PageController>>()
    val routesByPath = mutableMapOf<String, PageController>()

    fun route(vararg pathSegments: String, build: CoreNode.() -> Unit) {
        val segments = pathSegments.toList()
        val controller = CoreNode().apply(build)
        val path = normalizePath(null, segments.joinToString("/"))
        if (isPatternRoute(segments)) {
            prefixRoutes.add(path.split("/").filter { it.isNotEmpty() } to controller)
        } else {
            // Registering the same exact path again replaces the earlier controller, whereas equal
            // pattern routes all stay and the first added wins.
            routesByPath[path] = controller
        }
    }

    fun navigation(vararg pathSegments: String, build: NavigationNode.() -> Unit) {
        val segments = pathSegments.toList()
        val node = NavigationNode().apply(build)
        val path = normalizePath(null, segments.joinToString("/"))
        if (isPatternRoute(segments)) {
            prefixRoutes.add(path.split("/").filter { it.isNotEmpty() } to node)
        } else {
            routesByPath[path] = node
        }
    }

    /**
     * An exact hit is returned whatever its type; pageType filters only pattern routes, and null
     * means nothing matched.
     */
    fun findRoute(page: String, pageType: KClass<*>): PageController? {
        // Exact match first
        routesByPath[page]?.let { found -> return found }

        // Then the first pattern route that matches and holds a node of the requested type
        val segments = page.split("/").filter { it.isNotEmpty() }
        return prefixRoutes.find { (pattern, node) ->
            matchesRoute(segments, pattern) && pageType.isInstance(node)
        }?.second
    }
}
