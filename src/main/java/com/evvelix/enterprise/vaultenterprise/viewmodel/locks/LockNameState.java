/*
 * Immutable, parcelable screen state for editing a lock's name and note: both editor texts, save
 * flags, an optional error and update outcome, a placeholder, the lock and whether it is new. A
 * change means building a new instance, for example through copy$default, which keeps every field
 * whose bit is set in its mask. writeToParcel and LockNameStateCreator must handle the fields in
 * one fixed order, with each nullable enum written as a 0/1 presence flag followed by its constant
 * name.
 */
package com.evvelix.enterprise.vaultenterprise.viewmodel.locks;

import android.os.Parcel;
import android.os.Parcelable;

import com.evvelix.enterprise.api.util.VaultEnterpriseError;
import com.evvelix.enterprise.core.model.Lock;

import kotlin.jvm.internal.Intrinsics;

public final class LockNameState implements Parcelable {
    /**
     * Android reads this public static CREATOR field to rebuild instances from a Parcel; the raw
     * cast is needed because LockNameStateCreator implements the raw Creator type.
     */
    public static final Parcelable.Creator<LockNameState> CREATOR = (Parcelable.Creator) new LockNameStateCreator();

    public final String editorText;

    /**
     * Nullable; writeToParcel stores it as a presence flag plus the enum constant name.
     */
    public final Result updateComplete;

    public final boolean saveInProgress;

    /**
     * Nullable and parcelled like updateComplete, so renaming an enum constant breaks reading
     * older parcels.
     */
    public final VaultEnterpriseError error;

    private final boolean canEdit;

    public final String placeholder;

    /**
     * Nullable and parcelled with writeSerializable, so Lock has to be Serializable.
     */
    public final Lock lock;

    public final String noteEditorText;

    public final boolean isNewLock;

    /**
     * Throws at once if editorText or noteEditorText is null; every other reference argument may
     * be null.
     */
    public LockNameState(String editorText, Result updateComplete, boolean saveInProgress, VaultEnterpriseError error, boolean canEdit, String placeholder, Lock lock, String noteEditorText, boolean isNewLock) {
        Intrinsics.checkNotNullParameter(editorText, "");
        Intrinsics.checkNotNullParameter(noteEditorText, "");
        this.editorText = editorText;
        this.updateComplete = updateComplete;
        this.saveInProgress = saveInProgress;
        this.error = error;
        this.canEdit = canEdit;
        this.placeholder = placeholder;
        this.lock = lock;
        this.noteEditorText = noteEditorText;
        this.isNewLock = isNewLock;
    }

    // Set bits in i mark arguments that take their default value; saveInProgress always starts false.
    public LockNameState(String str, Result result, VaultEnterpriseError vaultEnterpriseError, boolean z2, String str2, Lock lock, String str3, boolean z3, int i) {
        // Example: i = 64 | 128 = 192 yields a null lock and an empty note text, while result,
        // error and isNewLock come from the arguments; bits 1, 16 and 32 are never checked, so
        // str, z2 and str2 are always used as passed.
        this(str, (i & 2) != 0 ? null : result, false, (i & 8) != 0 ? null : vaultEnterpriseError, z2, str2, (i & 64) != 0 ? null : lock, (i & 128) != 0 ? "" : str3, (i & 256) != 0 ? false : z3);
    }

    // Set bits in i mark arguments that are taken over from lockNameState.
    public static LockNameState copy$default(LockNameState lockNameState, String str, Result result, boolean z, VaultEnterpriseError vaultEnterpriseError, boolean z2, String str2, Lock lock, String str3, boolean z3, int i) {
        // Bits: 1 editorText, 2 updateComplete, 4 saveInProgress, 8 error, 16 canEdit, 32
        // placeholder, 64 lock, 128 noteEditorText, 256 isNewLock; for example i = 511 - 4 = 507
        // keeps everything but saveInProgress, which becomes z.
        if ((i & 1) != 0) {
            str = lockNameState.editorText;
        }
        if ((i & 2) != 0) {
            result = lockNameState.updateComplete;
        }
        if ((i & 4) != 0) {
            z = lockNameState.saveInProgress;
        }
        if ((i & 8) != 0) {
            vaultEnterpriseError = lockNameState.error;
        }
        if ((i & 16) != 0) {
            z2 = lockNameState.canEdit;
        }
        if ((i & 32) != 0) {
            str2 = lockNameState.placeholder;
        }
        if ((i & 64) != 0) {
            lock = lockNameState.lock;
        }
        if ((i & 128) != 0) {
            str3 = lockNameState.noteEditorText;
        }
        if ((i & 256) != 0) {
            z3 = lockNameState.isNewLock;
        }
        // Checked after the defaults are applied, so a null str or str3 with its bit clear throws
        // here.
        Intrinsics.checkNotNullParameter(str, "");
        Intrinsics.checkNotNullParameter(str3, "");
        return new LockNameState(str, result, z, vaultEnterpriseError, z2, str2, lock, str3, z3);
    }

    /** Whether the user may change the lock's name and note. */
    public final boolean getCanEdit() {
        return canEdit;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LockNameState)) {
            return false;
        }
        LockNameState lockNameState = (LockNameState) other;
        // Enum fields are compared by identity, which is exact because each constant is a single
        // instance; strings and the lock use null-safe equality.
        return Intrinsics.areEqual(this.editorText, lockNameState.editorText) && this.updateComplete == lockNameState.updateComplete && this.saveInProgress == lockNameState.saveInProgress && this.error == lockNameState.error && this.canEdit == lockNameState.canEdit && Intrinsics.areEqual(this.placeholder, lockNameState.placeholder) && Intrinsics.areEqual(this.lock, lockNameState.lock) && Intrinsics.areEqual(this.noteEditorText, lockNameState.noteEditorText) && this.isNewLock == lockNameState.isNewLock;
    }

    @Override
    public final int hashCode() {
        // Folds fields in the order equals checks them, multiplying by 31 each step; null
        // references add 0 and booleans add 1 or 0, so equal states hash alike.
        int hashCode = this.editorText.hashCode();
        Result result = this.updateComplete;
        int hashCode2 = result == null ? 0 : result.hashCode();
        int i2 = this.saveInProgress ? 1 : 0;
        VaultEnterpriseError vaultEnterpriseError = this.error;
        int hashCode3 = vaultEnterpriseError == null ? 0 : vaultEnterpriseError.hashCode();
        int i3 = this.canEdit ? 1 : 0;
        String str = this.placeholder;
        int hashCode4 = str == null ? 0 : str.hashCode();
        Lock lock = this.lock;
        int hashCode5 = lock != null ? lock.hashCode() : 0;
        int hashCode6 = this.noteEditorText.hashCode();
        int i4 = this.isNewLock ? 1 : 0;
        return (((((((hashCode * 31 + hashCode2) * 31 + i2) * 31 + hashCode3) * 31 + i3) * 31 + hashCode4) * 31 + hashCode5) * 31 + hashCode6) * 31 + i4;
    }

    @Override
    public final String toString() {
        String str = this.editorText;
        Result result = this.updateComplete;
        boolean z = this.saveInProgress;
        VaultEnterpriseError vaultEnterpriseError = this.error;
        boolean z2 = this.canEdit;
        String str2 = this.placeholder;
        Lock lock = this.lock;
        String str3 = this.noteEditorText;
        boolean z3 = this.isNewLock;
        StringBuilder sb = new StringBuilder();
        sb.append("LockNameState(editorText=").append(str).append(", updateComplete=").append(result).append(", saveInProgress=").append(z).append(", error=").append(vaultEnterpriseError).append(", canEdit=").append(z2).append(", placeholder=").append((Object) str2).append(", lock=").append(lock).append(", noteEditorText=").append(str3).append(", isNewLock=").append(z3).append(')');
        return sb.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "");
        // createFromParcel reads fields back in this exact order; reordering one side alone shifts
        // every later field.
        parcel.writeString(this.editorText);
        // 0 marks null; 1 is followed by the name, which the creator turns back with valueOf,
        // throwing if no constant has that name.
        if (this.updateComplete == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeString(this.updateComplete.name());
        }
        parcel.writeInt(this.saveInProgress ? 1 : 0);
        if (this.error == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeString(this.error.name());
        }
        parcel.writeInt(this.canEdit ? 1 : 0);
        parcel.writeString(this.placeholder);
        parcel.writeSerializable(this.lock);
        parcel.writeString(this.noteEditorText);
        parcel.writeInt(this.isNewLock ? 1 : 0);
    }

    public static final class LockNameStateCreator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "");
            String readString = parcel.readString();
            boolean z = false;
            // Java evaluates arguments left to right, so these reads follow the write order and
            // each presence flag is read before its name; a null editorText or noteEditorText from
            // the parcel makes the constructor throw.
            return new LockNameState(readString, parcel.readInt() == 0 ? null : Result.valueOf(parcel.readString()), parcel.readInt() != 0, parcel.readInt() == 0 ? null : VaultEnterpriseError.valueOf(parcel.readString()), parcel.readInt() != 0, parcel.readString(), (Lock) parcel.readSerializable(), parcel.readString(), parcel.readInt() != 0 ? true : z);
        }

        @Override
        public final Object[] newArray(int size) {
            return new LockNameState[size];
        }
    }
}
