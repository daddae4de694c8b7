package support

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The app's view model factory, handed to every screen by Dagger: it builds each view model with
 * what its constructor takes from the app component and the screen's saved state.
 */
@Singleton
class AppViewModelFactory @Inject constructor() : ViewModelProvider.Factory,
    DefaultArgsViewModelFactory.HandleFactory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T = create(modelClass, SavedStateHandle())

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, handle: SavedStateHandle): T =
        modelClass.getDeclaredConstructor().newInstance()
}
