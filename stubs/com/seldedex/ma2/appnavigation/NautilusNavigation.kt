// Stand-in for the Nautilus SDK's router (com.seldedex.ma2.appnavigation), which no registry serves. Keeps the
// registered routes; navigate() takes a path "name", "name:value" or "name?key=value&...", looks up the route
// "name" and starts the intent its handler creates, or, for a fragment-only route, moves the NavController of
// the screen in front to the route's destination (added to its graph with addFragmentDestinations).
package com.seldedex.ma2.appnavigation

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavGraphBuilder
import androidx.navigation.fragment.NavHostFragment
import com.seldedex.ma2.core.NautilusApp

object NautilusNavigation {
    /** The parameter that holds the part of a path after its ':'. */
    const val PARAMETER_VALUE = "value"

    private var application: Application? = null
    private val routes = LinkedHashMap<String, Handler>()
    private val destinationIds = HashMap<String, Int>()

    @JvmStatic
    fun initialize(application: Application) {
        this.application = application
    }

    @JvmStatic
    fun register(path: String, handler: Handler) {
        routes[path] = handler
        destinationIds.getOrPut(path) { DESTINATION_ID_BASE + destinationIds.size }
    }

    @JvmStatic
    fun navigate(path: String): Boolean = navigate(path, emptyMap())

    @JvmStatic
    fun navigate(path: String, params: Map<String, String>): Boolean {
        val name = path.substringBefore('?').substringBefore(':')
        val handler = routes[name] ?: return false
        val parameters = LinkedHashMap<String, String>()
        if (path.substringBefore('?').contains(':')) parameters[PARAMETER_VALUE] = path.substringBefore('?').substringAfter(':')
        if (path.contains('?')) {
            val query = Uri.parse("nautilus://route?" + path.substringAfter('?'))
            query.queryParameterNames.forEach { key -> query.getQueryParameter(key)?.let { parameters[key] = it } }
        }
        parameters.putAll(params)

        val activity = NautilusApp.currentActivity
        val context: Context = activity ?: application ?: return false
        handler.createIntent(context, parameters)?.let { intent ->
            if (activity == null) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            return true
        }
        val navController = (activity as? FragmentActivity)?.let(::navHost)?.navController ?: return false
        val destId = destinationIds.getValue(name)
        if (navController.graph.findNode(destId) == null) return false
        navController.navigate(destId, bundleOf(*parameters.map { it.key to it.value }.toTypedArray()))
        return true
    }

    /** Adds the destination of every registered route to a graph; returns each route's destination id. */
    @JvmStatic
    fun addFragmentDestinations(navGraphBuilder: NavGraphBuilder): Map<String, Int> {
        routes.forEach { (path, handler) -> handler.addFragmentDestination(navGraphBuilder, destinationIds.getValue(path)) }
        return HashMap(destinationIds)
    }

    private fun navHost(activity: FragmentActivity): NavHostFragment? =
        activity.supportFragmentManager.primaryNavigationFragment as? NavHostFragment
            ?: activity.supportFragmentManager.fragments.firstOrNull { it is NavHostFragment } as NavHostFragment?

    private const val DESTINATION_ID_BASE = 0x4E41_0000

    interface Handler {
        fun createIntent(context: Context, parameters: Map<String, String>): Intent?
        fun createFragment(parameters: Map<String, String>): Fragment?
        fun addFragmentDestination(navGraphBuilder: NavGraphBuilder, destId: Int)
    }

    /** An intent-only route that starts [activity]. */
    internal class ActivityHandler(private val activity: (Context, Map<String, String>) -> Intent?) : Handler {
        override fun createIntent(context: Context, parameters: Map<String, String>) = activity(context, parameters)
        override fun createFragment(parameters: Map<String, String>): Fragment? = null
        override fun addFragmentDestination(navGraphBuilder: NavGraphBuilder, destId: Int) {}
    }

}
