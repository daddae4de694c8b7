/*
 * A MAX-type integer validation rule that passes when the wrapped value is at most threshold.
 * isValid goes through invoke to evaluate, which accepts at once at or below the threshold. Above
 * it, evaluate derives two numbers from the instance's identity hash, then either returns false or
 * throws NullPointerException. The static lastResult and sequence fields are shared by all
 * instances.
 */
package com.evvelix.mlbluetoothsdk.commands.Protocol;

import com.evvelix.mlbluetoothsdk.enums.ValidationRuleType;
import com.evvelix.mlbluetoothsdk.validation.IntegerValidationRule;

public final class MLLocationProvider extends IntegerValidationRule {

    /**
     * This is the inclusive upper bound that the wrapped value is compared against.
     */
    private int threshold;

    /**
     * value goes to the IntegerValidationRule constructor and is read back as self.value; a null
     * value makes evaluate throw NullPointerException when it is unboxed.
     */
    public MLLocationProvider(int threshold, Integer value) {
        super(value);
        // For example, threshold 10 accepts 10 and below, while 11 falls through to the
        // identity-hash check.
        this.ruleType = ValidationRuleType.MAX;
        this.threshold = threshold;
    }

    @Override
    public final boolean isValid() {
        // Only the array holding this is used; invoke ignores the two constants and the hash.
        Object rawResult = invoke(new Object[]{this}, -2088912250, 2088912250, System.identityHashCode(this));
        // When evaluate returns, it returns only Boolean.TRUE or Boolean.FALSE, so this cast
        // always succeeds.
        return (Boolean) rawResult;
    }

    private static Object evaluate(Object[] args) {
        // args[0] must be an MLLocationProvider, or this cast throws ClassCastException.
        MLLocationProvider self = (MLLocationProvider) args[0];

        // Counter bookkeeping
        int random = sequence | 59;
        int s = (sequence & 59) + random;
        lastResult = s % 128;
        boolean isEven = (s % 2) == 0;

        // Initial threshold check
        if (self.value.intValue() <= self.threshold) {
            int r = sequence;
            int low = r & 0x1b;
            int bumped = low + (r ^ 0x1b | low);
            lastResult = bumped % 128;
            int bumpedParity = bumped % 2;
            int shifted = (r | 0x7d) << 1;
            int flipped = -(r ^ 0x7d);
            int total = (shifted & flipped) + (flipped | shifted);
            lastResult = total % 128;
            int totalParity = total % 2;
            return Boolean.TRUE;
        }

        // Derives two values from the identity hash and throws when the first exceeds the second
        int hash = System.identityHashCode(self);
        int notMixed = ~(0xc4a20e9e ^ hash | 0xc4a20e9e & hash);
        int blended = ~notMixed & 0xa155040 | notMixed & 0xf5eaafbf;
        int maskedLow = notMixed & 0xa155040;
        int scaled = -~-(-((maskedLow & blended | blended ^ maskedLow) * 345));
        int offset = (0x7f6fc238 ^ scaled) + ((scaled & 0x7f6fc238) << 1);
        int doubled = ~offset + (offset << 1);
        int notHash = ~hash;
        int hashMask = 0xc4a20e9e & notHash;
        int hashXor = (0xc4a20e9e | notHash) & ~hashMask;
        int inverted = ~(hashXor & hashMask | hashXor ^ hashMask);
        int constBits = inverted & 0x4022000a;
        int scaledConst = ((inverted | 0x4022000a) & ~constBits | constBits) * 345;
        int combined = doubled | scaledConst;
        int combinedShift = combined << 1;
        int negated = -(~(scaledConst & doubled) & combined);
        int partial = (combinedShift ^ negated) + ((negated & combinedShift) << 1);
        int selected = 0xf5eaafbf & notHash | hash & 0xa155040;
        int hashBits = hash & 0xf5eaafbf;
        int scaledTail = -~-(-(~(hashBits & selected | selected ^ hashBits) * 345));
        int lhs = (partial ^ scaledTail) + ((scaledTail & partial) << 1) - 1;

        // identityHashCode stays the same for an object's lifetime, so rehash equals hash and each
        // instance gets the same outcome on every call.
        int rehash = System.identityHashCode(self);
        int notRehash = ~rehash;
        int cleared = ~(notRehash | 0x41458f14);
        int weighted = -(-((cleared & 0x1e307043 | 0x1e307043 ^ cleared) * -1188));
        int weightMask = 0x258bc249 & weighted;
        int weightMix = weighted ^ 0x258bc249 | weightMask;
        int weightSum = ((weightMask | weightMix) << 1) - (weightMix ^ weightMask);
        int picked = 0x41458f14 & rehash | 0xbeba70eb & notRehash;
        int pickedBits = 0xbeba70eb & rehash;
        int pickedAll = picked & pickedBits | picked ^ pickedBits;
        int pickedInverse = (pickedAll | ~pickedAll) & ~pickedAll;
        int lowMask = 0x1e307043 & pickedInverse;
        int lowMix = (pickedInverse | 0x1e307043) & ~lowMask;
        int lowAll = lowMix & lowMask | lowMix ^ lowMask;
        int complement = ~rehash;
        int allOnes = rehash | notRehash;
        int complementMask = complement & allOnes;
        int spread = complementMask & 0xe18a82b8 | ~complementMask & 0x1e757d47;
        int spreadBits = complementMask & 0x1e757d47;
        int spreadInverse = ~(spreadBits & spread | spread ^ spreadBits);
        int diff = lowAll ^ spreadInverse;
        int common = lowAll & spreadInverse;
        int product = -~-(-((common & diff | diff ^ common) * 594));
        int mask = allOnes & complement;
        int maskMix = mask & 0xbeba70eb | 0xbeba70eb ^ mask;
        int maskInverse = (maskMix | ~maskMix) & ~maskMix;
        int tail = maskInverse ^ 0x41008210;
        int tailBits = maskInverse & 0x41008210;
        int tailAll = tailBits & tail | tail ^ tailBits;
        int spreadNot = notRehash & 0xe18a82b8 | ~notRehash & 0x1e757d47;
        int spreadNotBits = notRehash & 0x1e757d47;
        int spreadNotInverse = ~(spreadNotBits & spreadNot | spreadNot ^ spreadNotBits);

        // throw null raises a NullPointerException, which passes through invoke and isValid to the
        // caller.
        if (lhs > (tailAll & spreadNotInverse | tailAll ^ spreadNotInverse) * 594
                + ((weightSum ^ product) + ((product & weightSum) << 1) - 1)) {
            throw null;
        }

        // This is reached only when value exceeds threshold and the comparison above does not
        // throw.
        return Boolean.FALSE;
    }

    /**
     * These fields are static, so all instances and threads share them.
     */
    private static int lastResult;
    private static int sequence = 1;

    public static Object invoke(Object[] args, int magic1, int magic2, int hash) {
        // args are passed straight to evaluate; magic1, magic2 and hash are never read.
        return evaluate(args);
    }
}
