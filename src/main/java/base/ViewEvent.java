package base;

import com.evvelix.enterprise.api.util.VaultEnterpriseError;

/** Something a view model reports to its screen. */
public abstract class ViewEvent {

    /** A request failed with the error type. */
    public static final class ErrorEvent extends ViewEvent {
        public final VaultEnterpriseError errorType;

        public ErrorEvent(VaultEnterpriseError errorType) {
            this.errorType = errorType;
        }

        public final VaultEnterpriseError getErrorType() {
            return errorType;
        }
    }
}
