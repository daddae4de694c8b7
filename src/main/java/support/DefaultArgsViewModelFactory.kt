package support

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistryOwner

/**
 * Wraps the app's view model factory for one screen: a view model gets a SavedStateHandle whose
 * defaults are the screen's arguments, when its factory takes one.
 */
class DefaultArgsViewModelFactory(
    savedStateRegistryOwner: SavedStateRegistryOwner,
    defaultArgs: Bundle?,
    private val factory: ViewModelProvider.Factory
) : AbstractSavedStateViewModelFactory(savedStateRegistryOwner, defaultArgs) {

    /** A factory that builds view models around a saved state handle. */
    interface HandleFactory {
        fun <T : ViewModel> create(modelClass: Class<T>, handle: SavedStateHandle): T
    }

    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T =
        if (factory is HandleFactory) factory.create(modelClass, handle) else factory.create(modelClass)
}
