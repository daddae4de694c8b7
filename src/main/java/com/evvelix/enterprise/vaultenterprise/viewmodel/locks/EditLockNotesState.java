/*
 * Holds the immutable, Parcelable state of a lock-notes editor: the lock, the editor text, whether
 * editing is allowed, an update result, a save-in-progress flag and an error. A change is made by
 * building a new instance, usually through copy with a bit mask that picks which fields to keep.
 * writeToParcel and Creator.createFromParcel must handle the fields in the same order. The two
 * nullable enums are written as a presence flag followed by the constant's name.
 */
package com.evvelix.enterprise.vaultenterprise.viewmodel.locks;

import android.os.Parcel;
import android.os.Parcelable;

import com.evvelix.enterprise.api.util.VaultEnterpriseError;
import com.evvelix.enterprise.core.model.Lock;

import o.forFloat;

public final class EditLockNotesState implements Parcelable {
    /**
     * Android looks up this public static field by the name CREATOR to rebuild instances from a
     * Parcel.
     */
    public static final Parcelable.Creator<EditLockNotesState> CREATOR = new Creator();
    public final boolean canEdit;
    public final VaultEnterpriseError error;
    public final String editorText;
    public final Lock lock;
    public final boolean saveInProgress;
    public final Result updateComplete;

    public static final class Creator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            forFloat.write(parcel, "");
            // Reads in writeToParcel's order; reading any field out of order would shift every
            // later value.
            Lock lock = (Lock) parcel.readSerializable();
            String string = parcel.readString();
            boolean z2 = parcel.readInt() != 0;
            // A 0 flag means null and no name follows; otherwise the written name is read and
            // passed to valueOf.
            Result result = parcel.readInt() == 0 ? null : Result.valueOf(parcel.readString());
            boolean z3 = parcel.readInt() != 0;
            VaultEnterpriseError valueOf = parcel.readInt() == 0 ? null : VaultEnterpriseError.valueOf(parcel.readString());
            return new EditLockNotesState(lock, string, z2, result, z3, valueOf);
        }

        public final Object[] newArray(int i) {
            return new EditLockNotesState[i];
        }
    }

    public EditLockNotesState(Lock lock2, String str, boolean z, Result result) {
        // Starts with no save in progress and no error.
        this(lock2, str, z, result, false, null);
    }

    public EditLockNotesState(Lock lock2, String str, boolean z, Result result, boolean z3, VaultEnterpriseError vaultEnterpriseError) {
        forFloat.write(str, "");
        this.lock = lock2;
        this.editorText = str;
        this.canEdit = z;
        this.updateComplete = result;
        this.saveInProgress = z3;
        this.error = vaultEnterpriseError;
    }

    // Copies the state; each field whose bit is set in the mask is taken from the given state.
    public static EditLockNotesState copy(EditLockNotesState editLockNotesState, Lock lock2, String str, boolean z, Result result, boolean z3, VaultEnterpriseError vaultEnterpriseError, int i) {
        // Bits 1, 2, 4, 8, 16 and 32 stand for lock, editorText, canEdit, updateComplete,
        // saveInProgress and error; for example mask 61 (every bit but 2) keeps all fields except
        // editorText, which takes str.
        if ((i & 1) != 0) {
            lock2 = editLockNotesState.lock;
        }
        if ((i & 2) != 0) {
            str = editLockNotesState.editorText;
        }
        if ((i & 4) != 0) {
            z = editLockNotesState.canEdit;
        }
        if ((i & 8) != 0) {
            result = editLockNotesState.updateComplete;
        }
        if ((i & 16) != 0) {
            z3 = editLockNotesState.saveInProgress;
        }
        if ((i & 32) != 0) {
            vaultEnterpriseError = editLockNotesState.error;
        }
        forFloat.write(str, "");
        return new EditLockNotesState(lock2, str, z, result, z3, vaultEnterpriseError);
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EditLockNotesState)) {
            return false;
        }
        EditLockNotesState editLockNotesState = (EditLockNotesState) obj;
        // Lock and text go through forFloat.IconCompatParcelizer; the enums and flags compare with
        // ==.
        return forFloat.IconCompatParcelizer((Object) this.lock, (Object) editLockNotesState.lock) && forFloat.IconCompatParcelizer((Object) this.editorText, (Object) editLockNotesState.editorText) && this.canEdit == editLockNotesState.canEdit && this.updateComplete == editLockNotesState.updateComplete && this.saveInProgress == editLockNotesState.saveInProgress && this.error == editLockNotesState.error;
    }

    public int hashCode() {
        Lock lock2 = this.lock;
        // A null lock, result or error counts as 0, while editorText must be non-null here.
        int hashCode = ((lock2 == null ? 0 : lock2.hashCode()) * 31) + this.editorText.hashCode();
        int i4 = (hashCode * 31) + (this.canEdit ? 1 : 0);
        Result result = this.updateComplete;
        int i5 = (i4 * 31) + (result == null ? 0 : result.hashCode());
        int i6 = (i5 * 31) + (this.saveInProgress ? 1 : 0);
        VaultEnterpriseError vaultEnterpriseError = this.error;
        return (i6 * 31) + (vaultEnterpriseError == null ? 0 : vaultEnterpriseError.hashCode());
    }

    public String toString() {
        return "EditLockNotesState(lock=" + this.lock + ", editorText=" + this.editorText + ", canEdit=" + this.canEdit + ", updateComplete=" + this.updateComplete + ", saveInProgress=" + this.saveInProgress + ", error=" + this.error + ')';
    }

    public void writeToParcel(Parcel parcel, int i) {
        forFloat.write(parcel, "");
        // Lock is stored by Java serialization, so every object it references must be serializable
        // too, or writing fails.
        parcel.writeSerializable(this.lock);
        parcel.writeString(this.editorText);
        parcel.writeInt(this.canEdit ? 1 : 0);
        Result result = this.updateComplete;
        if (result == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeString(result.name());
        }
        parcel.writeInt(this.saveInProgress ? 1 : 0);
        VaultEnterpriseError vaultEnterpriseError = this.error;
        if (vaultEnterpriseError == null) {
            parcel.writeInt(0);
            // Returning here keeps any name from being written after a 0 flag, matching what
            // createFromParcel expects.
            return;
        }
        parcel.writeInt(1);
        parcel.writeString(vaultEnterpriseError.name());
    }
}
