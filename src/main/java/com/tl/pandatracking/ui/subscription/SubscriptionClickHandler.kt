/*
 * Routes clicks on the subscription screen to a SubscriptionFragment, picking the action from the
 * kind fixed at construction; kinds other than 0, 1 and 2 throw.
 */
package com.tl.pandatracking.ui.subscription

import android.view.View
import androidx.navigation.fragment.findNavController

class SubscriptionClickHandler(
    val kind: Int,
    val fragment: Any
) : Function1<View, Unit> {

    override fun invoke(view: View) {
        when (kind) {
            0 -> {
                // Offer item click: the view's tag holds the offer index
                val target = fragment as SubscriptionFragment
                // The view model gets the page before selectOffer runs; a tag that is not an Int
                // throws.
                val page = (view.tag as Int).also { target.viewModel.setPage(it) }
                target.selectOffer(page)
                target.openBillingPopup(true)
            }
            1 -> {
                // Navigate back
                (fragment as SubscriptionFragment).findNavController().navigateUp()
            }
            2 -> {
                // Re-select the current offer
                val target = fragment as SubscriptionFragment
                // Unlike kind 0, the view model is left untouched and the popup opens with false.
                target.selectOffer(target.selectedIndex)
                target.openBillingPopup(false)
            }
            else -> throw NullPointerException()
        }
    }
}
