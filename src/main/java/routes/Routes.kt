package routes

import androidx.core.os.bundleOf
import androidx.navigation.NavController
import com.evvelix.enterprise.vaultenterprise.R
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.EntryRightViewModel.IerWorkflow

/**
 * The entry right screens name where they go by routes: a name and its arguments, separated by "/"
 * ([Screen] and [ze.Route] build them). [open] takes a route to its screen of the navigation graph:
 * a screen further on is opened, a screen that the flow came from is gone back to.
 */
object Routes {
    const val SET_TIME = "entryRightSetTime"
    const val NEW_USER = "entryRightNewUser"
    const val MEMBERS = "member"
    const val ADD = "entryRightStatus"
    const val DETAILS = "memberAccess"
    const val LOCKS = "locks"
    const val HOME = "home"

    fun path(name: String, vararg arguments: String?): String =
        (listOf(name) + arguments.map { it.orEmpty() }).joinToString("/")

    fun open(controller: NavController, route: String) {
        val parts = route.split("/")
        when (parts[0]) {
            // on to the time window or the new user's name, for the workflow the route names
            SET_TIME -> controller.navigate(R.id.entryRightSetTimeFragment, bundleOf("workflow" to workflow(parts)))
            NEW_USER -> controller.navigate(R.id.entryRightNewUserFragment, bundleOf("workflow" to workflow(parts)))
            // back to the lock's individual access, the e-mail step, the lock, the locks list
            MEMBERS -> back(controller, R.id.individualAccessFragment)
            ADD -> back(controller, R.id.entryRightAddFragment)
            DETAILS -> back(controller, R.id.detailsCardStyleFragment)
            LOCKS -> back(controller, R.id.locksListFragment)
            // back to the user's entry rights that the users tab started from, else to the locks
            HOME -> if (!controller.popBackStack(R.id.userIerListFragment, false)) back(controller, R.id.locksListFragment)
            else -> throw IllegalArgumentException("no screen for the route $route")
        }
    }

    private fun workflow(parts: List<String>): Int = IerWorkflow.valueOf(parts[2]).value

    /** Back to the screen when the flow came from it, else to a new one. */
    private fun back(controller: NavController, destination: Int) {
        if (!controller.popBackStack(destination, false)) controller.navigate(destination)
    }
}
