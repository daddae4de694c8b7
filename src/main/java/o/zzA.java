package o;

/**
 * A message process of the live sync (the RabbitMQ subscription): what one broker message asks
 * the app to do. The routing key manager runs it.
 */
public interface zzA {
    /** Carries out the message. */
    void IconCompatParcelizer();
}
