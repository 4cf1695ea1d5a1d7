package app.addtrack

import com.tl.pandatracking.data.Carriers
import com.tl.pandatracking.ui.carrierslist.CarriersListFragment

/**
 * Creates the pending track with the tapped carrier.
 */
class CarrierClickListener(private val fragment: CarriersListFragment) : (Carriers) -> Unit {
    override fun invoke(carrier: Carriers) {
        fragment.viewModel.selectCarrier(carrier.name)
    }
}
