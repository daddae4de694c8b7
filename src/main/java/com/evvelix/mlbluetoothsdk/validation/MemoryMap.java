/*
 * Holds a device's memory map as lists of settings and commands, and answers whether a setting or
 * command of a given type exists, or fetches the first matching setting. Each lookup streams over
 * Settings or Commands and calls a private static helper. The helper goes through dispatch, which
 * picks a comparison by key plus offset. Every comparison tests the entry's ID against
 * type.getValue(). Every public and comparison method also advances the static counter and state
 * shared by all instances, so outcomes depend on call order, and some branches throw when a
 * stepped value has a given parity.
 */
package com.evvelix.mlbluetoothsdk.validation;

import com.evvelix.mlbluetoothsdk.enums.CommandType;
import com.evvelix.mlbluetoothsdk.enums.ProductType;
import com.evvelix.mlbluetoothsdk.enums.SettingType;

import java.util.ArrayList;
import java.util.stream.Stream;

public class MemoryMap {
    
    // Bookkeeping counters stepped on every call; their parity guards the trap branches.
    private static int counter = 1;private static int state;
    public String DeviceId;
    public int FirmwareVersion;
    public ProductType productType;
    /**
     * Must be assigned before hasSetting or find, which stream it directly.
     */
    public ArrayList<SettingItem> Settings;
    /**
     * Must be assigned before hasCommand streams it.
     */
    public ArrayList<Command> Commands;

    /**
     * True when any Command's ID equals type.getValue(); an empty Commands list gives false.
     */
    public boolean hasCommand(CommandType type) {
        int current = MemoryMap.state;
        // The or-shift minus xor form adds its operands, so this is state + 91; e.g. state 0 gives
        // 91, which is odd, so the dividing branch is skipped.
        int next = ((current | 0x5b) << 1) - (current ^ 0x5b);
        MemoryMap.counter = next % 128;
        int parity = next % 2;
        Stream<Command> stream = Commands.stream();
        boolean anyMatch;
        // Both branches compute the same anyMatch; the even branch then divides by zero and throws
        // ArithmeticException.
        if (parity == 0) {
            anyMatch = stream.anyMatch(command -> commandMatches(type, command));
            int trap = 35 / 0;
        } else {
            anyMatch = stream.anyMatch(command -> commandMatches(type, command));
        }
        int latest = MemoryMap.state;
        int either = latest | 0x79;
        int doubled = either << 1;
        int negated = -(~(latest & 0x79) & either);
        // doubled is 2(state | 0x79) and negated is -(state ^ 0x79), so after is state + 121; an
        // even value, which means an odd state, throws ArithmeticException before returning.
        int after = (doubled & negated) + (negated | doubled);
        MemoryMap.counter = after % 128;
        if (after % 2 == 0) {
            int trap = 49 / 0;
        }
        return anyMatch;
    }

    /**
     * True when any SettingItem's ID equals type.getValue(); false for an empty Settings list.
     */
    public boolean hasSetting(SettingType type) {
        int counter = MemoryMap.counter;
        // (c & 0x18) + (c | 0x18) is c + 24, so next is counter + 23; e.g. counter 91 gives 114,
        // which is even, so the stream is matched normally.
        int next = (counter & 0x18) + (counter | 0x18) - 1;
        MemoryMap.state = next % 128;
        int parity = next % 2;
        Stream<SettingItem> stream = Settings.stream();
        // On an odd value the stream is consumed and a NullPointerException follows, so no result
        // is returned.
        if (parity != 0) {
            stream.anyMatch(item -> settingMatchesOther(type, item));
            throw null;
        }
        return stream.anyMatch(item -> settingMatchesOther(type, item));
    }

    /**
     * Returns the first SettingItem in list order whose ID equals type.getValue(), or null when
     * none does; if several share an ID, the earliest wins.
     */
    public SettingItem find(SettingType type) {
        int current = MemoryMap.state;
        int common = current & 0x4f;
        int doubled = (current ^ 0x4f | common) << 1;
        int negated = -((current | 0x4f) & ~common);
        // doubled is 2(state | 0x4f) and negated is -(state ^ 0x4f), so next is state + 79.
        int next = (doubled & negated) + (negated | doubled);
        MemoryMap.counter = next % 128;
        int parity = next % 2;
        SettingItem item = Settings.stream().filter(candidate -> settingMatches(type, candidate)).findFirst()
                .orElse(null);
        // (-2) - ~(counter + 36) equals counter + 35; an odd result throws NullPointerException
        // instead of returning item.
        int after = (-1 << 1) - ~(MemoryMap.counter + 36);
        MemoryMap.state = after % 128;
        if (after % 2 != 0) {
            throw null;
        }
        return item;
    }

    /**
     * key + offset is 2, so dispatch runs matchCommand.
     */
    private static boolean commandMatches(CommandType type, Command command) {
        return ((Boolean)dispatch(new Object[]{type, command}, -1420724330, 1420724332, (int) System.currentTimeMillis())).booleanValue();
    }

    /**
     * key + offset is 0, which reaches dispatch's default branch and runs matchSettingOther.
     */
    private static boolean settingMatches(SettingType type, SettingItem item) {
        return ((Boolean)dispatch(new Object[]{type, item}, 1766862227, -1766862227, (int) System.currentTimeMillis())).booleanValue();
    }

    /**
     * key + offset is 1, which runs matchSetting; both setting comparisons test the same ID
     * equality, so either helper gives the same answer when it returns.
     */
    private static boolean settingMatchesOther(SettingType type, SettingItem item) {
        return ((Boolean)dispatch(new Object[]{type, item}, -526958169, 526958170, (int) System.currentTimeMillis())).booleanValue();
    }

    // The selector works out to key + offset; noise does not change it.
    public static Object dispatch(Object[] args, int key, int offset, int noise) {
        // Expanding the terms, n&o&~k plus o&~k&~n is o&~k, so noise drops out and the rest folds
        // to 130k - 130o + 131o - 129k. Any selector other than 1 or 2 falls to matchSettingOther.
        int notOffset = ~offset;
        int either = notOffset | key;
        int d = (~(~key | offset) | ~(either | noise)) * 130
                + (~either * -260 + (~(~noise | notOffset | key) * 130 + (offset * 131 + key * -129)));
        switch (d) {
            case 1:
                return matchSetting(args);
            case 2:
                return matchCommand(args);
            default:
                return matchSettingOther(args);
        }
    }

    /**
     * Expects args as {SettingType, SettingItem}; any other element type throws ClassCastException
     * at the casts.
     */
    private static Object matchSetting(Object[] args) {
        SettingType type = (SettingType) args[0];
        SettingItem item = (SettingItem) args[1];
        int current = MemoryMap.state;
        int common = current & 0x1d;
        int combined = current ^ 0x1d | common;
        // common plus (state | 0x1d) equals state + 29, which becomes the new counter.
        int next = (common & combined) + (combined | common);
        MemoryMap.counter = next % 128;
        int parity = next % 2;
        if (item.ID == type.getValue()) {
            int counter = MemoryMap.counter;
            // Equals 2(counter | 0x11) - (counter ^ 0x11), i.e. counter + 17, which is written to
            // state before a match is reported.
            int matched = ((counter ^ 0x11 | counter & 0x11) << 1)
                    - (~counter & 0x11 | counter & ~0x11);
            MemoryMap.state = matched % 128;
            int matchedParity = matched % 2;
            return true;
        }
        int other = MemoryMap.state;
        int otherCommon = other & 0x79;
        int otherCombined = -(-(other ^ 0x79 | otherCommon));
        // otherCombined is state | 0x79, so mismatched is state + 121; an even value throws
        // NullPointerException, otherwise FALSE is returned.
        int mismatched = (otherCommon & otherCombined) + (otherCombined | otherCommon);
        MemoryMap.counter = mismatched % 128;
        if (mismatched % 2 == 0) {
            throw null;
        }
        return Boolean.FALSE;
    }

    /**
     * Same ID test as matchSetting, with different counter steps and a clock-based check on the
     * matching path.
     */
    private static Object matchSettingOther(Object[] args) {
        SettingType type = (SettingType) args[0];
        SettingItem item = (SettingItem) args[1];
        int current = MemoryMap.state;
        // (s & 0x30) + (s | 0x30) is s + 48, so next is state + 47.
        int next = (current & 0x30) + (current | 0x30) - 1;
        MemoryMap.counter = next % 128;
        int parity = next % 2;
        if (item.ID == type.getValue()) {
            int counter = MemoryMap.counter;
            // Equals counter + 79, stored in state.
            int matched = ((counter | 0x50) << 1) - (counter ^ 0x50) - 1;
            MemoryMap.state = matched % 128;
            int matchedParity = matched % 2;
            // Time-based integrity check; throws when the two computed values disagree.
            int now = (int) System.currentTimeMillis();
            int notNow = ~now;
            int maskedA = ~notNow & 0x85c2d079 | notNow & 0x7a3d2f86;
            int sharedA = 0x85c2d079 & notNow;
            int outsideA = ~(maskedA & sharedA | maskedA ^ sharedA);
            int sharedB = 0x2d9eff95 & now;
            int exclusiveB = ~sharedB & (0x2d9eff95 | now);
            int inverted = ~now;
            int unionB = sharedB & exclusiveB | exclusiveB ^ sharedB;
            int outsideB = (unionB | ~unionB) & ~unionB;
            int overlap = outsideA & outsideB;
            int distinct = (outsideA | outsideB) & ~overlap;
            int scaled = -(-((distinct & overlap | distinct ^ overlap) * -370));
            int sharedE = 0x93f78d0 & scaled;
            int unionE = scaled ^ 0x93f78d0 | sharedE;
            int offsetSum = (sharedE & unionE) + (unionE | sharedE);
            int restricted = notNow & (inverted | now);
            int unionD = restricted & 0x2d9eff95 | 0x2d9eff95 ^ restricted;
            int outsideD = (unionD | ~unionD) & ~unionD;
            int xorC = 0x85c2d079 & inverted | 0x7a3d2f86 & now;
            int sharedC = now & 0x85c2d079;
            int unionC = sharedC & xorC | xorC ^ sharedC;
            int outsideC = (unionC | ~unionC) & ~unionC;
            int differ = ~outsideC & outsideD | ~outsideD & outsideC;
            int agree = outsideC & outsideD;
            int merged = agree & differ | differ ^ agree;
            int mergedXor = merged ^ 0x582d011;
            int mergedAnd = merged & 0x582d011;
            int scaledMerged = (mergedAnd & mergedXor | mergedXor ^ mergedAnd) * -370;
            int doubledSum = (offsetSum ^ scaledMerged | offsetSum & scaledMerged) << 1;
            int negatedDiff = -(scaledMerged & ~offsetSum | ~scaledMerged & offsetSum);
            int total = (doubledSum ^ negatedDiff) + ((negatedDiff & doubledSum) << 1);
            int totalAnd = total & 0xf710b892;
            int totalOr = -(-(0xf710b892 ^ total | totalAnd));
            int later = (int) System.currentTimeMillis();
            int sharedH = 0x9f3bc683 & later;
            int exclusiveH = (0x9f3bc683 | later) & ~sharedH;
            int unionH = exclusiveH & sharedH | exclusiveH ^ sharedH;
            int outsideH = (unionH | ~unionH) & ~unionH;
            int xorJ = 0x60802878 ^ outsideH;
            int andJ = outsideH & 0x60802878;
            int scaledJ = (andJ & xorJ | xorJ ^ andJ) * -566;
            int shiftedJ = (0x442a9550 & scaledJ) - ~(scaledJ | 0x442a9550) - 1;
            // Both sides come only from the two clock reads and fixed masks; when the left side is
            // not greater, a NullPointerException replaces the TRUE result.
            if (((totalAnd | totalOr) << 1) - (totalOr ^ totalAnd)
                    <= ~(later & ~0x441104 | 0xffbbeefb ^ later) * 566 + ((shiftedJ ^ 0x5577300) + ((0x5577300 & shiftedJ) << 1))) {
                throw null;
            }
            return Boolean.TRUE;
        }
        int counter = MemoryMap.counter;
        int flipped = counter ^ 0x31;
        int doubled = (counter & 0x31 | flipped) << 1;
        int negated = -flipped;
        // The xor-plus-carry sum adds doubled and negated, giving counter + 49, which becomes
        // state on a mismatch.
        int mismatched = (doubled ^ negated) + ((doubled & negated) << 1);
        MemoryMap.state = mismatched % 128;
        int mismatchedParity = mismatched % 2;
        return Boolean.FALSE;
    }

    /**
     * Compares command.ID with type.getValue(); the labelled block lets either mismatch test jump
     * to the FALSE path after it.
     */
    private static Object matchCommand(Object[] args) {
        CommandType type = (CommandType) args[0];
        Command command = (Command) args[1];
        // When counter + 113 is odd, the first branch divides by zero before comparing, so no
        // result comes back.
        int next = MemoryMap.counter + 113;
        MemoryMap.state = next % 128;
        int parity = next % 2;
        int id = command.ID;
        compare: {
            if (parity != 0) {
                int value = type.getValue();
                int trap = 34 / 0;
                if (id != value) {
                    break compare;
                }
            } else if (id != type.getValue()) {
                break compare;
            }
            // A match returns TRUE only when counter + 69 is even; an odd value throws
            // NullPointerException.
            int matched = MemoryMap.counter + 69;
            MemoryMap.state = matched % 128;
            if (matched % 2 != 0) {
                throw null;
            }
            return Boolean.TRUE;
        }
        int current = MemoryMap.state;
        int flipped = current ^ 3;
        int doubled = (current & 3 | flipped) << 1;
        int negated = -flipped;
        // 2(state | 3) - (state ^ 3) is state + 3, which becomes counter.
        int mismatched = (doubled & negated) + (doubled | negated);
        MemoryMap.counter = mismatched % 128;
        int mismatchedParity = mismatched % 2;
        return Boolean.FALSE;
    }

    /**
     * One memory-map entry; the shown lookups read only ID and compare it with SettingType values.
     */
    public static class SettingItem {
        public String DataType;
        public int Address;
        public int Size;
        public String Validation;
        public int ID;
    }

    /**
     * Only ID is read, compared with CommandType values in matchCommand.
     */
    public static class Command {
        public int ID;
    }

}
