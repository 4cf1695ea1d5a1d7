/*
 * Deletes the Firebase instance id when called; an IOException from the deletion propagates to the
 * caller.
 */
package app.reset

import com.google.firebase.iid.FirebaseInstanceId
import java.io.IOException
import java.util.concurrent.Callable

object InstanceIdResetTask : Callable<Any?> {

    @Throws(IOException::class)
    override fun call() = FirebaseInstanceId.getInstance().deleteInstanceId()
}
