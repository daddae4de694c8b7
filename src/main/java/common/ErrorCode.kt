package common

/** What a screen's view model asks of the screen besides errors: close it, or show or hide the loading view. */
sealed class ErrorCode {
    class Close : ErrorCode()

    class ShowLoading : ErrorCode()

    class HideLoading : ErrorCode()
}
