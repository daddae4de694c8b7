/*
 * Reads or writes one of five secondary passcodes in the product's memory, held as a String[] of
 * key presses. The caller picks a slot with index and, for writes, supplies codes. write() or
 * read() records the action and queues the command. isValid() resolves the slot's memory setting
 * and, for a write, validates codes and packs them into payload. completion() decodes a read reply
 * into codes, or echoes the written codes. The setting's DataType decides the encoding: arrow
 * codes use a 4-byte int and numpad codes an 8-byte long, both little-endian.
 */
package com.evvelix.mlbluetoothsdk.commands.memory;

import com.evvelix.mlbluetoothsdk.MLCommandCallback;
import com.evvelix.mlbluetoothsdk.MLProduct;
import com.evvelix.mlbluetoothsdk.bluetoothscanner.internal.ClientDevice;
import com.evvelix.mlbluetoothsdk.commands.BaseCommand;
import com.evvelix.mlbluetoothsdk.enums.SettingType;
import com.evvelix.mlbluetoothsdk.enums.ValidationState;
import com.evvelix.mlbluetoothsdk.license.LicenseManager;
import com.evvelix.mlbluetoothsdk.utility.Logger;
import com.evvelix.mlbluetoothsdk.utility.internal.ArrowCodeUtility;
import com.evvelix.mlbluetoothsdk.utility.internal.NumpadCodeUtility;
import com.evvelix.mlbluetoothsdk.validation.MemoryValidation;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class SecondaryPasscode extends BaseMemoryInteraction<String[]> {

    /**
     * These are the codes to write: isValid validates and encodes them, and completion returns
     * them unchanged after a write. No read path uses them, so they can be null for a read.
     */
    private String[] codes;
    /**
     * The slot number, expected to be 1 to 5; any other value makes isValid return InputNotValid.
     * The constructor always replaces this initial value.
     */
    private int index = 0;

    public SecondaryPasscode(int index, String[] codes, MLProduct product, MLCommandCallback<String[]> callback) {
        this.callback = callback;
        this.product = product;
        this.codes = codes;
        this.index = index;
    }

    @Override
    public void completion(ClientDevice clientDevice, MLProduct device, byte[] response) {

        final BaseCommand.DecryptResult decrypted = decryptResponse(response, clientDevice, device);
        bluetoothSuccess = true;
        if (decrypted.exception != null) {
            callback.result(null, decrypted.exception);
        } else {
            // Reads decode by data type. "Code_Arrows" goes through readInt, and anything else
            // through readLong as a numpad code.
            if (actionType == MemoryActionType.read) {
                String[] data;
                if (setting.DataType.equals("Code_Arrows")) {
                    data = ArrowCodeUtility.convertArrowCode(readInt(decrypted.data));
                } else {
                    data = NumpadCodeUtility.convertNumpadCode(readLong(decrypted.data));
                }
                callback.result(data, null);
            } else {
                // A write reply carries no passcode to decode, so the callback receives the codes
                // that were sent.
                callback.result(codes, null);
            }
        }
    }

    @Override
    public void fail(Exception e) {
        callback.result(null, e);
    }

    @Override
    public void write(MLProduct product) {
        // The action is set before queueing because isValid only validates and builds a payload
        // when actionType is write.
        actionType = MemoryActionType.write;
        try {
            product.getManager().queueCommand(this);
        } catch (Exception e) {
            Logger.debugException(e);
            callback.result(null, e);
        }
    }

    @Override
    public void read(MLProduct product) {
        actionType = MemoryActionType.read;
        try {
            product.getManager().queueCommand(this);
        } catch (Exception e) {
            Logger.debugException(e);
            callback.result(null, e);
        }
    }

    @Override
    public ValidationState isValid(MLProduct product) {
        super.isValid(product);
        // Support and license are checked against slot 1 for every index, so a product whose map
        // has slot 1 passes this gate for slots 2 to 5 as well; find then looks up the chosen
        // slot's own setting.
        if (product.getManager().memoryMap.hasSetting(SettingType.SecondaryPasscode1)) {
            if (!LicenseManager.isSettingAllowed(SettingType.SecondaryPasscode1))
                return ValidationState.CommandNotAllowed;
            switch(index) {
                case 1:
                    setting = product.getManager().memoryMap.find(SettingType.SecondaryPasscode1);
                    break;
                case 2:
                    setting = product.getManager().memoryMap.find(SettingType.SecondaryPasscode2);
                    break;
                case 3:
                    setting = product.getManager().memoryMap.find(SettingType.SecondaryPasscode3);
                    break;
                case 4:
                    setting = product.getManager().memoryMap.find(SettingType.SecondaryPasscode4);
                    break;
                case 5:
                    setting = product.getManager().memoryMap.find(SettingType.SecondaryPasscode5);
                    break;
                default:
                    // A bad index stops validation here since no setting was found; the product
                    // manager reports it to the callback as MLInputIncorrectException.
                    return ValidationState.InputNotValid;
            }
            if (actionType == MemoryActionType.write) {
                // The validation rules come from the setting chosen above, so each slot can carry
                // its own limits.
                MemoryValidation<String[]> validation = new MemoryValidation<>(setting.Validation, codes);
                if (validation.runChecks()) {
                    // For any DataType other than these two, payload is left as it was, yet the
                    // state is still Valid.
                    if (setting.DataType.equals("Code_Arrows")) {
                        // With LITTLE_ENDIAN, an arrow code value of 0x0105 is stored as the bytes
                        // 05 01 00 00.
                        payload = ByteBuffer.allocate(4)
                                .order(ByteOrder.LITTLE_ENDIAN)
                                .putInt(ArrowCodeUtility.buildArrowCode(codes)).array();
                    } else if (setting.DataType.equals("Code_Numbers")) {
                        payload = ByteBuffer.allocate(8)
                                .order(ByteOrder.LITTLE_ENDIAN)
                                .putLong(NumpadCodeUtility.buildNumpadCode(codes)).array();
                    }
                    return ValidationState.Valid;
                } else {
                    return ValidationState.InputNotValid;
                }
            } else if (actionType == MemoryActionType.read) {
                return ValidationState.Valid;
            }
        } else {
            return ValidationState.HardwareDoesNotSupport;
        }
        // This is reached only when actionType is neither read nor write.
        return ValidationState.CommandNotAllowed;
    }
}
