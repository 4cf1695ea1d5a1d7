/*
 * Shows the app's about screen: a back button that navigates to the main screen, a feedback
 * button, and a text view with a formatted version string. Views are found through a per-fragment
 * cache that is filled lazily and emptied when the view is destroyed. The view model factory is
 * set up in onCreate, before the view exists.
 */
package com.tl.pandatracking.ui.about

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.NavHostFragment
import com.tl.pandatracking.core.BaseFragment
import app.addtrack.ViewUtils
import app.addtrack.setOnClick
import app.ui.di.providers.AlarmViewModel
import app.resources.ResourceIds
import com.tl.parcel.delivery.tracker.R

class AboutFragment : BaseFragment() {
    /**
     * Maps view ids to found views; stays null until the first lookup.
     */
    var findViewCache: HashMap<Int, View?>? = null

    // Looks a view up once and keeps it until the view is destroyed
    fun findCachedViewById(id: Int): View? {
        if (findViewCache == null) {
            findViewCache = HashMap()
        }
        var cached = findViewCache!![id]
        if (cached == null) {
            // Before onCreateView or after onDestroyView there is no root view, so this returns
            // null and caches nothing.
            val root = view ?: return null
            cached = root.findViewById(id)
            findViewCache!![id] = cached
        }
        return cached
    }

    override fun clearFindViewByIdCache() {
        findViewCache?.clear()
    }

    public override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (findCachedViewById(ResourceIds.backButton) as AppCompatImageButton).setOnClick {
            NavHostFragment.findNavController(this).navigate(R.id.action_backtomain)
        }
        (findCachedViewById(ResourceIds.buttonFeedback) as AppCompatButton).setOnClick {
            ViewUtils.openFeedback(this)
        }
        // The format string gets two values: the name from ViewUtils.versionName and the version
        // code. On API 28 and later the long code is read; earlier, the int code is widened, so 42
        // becomes 42L.
        val versionText = String.format(resources.getString(R.string.versions_string), ViewUtils.versionName(requireContext()),
                requireContext().packageManager.getPackageInfo(requireContext().packageName, 0).let { packageInfo ->
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) packageInfo.longVersionCode else packageInfo.versionCode.toLong()
                })
        (findCachedViewById(ResourceIds.aboutVersion) as TextView).text = versionText
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val appComponent = appComponent()
        viewModelFactory = appComponent.viewModelFactory.get()
        // Gets the AlarmViewModel scoped to this fragment through the injected factory.
        ViewModelProviders.of(this, viewModelFactory).get(AlarmViewModel::class.java)
    }

    public override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_about, container, false)
    }

    public override fun onDestroyView() {
        super.onDestroyView()
        // Cached views belong to the old view tree, so they are dropped before a new view is
        // inflated.
        clearFindViewByIdCache()
    }
}
