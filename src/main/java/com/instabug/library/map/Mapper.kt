/*
 * Converts a value of one type into another through map.
 */
package com.instabug.library.map

interface Mapper<From, To> {
    fun map(from: From): To
}
