/*
 * Exception with no fields or message, so only its type carries meaning.
 */
package com.tl.pandatracking.data

class NoNetworkConnection : Exception()
