/*
 * Declares a class with only a default constructor and no members.
 */
package app.login3

class ResultCodes
