package app.core

/**
 * Base of the states that view models publish through [BaseViewModel.liveDataList].
 */
abstract class BaseEvent
