/*
 * Supplies the pages for an activation pager. create turns an ActivationOptions value into one of
 * three adapter subclasses through the ordinal table in ConstructorMarker.WhenMappings. Each
 * subclass builds, in its constructor, an immutable one-element list holding a new keypad or
 * scanner fragment. The base class reads that list through getFragments for both getCount and
 * getItem, so the pager shows one page. The Context passed in is accepted but not kept; only the
 * FragmentManager reaches FragmentStatePagerAdapter.
 */
package com.evvelix.enterprise.vaultenterprise.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.evvelix.enterprise.vaultenterprise.view.locks.ActivateDeviceKeypad;
import com.evvelix.enterprise.vaultenterprise.view.locks.ActivateDeviceScanner;

import java.util.Collections;
import java.util.List;

import androidx.fragment.app.FragmentStatePagerAdapter;
import o.forFloat;

public abstract class ActivationAdapters extends FragmentStatePagerAdapter {
    public static final ConstructorMarker MARKER = new ConstructorMarker((byte) 0);

    /**
     * Subclasses return the list built in their constructor, the same object on every call;
     * getCount and getItem both read it, so the two stay consistent.
     */
    public abstract List<? extends Fragment> getFragments();

    /**
     * Private, so outside code reaches it only through the public constructor below, which drops
     * the Context.
     */
    private ActivationAdapters(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public final Fragment getItem(int position) {
        // Returns element 0 whatever the position; every subclass list has size 1, so getCount is
        // 1 and position 0 is the only one the pager asks for.
        return (Fragment) getFragments().get(0);
    }

    @Override
    public final int getCount() {
        return getFragments().size();
    }

    /** The adapter of the activation option: the keypad, the QR code scanner, or the keypad for a mechanical lock's note. */
    public static ActivationAdapters create(ActivationOptions option, Context context, FragmentManager fragmentManager) {
        // option.ordinal() indexes the mapping table. For example, KmsIdScannerInput has ordinal 1
        // and mapping[1] is 2, so case 2 builds a ScannerAdapter. A null option throws
        // NullPointerException at the ordinal() call.
        switch (ConstructorMarker.WhenMappings.$EnumSwitchMapping$0[option.ordinal()]) {
            case 2:
                return new ScannerAdapter(context, fragmentManager);
            case 3:
                return new KeypadListAdapter(context, fragmentManager);
            // Reached for KmsIdAndCodeTextInput, which is mapped to 1, and for any constant whose
            // slot was never assigned and stays 0.
            default:
                return new KeypadAdapter(context, fragmentManager);
        }
    }

    /**
     * The Context is neither stored nor passed on; only fragmentManager reaches the superclass.
     */
    public ActivationAdapters(Context context, FragmentManager fragmentManager) {
        this(fragmentManager);
    }

    /**
     * Built for KmsIdAndCodeTextInput and any unmapped option; its one page is a single
     * ActivateDeviceKeypad.
     */
    public static final class KeypadAdapter extends ActivationAdapters {
        private final List<ActivateDeviceKeypad> keypads;

        @Override
        public final List<ActivateDeviceKeypad> getFragments() {
            return this.keypads;
        }

        public KeypadAdapter(Context context, FragmentManager fragmentManager) {
            super(context, fragmentManager);
            forFloat.write(context, "");
            forFloat.write(fragmentManager, "");
            // Reads the keypad companion before the fragment is created.
            ActivateDeviceKeypad.Companion keypadCompanion = ActivateDeviceKeypad.Companion;
            // Collections.singletonList is immutable and fixed at size one, so the page count
            // cannot change after construction.
            List<ActivateDeviceKeypad> singletonList = Collections.singletonList(new ActivateDeviceKeypad());
            forFloat.MediaBrowserCompat$CustomActionResultReceiver(singletonList, "");
            this.keypads = singletonList;
        }
    }

    /**
     * Chosen for MechanicalNote; builds the same single-keypad list as KeypadAdapter and differs
     * only in its type.
     */
    public static final class KeypadListAdapter extends ActivationAdapters {
        private final List<ActivateDeviceKeypad> keypads;

        @Override
        public final List<ActivateDeviceKeypad> getFragments() {
            return this.keypads;
        }

        public KeypadListAdapter(Context context, FragmentManager fragmentManager) {
            super(context, fragmentManager);
            forFloat.write(context, "");
            forFloat.write(fragmentManager, "");
            // Reads the keypad companion before the fragment is created.
            ActivateDeviceKeypad.Companion keypadCompanion = ActivateDeviceKeypad.Companion;
            List<ActivateDeviceKeypad> singletonList = Collections.singletonList(new ActivateDeviceKeypad());
            forFloat.MediaBrowserCompat$CustomActionResultReceiver(singletonList, "");
            this.keypads = singletonList;
        }
    }

    /**
     * Chosen for KmsIdScannerInput; its one page is a new ActivateDeviceScanner.
     */
    public static final class ScannerAdapter extends ActivationAdapters {
        private final List<ActivateDeviceScanner> scanners;

        @Override
        public final List<ActivateDeviceScanner> getFragments() {
            return this.scanners;
        }

        public ScannerAdapter(Context context, FragmentManager fragmentManager) {
            super(context, fragmentManager);
            forFloat.write(context, "");
            forFloat.write(fragmentManager, "");
            // Reads the scanner companion before the fragment is created.
            ActivateDeviceScanner.Companion scannerCompanion = ActivateDeviceScanner.Companion;
            List<ActivateDeviceScanner> singletonList = Collections.singletonList(new ActivateDeviceScanner());
            forFloat.MediaBrowserCompat$CustomActionResultReceiver(singletonList, "");
            this.scanners = singletonList;
        }
    }

    /**
     * WhenMappings assigns cases through each constant's ordinal() rather than by fixed position,
     * so reordering these keeps create's choices. A newly added constant gets slot 0 and falls to
     * KeypadAdapter.
     */
    public enum ActivationOptions {
        KmsIdAndCodeTextInput,
        KmsIdScannerInput,
        MechanicalNote;

        public static final ConstructorMarker MARKER = new ConstructorMarker((byte) 0);

        public static final class ConstructorMarker {
            private ConstructorMarker() {
            }

            public ConstructorMarker(byte b) {
                this();
            }
        }
    }

    public static final class ConstructorMarker {
        private ConstructorMarker() {
        }

        public ConstructorMarker(byte b) {
            this();
        }

        // Maps each activation option's ordinal to its switch case.
        public static final class WhenMappings {
            public static final int[] $EnumSwitchMapping$0;

            static {
                // Sized to the enum's constant count so every ordinal has a slot; any slot left
                // unassigned stays 0.
                int[] mapping = new int[ActivationOptions.values().length];
                mapping[ActivationOptions.KmsIdAndCodeTextInput.ordinal()] = 1;
                mapping[ActivationOptions.KmsIdScannerInput.ordinal()] = 2;
                mapping[ActivationOptions.MechanicalNote.ordinal()] = 3;
                // Runs once, when create first reads the table and this class is initialised.
                $EnumSwitchMapping$0 = mapping;
            }
        }
    }
}
