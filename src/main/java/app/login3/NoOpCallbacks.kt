/*
 * Declares a class with no members, state or behaviour.
 */
package app.login3

class NoOpCallbacks
