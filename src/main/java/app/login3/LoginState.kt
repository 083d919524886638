/*
 * Sealed root that the LoggedIn and LoggedOut singletons extend.
 */
package app.login3

sealed class LoginState
