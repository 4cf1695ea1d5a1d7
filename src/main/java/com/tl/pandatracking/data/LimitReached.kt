/*
 * Plain Exception subclass constructed with a track number string.
 */
package com.tl.pandatracking.data

class LimitReached(trackNumber: String) : Exception()
