package com.evvelix.mlbluetoothsdk.commands;

import com.evvelix.mlbluetoothsdk.MLCommandCallback;
import com.evvelix.mlbluetoothsdk.MLProduct;
import com.evvelix.mlbluetoothsdk.bluetoothscanner.internal.ClientDevice;
import com.evvelix.mlbluetoothsdk.enums.AuditTrailEntryType;
import com.evvelix.mlbluetoothsdk.enums.ValidationState;
import com.evvelix.mlbluetoothsdk.models.audittrail.AuditTrail;
import com.evvelix.mlbluetoothsdk.models.audittrail.BasicEntry;
import com.evvelix.mlbluetoothsdk.models.audittrail.MLAuditTrailEntry;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

/**
 * Command used to read the audit trail on a product.
 */
public class ReadAuditTrail extends BaseCommand<AuditTrail> {
    /**
     * Results go through this field, not the inherited callback, which this constructor leaves
     * unset.
     */
    private final MLCommandCallback<AuditTrail> auditCallback;
    private final int startIndex;

    public ReadAuditTrail(int startIndex, MLCommandCallback<AuditTrail> completion) {
        this.auditCallback = completion;
        this.startIndex = startIndex;
    }

    // Maps a raw event byte to its entry type, or Unknown if none matches.
    public static AuditTrailEntryType convert(byte b) {
        return Arrays.stream(AuditTrailEntryType.values())
                .filter(type -> type.getValue() == b).findFirst().orElse(AuditTrailEntryType.Unknown);
    }

    @Override
    public ValidationState isValid(MLProduct mlProduct) {
        // No hardware or license check.
        return ValidationState.Valid;
    }

    @Override
    public boolean execute(ClientDevice mcd, MLProduct mlProduct) {
        // Creates the command that gets sent over to the PRODUCT.
        ByteBuffer bb = ByteBuffer.allocate(7);

        // Sets the first byte to send over as the command called.
        bb.put((byte) 0x0C);

        // Layout: opcode (1 byte), this short (2 bytes), then the start index (4 bytes), for 7
        // bytes in all.
        bb.order(ByteOrder.LITTLE_ENDIAN).putShort((short) 496);

        // Put in the index of the entry at which we want to start/continue reading from.
        bb.order(ByteOrder.LITTLE_ENDIAN).putInt(startIndex);

        mcd.characteristic.setValue(encryptCommand(bb, mcd, mlProduct));
        return advanceNonceAndWrite(mcd, mlProduct);
    }

    @Override
    public void fail(Exception exception) {
        auditCallback.result(null, exception);
    }

    @Override
    public void completion(ClientDevice mcd, MLProduct mlProduct, byte[] data) {
        // The decrypted payload needs at least 5 bytes; shorter data is reported to the callback
        // as an error.
        DecryptResult result = decryptResponse(data, mcd, mlProduct);

        if (result.exception != null) {
            auditCallback.result(null, result.exception);
            return;
        }
        if (result.data.length < 5) {
            auditCallback.result(null, new Exception("Audit trail reply is shorter than 5 bytes"));
            return;
        }

        // Set the buffer to our decrypted response.
        ByteBuffer bb = ByteBuffer.wrap(result.data);

        // Create a new audit trail here.
        AuditTrail trail = new AuditTrail();

        // Byte 0 is the status; bytes 1-4 hold the first index, the entries follow from 5.

        // update the first index.
        trail.firstIndex = bb.order(ByteOrder.LITTLE_ENDIAN).getInt(1);

        // Create a working set for our audit trail.
        byte[] work = Arrays.copyOfRange(
                result.data,
                /* start index */ 5,
                /* end index */ result.data.length // exclusive
        );

        // lastIndex is the offset in work of the current entry's type byte.
        int lastIndex = 0;
        int entryCount = 0;
        int keepGoing = 1;

        // Each entry is a type byte, a length byte and that many data bytes. For example,
        // [t,3,a,b,c,u,0] gives a 3-byte entry and then an empty one at offset 5.
        do {
            // The index into the data buffer of the entry's length byte.
            int next = lastIndex + 1;

            // if we're at or past the end of the data we have, bomb out!
            if (next >= work.length) {
                // continue in a do-while jumps to the condition, which is now false, so the loop
                // ends. Empty work gives no entries.
                keepGoing = 0;
                continue;
            }

            // the entry to work with
            BasicEntry entry = new BasicEntry();

            // set the audit index
            entry.auditIndex = trail.firstIndex + entryCount;

            // set the event type
            entry.eventType = convert(work[lastIndex]);

            // set the length of data
            entry.dataLength = work[next] & 0xff;

            // set the data that is part of this entry
            entry.data = Arrays.copyOfRange(
                    work,
                    /* start index */ lastIndex + 2,
                    /* end index */ lastIndex + 2 + entry.dataLength // exclusive
            );

            // append to trail entries
            MLAuditTrailEntry existingEntry = MLAuditTrailEntry.of(entry);
            // Entries that "of" maps to null are dropped, but entryCount still rises, so later
            // audit indices stay aligned.
            if (existingEntry != null) {
                trail.entries.add(existingEntry);
            }

            // Skip the type byte, the length byte and the data to reach the next entry.
            lastIndex += 2 + entry.dataLength;
            // A truncated final entry is zero-padded by copyOfRange rather than rejected.
            entryCount++;

        } while (keepGoing != 0);

        // Reached only after a successful decrypt and parse.
        bluetoothSuccess = true;
        auditCallback.result(trail, null);
    }
}
