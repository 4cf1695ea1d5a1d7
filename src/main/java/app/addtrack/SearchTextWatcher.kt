package app.addtrack

import app.search.ui.TextWatcherAdapter
import com.tl.pandatracking.ui.carrierslist.CarriersListFragment

/**
 * Filters the carriers screen's list by the typed text.
 */
class SearchTextWatcher(private val fragment: CarriersListFragment) : TextWatcherAdapter() {
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        fragment.viewModel.filterCarriers(s.toString())
    }
}
