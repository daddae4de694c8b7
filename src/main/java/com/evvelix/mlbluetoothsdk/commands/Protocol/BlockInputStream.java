/*
 * Decrypts a stream of 8-byte cipher blocks as it is read, in ECB mode or, when mode is 2, in CBC
 * mode. Each block goes through BlockCipher.crypt with the subkeys and S-boxes of a KeySchedule.
 * fillBlock keeps one byte of lookahead, so it can tell when the block just loaded is the last one
 * and trim that block's padding. Decryption can be selective: in each cycle of maxCount blocks,
 * only the first interval blocks are decrypted and the rest pass through unchanged.
 */
package com.evvelix.mlbluetoothsdk.commands.Protocol;

import java.io.BufferedInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A streaming implementation of ECB decryption and CBC decryption.
 */
public class BlockInputStream extends FilterInputStream {

    private static final int BLOCK_SIZE = 8;

    private final int maxCount;

    /**
     * Passing 100 for both interval and cycle length makes them equal, so every block is
     * decrypted.
     */
    public BlockInputStream(InputStream keyTwo,
                            int[] maxCount, byte[] interval,
                            int rounds, boolean target, int rawCount) {
        this(keyTwo, maxCount, interval, rounds, target, rawCount, 100, 100);
    }

    @Override
    public int read() throws IOException {
        fillBlock();
        if (pos >= limit) {
            return -1;
        }
        return block[pos++] & 0xff;
    }

    private KeySchedule cipher;

    private final int interval;

    public BlockInputStream(InputStream maxCount,
                            int[] interval, byte[] remaining,
                            int oldLimit,
                            boolean limit, int rounds,
                            int factor, int supersededCount) {

        super(new BufferedInputStream(maxCount, 4096));
        // The round count is clamped to 3..16, so 20 becomes 16 and 1 becomes 3.
        this.rounds = Math.min(Math.max(oldLimit, 3), 16);
        block = new byte[8];
        iv = new byte[8];
        nextIv = new byte[8];
        outWords = new int[2];
        // Setting both pos and limit to 8 marks the current block as used up, so the first read
        // loads a block.
        pos = 8;
        this.limit = 8;

        this.mode = rounds;
        // mode 2 is CBC
        if (rounds == 2) {
            // In CBC mode, remaining must hold at least 8 bytes, and only the first 8 are used as
            // the IV.
            System.arraycopy(remaining, 0, iv, 0, 8);
        }

        cipher = new KeySchedule(interval, this.rounds, true, limit);

        this.interval = factor;
        this.maxCount = supersededCount;
    }

    private byte[] block;

    private byte[] iv;

    private byte[] nextIv;

    private int pos, limit;

    private int[] outWords;
    private int blockCounter = 1;
    private int firstByte = Integer.MAX_VALUE;

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        int counter = 0;
        for (counter = offset; counter < offset + length; counter++) {
            fillBlock();
            if (pos >= limit) {
                if (counter == offset) {
                    return -1;
                } else {
                    // This equals counter - offset, the number of bytes copied before the stream
                    // ended.
                    return length - (offset + length - counter);
                }
            }

            // copy data
            buffer[counter] = block[pos++];
        }
        return length;
    }

    private int mode;

    private final int rounds;

    /**
     * Reads and decrypts the next block once the current one is used up.
     *
     * @return the number of usable bytes in the current block
     */
    private int fillBlock() throws IOException {
        // MAX_VALUE means nothing has been read yet; in.read returns only -1 through 255, so the
        // values never collide.
        if (firstByte == Integer.MAX_VALUE) {
            firstByte = in.read();
        }

        if (pos == BLOCK_SIZE) {
            block[0] = (byte) firstByte;
            // On an empty underlying stream, the first read reaches this check with -1 and throws.
            if (firstByte < 0) {
                throw new IllegalStateException("unexpected block size");
            }
            int count = 1;
            do {
                // The loop is needed because one read may return fewer bytes than asked for; a
                // short trailing block throws just below.
                int amt = in.read(block, count, BLOCK_SIZE - count);
                if (amt <= 0) break;
                count += amt;
            } while (count < BLOCK_SIZE);
            if (count < BLOCK_SIZE)
                throw new IllegalStateException("unexpected block size");
            // decrypt block
            if (interval == maxCount) {
                processBlock();
            } else {
                // only the first blocks of each cycle are decrypted
                if (blockCounter <= interval) {
                    processBlock();
                }

                if (interval != maxCount) {
                    if (blockCounter >= maxCount) {
                        blockCounter = 1;
                    } else {
                        blockCounter++;
                    }
                }
            }

            // This lookahead byte starts the next block; -1 means the block just loaded is the
            // final one.
            firstByte = in.read();

            pos = 0;
            limit = 8;
            if (firstByte < 0) {
                // cut final padding
                int rem = block[7] & 0xff;
                // The last byte of the final decrypted block gives the pad length; a value of 3
                // leaves 5 readable bytes.
                limit = 8 - rem;
            }
        }
        return limit;
    }

    @Override
    public int available() throws IOException {
        // This call may block while fillBlock reads the next block, and it counts only the bytes
        // left in the current block.
        return fillBlock() - pos;
    }

    @Override
    public boolean markSupported() {
        return false;
    }

    @Override
    public long skip(long n) throws IOException {
        long skipped = 0;
        // Skipping goes byte by byte through read, so padding trimming and decryption still apply.
        while (skipped < n && read() != -1) {
            skipped++;
        }
        return skipped;
    }


    private void processBlock() {


        // The ciphertext must be copied before the block is decrypted in place, because it becomes
        // the IV for the next block.
        if (mode == 2) {
            System.arraycopy(block, 0, nextIv, 0, block.length);
        }
        // decrypt block
        int _24_bitMask = 0xFF000000;
        // The masks remove the sign extension from byte promotion; the bytes pack big-endian, so
        // 01 02 03 04 gives 0x01020304.
        int part1 = (block[0] << 24) & _24_bitMask;
        int part2 = (block[1] << 16) & 0x00FF0000;
        int part3 = (block[2] << 8) & 0x0000FF00;
        int part4 = (block[3]) & 0x000000FF;
        int int1 = part1 + part2 + part3 + part4;
        part1 = (block[4] << 24) & _24_bitMask;
        part2 = (block[5] << 16) & 0x00FF0000;
        part3 = (block[6] << 8) & 0x0000FF00;
        part4 = (block[7]) & 0x000000FF;
        int int2 = part1 + part2 + part3 + part4;
        // Passing false makes crypt reverse cipher.subkeys in place for the call and then restore
        // them, so any other user of that array sees reversed keys during the call.
        BlockCipher.crypt(int1, int2, false, rounds, cipher.subkeys, cipher.sBoxes, outWords);

        int1 = outWords[0];
        int2 = outWords[1];

        block[0] = (byte) (int1 >> 24);
        block[1] = (byte) (int1 >> 16);
        block[2] = (byte) (int1 >> 8);
        block[3] = (byte) (int1);
        block[4] = (byte) (int2 >> 24);
        block[5] = (byte) (int2 >> 16);
        block[6] = (byte) (int2 >> 8);
        block[7] = (byte) (int2);

        // if we're in CBC mode, we finish the CBC path
        if (mode == 2) {
            for (int c = 0; c < 8; c++) {
                block[c] ^= iv[c];
            }
            // This block's saved ciphertext becomes the IV for the next block.
            System.arraycopy(nextIv, 0, iv, 0, nextIv.length);
        }
    }
}
