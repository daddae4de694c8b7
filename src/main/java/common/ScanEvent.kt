package common

/** What the QR code scanner hears of a scanned code: [Error] means read another one. */
sealed class ScanEvent {
    object Error : ScanEvent()
}
