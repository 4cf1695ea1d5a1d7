/*
 * Wraps a Kotlin function as a Callable whose call returns the function's result.
 */
package app.tracklist.adapter

import java.util.concurrent.Callable

class InvokeCallable(private val function: () -> Any?) : Callable<Any?> {
	override fun call() = function.invoke()
}
