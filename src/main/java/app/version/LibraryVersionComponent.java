/*
 * Builds a LibraryVersion on demand from a container: create fetches the Context, asks
 * versionProvider for the version name and pairs it with the fixed library name. Each create call
 * yields a new instance, and a null version name makes the constructor throw.
 */
package app.version;

import android.content.Context;

import app.components.ComponentContainer;
import app.components.ComponentFactory;

public final class LibraryVersionComponent implements ComponentFactory {
    public final String libraryName;
    public final VersionComponents.VersionNameProvider versionProvider;

    public LibraryVersionComponent(String libraryName, VersionComponents.VersionNameProvider versionProvider) {
        this.libraryName = libraryName;
        this.versionProvider = versionProvider;
    }

    @Override
    public final Object create(ComponentContainer container) {
        Context context = container.get(Context.class);
        return new AutoValue_LibraryVersion(this.libraryName, this.versionProvider.getVersionName(context));
    }
}
