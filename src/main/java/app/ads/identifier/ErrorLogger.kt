/*
 * A singleton function that logs any throwable at debug level through Timber.
 */
package app.ads.identifier

import timber.log.Timber

object ErrorLogger : (Throwable?) -> Unit {
    override fun invoke(t: Throwable?) {
        Timber.d(t)
    }

}
