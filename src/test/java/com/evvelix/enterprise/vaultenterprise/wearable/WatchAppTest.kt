package com.evvelix.enterprise.vaultenterprise.wearable

import android.content.ComponentName
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ApplicationProvider
import app.wear.WearDataHandler
import com.evvelix.common.model.LockWearableDTO
import com.evvelix.enterprise.vaultenterprise.wearable.WatchData.lock
import com.evvelix.enterprise.vaultenterprise.wearable.WatchData.locksItem
import com.evvelix.enterprise.vaultenterprise.wearable.WatchData.message
import com.evvelix.enterprise.vaultenterprise.wearable.activity.MainWearableActivity
import com.evvelix.enterprise.vaultenterprise.wearable.activity.VisibleProductsProvider
import com.evvelix.enterprise.vaultenterprise.wearable.service.DataService
import com.evvelix.mlbluetoothsdk.MLBluetoothSDK
import com.evvelix.mlbluetoothsdk.lockstate.Visibility
import com.evvelix.enterprise.core.model.enums.SKU
import com.google.android.gms.wearable.Node
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import state.ScanUiState
import storage.WearPreferences
import ui.LocksScreen
import viewmodel.WearState

@RunWith(RobolectricTestRunner::class)
class WatchAppTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val compose = createComposeRule()

    /** The screens are hosted in a plain ComponentActivity, which the app's manifest does not name. */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule { base, _ ->
        shadowOf(context.packageManager).addActivityIfNotPresent(ComponentName(context, ComponentActivity::class.java))
        base
    }.around(compose)

    @Test
    fun locksFromThePhoneAreStoredAndShownByName() {
        val service = Robolectric.setupService(DataService::class.java)
        service.onDataChanged(DataEvents.of(locksItem(3, lock("AB12CD", "Front gate"), lock("EF34GH", "Tool shed"))))

        val stored = WearPreferences(context).preferences.getString("lockDTOs", null)!!
        val locks: List<LockWearableDTO> = Gson().fromJson(stored, object : TypeToken<List<LockWearableDTO>>() {}.type)
        assertEquals(listOf("Front gate", "Tool shed"), locks.map { it.name })
        // the store is encrypted: its file holds no lock name in plain text
        val file = context.getSharedPreferences("wear_preferences", Context.MODE_PRIVATE).all
        assertTrue(file.isNotEmpty() && file.values.none { "Front gate" in it.toString() })

        // The activity applies the stored locks to its state as its onResume does; a lock's
        // advertisement (the SDK's scan) makes it visible.
        val activity = Robolectric.buildActivity(MainWearableActivity::class.java).get()
        val wearState = activity.viewModel
        WearDataHandler.updateLockCache(locks, wearState)
        Visibility.resetVisibility(wearState.products["AB12CD"]!!)
        val deadline = System.currentTimeMillis() + 5_000
        while (!wearState.products["AB12CD"]!!.state().isVisible && System.currentTimeMillis() < deadline) Thread.sleep(10)

        compose.setContent {
            LocksScreen(wearState.uiState.collectAsState(), VisibleProductsProvider(activity), wearState.locks)
        }
        compose.onNodeWithText("Front gate").assertIsDisplayed()
        compose.onNodeWithText("AB12CD • Portable lock box").assertIsDisplayed()
        assertEquals(0, compose.onAllNodesWithText("Tool shed").fetchSemanticsNodes().size)
    }

    @Test
    fun anotherDataVersionTellsWhichAppIsTooOld() {
        val wearState = WearState()
        WearDataHandler.handleDataChanged(DataEvents.of(locksItem(2, lock("AB12CD", "Front gate"))), context, "WearLocksActivity", wearState)
        assertEquals(ScanUiState.Status.PhoneAppObsolete, wearState.currentState().keysState)
        WearDataHandler.handleDataChanged(DataEvents.of(locksItem(4, lock("AB12CD", "Front gate"))), context, "WearLocksActivity", wearState)
        assertEquals(ScanUiState.Status.WearAppObsolete, wearState.currentState().keysState)
        assertNull(WearPreferences(context).preferences.getString("lockDTOs", null))
        assertEquals(0, wearState.lockMap.size)
    }

    @Test
    fun withoutTheHiddenKeyTableTheWatchAppStopsAtStart() {
        // The SDK licence key is decoded with a key table that is not in the repository: the
        // activity's start fails there, before the SDK is asked, and no SDK instance exists.
        val failure = assertThrows(NullPointerException::class.java) {
            Robolectric.buildActivity(MainWearableActivity::class.java).setup()
        }
        assertTrue(failure.stackTrace.any { it.methodName == "getSdkKey" })
        assertNull(MLBluetoothSDK.getInstance())
    }

    @Test
    fun keysAreReadyWhileALockIsInItsPeriodAndThePhoneAppIsThere() {
        val wearState = WearState()
        val expired = LockWearableDTO("EF34GH", "Tool shed", 1532, 5, 0L, null, 0L, 1_000L, 0L, SKU.PORTABLE_LOCK_BOX, "NA")
        WearDataHandler.updateLockCache(listOf(lock("AB12CD", "Front gate")), wearState)
        assertEquals(ScanUiState.Status.PairedNoApp, wearState.currentState().keysState)
        wearState.phoneNode = object : Node {
            override fun getId() = "phone-node"
            override fun getDisplayName() = "Phone"
            override fun isNearby() = true
        }
        WearDataHandler.updateSyncStatus(wearState)
        assertEquals(ScanUiState.Status.PairedKeysReady, wearState.currentState().keysState)
        WearDataHandler.updateLockCache(listOf(expired), wearState)
        assertEquals(ScanUiState.Status.PairedNoKeys, wearState.currentState().keysState)
    }

    @Test
    fun thePhoneStartsTheWatchApp() {
        val service = Robolectric.setupService(DataService::class.java)
        service.onMessageReceived(message("/count"))
        assertNull(shadowOf(service).nextStartedActivity)
        service.onMessageReceived(message("/start-activity"))
        assertEquals(MainWearableActivity::class.java.name, shadowOf(service).nextStartedActivity.component!!.className)
    }
}
