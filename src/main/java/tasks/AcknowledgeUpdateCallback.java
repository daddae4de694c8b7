package tasks;

import com.google.android.gms.tasks.OnSuccessListener;

import logging.AppLogger;
import messaging.WearMessage;

/**
 * Logs that the phone got the acknowledgement of a data item.
 */
public final class AcknowledgeUpdateCallback implements OnSuccessListener<Integer> {
    public final WearMessage message;

    public AcknowledgeUpdateCallback(WearMessage message) {
        this.message = message;
    }

    @Override
    public final void onSuccess(Integer requestId) {
        AppLogger.log(message.requestId, "Data item acknowledged: " + requestId);
    }
}
