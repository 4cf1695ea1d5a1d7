/*
 * Empty afterTextChanged and beforeTextChanged bodies let a subclass such as SearchTextWatcher
 * implement only onTextChanged.
 */
package app.search.ui;

import android.text.Editable;
import android.text.TextWatcher;

public abstract class TextWatcherAdapter implements TextWatcher {
        @Override
        public void afterTextChanged(final Editable s) {
        }
        
        @Override
        public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
        }
}
