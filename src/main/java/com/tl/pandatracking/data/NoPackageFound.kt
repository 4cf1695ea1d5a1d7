/*
 * Exception without fields, whose only information is its own type.
 */
package com.tl.pandatracking.data

class NoPackageFound : Exception()
