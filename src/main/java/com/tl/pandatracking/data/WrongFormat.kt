/*
 * Exception with no fields or message, so only its type conveys meaning.
 */
package com.tl.pandatracking.data

class WrongFormat : Exception()
