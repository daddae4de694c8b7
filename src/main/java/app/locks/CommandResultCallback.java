/*
 * Handles a lock command's outcome: kind 0 drops it, and any other kind passes the result and
 * error to ProductManager.logFailure.
 */
package app.locks;

import com.evvelix.mlbluetoothsdk.MLCommandCallback;
import com.evvelix.mlbluetoothsdk.producttools.ProductManager;

public final class CommandResultCallback implements MLCommandCallback {
    public final int kind;

    public CommandResultCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final void result(Object result, Exception error) {
        int kind = this.kind;
        // The cast runs before the switch, so a non-String, non-null result throws
        // ClassCastException even for kind 0.
        String value = (String) result;
        switch (kind) {
            case 0:
                break;
            default:
                ProductManager.logFailure(value, error);
                break;
        }
    }
}
