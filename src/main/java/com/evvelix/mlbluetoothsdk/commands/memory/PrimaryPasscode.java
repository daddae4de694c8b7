/*
 * Reads or writes the primary passcode, an array of strings that device memory holds either as an
 * arrow code in an int or as a numpad code in a long. The setting's DataType chooses between them.
 * For writes, isValid validates the passcode and packs it into a payload of the setting's size;
 * for reads, completion unpacks the reply with the matching decoder. read() and write() set
 * actionType and queue the command, reporting queue failures to the callback, and a write reports
 * back the passcode that was sent.
 */
package com.evvelix.mlbluetoothsdk.commands.memory;

import com.evvelix.mlbluetoothsdk.MLCommandCallback;
import com.evvelix.mlbluetoothsdk.MLProduct;
import com.evvelix.mlbluetoothsdk.bluetoothscanner.internal.ClientDevice;
import com.evvelix.mlbluetoothsdk.enums.SettingType;
import com.evvelix.mlbluetoothsdk.enums.ValidationState;
import com.evvelix.mlbluetoothsdk.license.LicenseManager;
import com.evvelix.mlbluetoothsdk.utility.Logger;
import com.evvelix.mlbluetoothsdk.utility.internal.ArrowCodeUtility;
import com.evvelix.mlbluetoothsdk.utility.internal.NumpadCodeUtility;
import com.evvelix.mlbluetoothsdk.validation.MemoryValidation;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class PrimaryPasscode extends BaseMemoryInteraction<String[]> {

    private String[] passcode;

    public PrimaryPasscode(String[] code, MLProduct product, MLCommandCallback<String[]> callback){
        this.callback = callback;
        this.product = product;
        this.passcode = code;
    }

    @Override
    public void completion(ClientDevice clientDevice, MLProduct mlProduct, byte[] cmdType) {
        DecryptResult decryptedResult = decryptResponse(cmdType, clientDevice, mlProduct);
        bluetoothSuccess = true;

        if(decryptedResult.exception != null){
            callback.result(null, decryptedResult.exception);
            return;
        }

        if(actionType == MemoryActionType.read) {
            String[] codeToReturn;
            // Any DataType other than Code_Arrows is decoded as a numpad code through readLong.
            if(setting.DataType.equals("Code_Arrows")) {
                codeToReturn = ArrowCodeUtility.convertArrowCode(readInt(decryptedResult.data));
            }
            else
            {
                codeToReturn = NumpadCodeUtility.convertNumpadCode(readLong(decryptedResult.data));
            }
            callback.result(codeToReturn, null);
            return;
        }
        else{
            callback.result(passcode, null);
        }

    }

    @Override
    public void fail(Exception e) {
        callback.result(null, e);
    }

    @Override
    public ValidationState isValid(MLProduct mlProduct) {
        ValidationState baseState = super.isValid(mlProduct);
        if(baseState != ValidationState.Valid){
            return baseState;
        }

        // Checked before the license, so a missing setting gives HardwareDoesNotSupport rather
        // than CommandNotAllowed.
        if(!mlProduct.getManager().memoryMap.hasSetting(SettingType.PrimaryPasscode)){
            return ValidationState.HardwareDoesNotSupport;
        }

        if(LicenseManager.isSettingAllowed(SettingType.PrimaryPasscode))
        {
            setting = mlProduct.getManager().memoryMap.find(SettingType.PrimaryPasscode);
        }
        else{
            return ValidationState.CommandNotAllowed;
        }

        // Reads need only the setting, so only writes are validated and encoded.
        if(actionType == MemoryActionType.write) {
            // The setting's own validation rules run against the passcode; on failure no payload
            // is built.
            MemoryValidation<String[]> validation = new MemoryValidation<>(setting.Validation, passcode);

            if (!validation.runChecks()) {
                return ValidationState.InputNotValid;
            }

            if (setting.DataType.equals("Code_Arrows")) {
                // The buffer is setting.Size bytes long, so putInt needs at least 4 bytes and
                // putLong at least 8, or ByteBuffer throws BufferOverflowException.
                payload = ByteBuffer.allocate(setting.Size).order(ByteOrder.LITTLE_ENDIAN).putInt(ArrowCodeUtility.buildArrowCode(passcode)).array();
            } else if(setting.DataType.equals("Code_Numbers")){
                payload = ByteBuffer.allocate(setting.Size).order(ByteOrder.LITTLE_ENDIAN).putLong(NumpadCodeUtility.buildNumpadCode(passcode)).array();
            }
        }
        else if(actionType != MemoryActionType.read && actionType != MemoryActionType.write)
        {
            // Only writeAuthenticated gets here, since the base check already rejects a null
            // actionType; this command refuses it even when it is licensed.
            return ValidationState.CommandNotAllowed;
        }

        return ValidationState.Valid;
    }

    @Override
    public void read(MLProduct mlProduct) {
        actionType = MemoryActionType.read;
        // A failure to queue is logged and reported to the callback.
        try {
            mlProduct.getManager().queueCommand(this);
        } catch (Exception e) {
            Logger.debugException(e);
            callback.result(null, e);
        }
    }

    @Override
    public void write(MLProduct mlProduct) {
        actionType = MemoryActionType.write;
        try {
            mlProduct.getManager().queueCommand(this);
        } catch (Exception e) {
            Logger.debugException(e);
            callback.result(null, e);
        }
    }
}
