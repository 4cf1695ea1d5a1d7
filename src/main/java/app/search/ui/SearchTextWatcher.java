package app.search.ui;

import android.text.TextUtils;
import android.view.View;

import app.tracklist.adapter.SearchFilterListener;

import com.daltevan.simplesearchview.SearchViewWithFilters;

public class SearchTextWatcher extends TextWatcherAdapter {
        public final SearchViewWithFilters searchView;

        public SearchTextWatcher(final SearchViewWithFilters searchView) {
                this.searchView = searchView;
        }

        @Override
        public void onTextChanged(final CharSequence query, final int start, final int before, final int count) {
                this.searchView.query = query;
                // clearButton is shown only while there is text; GONE also releases its layout space.
                if (!TextUtils.isEmpty(query)) {
                        this.searchView.clearButton.setVisibility(View.VISIBLE);
                }
                else {
                        this.searchView.clearButton.setVisibility(View.GONE);
                }
                // Searches only when queryListener is set and the text differs from the last text, so the
                // same text does not search twice.
                if (this.searchView.queryListener != null && !TextUtils.equals(query, this.searchView.text)) {
                        // Throws ClassCastException if queryListener holds another type.
                        final SearchFilterListener queryListener = (SearchFilterListener) this.searchView.queryListener;
                        queryListener.fragment.getViewModel().onSearchTextChanged(query.toString());
                }
                // Set after the comparison; moving it earlier would stop every search.
                this.searchView.text = query.toString();
        }
}
