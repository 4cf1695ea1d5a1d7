package app.search.ui;

import com.daltevan.simplesearchview.SearchViewWithFilters;

/**
 * Adds nothing to OnSearchViewListener; subclasses must implement its abstract methods.
 */
public abstract class SearchViewListener
    implements SearchViewWithFilters.OnSearchViewListener {
       }
