package o;

import com.google.gson.annotations.SerializedName;

/** What every broker message (the live sync) carries: its time ({@link #write}, ISO-8601 with zone). */
public final class R$dimen {
    @SerializedName("timestamp")
    public String write;
}
