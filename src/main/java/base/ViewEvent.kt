package base

/** Something the user did on a screen, handed to its view model. */
abstract class ViewEvent
