/*
 * Lists the subscription plans, each tied to a product id string, and parcels a plan by writing
 * the name of its constant.
 */
package app.plan

import android.os.Parcel
import android.os.Parcelable

enum class SubscriptionPlan(private val productId: String): Parcelable {
    WEEKLY("weekly_0.99"),
    MONTHLY("monthly_0.99"),
    MONTHLY_4("monthly_3.99"),
    YEARLY("yearly_4.99"),
    YEARLY_3DAY_TRIAL("yearly_4.99_3day_trial"),
    MONTHLY_3DAY_TRIAL("monthly_1.99_3day_trial"),
    YEARLY_PRO("yearlypro_19.99"),
    MONTHLY_2("monthly_1.99"),
    THREE_MONTHS("3months_4.99"),
    YEARLY_7DAY_TRIAL("yearly_9.99_7day_trial");

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Only the name is written. createFromParcel maps it back with valueOf, which throws for a
        // name that no constant has.
        dest.writeString(this.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    fun getProductId(): String {
        return productId
    }

    companion object CREATOR : Parcelable.Creator<SubscriptionPlan> {
        override fun createFromParcel(parcel: Parcel): SubscriptionPlan {
            return valueOf(parcel.readString())
        }

        override fun newArray(size: Int): Array<SubscriptionPlan?> {
            // Meets the Creator contract by returning an array of the requested size with every
            // slot null.
            return arrayOfNulls(size)
        }
    }
}
