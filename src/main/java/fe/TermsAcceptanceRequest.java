package fe;

import com.google.gson.annotations.SerializedName;

/** Body of the terms-of-use acceptance: whether the user also accepts marketing e-mail. */
public final class TermsAcceptanceRequest {
    @SerializedName("acceptMarketing")
    public final boolean acceptMarketing;

    public TermsAcceptanceRequest(boolean acceptMarketing) {
        this.acceptMarketing = acceptMarketing;
    }
}
