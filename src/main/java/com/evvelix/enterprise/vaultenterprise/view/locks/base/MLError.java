/*
 * Models errors as throwable values: VeError wraps a VaultEnterpriseError, while Network and
 * Generic each carry an error text. Each nested class is final and builds equals, hashCode and
 * toString from its one field alone, so equality depends on that field only. Because MLError
 * extends Throwable rather than RuntimeException, the compiler checks where it is thrown.
 */
package com.evvelix.enterprise.vaultenterprise.view.locks.base;

import com.evvelix.enterprise.api.util.VaultEnterpriseError;

import o.forFloat;

public class MLError extends Throwable {
    public static final class VeError extends MLError {
        /**
         * Compared by reference in equals, so two VeErrors are equal only when they wrap the same
         * instance; hashCode throws NullPointerException if it is null.
         */
        public final VaultEnterpriseError veError;

        public VeError(VaultEnterpriseError vaultEnterpriseError) {
            super();
            forFloat.write((Object) vaultEnterpriseError, "");
            this.veError = vaultEnterpriseError;
        }

        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof VeError)) {
                return false;
            }
            return this.veError == ((VeError) obj).veError;
        }

        public final int hashCode() {
            return this.veError.hashCode();
        }

        public final String toString() {
            return "VeError(veError=" + this.veError + ')';
        }
    }

    public static final class Network extends MLError {
        private final String error;

        /**
         * The byte argument is ignored; the no-argument constructor chains through here to the
         * String constructor with an empty text.
         */
        public Network(byte b) {
            this("");
        }

        public Network() {
            this((byte) 0);
        }

        public Network(String str) {
            super();
            forFloat.write((Object) str, "");
            this.error = str;
        }

        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Network)) {
                return false;
            }
            // After the class check, only the error texts are compared, through
            // forFloat.IconCompatParcelizer.
            return forFloat.IconCompatParcelizer((Object) this.error, (Object) ((Network) obj).error);
        }

        public final int hashCode() {
            return this.error.hashCode();
        }

        public final String toString() {
            return "Network(error=" + this.error + ')';
        }
    }

    public static final class Generic extends MLError {
        private final String error;

        /**
         * Same chain as in Network: the byte is ignored and an empty text is stored.
         */
        public Generic(byte b) {
            this("");
        }

        public Generic() {
            this((byte) 0);
        }

        public Generic(String str) {
            super();
            forFloat.write((Object) str, "");
            this.error = str;
        }

        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Generic)) {
                return false;
            }
            return forFloat.IconCompatParcelizer((Object) this.error, (Object) ((Generic) obj).error);
        }

        public final int hashCode() {
            return this.error.hashCode();
        }

        public final String toString() {
            return "Generic(error=" + this.error + ')';
        }
    }
}
