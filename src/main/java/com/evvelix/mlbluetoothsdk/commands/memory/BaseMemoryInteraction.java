/*
 * Builds memory read and write requests for one device setting and decodes the little-endian
 * values that come back. A subclass sets actionType in read() or write() and queues itself. Its
 * isValid must then fill setting, and payload for writes, because execute takes the address, size
 * and bytes from them. execute picks a 32-bit or legacy opcode according to whether the product's
 * memory map lists the 32-bit command, then passes the frame through encryptCommand into the
 * characteristic. readInt and readLong strip the same two-byte prefix whenever the 32-bit read
 * command exists.
 */
package com.evvelix.mlbluetoothsdk.commands.memory;

import com.evvelix.mlbluetoothsdk.MLProduct;
import com.evvelix.mlbluetoothsdk.bluetoothscanner.internal.ClientDevice;
import com.evvelix.mlbluetoothsdk.commands.BaseCommand;
import com.evvelix.mlbluetoothsdk.enums.CommandType;
import com.evvelix.mlbluetoothsdk.enums.ValidationState;
import com.evvelix.mlbluetoothsdk.license.LicenseManager;
import com.evvelix.mlbluetoothsdk.validation.MemoryMap;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public abstract class BaseMemoryInteraction <T> extends BaseCommand<T>{

    /**
     * Set by read() or write() before queuing; isValid and execute both branch on it.
     */
    MemoryActionType actionType;

    public static native char b(int value1, int value20, int value3, int value4);

    /**
     * Its manager's memory map decides between the 32-bit and legacy frame layouts in execute,
     * readInt and readLong.
     */
    public MLProduct product;

    /*Memory Action Type*/
    public enum MemoryActionType{
        read,
        write,
        /**
         * Sent without address or size: execute puts only the opcode before the payload.
         */
        writeAuthenticated,
    }

    /**
     * Its Address and Size go into read requests, and Size also picks how readInt and readLong
     * decode a reply.
     */
    MemoryMap.SettingItem setting;
    byte[] payload;

    static {
        // libcb18f7 is not part of this build and is not loaded; its natives stay unbound.
    }

    /**
     * The string decoders call native b under this name.
     */
    public static char mixRound(int value1, int value2, int value3, int value4) {
        // Passes the four arguments to b unchanged and returns its char.
        return b(value1, value2, value3, value4);
    }


    /**
     * Reads the most received int in memory or integer depending on the samples setting data type
     */
    public final int readInt(byte[] response){
        // The first two bytes are dropped when the 32-bit read command exists, so offset 1 below
        // is counted from the third byte; a reply shorter than two bytes throws here.
        if(product.getManager().memoryMap.hasCommand(CommandType.ReadMemory32)){
            response = Arrays.copyOfRange(response, 2, response.length);
        }
        int intToSend;
        // Sized reads start at offset 1 and sign-extend; for size 2, the bytes {x, 0xFE, 0xFF}
        // give -2.
        switch (setting.Size){
            case 1:
                intToSend = ByteBuffer.wrap(response).order(ByteOrder.LITTLE_ENDIAN).get(1);
                break;
            case 2:
                intToSend = ByteBuffer.wrap(response).order(ByteOrder.LITTLE_ENDIAN).getShort(1);
                break;
            case 4:
                intToSend = ByteBuffer.wrap(response).order(ByteOrder.LITTLE_ENDIAN).getInt(1);
                break;
            case 8:
                intToSend = ByteBuffer.wrap(response).order(ByteOrder.LITTLE_ENDIAN).getInt(1);
                break;
            // For any other size, a reply longer than one byte is read as an int from offset 1,
            // which needs at least five bytes, and a one-byte reply is returned as that byte.
            default:
                //auto
                if(response.length > 1) {
                    intToSend = ByteBuffer.wrap(response).order(ByteOrder.LITTLE_ENDIAN).getInt(1);
                }
                else{
                    intToSend = response[0];
                }
                break;
        }

        return intToSend;
    }

    /**
     * Reads the most received int in memory or long integer depending on the samples setting data type
     */
    public final long readLong(byte[] response){
        if(product.getManager().memoryMap.hasCommand(CommandType.ReadMemory32)){
            response = Arrays.copyOfRange(response, 2, response.length);
        }
        long longToSend;
        // Sizes 1, 2 and 4 read one signed byte, short or int. Every other branch with more than
        // one byte reads 8 bytes from offset 1, so the response needs at least 9.
        switch (setting.Size){
            case 1:
                longToSend = ByteBuffer.wrap(response).order(ByteOrder.LITTLE_ENDIAN).get(1);
                break;
            case 2:
                longToSend = ByteBuffer.wrap(response).order(ByteOrder.LITTLE_ENDIAN).getShort(1);
                break;
            case 4:
                longToSend = ByteBuffer.wrap(response).order(ByteOrder.LITTLE_ENDIAN).getInt(1);
                break;
            case 8:
                longToSend = ByteBuffer.wrap(response).order(ByteOrder.LITTLE_ENDIAN).getLong(1);
                break;
            default:
                //auto
                if(response.length > 1) {
                    longToSend = ByteBuffer.wrap(response).order(ByteOrder.LITTLE_ENDIAN).getLong(1);
                }
                else{
                    longToSend = response[0];
                }
                break;
        }

        return longToSend;
    }


    /**
     * Only the license is checked here, each action type against its own command; a null
     * actionType matches none and gives CommandNotAllowed.
     */
    @Override
    public ValidationState isValid(MLProduct mlProduct) {
        if(actionType == MemoryActionType.read && LicenseManager.isCommandAllowed(CommandType.ReadMemory))
        {
            return ValidationState.Valid;
        }
        else if(actionType == MemoryActionType.write && LicenseManager.isCommandAllowed(CommandType.WriteMemory))
        {
            return ValidationState.Valid;
        }
        else if(actionType == MemoryActionType.writeAuthenticated && LicenseManager.isCommandAllowed(CommandType.WriteAuthenticatedMemory)){
            return ValidationState.Valid;
        }
        else{
            return ValidationState.CommandNotAllowed;
        }
    }

    @Override
    public boolean execute(ClientDevice clientDevice, MLProduct mlProduct) {
        ByteBuffer bytesToWrite = null;
        int cmdValue =  0x00;
        if(actionType == MemoryActionType.read)
        {
            if(this.product.getManager().memoryMap.hasCommand(CommandType.ReadMemory32)){
                cmdValue = 0x15;
            }
            else{
                cmdValue = 0x03;
            }
            // Five bytes: the opcode, then address and size as little-endian 16-bit values;
            // address 0x0120, size 4 and the legacy opcode give 03 20 01 04 00.
            bytesToWrite = ByteBuffer.allocate(5);
            bytesToWrite.put((byte)cmdValue);
            bytesToWrite.order(ByteOrder.LITTLE_ENDIAN).putShort((short)setting.Address);
            bytesToWrite.order(ByteOrder.LITTLE_ENDIAN).putShort((short)setting.Size);

        }
        else if(actionType == MemoryActionType.write)
        {
            if(this.product.getManager().memoryMap.hasCommand(CommandType.WriteMemory32)){
                cmdValue = 0x16;
            }
            else{
                cmdValue = 0x04;
            }
            // The 32-bit form adds a 16-bit length after the address, so the frame is the payload
            // plus 5 bytes against the payload plus 3; a 1-byte payload gives 6 or 4 bytes.
            if(cmdValue == 0x16){
                bytesToWrite = ByteBuffer.allocate(payload.length + 5);
            }
            else{
                bytesToWrite = ByteBuffer.allocate(payload.length + 3);
            }
            bytesToWrite.put((byte) cmdValue);
            bytesToWrite.order(ByteOrder.LITTLE_ENDIAN).putShort((short) setting.Address);
            if(cmdValue == 0x16){
                bytesToWrite.order(ByteOrder.LITTLE_ENDIAN).putShort((short)payload.length);
            }
            //write value
            bytesToWrite.put(payload);
        }
        else if(actionType == MemoryActionType.writeAuthenticated)
        {
            cmdValue = product.getManager().memoryMap.hasCommand(CommandType.WriteAuthenticatedMemory32) ? 0x14 : 0x02;
            //byte array which will be used to create the base writer
            bytesToWrite = ByteBuffer.allocate(payload.length + 1);
            //set the command
            bytesToWrite.put((byte)cmdValue);
            //write value
            bytesToWrite.put(payload);
        }
        // The characteristic value must be set before advanceNonceAndWrite is called, and execute
        // returns that call's result.
        clientDevice.characteristic.setValue(encryptCommand(bytesToWrite, clientDevice, mlProduct));
        return advanceNonceAndWrite(clientDevice, mlProduct);
    }

    public abstract void read(MLProduct mlProduct);

    public abstract void write(MLProduct mlProduct);
}
