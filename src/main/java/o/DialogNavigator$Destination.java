package o;

/**
 * The obfuscator's class table: it gave the classes that hold the app's hidden configuration
 * values (reached by reflection, from an index and a key). The table is not in this repository and
 * is not recreated, so no entry resolves: each lookup fails, and so does the job that needs the
 * hidden value, at that point.
 */
public final class DialogNavigator$Destination {
    private DialogNavigator$Destination() {
    }

    public static Object IconCompatParcelizer(int index, char key, int length) throws ClassNotFoundException {
        throw new ClassNotFoundException("hidden class table entry " + index + " is not in this build");
    }
}
