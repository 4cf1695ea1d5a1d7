/*
 * Exception carrying a name, a track number, a code and an optional carrier list.
 */
package com.tl.pandatracking.data

class NoCarrier(val name: String?, val trackNumber: String, val code: String?, val carriers: List<String>? = null) : Exception()
