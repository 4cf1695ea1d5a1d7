package app.search.ui;

import android.text.TextUtils;
import android.view.View;

import app.tracklist.adapter.SearchFilterListener;

import com.daltevan.simplesearchview.SearchViewWithFilters;
import com.tl.pandatracking.ui.trackslist.TracksListFragment;

public class SearchTextWatcher extends TextWatcherAdapter {
        public final SearchViewWithFilters searchView;

        public SearchTextWatcher(final SearchViewWithFilters searchView) {
                this.searchView = searchView;
        }

        @Override
        public void onTextChanged(final CharSequence query, final int n, final int n2, final int n3) {
                this.searchView.d_3 = query;
                // p_3 is shown only while there is text; GONE also releases its layout space.
                if (!TextUtils.isEmpty(query)) {
                        this.searchView.p_3.setVisibility(View.VISIBLE);
                }
                else {
                        this.searchView.p_3.setVisibility(View.GONE);
                }
                // Searches only when t is set and the text differs from f_2, so the same text does
                // not search twice.
                if (this.searchView.t != null && !TextUtils.equals(query, this.searchView.f_2)) {
                        // Throws ClassCastException if t holds another type.
                        final SearchFilterListener queryListener = (SearchFilterListener) this.searchView.t;
                        TracksListFragment.getViewModel(queryListener.fragment).search(query.toString());
                }
                // Set after the comparison; moving it earlier would stop every search.
                this.searchView.f_2 = query.toString();
        }
}
