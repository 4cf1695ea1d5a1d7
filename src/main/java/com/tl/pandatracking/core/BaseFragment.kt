package com.tl.pandatracking.core

import android.accounts.NetworkErrorException
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.di.module.AppComponent
import app.di.viewmodel.ViewModelFactory
import com.tl.pandatracking.BaseApplication
import com.tl.pandatracking.data.LimitReached
import com.tl.pandatracking.data.NoNetworkConnection
import com.tl.pandatracking.data.NoPackageFound
import com.tl.pandatracking.data.WrongFormat
import com.tl.parcel.delivery.tracker.R

/**
 * Base of the app's screens: the DI graph, the view model factory and the shared error handling.
 */
abstract class BaseFragment : Fragment() {

    lateinit var viewModelFactory: ViewModelFactory

    fun appComponent(): AppComponent = (requireActivity().application as BaseApplication).appComponent

    /**
     * Shows the user what went wrong; a used-up free limit opens the paywall.
     */
    open fun handleFailure(error: Throwable?) {
        when (error) {
            null -> Unit
            is NoNetworkConnection, is NetworkErrorException -> showMessage(getString(R.string.error_no_network))
            is WrongFormat -> showMessage(getString(R.string.error_wrong_format))
            is NoPackageFound -> showMessage(getString(R.string.error_package_not_found))
            is LimitReached -> findNavController().navigate(R.id.subscriptionFragment)
            else -> showMessage(error.message ?: getString(R.string.error_unhandled))
        }
    }

    fun showMessage(message: String?) {
        if (message != null) Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
    }

    /** Returns true when the screen handled the back press itself. */
    open fun onBackPressed(): Boolean = false

    open fun clearFindViewByIdCache() {}
}
