package app.ui.di.providers

import androidx.lifecycle.ViewModel

/**
 * The about screen's view model; the screen keeps no state of its own.
 */
class AlarmViewModel : ViewModel()
