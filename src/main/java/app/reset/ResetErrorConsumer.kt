/*
 * Error handler for the instance id reset; it discards every error.
 */
package app.reset

import io.reactivex.functions.Consumer

class ResetErrorConsumer(private val viewModel: ResetViewModel) : Consumer<Throwable> {

    override fun accept(t: Throwable?) {
        // Errors are ignored
    }
}
