/*
 * Forwards every list the source emits, including null, into the given MediatorLiveData by setting
 * its value.
 */
package app.ads.identifier

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.tl.easypost.easypost.Tracker

class TracksObserver(private val data: MediatorLiveData<List<Tracker>>): Observer<List<Tracker>> {
    override fun onChanged(t: List<Tracker>?) {
        data.value = t
    }
}
