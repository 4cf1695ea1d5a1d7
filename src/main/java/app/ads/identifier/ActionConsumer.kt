package app.ads.identifier

import io.reactivex.functions.Consumer

/**
 * Adapts a Kotlin lambda to an RxJava Consumer, passing null through.
 */
class ActionConsumer(private val action: (Any?) -> Unit) : Consumer<Any> {

    override fun accept(t: Any?) {
        action.invoke(t)
    }

}
