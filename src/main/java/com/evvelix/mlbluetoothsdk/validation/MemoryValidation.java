/*
 * Turns a '|'-separated rule string into ValidationRule objects for one value, then checks them
 * together. The constructor picks rule classes from the value's runtime type, String[] or Integer,
 * and from keywords in each part. Numeric arguments come from the last parenthesised number, read
 * through dispatch and parseIndex. runChecks then evaluates the rules in the order their parts
 * appeared. As in MemoryMap, each step advances static counter and state shared by all instances,
 * and some parity outcomes throw instead of returning.
 */
package com.evvelix.mlbluetoothsdk.validation;

import com.evvelix.mlbluetoothsdk.commands.Protocol.MaxArrayLengthRule;
import com.evvelix.mlbluetoothsdk.commands.Protocol.onLockStateChange;
import com.evvelix.mlbluetoothsdk.commands.Protocol.ArrowCodeRule;
import com.evvelix.mlbluetoothsdk.commands.Protocol.MLLocationProvider;
import com.evvelix.mlbluetoothsdk.commands.Protocol.MinValueRule;
import com.evvelix.mlbluetoothsdk.commands.Protocol.NumberCodeRule;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MemoryValidation<T> {

    // Bookkeeping counters stepped on every call; their parity guards the trap branches.
    private static int counter = 1;
    private static int state;
    private T value;
    private List<ValidationRule> rules;

    /**
     * strValue must not be null. E.g. "AMAXLEN(8)|NUMBERCODEVALID" with a String[] value adds a
     * MaxArrayLengthRule given 8 and then a NumberCodeRule. A value of any other type adds no
     * rules.
     */
    public MemoryValidation(String strValue, T value) {
        this.value = value;
        this.rules = new ArrayList<>();
        
        // split takes a regex, so the pipe is escaped; an empty part matches no keyword and adds
        // nothing.
        String[] parts = strValue.split("\\|");

        if (value instanceof String[]) {
            
            int flipped;
            int carry;
            // The update is flipped + carry, which always equals i + 1: i = 3 gives flipped 2 plus
            // carry 2, and i = 2 gives flipped 3 plus carry 0.
            for (int i = 0; i < parts.length; i = ((flipped | carry) << 1) - (flipped ^ carry)) {
                
                String key = parts[i];
                
                StringArrayValidationRule rule = null;

                // Later matches overwrite rule, so each part yields at most one rule and the last
                // matching test wins. These two tests are case-sensitive, while the code tests
                // below upper-case the part first.
                if (key.contains("AMAXLEN"))
                    rule = new MaxArrayLengthRule((int)dispatch(new Object[]{key}, 1865868491, -1865868491, (int) System.currentTimeMillis()), (String[]) value);

                if (key.contains("AMINLEN"))
                    rule = new onLockStateChange((int)dispatch(new Object[]{key}, 1865868491, -1865868491, (int) System.currentTimeMillis()), (String[]) value);

                if (key.toUpperCase().contains("NUMBERCODEVALID"))
                    rule = new NumberCodeRule((String[]) value);

                if (key.toUpperCase().contains("ARROWCODEVALID"))
                    rule = new ArrowCodeRule((String[]) value);

                if (rule != null)
                    this.rules.add(rule);

                int lowBit = i & 1;
                flipped = (i | 1) & ~lowBit;
                carry = -(-(lowBit << 1));
            }

        } else if (value instanceof Integer) {
            
            int shifted;
            // shifted is i - 90, because 0xffffffa6 is ~0x59 and xor plus twice the and adds the
            // operands; adding 91 then steps i by one.
            for (int i = 0; i < parts.length; i = (shifted ^ 0x5b) + ((shifted & 0x5b) << 1)) {
                
                String key = parts[i];
                
                IntegerValidationRule rule = null;

                // Case-sensitive; a part containing both words, such as "MAXMIN(3)", ends as a
                // MinValueRule given 3.
                if (key.contains("MAX"))
                    rule = new MLLocationProvider((int)dispatch(new Object[]{key}, 1865868491, -1865868491, (int) System.currentTimeMillis()), (Integer) value);

                if (key.contains("MIN"))
                    rule = new MinValueRule((int)dispatch(new Object[]{key}, 1865868491, -1865868491, (int) System.currentTimeMillis()), (Integer) value);

                if (rule != null)
                    this.rules.add(rule);
                
                shifted = (i ^ 0xffffffa6) + ((i & ~0x59) << 1);
            }
        }
    }

    private static int parseArg(String key) { return (int)dispatch(new Object[]{key}, 1865868491, -1865868491, (int) System.currentTimeMillis()); }

    /**
     * key, offset and noise are ignored; every call returns parseIndex(args) as a boxed Integer.
     */
    public static Object dispatch(Object[] args, int key, int offset, int noise) {

        return parseIndex(args);
    }

    // Returns the last number written in parentheses in the given text, or 0 if there is none.
    private static Object parseIndex(Object[] args) {

        int index = 0;
        String key = (String) args[0];
        // Equals counter + 105, stored in state.
        int next = MemoryValidation.counter + 105;
        MemoryValidation.state = next % 128;
        int parity = next % 2;
        // Each match captures the non-empty text between one pair of parentheses; e.g.
        // "MIN(2)(15)" visits 2, then 15, and keeps 15. Non-numeric text inside the parentheses
        // makes parseInt throw NumberFormatException.
        Matcher matcher = Pattern.compile("\\(([^)]+)\\)").matcher(key);
        int counter = MemoryValidation.counter;
        int stepped = ((counter | 0x1f) << 1) - (counter ^ 0x1f);
        MemoryValidation.state = stepped % 128;
        int steppedParity = stepped % 2;
        while (matcher.find()) {
            int current = MemoryValidation.state;
            int common = current & 0x65;
            int combined = -(-(current | 0x65));
            // Equals state + 101; counter is overwritten with state + 113 two steps later.
            int loopNext = ((common | combined) << 1) - (combined ^ common);
            MemoryValidation.counter = loopNext % 128;
            int loopParity = loopNext % 2;
            index = Integer.parseInt(matcher.group(1));
            int after = MemoryValidation.state + 113;
            MemoryValidation.counter = after % 128;
            int afterParity = after % 2;
        }
        // Time-based integrity check; throws when the two computed values disagree.
        int notFirst = ~(int) System.currentTimeMillis();
        int xorA = 0x7e6cf7fb ^ notFirst;
        int andA = 0x7e6cf7fb & notFirst;
        int scaledA = -(-((andA & xorA | xorA ^ andA) * 494));
        int xorB = ~scaledA & 0x85cd5906 | 0x7a32a6f9 & scaledA;
        int carryB = -(-((scaledA & 0x85cd5906) << 1));
        int outsideC = ~(notFirst & 0x3e2476fb | (0xc1db8904 & notFirst | ~notFirst & 0x3e2476fb));
        int xorD = ~outsideC & 0x260000a3 | 0xd9ffff5c & outsideC;
        int andD = outsideC & 0x260000a3;
        int unionD = andD & xorD | xorD ^ andD;
        int andE = unionD & 0x40488100;
        int xorE = (unionD | 0x40488100) & ~andE;
        int left = (xorE & andE | xorE ^ andE) * 494 + (((xorB | carryB) << 1) - (carryB ^ xorB));
        int later = (int) System.currentTimeMillis();
        int notLater = ~later;
        int andF = 0x36a0ba5c & notLater;
        int xorF = (notLater | 0x36a0ba5c) & ~andF;
        int unionF = xorF & andF | xorF ^ andF;
        int andG = unionF & 0xd5446152;
        int xorG = (unionF | 0xd5446152) & ~andG;
        int outsideG = ~(xorG & andG | xorG ^ andG);
        int outsideH = ~(0xdd5f65f3 & later | 0xdd5f65f3 ^ later);
        int scaledGH = -(-((outsideG & outsideH | outsideG ^ outsideH) * -302));
        int xorI = 0xf7e4fb5e ^ later;
        int andI = 0xf7e4fb5e & later;
        int partial = (0x965cfe83 ^ scaledGH) + ((scaledGH & 0x965cfe83) << 1) - ~-(-(~(andI & xorI | xorI ^ andI) * -604)) - 1;
        int unionJ = later & 0xd5446152 | 0xd5446152 ^ later;
        int outsideJ = (unionJ | ~unionJ) & ~unionJ;
        int xorK = 0x14002050 ^ outsideJ;
        int andK = outsideJ & 0x14002050;
        int scaledK = -(-((andK & xorK | xorK ^ andK) * 302));
        int doubled = (partial | scaledK) << 1;
        int negated = -(scaledK & ~partial | ~scaledK & partial);
        // Both sides come only from two clock reads and fixed masks; when the left is not greater,
        // a NullPointerException is thrown instead of returning index.
        if (left <= ((doubled | negated) << 1) - (negated ^ doubled)) {
            throw null;
        }

        return index;
    }

    /**
     * Returns false at the first rule whose isValid is false, without testing later rules; returns
     * true when all pass or the list is empty.
     */
    public boolean runChecks() {
        int current = MemoryValidation.state;
        int common = current & 0x4d;
        int doubled = (current ^ 0x4d | common) << 1;
        int negated = -((current | 0x4d) & ~common);
        // Reduces to state + 77, stored in counter.
        int next = (doubled ^ negated) + ((negated & doubled) << 1);
        MemoryValidation.counter = next % 128;
        int parity = next % 2;
        Iterator<ValidationRule> iterator = this.rules.iterator();
        int base = MemoryValidation.state;
        // Equals state + 55 for the first pass; the loop tail resets step to state + 105.
        int step = ((base | 0x37) << 1) - (base ^ 0x37);
        while (true) {
            MemoryValidation.counter = step % 128;
            int stepParity = step % 2;
            if (!iterator.hasNext()) {
                int last = MemoryValidation.counter;
                int lastCommon = last & 0x25;
                int lastCombined = -(-(last ^ 0x25 | lastCommon));
                int done = (lastCommon & lastCombined) + (lastCombined | lastCommon);
                MemoryValidation.state = done % 128;
                int doneParity = done % 2;
                return true;
            }
            int before = MemoryValidation.state;
            int flipped = before ^ 0x41;
            int carry = (before & 0x41) << 1;
            // Adds flipped and carry, giving state + 65, which is written to counter before each
            // rule is tested.
            int checking = (flipped ^ carry) + ((carry & flipped) << 1);
            MemoryValidation.counter = checking % 128;
            int checkingParity = checking % 2;
            if (!iterator.next().isValid()) {
                int failedFrom = MemoryValidation.counter;
                int failedCommon = failedFrom & 0x63;
                int failedCombined = -(-(failedFrom ^ 0x63 | failedCommon));
                int failedSum = (failedCommon ^ failedCombined) + ((failedCombined & failedCommon) << 1);
                int failedState = failedSum % 128;
                MemoryValidation.state = failedState;
                int failedParity = failedSum % 2;
                // failedSum is counter + 99 and failed is that new state + 85; an even failed
                // throws NullPointerException instead of returning false.
                int failed = ((failedState ^ 0x55 | failedState & 0x55) << 1) - (~failedState & 0x55 | failedState & ~0x55);
                MemoryValidation.counter = failed % 128;
                if (failed % 2 == 0) {
                    throw null;
                }
                return false;
            }
            int latest = MemoryValidation.state;
            // ~-x is x - 1, so this is 2(state | 0x69) - (state ^ 0x69), i.e. state + 105.
            step = ((latest ^ 0x69 | latest & 0x69) << 1) - ~-(~latest & 0x69 | latest & ~0x69) - 1;
        }
    }

}
