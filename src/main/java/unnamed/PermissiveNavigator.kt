/*
 * A navigator that can create plain destinations named permissive. Both navigate and popBackStack
 * throw IllegalStateException, so any navigation or pop routed through it fails.
 */
package unnamed

import android.os.Bundle

class PermissiveNavigator : Navigator<NavDestination>() {
    override fun createDestination(): NavDestination {
        return NavDestination("permissive")
    }

    override fun navigate(
        destination: NavDestination,
        args: Bundle?,
        navOptions: NavOptions?
    ) = throw IllegalStateException("navigate is not supported")

    override fun popBackStack() =
        throw IllegalStateException("popBackStack is not supported")
}
