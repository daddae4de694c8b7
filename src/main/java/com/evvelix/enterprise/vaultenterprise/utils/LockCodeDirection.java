/*
 * Defines four lock-code directions, each tagged with a one-letter code, and a Compose helper that
 * spells a letter code out as localized words. The helper walks the code one character at a time.
 * It maps U, D, L and R to strings looked up by id through the composer, and any other character
 * to a space. It opens and closes groups on the Composer it is given, so it must run during
 * composition.
 */
package com.evvelix.enterprise.vaultenterprise.utils;

import o.MediaSessionCompat$QueueItem;
import o.dispatchOnDestinationChanged;
import o.forFloat;
import o.loadImageBytes;
import androidx.compose.runtime.Composer;

public enum LockCodeDirection {
    @dispatchOnDestinationChanged(read = "L")
    LEFT,
    @dispatchOnDestinationChanged(read = "U")
    UP,
    @dispatchOnDestinationChanged(read = "R")
    RIGHT,
    @dispatchOnDestinationChanged(read = "D")
    DOWN;
    
    /**
     * Single shared instance of the holder; its method is static, so it can also be called through
     * the class.
     */
    public static final write IconCompatParcelizer = new write((byte) 0);

    public static final class write {
        private write() {
        }

        /**
         * The byte argument is ignored; this public constructor only lets the static field reach
         * the private one.
         */
        public write(byte b) {
            this();
        }

        // Turns a code such as "ULDR" into the localized direction names, separated by spaces
        public static String RemoteActionCompatParcelizer(String code, Composer composer) {
            forFloat.write(code, "");
            // The outer group spans the whole loop, so an empty code still opens and closes
            // exactly one group.
            composer.startReplaceableGroup(1766794373);
            StringBuilder builder = new StringBuilder();
            int i = 0;
            while (i < code.length()) {
                char charAt = code.charAt(i);
                i++;
                Object part;
                // Each startReplaceableGroup call is paired with one endReplaceableGroup call on every
                // branch, and lines 189 and 228 form the outer pair. Adding a branch without its
                // pair unbalances the composer.
                if (charAt == 'U') {
                    // Giving each branch its own keyed group lets Compose match slots correctly
                    // when a recomposition takes a different branch.
                    composer.startReplaceableGroup(1374889490);
                    String string = MediaSessionCompat$QueueItem.IconCompatParcelizer(composer).getString(2132017895);
                    forFloat.MediaBrowserCompat$CustomActionResultReceiver(string, "");
                    part = forFloat.read(string, " ");
                    composer.endReplaceableGroup();
                } else if (charAt == 'D') {
                    composer.startReplaceableGroup(1374889611);
                    String string2 = MediaSessionCompat$QueueItem.IconCompatParcelizer(composer).getString(2132017406);
                    forFloat.MediaBrowserCompat$CustomActionResultReceiver(string2, "");
                    part = forFloat.read(string2, " ");
                    composer.endReplaceableGroup();
                } else if (charAt == 'L') {
                    composer.startReplaceableGroup(1374889734);
                    String string3 = MediaSessionCompat$QueueItem.IconCompatParcelizer(composer).getString(2132017566);
                    forFloat.MediaBrowserCompat$CustomActionResultReceiver(string3, "");
                    part = forFloat.read(string3, " ");
                    composer.endReplaceableGroup();
                } else if (charAt == 'R') {
                    composer.startReplaceableGroup(1374889857);
                    String string4 = MediaSessionCompat$QueueItem.IconCompatParcelizer(composer).getString(2132017805);
                    forFloat.MediaBrowserCompat$CustomActionResultReceiver(string4, "");
                    part = forFloat.read(string4, " ");
                    composer.endReplaceableGroup();
                } else {
                    // Any other character, lowercase letters included, gets an empty group of its
                    // own and a single space: "UX" yields the U word followed by one space.
                    composer.startReplaceableGroup(-328083486);
                    composer.endReplaceableGroup();
                    part = ' ';
                }
                builder.append(part);
            }
            String description = loadImageBytes.RemoteActionCompatParcelizer(builder).toString();
            composer.endReplaceableGroup();
            return description;
        }
    }
}
