/*
 * The three subscription options shown as pages. Each pairs a title string, a float price and a
 * description string, ordered PAGE_FIRST to PAGE_THIRD.
 */
package app.subscription

import androidx.annotation.StringRes
import com.tl.parcel.delivery.tracker.R

enum class SubscriptionPeriod(
    @StringRes val titleRes: Int,
    val price: Float,
    @StringRes val descriptionRes: Int
) {
    PAGE_FIRST(R.string.subscription_period_weekly, 6.99f, R.string.subscription_period_weekly_ext),
    PAGE_SECOND(R.string.subscription_period_monthly, 49.99f, R.string.subscription_period_monthly_ext),
    PAGE_THIRD(R.string.subscription_period_yearly, 99.99f, R.string.subscription_period_yearly_ext)
}
