package support

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

/** The view model factory that Dagger hands to the screens. */
typealias ViewModelFactory = ViewModelProvider.Factory

/** A screen that offers a default view model factory. */
typealias FactoryOwner = HasDefaultViewModelProviderFactory
