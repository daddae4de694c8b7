package o

/** An event of the lock exchange with the watch, on WearableRepository.events. */
class WearableEvent
