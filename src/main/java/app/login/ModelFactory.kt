/*
 * Builds a new SharedLazyHolder on every call; results are distinct instances.
 */
package app.login

import phonelogin.ui.SharedLazyHolder

internal object ModelFactory : () -> SharedLazyHolder by({ SharedLazyHolder() })
