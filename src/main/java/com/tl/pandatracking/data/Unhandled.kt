/*
 * Exception with an optional message, which defaults to null.
 */
package com.tl.pandatracking.data

class Unhandled(message: String? = null) : Exception(message)
