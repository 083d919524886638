/*
 * Describes the generic type List<clazz> with no owner, so a list type can be built from a Class
 * at runtime.
 */
package com.tools.app.common

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class ParameterizedTypeImpl constructor(private val clazz: Class<*>) : ParameterizedType {

    override fun getActualTypeArguments(): Array<Type> = arrayOf(clazz)

    override fun getRawType() = List::class.java

    override fun getOwnerType(): Type? = null
}
