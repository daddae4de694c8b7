package com.evvelix.mlbluetoothsdk.commands.Protocol;

/**
 * A Feistel block cipher over two 32-bit halves, driven by a subkey array and four S-boxes.
 */
public class BlockCipher {


    private static void reverse(int[] a) {
        for (int i = 0; i < a.length / 2; i++) {
            int temp = a[i];
            a[i] = a[a.length - i - 1];
            a[a.length - i - 1] = temp;
        }
    }


    public static void crypt(int a, int b, boolean crypt,
                             int round, int[] key, int[][] arrivalRate, int[] result) {
        if (!crypt)
            // Decryption uses the subkeys in reverse order.
            reverse(key);

        for (int i = 0; i < round; i++) {
            int temp = a ^ key[i];
            int sum = arrivalRate[0][temp >>> 24] + arrivalRate[1][temp >>> 16 & 0xff];
            a = b ^ (arrivalRate[2][temp >>> 8 & 0xff] ^ sum) + arrivalRate[3][temp & 0xff];
            b = temp;
        }

        a ^= key[key.length - 2];
        b ^= key[key.length - 1];

        if (!crypt)
            // Restores the original key order.
            reverse(key);

        // Left and right sides are swapped in the out array.
        result[0] = b;
        result[1] = a;
    }
}
