/*
 * Dagger module that opens the tracks database to provide it and also opens the cached purchase
 * database, which it does not provide.
 */
package app.di.database

import com.tl.pandatracking.BaseApplication
import com.tl.pandatracking.data.db.billing.CachedPurchaseDatabase
import com.tl.pandatracking.data.db.tracks.TracksDatabase
import dagger.Module
import dagger.Provides

@Module
class DatabaseModule(application: BaseApplication) {
    @get:Provides
    val tracksDatabase: TracksDatabase = TracksDatabase.getInstance(application)

    /**
     * Runs when the module is constructed, so the purchase database instance is created then.
     */
    init {
        CachedPurchaseDatabase.getInstance(application)
    }
}
