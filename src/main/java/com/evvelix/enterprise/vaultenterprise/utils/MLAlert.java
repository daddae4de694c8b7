/*
 * Holds the labels, button settings, optional payload and type of an alert, and carries it across
 * Android Parcels. The full constructor stores every field as given. The masked constructor swaps
 * selected arguments for defaults before delegating to the full one, and the no-argument
 * constructor sets every mask bit. writeToParcel and AlertCreator.createFromParcel mirror each
 * other field by field, so the parcelled layout depends on both keeping the same order. equals,
 * hashCode and toString each cover all eighteen fields in declaration order.
 */
package com.evvelix.enterprise.vaultenterprise.utils;

import android.os.Parcel;
import android.os.Parcelable;

import o.forFloat;

public final class MLAlert implements Parcelable {
    /**
     * Framework entry point used to rebuild instances from a Parcel; the raw cast lets the untyped
     * AlertCreator stand in for the generic Creator type.
     */
    public static final Parcelable.Creator<MLAlert> CREATOR = (Parcelable.Creator) new AlertCreator();
    /**
     * Each label comes as a pair of a nullable resource id and a string; this class stores both
     * and does not pick one over the other.
     */
    public Integer titleResourceId;
    public String title;
    public Integer subtitleResourceId;
    public String subtitle;
    public Integer cancelTextResourceId;
    public String cancelText;
    public Integer actionTextResourceId;
    public String actionText;
    public boolean actionButtonEnabled;
    /**
     * Optional nested payload, written with writeParcelable and read back through MLAlert's class
     * loader, so its class must be loadable from there.
     */
    public Parcelable parcelData;
    public Integer actionTextResourceId2;
    public String actionText2;
    public boolean actionButton2Enabled;
    public boolean cancelBtnEnabled;
    public boolean backgroundTapClose;
    /**
     * Null when the alert has no type.
     */
    public MLAlert.AlertType type;
    public String shareText;
    public String rawDirectionalCode;

    /**
     * Assigns every argument directly to its field; no defaults are applied on this path, unlike
     * the masked constructor.
     */
    public MLAlert(Integer titleResourceId, String title, Integer subtitleResourceId, String subtitle, Integer cancelTextResourceId, String cancelText, Integer actionTextResourceId, String actionText, boolean actionButtonEnabled, Parcelable parcelData, Integer actionTextResourceId2, String actionText2, boolean actionButton2Enabled, boolean cancelBtnEnabled, boolean backgroundTapClose, MLAlert.AlertType type, String shareText, String rawDirectionalCode) {
        super();
        forFloat.write(title, "");
        forFloat.write(subtitle, "");
        forFloat.write(cancelText, "");
        forFloat.write(actionText, "");
        forFloat.write(actionText2, "");
        this.titleResourceId = titleResourceId;
        this.title = title;
        this.subtitleResourceId = subtitleResourceId;
        this.subtitle = subtitle;
        this.cancelTextResourceId = cancelTextResourceId;
        this.cancelText = cancelText;
        this.actionTextResourceId = actionTextResourceId;
        this.actionText = actionText;
        this.actionButtonEnabled = actionButtonEnabled;
        this.parcelData = parcelData;
        this.actionTextResourceId2 = actionTextResourceId2;
        this.actionText2 = actionText2;
        this.actionButton2Enabled = actionButton2Enabled;
        this.cancelBtnEnabled = cancelBtnEnabled;
        this.backgroundTapClose = backgroundTapClose;
        this.type = type;
        this.shareText = shareText;
        this.rawDirectionalCode = rawDirectionalCode;
    }

    // Each set bit in mask replaces the matching argument with its default; backgroundTapClose is always false.
    public MLAlert(Integer titleResourceId, String title, Integer subtitleResourceId, String subtitle, Integer cancelTextResourceId, String cancelText, Integer actionTextResourceId, String actionText, boolean actionButtonEnabled, Parcelable parcelData, Integer actionTextResourceId2, String actionText2, boolean actionButton2Enabled, boolean cancelBtnEnabled, AlertType type, String shareText, String rawDirectionalCode, int mask) {
        // Bits run from 1 for titleResourceId up to 131072 for rawDirectionalCode, one per
        // parameter in order. Bit 16384 would belong to backgroundTapClose, which has no parameter
        // here, so that bit is ignored. Ids, parcelData, type, shareText and rawDirectionalCode
        // default to null and label strings to "". The two action-button flags default to true and
        // cancelBtnEnabled defaults to false.
        this((mask & 1) != 0 ? null : titleResourceId,
                (mask & 2) != 0 ? "" : title,
                (mask & 4) != 0 ? null : subtitleResourceId,
                (mask & 8) != 0 ? "" : subtitle,
                (mask & 16) != 0 ? null : cancelTextResourceId,
                (mask & 32) != 0 ? "" : cancelText,
                (mask & 64) != 0 ? null : actionTextResourceId,
                (mask & 128) != 0 ? "" : actionText,
                (mask & 256) != 0 ? true : actionButtonEnabled,
                (mask & 512) != 0 ? null : parcelData,
                (mask & 1024) != 0 ? null : actionTextResourceId2,
                (mask & 2048) != 0 ? "" : actionText2,
                (mask & 4096) != 0 ? true : actionButton2Enabled,
                (mask & 8192) != 0 ? false : cancelBtnEnabled,
                false,
                (mask & 32768) != 0 ? null : type,
                (mask & 65536) != 0 ? null : shareText,
                (mask & 131072) != 0 ? null : rawDirectionalCode);
    }

    public MLAlert() {
        // 262143 is 2^18 - 1, so every bit from 1 to 131072 is set and every argument is replaced.
        // For example, the result has title "", actionButtonEnabled true, cancelBtnEnabled false
        // and type null, whatever the null and false arguments here say.
        this((Integer)null, (String)null, (Integer)null, (String)null, (Integer)null, (String)null, (Integer)null, (String)null, false, (Parcelable)null, (Integer)null, (String)null, false, false, (AlertType)null, (String)null, (String)null, 262143);
    }

    @Override
    public final int describeContents() {
        // Zero reports no special contents such as file descriptors in the parcelled form.
        return 0;
    }

    @Override
    public final boolean equals(Object other) {
        // Compares fields in declaration order and stops at the first difference. Object fields go
        // through forFloat.IconCompatParcelizer, while the booleans and the enum type use !=
        // directly, which suffices because enum constants are singletons.
        if (this == other) {
            return true;
        }
        if (!(other instanceof MLAlert)) {
            return false;
        }
        MLAlert alert = (MLAlert) other;
        if (!forFloat.IconCompatParcelizer(titleResourceId, alert.titleResourceId)) {
            return false;
        }
        if (!forFloat.IconCompatParcelizer((Object) title, (Object) alert.title)) {
            return false;
        }
        if (!forFloat.IconCompatParcelizer(subtitleResourceId, alert.subtitleResourceId)) {
            return false;
        }
        if (!forFloat.IconCompatParcelizer((Object) subtitle, (Object) alert.subtitle)) {
            return false;
        }
        if (!forFloat.IconCompatParcelizer(cancelTextResourceId, alert.cancelTextResourceId)) {
            return false;
        }
        if (!forFloat.IconCompatParcelizer((Object) cancelText, (Object) alert.cancelText)) {
            return false;
        }
        if (!forFloat.IconCompatParcelizer(actionTextResourceId, alert.actionTextResourceId)) {
            return false;
        }
        if (!forFloat.IconCompatParcelizer((Object) actionText, (Object) alert.actionText)) {
            return false;
        }
        if (actionButtonEnabled != alert.actionButtonEnabled) {
            return false;
        }
        if (!forFloat.IconCompatParcelizer(parcelData, alert.parcelData)) {
            return false;
        }
        if (!forFloat.IconCompatParcelizer(actionTextResourceId2, alert.actionTextResourceId2)) {
            return false;
        }
        if (!forFloat.IconCompatParcelizer((Object) actionText2, (Object) alert.actionText2)) {
            return false;
        }
        if (actionButton2Enabled != alert.actionButton2Enabled) {
            return false;
        }
        if (cancelBtnEnabled != alert.cancelBtnEnabled) {
            return false;
        }
        if (backgroundTapClose != alert.backgroundTapClose) {
            return false;
        }
        if (type != alert.type) {
            return false;
        }
        if (!forFloat.IconCompatParcelizer((Object) shareText, (Object) alert.shareText)) {
            return false;
        }
        if (!forFloat.IconCompatParcelizer((Object) rawDirectionalCode, (Object) alert.rawDirectionalCode)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in the same order as equals, multiplying by 31 at each step. Nullable
        // ids, parcelData, type, shareText and rawDirectionalCode add 0 when null, and booleans
        // add 1 or 0. For the no-argument instance the first eight steps stay 0, since the ids are
        // null and "".hashCode() is 0; actionButtonEnabled then makes the running value 1.
        int result = titleResourceId == null ? 0 : titleResourceId.hashCode();
        result = result * 31 + title.hashCode();
        result = result * 31 + (subtitleResourceId == null ? 0 : subtitleResourceId.hashCode());
        result = result * 31 + subtitle.hashCode();
        result = result * 31 + (cancelTextResourceId == null ? 0 : cancelTextResourceId.hashCode());
        result = result * 31 + cancelText.hashCode();
        result = result * 31 + (actionTextResourceId == null ? 0 : actionTextResourceId.hashCode());
        result = result * 31 + actionText.hashCode();
        result = result * 31 + (actionButtonEnabled ? 1 : 0);
        result = result * 31 + (parcelData == null ? 0 : parcelData.hashCode());
        result = result * 31 + (actionTextResourceId2 == null ? 0 : actionTextResourceId2.hashCode());
        result = result * 31 + actionText2.hashCode();
        result = result * 31 + (actionButton2Enabled ? 1 : 0);
        result = result * 31 + (cancelBtnEnabled ? 1 : 0);
        result = result * 31 + (backgroundTapClose ? 1 : 0);
        result = result * 31 + (type == null ? 0 : type.hashCode());
        result = result * 31 + (shareText == null ? 0 : shareText.hashCode());
        return result * 31 + (rawDirectionalCode == null ? 0 : rawDirectionalCode.hashCode());
    }

    @Override
    public final String toString() {
        // Lists every field as name=value in declaration order; null values print as "null".
        return new StringBuilder().append("MLAlert(titleResourceId=").append(titleResourceId).append(", title=")
                .append(title).append(", subtitleResourceId=").append(subtitleResourceId)
                .append(", subtitle=").append(subtitle).append(", cancelTextResourceId=")
                .append(cancelTextResourceId).append(", cancelText=").append(cancelText)
                .append(", actionTextResourceId=").append(actionTextResourceId).append(", actionText=").append(actionText)
                .append(", actionButtonEnabled=").append(actionButtonEnabled)
                .append(", parcelData=").append(parcelData).append(", actionTextResourceId2=")
                .append(actionTextResourceId2).append(", actionText2=")
                .append(actionText2).append(", actionButton2Enabled=").append(actionButton2Enabled)
                .append(", cancelBtnEnabled=").append(cancelBtnEnabled).append(", backgroundTapClose=")
                .append(backgroundTapClose).append(", type=").append(type).append(", shareText=")
                .append((Object) shareText).append(", rawDirectionalCode=")
                .append((Object) rawDirectionalCode).append(')').toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The write order here is the wire format, and createFromParcel reads the same fields in
        // the same order. Adding, removing or reordering a field must be done in both places, or
        // every later field is read from the wrong position.
        forFloat.write(parcel, "");
        writeNullableInt(parcel, titleResourceId);
        parcel.writeString(title);
        writeNullableInt(parcel, subtitleResourceId);
        parcel.writeString(subtitle);
        writeNullableInt(parcel, cancelTextResourceId);
        parcel.writeString(cancelText);
        writeNullableInt(parcel, actionTextResourceId);
        parcel.writeString(actionText);
        parcel.writeInt(actionButtonEnabled ? 1 : 0);
        // flags is passed through so the nested Parcelable sees the same write flags as this
        // object.
        parcel.writeParcelable(parcelData, flags);
        writeNullableInt(parcel, actionTextResourceId2);
        parcel.writeString(actionText2);
        parcel.writeInt(actionButton2Enabled ? 1 : 0);
        parcel.writeInt(cancelBtnEnabled ? 1 : 0);
        parcel.writeInt(backgroundTapClose ? 1 : 0);
        // The enum is written as a presence flag plus its constant name rather than its ordinal,
        // so reordering AlertType constants keeps existing parcels readable.
        if (type == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeString(type.name());
        }
        parcel.writeString(shareText);
        parcel.writeString(rawDirectionalCode);
    }

    // Writes a presence flag, followed by the value when it is not null.
    private static void writeNullableInt(Parcel parcel, Integer value) {
        // The flag lets a null id be told apart from every real int, including 0.
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(value.intValue());
        }
    }

    /**
     * Constant names are part of the parcelled form, because writeToParcel stores type.name().
     */
    public enum AlertType {
        LOCATION_SOURCE_DISABLED,
        LOCATION_PERMISSION
    }

    /**
     * Rebuilds an MLAlert by reading the layout produced by writeToParcel; the framework reaches
     * it through CREATOR.
     */
    public static final class AlertCreator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            forFloat.write(parcel, "");
            // Each nullable id reads a flag first and reads the value only when the flag is
            // non-zero, mirroring writeNullableInt. A flag of 1 followed by 7 yields Integer 7,
            // while a flag of 0 yields null and consumes no value.
            Integer titleResourceId = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
            String title = parcel.readString();
            Integer subtitleResourceId = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
            String subtitle = parcel.readString();
            Integer cancelTextResourceId = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
            String cancelText = parcel.readString();
            Integer actionTextResourceId = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
            String actionText = parcel.readString();
            // Booleans were written as 1 or 0, and any non-zero int reads back as true.
            boolean actionButtonEnabled = parcel.readInt() != 0;
            Parcelable parcelData = parcel.readParcelable(MLAlert.class.getClassLoader());
            Integer actionTextResourceId2 = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
            String actionText2 = parcel.readString();
            boolean actionButton2Enabled = parcel.readInt() != 0;
            boolean cancelBtnEnabled = parcel.readInt() != 0;
            boolean backgroundTapClose = parcel.readInt() != 0;
            // valueOf throws IllegalArgumentException if the stored name matches no AlertType
            // constant, for example after a constant is renamed.
            AlertType type = parcel.readInt() != 0 ? AlertType.valueOf(parcel.readString()) : null;
            // The last two readString calls sit in the argument list, and Java evaluates arguments
            // left to right, so shareText is read before rawDirectionalCode, matching the write
            // order. The full constructor is used so that backgroundTapClose keeps its parcelled
            // value, which the masked constructor would force to false.
            return new MLAlert(titleResourceId, title, subtitleResourceId, subtitle, cancelTextResourceId, cancelText,
                    actionTextResourceId, actionText, actionButtonEnabled, parcelData, actionTextResourceId2,
                    actionText2, actionButton2Enabled, cancelBtnEnabled, backgroundTapClose, type,
                    parcel.readString(), parcel.readString());
        }

        @Override
        public final Object[] newArray(int size) {
            // Returns an array of the requested length with every slot null, for the framework to
            // fill.
            return new MLAlert[size];
        }
    }
}
