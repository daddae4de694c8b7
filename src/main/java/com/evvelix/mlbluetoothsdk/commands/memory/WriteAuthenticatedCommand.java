/*
 * Sends a caller-supplied Base64 string to the product as raw bytes with the writeAuthenticated
 * action, and reports success once the reply decrypts. write() decodes the string into payload and
 * queues the command. completion() checks only for a decryption error and ignores the reply's
 * data. Validation is left entirely to the base class.
 */
package com.evvelix.mlbluetoothsdk.commands.memory;

import android.util.Base64;

import com.evvelix.mlbluetoothsdk.MLCommandCallback;
import com.evvelix.mlbluetoothsdk.MLProduct;
import com.evvelix.mlbluetoothsdk.bluetoothscanner.internal.ClientDevice;
import com.evvelix.mlbluetoothsdk.commands.BaseCommand;
import com.evvelix.mlbluetoothsdk.enums.ValidationState;
import com.evvelix.mlbluetoothsdk.utility.Logger;

public class WriteAuthenticatedCommand extends BaseMemoryInteraction<String> {

    private String value;

    public WriteAuthenticatedCommand(String value, MLProduct product, MLCommandCallback<String> callback) {
        this.product = product;
        this.value = value;
        this.callback = callback;
    }

    @Override
    public void completion(ClientDevice clientDevice, MLProduct device, byte[] response) {
        final BaseCommand.DecryptResult decrypted = decryptResponse(response, clientDevice, device);
        bluetoothSuccess = true;
        if (decrypted.exception != null) {
            callback.result(null, decrypted.exception);
        } else {
            // The fixed string "Success" is the only value returned; the decrypted data is not
            // examined.
            callback.result("Success", null);
        }
    }

    @Override
    public void fail(Exception e) {
        callback.result(null, e);
    }

    @Override
    public void write(MLProduct product) {
        // Decoding runs before the try, so malformed Base64 makes Android's Base64 throw
        // IllegalArgumentException straight to the caller instead of reaching fail().
        payload = Base64.decode(value, Base64.DEFAULT);
        actionType = MemoryActionType.writeAuthenticated;
        try {
            product.getManager().queueCommand(this);
        } catch (Exception e) {
            Logger.debugException(e);
            // The queueing error goes through fail, which hands it to the callback with a null
            // value.
            fail(e);
        }
    }

    @Override
    public void read(MLProduct product) {

    }

    @Override
    public ValidationState isValid(MLProduct product) {
        return super.isValid(product);
    }
}
