/*
 * Lists the navigation outcomes that the add-track screen can emit to its observer.
 */
package app.addtrack

import android.os.Bundle

sealed class AddTrackNavigation {
    class TrackCreated(val trackerId:String):AddTrackNavigation()
    class NavigateTo(val destinationId:Int, val args:Bundle):AddTrackNavigation()
    object Idle:AddTrackNavigation()
}
