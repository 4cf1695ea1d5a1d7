/*
 * Events from the reset view model; ResetComplete is the only one.
 */
package app.reset

sealed class ResetEvent {

    class ResetComplete: ResetEvent()
}
