package messaging;

/**
 * The acknowledgement of one data item to the phone, named by who handled it (the activity or the
 * data service).
 */
public final class WearMessage {
    public final String requestId;

    public WearMessage(String requestId) {
        this.requestId = requestId;
    }
}
