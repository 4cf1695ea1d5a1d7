/*
 * Wraps a Kotlin lambda as a Callable so that Single.fromCallable accepts it.
 */
package app.addtrack

import java.util.concurrent.Callable

class FunctionCallable<T>(val block: () -> T) : Callable<T> {
    override fun call(): T {
        return block.invoke()
    }
}
