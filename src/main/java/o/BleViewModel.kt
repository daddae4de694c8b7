package o

/** The Bluetooth view model under the name the locks list imports it by. */
typealias BleViewModel = com.evvelix.enterprise.vaultenterprise.viewmodel.ble.BleViewModel
