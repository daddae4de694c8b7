/*
 * Holds one customer record that Room stores in the customer_spaces table and that Android passes
 * between components as a Parcelable. writeToParcel writes its five fields in a fixed order, and
 * the nested creator reads them back in that same order.
 */
package com.evvelix.enterprise.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import kotlin.jvm.internal.Intrinsics;

@Entity(tableName = "customer_spaces")
public final class CustomerSpace implements Parcelable {
    public static final Creator<CustomerSpace> CREATOR = new CustomerSpaceCreator();
    /**
     * Room maps each field by the column name given in its annotation, so renaming a field leaves
     * the stored schema unchanged.
     */
    @ColumnInfo(name = "isUserOriginatingCustomer")
    public final boolean active;
    @PrimaryKey
    @ColumnInfo(name = "customerId")
    public final int id;
    @ColumnInfo(name = "customerUrlName")
    public final String code;
    @ColumnInfo(name = "customerName")
    public final String name;
    @ColumnInfo(name = "customerOwnerEmailAddress")
    public final String note;

    /**
     * Throws if name or code is null, so a parcel whose name or code string reads back as null
     * fails here; note may be null.
     */
    public CustomerSpace(int id, String name, String code, boolean active, String note) {
        Intrinsics.checkNotNullParameter(name, "");
        Intrinsics.checkNotNullParameter(code, "");
        this.id = id;
        this.name = name;
        this.code = code;
        this.active = active;
        this.note = note;
    }

    public final int describeContents() {
        return 0;
    }

    public final void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "");
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.code);
        // The flag is stored as 1 or 0, and the creator turns any nonzero int back into true.
        dest.writeInt(this.active ? 1 : 0);
        dest.writeString(this.note);
    }

    public static final class CustomerSpaceCreator implements Creator {
        public final Object createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "");
            return new CustomerSpace(in.readInt(), in.readString(), in.readString(), in.readInt() != 0, in.readString());
        }

        public final Object[] newArray(int size) {
            return new CustomerSpace[size];
        }
    }
}
