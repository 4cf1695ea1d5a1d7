package app.search.ui;

import com.google.android.material.tabs.TabLayout;

/**
 * Empty onTabUnselected and onTabReselected let subclasses override only the callbacks they use.
 */
public abstract class SelectionListenerAdapter implements TabLayout.OnTabSelectedListener {
        @Override
        public void onTabUnselected(final TabLayout.Tab tab) {
        }
        
        @Override
        public void onTabReselected(final TabLayout.Tab tab) {
        }
}
