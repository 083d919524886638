/*
 * Public singleton login state; LoggedIn is its internal counterpart under LoginState.
 */
package app.login3

object LoggedOut : LoginState()
