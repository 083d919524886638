/*
 * Holds two values of any types as one immutable pair with value equality.
 */
package com.tools.app.common

data class StateTuple2<A, B>(val a: A, val b: B)
