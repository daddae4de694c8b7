package com.evvelix.mlbluetoothsdk.commands;

import com.evvelix.mlbluetoothsdk.MLCommandCallback;
import com.evvelix.mlbluetoothsdk.MLProduct;
import com.evvelix.mlbluetoothsdk.bluetoothscanner.internal.ClientDevice;
import com.evvelix.mlbluetoothsdk.enums.ValidationState;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Command to read the audit trail event index.
 */
public class ReadAuditTrailEventIndex extends BaseCommand<Integer> {
    public ReadAuditTrailEventIndex(MLCommandCallback<Integer> completion) {
        this.callback = completion;
    }

    @Override
    public ValidationState isValid(MLProduct mlProduct) {
        // No hardware or license check.
        return ValidationState.Valid;
    }

    @Override
    public boolean execute(ClientDevice mcd, MLProduct mlProduct) {
        // The command is the opcode alone.
        ByteBuffer command = ByteBuffer.allocate(1);
        command.put((byte) 0x0D);
        mcd.characteristic.setValue(encryptCommand(command, mcd, mlProduct));
        return advanceNonceAndWrite(mcd, mlProduct);
    }

    @Override
    public void fail(Exception exception) {
        callback.result(null, exception);
    }

    @Override
    public void completion(ClientDevice mcd, MLProduct mlProduct, byte[] data) {
        DecryptResult cmd = decryptResponse(data, mcd, mlProduct);

        if (cmd.exception != null) {
            callback.result(null, cmd.exception);
            return;
        }

        // A payload shorter than 5 bytes is reported to the callback as an error.
        if (cmd.data.length < 5) {
            callback.result(null, new Exception("Audit trail event index reply is shorter than 5 bytes"));
            return;
        }
        // Set the buffer to our decrypted response.
        ByteBuffer bb = ByteBuffer.wrap(cmd.data);

        // Byte 0 is the status; the index follows as a little-endian int.
        int lastIndex = bb.order(ByteOrder.LITTLE_ENDIAN).getInt(1);

        bluetoothSuccess = true;
        callback.result(lastIndex, null);
    }
}
