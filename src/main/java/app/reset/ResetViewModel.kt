/*
 * On creation, deletes the Firebase instance id on the io scheduler and discards both outcomes.
 * onResetComplete is separate from that work and emits ResetComplete only when called.
 */
package app.reset

import app.core.BaseViewModel
import app.core.SingleLiveEvent
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers.io

class ResetViewModel : BaseViewModel() {

    val events: SingleLiveEvent<ResetEvent> = SingleLiveEvent()

    init {
        disposables.add(Completable
            .fromCallable(InstanceIdResetTask)
            .subscribeOn(io())
            .observeOn(io())
            .subscribe(
                ResetSuccessAction(this),
                ResetErrorConsumer(this)
            ))
    }

    fun onResetComplete() {
        events.value = ResetEvent.ResetComplete()
    }
}
