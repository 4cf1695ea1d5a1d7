package com.tl.pandatracking.ui.trackslist

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.button.MaterialButtonToggleGroup

/**
 * A row of tab buttons; the checked buttons are the selected tabs, addressed by their index.
 */
class SwitchMultiButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    MaterialButtonToggleGroup(context, attrs) {

    /** Indexes of the checked tabs. */
    val selectedTabs: List<Int>
        get() = checkedButtonIds.map { indexOfChild(findViewById(it)) }

    fun setSelectedTab(index: Int) {
        check(getChildAt(index).id)
    }
}
