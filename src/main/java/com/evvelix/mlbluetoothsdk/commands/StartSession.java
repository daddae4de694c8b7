/*
 * Opens an encrypted session with the lock. execute sends opcode 0 followed by the manager's
 * profile bytes, unencrypted and without touching the nonce. completion reads byte 0 as a status.
 * When the status is non-zero, the product is marked disconnected and the command queue is failed.
 * When it is zero, bytes 1–6 become the client device's nonce and the rest is treated as a license
 * blob. The blob is checked by a static method found through reflection, and only if that check
 * does not throw are the nonce advanced and the session and connection flags set.
 */
package com.evvelix.mlbluetoothsdk.commands;

import android.view.View;
import android.view.ViewConfiguration;

import com.evvelix.mlbluetoothsdk.MLCommandCallback;
import com.evvelix.mlbluetoothsdk.MLProduct;
import com.evvelix.mlbluetoothsdk.bluetoothscanner.internal.ClientDevice;
import com.evvelix.mlbluetoothsdk.bluetoothscanner.internal.Nonce;
import com.evvelix.mlbluetoothsdk.commands.Protocol.ReflectionTable;
import com.evvelix.mlbluetoothsdk.constants.ResponseCodes;
import com.evvelix.mlbluetoothsdk.enums.ValidationState;
import com.evvelix.mlbluetoothsdk.errors.MLCouldNotStartSessionError;
import com.evvelix.mlbluetoothsdk.utility.Logger;

import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Map;

public class StartSession extends BaseCommand<String> {

    public StartSession(MLCommandCallback<String> callback) {
        this.callback = callback;
    }

    @Override
    public void completion(ClientDevice clientDevice, MLProduct product, byte[] data) {
        Class byteArrayClass = byte[].class;
        // A non-zero status byte is turned into text by ResponseCodes.ErrorString for the error
        // message.
        if (data[0] != 0) {
            MLCouldNotStartSessionError error = new MLCouldNotStartSessionError(ResponseCodes.ErrorString(data[0]));

            callback.result(null, error);
            // A failed session start also fails every command still queued on the manager, with
            // the same error.
            product.isConnected = false;
            product.getManager().failCommandQueue(error);

            return;
        }
        // Unlike the other commands, the flag is set only after a zero status byte.
        this.bluetoothSuccess = true;
        // copyOfRange excludes its end index, so the nonce is the 6 bytes at indexes 1–6, and the
        // license runs from index 7 to the end. For example, a 20-byte reply gives a 6-byte nonce
        // and 13 license bytes.
        clientDevice.nonce = new Nonce(Arrays.copyOfRange(data, 1, 7));//Nonce
        byte[] license = Arrays.copyOfRange(data, 7, data.length);

        try {
            byte[] key = product.getManager().key;
            byte[] nonceBytes = clientDevice.nonce.getBytes();
            try {
                Object[] args = {key, nonceBytes, license};
                // The verification method is looked up by reflection and cached
                Map methodCache = ReflectionTable.methodCache;
                // The verifier is resolved through ReflectionTable.loadClass and getMethod with
                // three byte[] parameters on first use. It is then cached in methodCache under a
                // fixed key and reused for later sessions.
                Object method = methodCache.get(-714647700);
                if (method == null) {
                    method = ((Class) ReflectionTable.loadClass(View.combineMeasuredStates(0, 0) + 67,
                            ViewConfiguration.getMinimumFlingVelocity() >> 16,
                            (char) (ViewConfiguration.getDoubleTapTimeout() >> 16)))
                            .getMethod("didDiscoverDevice", byteArrayClass, byteArrayClass, byteArrayClass);
                    methodCache.put(-714647700, method);
                }
                ((Method) method).invoke(null, args);
            } catch (Throwable t) {
                // Method.invoke wraps what the target threw, so the cause is unwrapped to surface
                // the real error. If that cause is an Error rather than an Exception, the catch
                // below does not handle it and it leaves completion.
                Throwable cause = t.getCause();
                throw rethrow(cause != null ? cause : t);
            }
        } catch (Exception e) {
            // On a failed verification the callback gets an error, but isConnected, hasSession and
            // the queue are left unchanged.
            Logger.debugException(e);
            callback.result(null, new MLCouldNotStartSessionError("Could not verify validity of product"));
            return;
        }


        //Advance the clientDevice's nonce
        clientDevice.nonce.advance();
        //Set the session boolean
        clientDevice.hasSession = true;
        //Mark the product as connected

        product.isConnected = true;
        // Success is reported only after the nonce has been advanced and both hasSession and
        // isConnected are true.
        callback.result("Success", null);
    }

    @Override
    public boolean execute(ClientDevice clientDevice, MLProduct product) {

        // The buffer holds the opcode followed by the profile, so a 16-byte profile gives a
        // 17-byte packet.
        ByteBuffer byteBuffer = ByteBuffer.allocate(1 + product.getManager().profile.length);
        byteBuffer.put((byte) 0);
        byteBuffer.put(product.getManager().profile);

        //--Setup packet
        clientDevice.characteristic.setValue(byteBuffer.array());

        // The packet is written directly rather than through encryptCommand and
        // advanceNonceAndWrite, because the nonce only arrives in this command's reply. The return
        // value says whether the GATT write was started.
        return clientDevice.gatt.writeCharacteristic(clientDevice.characteristic);
    }

    @Override
    public void fail(Exception e) {
        callback.result(null, e);
    }

    @Override
    public ValidationState isValid(MLProduct product) {
        // No hardware or license check is made before a session is opened.
        return ValidationState.Valid;
    }

    // Throws any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T has no effect at runtime, so the given Throwable is thrown unchanged and
        // the RuntimeException return type is never produced. Callers write throw rethrow(...) so
        // the statement still ends the block.
        throw (T) thrown;
    }
}
