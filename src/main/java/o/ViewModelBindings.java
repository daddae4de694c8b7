package o;

import androidx.lifecycle.ViewModelProvider;

import dagger.Binds;
import dagger.Module;

import support.AppViewModelFactory;

/** The view model factory that the screens get: the app's own. */
@Module
public abstract class ViewModelBindings {
    @Binds
    abstract ViewModelProvider.Factory viewModelFactory(AppViewModelFactory factory);
}
