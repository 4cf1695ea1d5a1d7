package app.reset

import io.reactivex.functions.Action

/**
 * Completion handler for the instance id deletion started in ResetViewModel.
 */
class ResetSuccessAction(private val viewModel: ResetViewModel) : Action {

    override fun run() {
        // Nothing to do once the instance id has been deleted
    }
}
