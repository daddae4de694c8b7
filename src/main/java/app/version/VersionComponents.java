/*
 * Builds components that publish a LibraryVersion. createVersionComponent wraps a ready instance
 * in an InstanceFactory, so null arguments fail at once. createContextVersionComponent declares a
 * required Context dependency and leaves the version lookup to LibraryVersionComponent until the
 * component is created.
 */
package app.version;

import android.content.Context;

import app.components.Component;
import app.components.Dependency;
import app.components.InstanceFactory;

public final class VersionComponents {
    public static Component<?> createVersionComponent(String libraryName, String version) {
        LibraryVersion instance = new AutoValue_LibraryVersion(libraryName, version);
        Component.Builder builder = Component.builder(LibraryVersion.class);
        builder.type = 1;
        builder.factory = new InstanceFactory(instance);
        return builder.build();
    }

    public static Component<?> createContextVersionComponent(String libraryName, VersionNameProvider<Context> versionNameProvider) {
        Component.Builder builder = Component.builder(LibraryVersion.class);
        builder.type = 1;
        builder.add(Dependency.required(Context.class));
        builder.factory = new LibraryVersionComponent(libraryName, versionNameProvider);
        return builder.build();
    }

    public interface VersionNameProvider<T> {
        String getVersionName(Context context);
    }
}
