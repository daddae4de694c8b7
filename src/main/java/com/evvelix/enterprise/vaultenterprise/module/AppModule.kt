/*
 * Builds the objects the app's dependency module hands out, each from its own @writeIntArray
 * method that uses nothing but app. Five of the seven methods just construct an object, and
 * nothing is cached here. locationSourceState also reads the location service and publishes its
 * enabled flag. endpointPackage resolves a name by reflection before passing it to
 * EndpointPackage.create. The methods share no state beyond app and need no call order.
 */
package com.evvelix.enterprise.vaultenterprise.module

import android.content.Context
import android.graphics.Color
import android.location.LocationManager
import android.view.Gravity
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp
import com.evvelix.enterprise.vaultenterprise.utils.AuthenticationUtil
import com.evvelix.enterprise.vaultenterprise.utils.ProfileRefresherUtil
import common.AppContext
import common.ClassTable
import common.EndpointPackage
import common.LocationSourceState
import common.ViewState
import common.WindowLayoutComponentState
import o.writeIntArray

/**
 * Dependency injection module.
 *
 * @param app The global context.
 */
class AppModule(val app: VaultEnterpriseApp) {

    /**
     * Create a global context.
     *
     * @return Returned is an instance of the [AppContext].
     */
    @writeIntArray
    fun appContext(): AppContext {
        return AppContext(app)
    }


    @writeIntArray
    fun locationSourceState(): LocationSourceState {
        return LocationSourceState().apply {
            locationManager =
                app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            // checkEnabled runs inside apply after locationManager is assigned, so it can use the
            // manager set on the line before.
            enabled = checkEnabled()
            VaultEnterpriseApp.log("LocationSource", "Enabled: $enabled")
            // Emits the flag just computed, so the subject's first value matches enabled.
            stateSubject.onNext(enabled)
        }
    }


    @writeIntArray
    fun windowLayoutComponentState(): WindowLayoutComponentState {
        return WindowLayoutComponentState()
    }


    @writeIntArray
    fun savedViewState(): ViewState {
        return ViewState()
    }

    /**
     * The endpoint value is obtained through reflection; invocation errors are rethrown as their cause.
     */
    @writeIntArray
    fun endpointPackage(): EndpointPackage {
        val provider: Any = try {
            (ClassTable.lookup(
                104 - Gravity.getAbsoluteGravity(0, 0),
                Color.green(0).toChar(),
                16 - (ViewConfiguration.getFadingEdgeLength() shr 16)
            ) as Class<*>).getDeclaredConstructor().newInstance()
        } catch (e: Throwable) {
            // Reflective failures arrive wrapped, for example as an InvocationTargetException from
            // newInstance; rethrowing the cause surfaces the real error, and the throwable itself
            // is rethrown when it has no cause.
            throw e.cause ?: e
        }
        // A second class from ClassTable declares the no-argument method invoked on provider; the
        // String? cast lets its result be null.
        val name = try {
            (ClassTable.lookup(
                104 - (ViewConfiguration.getTouchSlop() shr 8),
                ExpandableListView.getPackedPositionGroup(0L).toChar(),
                (ViewConfiguration.getKeyRepeatDelay() shr 16) + 16
            ) as Class<*>).getMethod("RemoteActionCompatParcelizer").invoke(provider) as String?
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        // The name, possibly null, is handed with app to EndpointPackage.create.
        return EndpointPackage.create(name, app)
    }


    @writeIntArray
    fun authenticationUtil(): AuthenticationUtil {
        return AuthenticationUtil()
    }


    @writeIntArray
    fun profileRefresherUtil(): ProfileRefresherUtil {
        return ProfileRefresherUtil()
    }



}
