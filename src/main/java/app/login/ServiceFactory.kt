/*
 * Creates a new NetworkStateChecker each time it is invoked.
 */
package app.login

import phonelogin.ui.NetworkStateChecker

internal object ServiceFactory : () -> NetworkStateChecker by({ NetworkStateChecker() })
