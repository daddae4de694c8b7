package app

import io.reactivex.Observable

/** Whether Bluetooth is on, now and after each change. */
interface BluetoothStateProvider {
    fun observeEnabled(): Observable<Boolean>
}
