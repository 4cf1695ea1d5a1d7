package app.core

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable

/**
 * Holds the subscriptions a view model starts, disposed of when the view model is cleared.
 */
open class BaseViewModel : ViewModel() {

    val disposables = CompositeDisposable()

    /** The states a screen observes as one stream. */
    open val liveDataList: List<LiveData<out BaseEvent>> = emptyList()

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
