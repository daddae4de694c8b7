/*
 * Produces a version description: the versions fixed at construction come first, followed by any
 * versions currently in the registry. The base string is joined once in the constructor, while the
 * registry is read under a lock on its versions set on every getDescription call.
 */
package app.version;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

public final class VersionInfoImpl implements VersionInfo {
    public final String baseVersions;
    public final VersionRegistry registry;

    public VersionInfoImpl(Set<LibraryVersion> baseLibraryVersions, VersionRegistry registry) {
        this.baseVersions = joinVersions(baseLibraryVersions);
        this.registry = registry;
    }

    /**
     * Each entry is written as name/version, with one space between entries and none trailing, in
     * the set's iteration order. For example, entries a/1 and b/2 give a/1 b/2.
     */
    public static String joinVersions(Set<LibraryVersion> versions) {
        StringBuilder sb = new StringBuilder();
        Iterator<LibraryVersion> it = versions.iterator();
        while (it.hasNext()) {
            LibraryVersion version = it.next();
            sb.append(version.getLibraryName());
            sb.append('/');
            sb.append(version.getVersion());
            if (it.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    @Override
    public final String getDescription() {
        VersionRegistry versionRegistry = this.registry;
        Set registered;
        synchronized (versionRegistry.versions) {
            registered = Collections.unmodifiableSet(versionRegistry.versions);
        }
        // An empty registry returns the base string alone. Otherwise one space joins the two
        // lists: base a/1 and registry b/2 give a/1 b/2.
        boolean isRegistryEmpty = registered.isEmpty();
        String str = this.baseVersions;
        if (isRegistryEmpty) {
            return str;
        }
        // Versions registered at runtime follow the base versions.
        StringBuilder sb = new StringBuilder();
        sb.append(str);
        sb.append(' ');
        Set registeredAgain;
        synchronized (versionRegistry.versions) {
            registeredAgain = Collections.unmodifiableSet(versionRegistry.versions);
        }
        sb.append(joinVersions(registeredAgain));
        return sb.toString();
    }
}
