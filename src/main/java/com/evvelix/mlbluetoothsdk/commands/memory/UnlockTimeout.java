/*
 * Reads or writes the unlock timeout setting as an Integer. write() and read() set the action and
 * queue the command on the product manager. isValid() binds the setting, checks the timeout
 * against the setting's validation rules for writes only, and encodes the timeout into a payload
 * sized to the setting. completion() either decodes the device's value or returns the timeout that
 * was written. Exceptions from queueing are not caught and reach the caller.
 */
package com.evvelix.mlbluetoothsdk.commands.memory;

import com.evvelix.mlbluetoothsdk.MLCommandCallback;
import com.evvelix.mlbluetoothsdk.MLProduct;
import com.evvelix.mlbluetoothsdk.bluetoothscanner.internal.ClientDevice;
import com.evvelix.mlbluetoothsdk.commands.BaseCommand;
import com.evvelix.mlbluetoothsdk.enums.SettingType;
import com.evvelix.mlbluetoothsdk.enums.ValidationState;
import com.evvelix.mlbluetoothsdk.license.LicenseManager;
import com.evvelix.mlbluetoothsdk.validation.MemoryValidation;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class UnlockTimeout extends BaseMemoryInteraction<Integer> {
    static {
        // libcb18f7 is not part of this build and is not loaded; its natives stay unbound.
    }

    /**
     * This is the value to write, and completion reports it back to the callback after a write.
     */
    private int timeout;

    public UnlockTimeout(int timeout, MLProduct product, MLCommandCallback<Integer> callback) {
        this.callback = callback;
        this.product = product;
        this.timeout = timeout;
    }

    /**
     * This constructor serves reads: timeout is 0 and is never validated, because validation runs
     * only for writes.
     */
    public UnlockTimeout(MLProduct product, MLCommandCallback<Integer> callback) {
        this.callback = callback;
        this.product = product;
        timeout = 0;
    }

    @Override
    public void completion(ClientDevice clientDevice, MLProduct device, byte[] response) {
        final BaseCommand.DecryptResult decrypted = decryptResponse(response, clientDevice, device);
        bluetoothSuccess = true;
        if (decrypted.exception != null)
            callback.result(null, decrypted.exception);
        else {
            if (actionType == MemoryActionType.read) {
                // A read is decoded with readInt whatever the setting's size is.
                callback.result(readInt(decrypted.data), null);
            } else
                callback.result(timeout, null);
        }
    }

    @Override
    public void fail(Exception e) {
        callback.result(null, e);
    }

    @Override
    public ValidationState isValid(MLProduct product) {
        // The base result is ignored, and hardware support is checked before the license.
        super.isValid(product);
        if (product.getManager().memoryMap.hasSetting(SettingType.UnlockTimeout)) {
            if (!LicenseManager.isSettingAllowed(SettingType.UnlockTimeout))
                return ValidationState.CommandNotAllowed;
            setting = product.getManager().memoryMap.find(SettingType.UnlockTimeout);
            if (actionType == MemoryActionType.write) {
                MemoryValidation<Integer> validation = new MemoryValidation<>(setting.Validation, timeout);
                if (!validation.runChecks()) {
                    return ValidationState.InputNotValid;
                }
            }
            // The timeout is written low byte first, into a buffer sized to the setting
            switch (setting.Size) {
                // Example: timeout 300 (0x12C) with size 2 gives bytes 2C 01.
                case 1:
                    // Size 1 keeps only the low 8 bits, so 300 becomes byte 0x2C, which is 44. A
                    // value above 255 is stopped only by the setting's validation rules, not here.
                    payload = ByteBuffer.allocate(1).put(Integer.valueOf(this.timeout).byteValue()).array();
                    break;
                case 2:
                    // The cast keeps the low 16 bits: 40000 becomes the short -25536, which is
                    // still written as the bytes 40 9C.
                    payload = ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN).putShort((short) this.timeout).array();
                    break;
                case 4:
                    payload = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(this.timeout).array();
                    break;
                case 8:
                    payload = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putLong(this.timeout).array();
                    break;
                default:
                    // Any size other than 1, 2, 4 or 8 falls back to a 4-byte int.
                    payload = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(this.timeout).array();
                    break;
            }
            // A read also reaches this point and builds a payload from the stored timeout, which
            // is 0 when the read constructor was used.
            return ValidationState.Valid;

        } else {
            return ValidationState.HardwareDoesNotSupport;
        }
    }

    @Override
    public void read(MLProduct product) {
        actionType = MemoryActionType.read;
        // A queueing exception is not caught here, so it goes to the caller and the callback is
        // never told.
        product.getManager().queueCommand(this);
    }

    @Override
    public void write(MLProduct product) {
        actionType = MemoryActionType.write;
        product.getManager().queueCommand(this);
    }

    public native static void h(Object data, Object bytes);

    /**
     * The string decoders call native h under this name.
     */
    public static void advance(Object data, Object bytes) {
        h(data, bytes);
    }
}
