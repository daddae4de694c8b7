package com.evvelix.enterprise.vaultenterprise.viewmodel.ble

import analytics.Analytics
import com.evvelix.mlbluetoothsdk.MLBluetoothSDK
import config.AppConfig
import com.evvelix.enterprise.vaultenterprise.dao.AuthorizationDao
import com.evvelix.enterprise.vaultenterprise.dao.LockDAO as LockDao
import com.evvelix.enterprise.vaultenterprise.dao.RoleScheduleDAO as LockSettings
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import logging.BleLogger
import com.evvelix.enterprise.vaultenterprise.repository.LockRepository
import service.DisconnectCallback

/** Builds the Bluetooth view model with the app's lock SDK (none when the SDK refused) and what its jobs use. */
class BleViewModelFactory @Inject constructor(
    private val sdk: MLBluetoothSDK?,
    private val lockRepository: LockRepository,
    private val problemService: DisconnectCallback,
    private val authorizationDao: AuthorizationDao,
    private val lockSettings: LockSettings,
    private val lockDao: LockDao,
    private val analytics: Analytics,
    private val appConfig: AppConfig,
    private val bleLogger: BleLogger,
) {
    fun create(sdk: MLBluetoothSDK? = this.sdk): BleViewModel = BleViewModel(
        sdk,
        lockRepository,
        problemService,
        authorizationDao,
        lockSettings,
        lockDao,
        analytics,
        appConfig,
        bleLogger,
        Dispatchers.IO,
        Dispatchers.Main,
    )
}
