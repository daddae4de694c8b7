package util;

/**
 * What an alert shows: its title and message (each a string resource or a text), its button texts
 * and whether it can be cancelled. A set bit of the mask leaves the matching argument at its
 * default (null, or false for cancelable), in parameter order from bit 0.
 */
public final class AlertConfig {
    public final Integer titleId;
    public final String title;
    public final Integer messageId;
    public final String message;
    public final Integer cancelTextId;
    public final String cancelText;
    public final Integer actionTextId;
    public final String actionText;
    public final boolean cancelable;
    public final Object data;
    public final Integer actionText2Id;

    public AlertConfig(Integer titleId, String title, Integer messageId, String message, Integer cancelTextId,
            String cancelText, Integer actionTextId, String actionText, boolean cancelable, Object data,
            Integer actionText2Id, int mask) {
        this.titleId = (mask & 1) != 0 ? null : titleId;
        this.title = (mask & 2) != 0 ? null : title;
        this.messageId = (mask & 4) != 0 ? null : messageId;
        this.message = (mask & 8) != 0 ? null : message;
        this.cancelTextId = (mask & 16) != 0 ? null : cancelTextId;
        this.cancelText = (mask & 32) != 0 ? null : cancelText;
        this.actionTextId = (mask & 64) != 0 ? null : actionTextId;
        this.actionText = (mask & 128) != 0 ? null : actionText;
        this.cancelable = (mask & 256) == 0 && cancelable;
        this.data = (mask & 512) != 0 ? null : data;
        this.actionText2Id = (mask & 1024) != 0 ? null : actionText2Id;
    }
}
