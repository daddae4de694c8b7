/*
 * Defines the shared lifecycle of a product command. Subclasses say whether they can run in
 * isValid, build, encrypt and write a request in execute, and handle the reply in completion or an
 * error in fail. Requests and replies are encrypted and decrypted with the manager's key and the
 * device's running nonce, through a cipher method found by reflection and cached in a shared map.
 * The nonce encrypts the request and is advanced before the write. It then decrypts the reply and
 * is advanced again after a successful decrypt, so one exchange moves it forward by two.
 */
package com.evvelix.mlbluetoothsdk.commands;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import com.evvelix.mlbluetoothsdk.MLCommandCallback;
import com.evvelix.mlbluetoothsdk.MLProduct;
import com.evvelix.mlbluetoothsdk.bluetoothscanner.internal.ClientDevice;
import com.evvelix.mlbluetoothsdk.commands.Protocol.ClassResolver;
import com.evvelix.mlbluetoothsdk.constants.ResponseCodes;
import com.evvelix.mlbluetoothsdk.enums.ValidationState;
import com.evvelix.mlbluetoothsdk.utility.Logger;

import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Map;

/**
 * Base class for commands sent to a product over bluetooth.
 *
 * Any Command should implement the abstract methods described here
 * appropriately.
 *
 * @param <T> type of the result passed to the callback
 */
public abstract class BaseCommand<T> {
    /**
     * Receives the result or error. Subclasses set it in their constructors, and
     * advanceNonceAndWrite reports write exceptions through it.
     */
    public MLCommandCallback<T> callback;

    // Keeps track if this command has been successful over bluetooth.
    public boolean bluetoothSuccess = false;

    /**
     * Set only by onDisconnect; nothing here clears it again.
     */
    public boolean wasQueuedBeforeDisconnect = false;

    public abstract ValidationState isValid(MLProduct mlProduct);

    /**
     * This method runs the actual command against the product.
     */
    public abstract boolean execute(ClientDevice mcd, MLProduct mlProduct);

    /**
     * Called instead of completion when the command cannot finish. Each subclass here passes the
     * error to its callback with a null result.
     */
    public abstract void fail(Exception exception);

    /**
     * Receives the raw reply, whose first byte is a status. Subclasses pass it to decryptResponse
     * before reading any payload.
     */
    public abstract void completion(ClientDevice mcd, MLProduct mlProduct, byte[] data);

    // Marks this command as having been queued before a disconnect.
    public final void onDisconnect() {
        wasQueuedBeforeDisconnect = true;
    }

    public void setBluetoothSuccess(boolean success) {
        bluetoothSuccess = success;
    }

    /**
     * Attempts to decrypt data sent to us.
     */
    public DecryptResult decryptResponse(byte[] data, ClientDevice mcd, MLProduct mlProduct) {
        try {
            Class<?> byteArrayClass = byte[].class;
            DecryptResult result = new DecryptResult();

            // Here we decrypt the data sent to us.
            byte[] decryptedData;
            try {
                // strip off the status byte from the front of the array.
                byte[] encryptedData = Arrays.copyOfRange(
                        data,
                        /* start index */ 1,
                        /* end index */ data.length // exclusive
                );

                // A null manager or nonce surfaces as a NullPointerException, which is reported
                // below as a lost connection.
                byte[] key = mlProduct.getManager().key;
                byte[] nonce = mcd.nonce.getBytes();

                // With the data we acquired, decrypt it. The cipher method is resolved
                // reflectively once and cached.
                try {
                    Object[] args = {key, nonce, encryptedData};
                    Map cache = ClassResolver.methodCache;
                    // The lookup is keyed by a fixed integer, so the reflective search runs only
                    // on the first call and later calls reuse the cached Method.
                    Object method = cache.get(-714647700);
                    if (method == null) {
                        method = ((Class<?>) ClassResolver.resolveClass((ViewConfiguration.getKeyRepeatDelay() >> 16)
                                + 67, android.os.Process.myTid() >> 22, (char) KeyEvent.getDeadChar(0, 0)))
                                .getMethod("didDiscoverDevice", byteArrayClass, byteArrayClass, byteArrayClass);
                        cache.put(-714647700, method);
                    }
                    decryptedData = (byte[]) ((Method) method).invoke(null, args);
                } catch (Throwable e) {
                    // Method.invoke wraps the cipher's own failure in an
                    // InvocationTargetException, so its cause is rethrown to let the outer catches
                    // see the original exception.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }

                // Runs only after a successful decrypt, so a failed decrypt leaves the nonce where
                // it was.
                mcd.nonce.advance();

            } catch (NullPointerException e) {
                // Any null along the way, including one thrown inside the cipher, is treated as a
                // dropped connection.
                result.exception = new Exception("Decrypt Response Error: Lost Connection");
                return result;
            } catch (Exception e) {
                Logger.debugException(e);
                result.exception = new Exception("Decrypt Response Error: " + e.getMessage());
                return result;
            }

            // The outer status byte is checked only after decrypting. A non-zero status returns an
            // error whose message is looked up from that byte.
            if (data.length == 0 || data[0] != 0) {
                String error = "Empty Response.";

                // Attempt to gain more insight into the error we received.
                try {
                    error = ResponseCodes.ErrorString(data[0]);
                } catch (ArrayIndexOutOfBoundsException ignored) {}

                result.exception = new Exception(error);
                return result;
            }

            // The decrypted payload carries its own status at index 0, which must also be zero;
            // callers read their fields from index 1 onward.
            if (decryptedData.length == 0 || decryptedData[0] != 0) {
                String error = "Empty Decrypted Response";

                try {
                    error = ResponseCodes.ErrorString(decryptedData[0]);
                } catch (ArrayIndexOutOfBoundsException ignored) {}

                result.exception = new Exception("Error in response - " + error);
                return result;
            }

            result.data = decryptedData;
            return result;
        } catch (Throwable thrown) {
            // Throwables that are not Exceptions, such as Errors, pass the inner catches and are
            // rethrown unchanged without a throws clause.
            throw sneakyThrow(thrown);
        }
    }

    public byte[] encryptCommand(ByteBuffer buffer, ClientDevice mcd, MLProduct mlProduct) {
        try {
            Class<?> byteArrayClass = byte[].class;
            byte[] encryptedCommand;

            try {
                byte[] key = mlProduct.getManager().key;
                byte[] nonce = mcd.nonce.getBytes();
                // array() returns the whole backing array, so bytes that were allocated but never
                // written are encrypted and sent as zeros.
                byte[] plainCommand = buffer.array();

                // The cipher method is resolved reflectively once and cached.
                try {
                    Object[] args = {key, nonce, plainCommand};
                    Map cache = ClassResolver.methodCache;
                    Object method = cache.get(-763381922);
                    if (method == null) {
                        method = ((Class<?>) ClassResolver.resolveClass(67 - (ViewConfiguration.getTapTimeout() >> 16),
                                ViewConfiguration.getKeyRepeatTimeout() >> 16,
                                (char) (-1 - TextUtils.lastIndexOf("", '0'))))
                                .getMethod("bluetoothDown", byteArrayClass, byteArrayClass, byteArrayClass);
                        cache.put(-763381922, method);
                    }
                    encryptedCommand = (byte[]) ((Method) method).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            } catch (Exception e) {
                Logger.debugException(e);
                // If encryption fails the error is only logged and an empty body is used, giving a
                // one-byte frame holding just the 0x01 prefix.
                encryptedCommand = new byte[0];
            }

            ByteBuffer b = ByteBuffer.allocate(encryptedCommand.length + 1);
            b.put((byte) 0x01);
            b.put(encryptedCommand);
            return b.array();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public boolean advanceNonceAndWrite(ClientDevice mcd, MLProduct mlProduct) {
        // Advancing here means the reply is decrypted with the next nonce, while the request was
        // already encrypted with the previous one.
        mcd.nonce.advance();

        try {
            return mcd.gatt.writeCharacteristic(mcd.characteristic);
        } catch (Exception e) {
            // A thrown write exception goes to the callback and becomes false; otherwise the
            // platform's writeCharacteristic result is returned.
            callback.result(null, e);
            return false;
        }
    }

    // Rethrows any throwable without declaring it.
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        // The cast to the erased type parameter performs no check, so the original throwable
        // propagates. The RuntimeException return type only lets callers write throw
        // sneakyThrow(...).
        throw (E) thrown;
    }

    /**
     * On a normal return from decryptResponse exactly one of data and exception is non-null.
     */
    public static class DecryptResult {
        public byte[] data;
        public Exception exception;
    }
}
