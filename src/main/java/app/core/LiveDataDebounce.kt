package app.core

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/**
 * Emits the latest value of this LiveData once it has not changed for [ms] milliseconds.
 */
fun <T> LiveData<T>.debounce(ms: Long): LiveData<T> {
    val result = MediatorLiveData<T>()
    val handler = Handler(Looper.getMainLooper())
    var latest: Runnable? = null
    result.addSource(this) { value ->
        latest?.let { handler.removeCallbacks(it) }
        latest = Runnable { result.value = value }.also { handler.postDelayed(it, ms) }
    }
    return result
}
