/*
 * Adapts a Kotlin function into an RxJava Consumer of Throwable, forwarding each error to it.
 */
package app.ads.identifier

import io.reactivex.functions.Consumer

class ActionConsumer(private val action: (Throwable?) -> Unit) : Consumer<Throwable> {

    override fun accept(t: Throwable?) {
        action.invoke(t)
    }

}
