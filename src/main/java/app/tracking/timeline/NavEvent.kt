/*
 * Declares a sealed family of BaseEvent subtypes, each carrying a single payload value, so a
 * receiver can match every case exhaustively in a when expression.
 */
package app.tracking.timeline

import app.core.BaseEvent
import com.tl.easypost.easypost.TrackingDetail

sealed class NavEvent : BaseEvent() {
    class CodeEvent(val code: String) : NavEvent()
    class IdEvent(val value: Int) : NavEvent()
    class ListEvent(val list: List<TrackingDetail>) : NavEvent()
    class TitleEvent(val title: String) : NavEvent()
    class UrlEvent(val url: String) : NavEvent()
}
