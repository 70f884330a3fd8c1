/*
 * Pairs an integer type tag with an untyped payload object.
 */
package com.garreria.melanin.models

data class ResponseModel(

    val type: Int,

    val model: Any
)
