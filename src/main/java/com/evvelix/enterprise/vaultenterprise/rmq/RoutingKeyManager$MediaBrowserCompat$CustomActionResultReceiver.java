/*
 * Consumes RabbitMQ deliveries. Each message body is wrapped with its charset and the manager's
 * value, and a timestamp is parsed from it. The message type comes from the routing key and
 * selects a processor object. The processor and its timestamp are pushed as a Pair into the
 * manager's stream. A delivery whose type is unknown is dropped after logging. The static decode
 * routine builds the charset name from an int table.
 */
package com.evvelix.enterprise.vaultenterprise.rmq;

import android.view.ViewConfiguration;

import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp;
import com.rabbitmq.client.AMQP;
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.DefaultConsumer;
import com.rabbitmq.client.Envelope;

import java.time.ZonedDateTime;

import java.nio.charset.Charset;

import kotlin.Pair;

import o.GoogleSignInOptions;
import o.R$dimen;
import o.access$addEntryToBackStack;
import o.forFloat;
import o.getLabel;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import o.zzA;

/**
 * Decodes RMQ messages and passes the matching message processor to the routing key manager.
 */
public final class RoutingKeyManager$MediaBrowserCompat$CustomActionResultReceiver extends DefaultConsumer {
    /**
     * Key table cloned on each decode call; its 18 entries serve as 16 round keys plus two final
     * keys.
     */
    private static int[] DATA = new int[]{2114352171, -1769963814, -548911051, -2023820107, -1066831954, 714592917, -2072991546, 2143113738, 1929093837, 1788581626, 1489984850, -1096682966, -1232078800, 1308829729, -1443163307, -1614611134, 2137308458, 1058618900};
    private static int index = 0;
    private static int seed = 1;
    /**
     * Supplies the value attached to each message and the stream that receives processor/time
     * pairs.
     */
    private RoutingKeyManager manager;

    RoutingKeyManager$MediaBrowserCompat$CustomActionResultReceiver(RoutingKeyManager routingKeyManager, Channel channel) {
        super(channel);
        this.manager = routingKeyManager;
    }

    // Decodes an obfuscated string: two ints per block, 16 rounds per block
    private static String decode(int length, int[] encoded) {
        String result;
        // The routine keeps its working values in static fields of getLabel, so it holds the
        // shared getLabel lock to stop concurrent calls from overwriting each other.
        synchronized (getLabel.IconCompatParcelizer) {
            char[] block = new char[4];
            // Each pair of input ints gives four chars, so 4 ints give 8 chars, and length keeps
            // only the first chars of that.
            char[] chars = new char[encoded.length << 1];
            // getLabel.read works on this copy, so DATA itself is never passed to it.
            int[] keys = (int[]) DATA.clone();
            getLabel.RemoteActionCompatParcelizer = 0;
            while (getLabel.RemoteActionCompatParcelizer < encoded.length) {
                block[0] = (char) (encoded[getLabel.RemoteActionCompatParcelizer] >> 16);
                block[1] = (char) encoded[getLabel.RemoteActionCompatParcelizer];
                block[2] = (char) (encoded[getLabel.RemoteActionCompatParcelizer + 1] >> 16);
                block[3] = (char) encoded[getLabel.RemoteActionCompatParcelizer + 1];
                getLabel.write = (block[0] << 16) + block[1];
                getLabel.read = (block[2] << 16) + block[3];
                getLabel.read(keys);
                // Each round XORs the left half with that round's key, mixes it through
                // getLabel.write into the right half, and swaps the halves.
                for (int round = 0; round < 16; round++) {
                    getLabel.read = getLabel.write(getLabel.write ^= keys[round]) ^ getLabel.read;
                    int swap = getLabel.write;
                    getLabel.write = getLabel.read;
                    getLabel.read = swap;
                }
                // Undoes the last round's swap, then applies keys 16 and 17 to the two halves.
                int swap = getLabel.write;
                getLabel.write = getLabel.read;
                getLabel.read = swap;
                getLabel.read = swap ^ keys[16];
                getLabel.write ^= keys[17];
                int left = getLabel.write;
                int right = getLabel.read;
                block[0] = (char) (getLabel.write >>> 16);
                block[1] = (char) getLabel.write;
                block[2] = (char) (getLabel.read >>> 16);
                block[3] = (char) getLabel.read;
                getLabel.read(keys);
                chars[getLabel.RemoteActionCompatParcelizer << 1] = block[0];
                chars[(getLabel.RemoteActionCompatParcelizer << 1) + 1] = block[1];
                chars[(getLabel.RemoteActionCompatParcelizer << 1) + 2] = block[2];
                chars[(getLabel.RemoteActionCompatParcelizer << 1) + 3] = block[3];
                getLabel.RemoteActionCompatParcelizer += 2;
            }
            result = new String(chars, 0, length);
        }
        return result;
    }

    @Override
    public final void handleDelivery(String consumerTag, Envelope envelope, AMQP.BasicProperties properties, byte[] body) {
        forFloat.write(envelope, "");
        forFloat.write(body, "");
        // The shift gives 0 for any scroll delay below 65536, so 5 of the 8 decoded chars form the
        // charset name.
        Charset forName = Charset.forName(decode((ViewConfiguration.getScrollDefaultDelay() >> 16) + 5, new int[]{-95207706, 1457359511, -1861603316, -1369395282}).intern());
        forFloat.MediaBrowserCompat$CustomActionResultReceiver(forName, "");
        GoogleSignInOptions message = new GoogleSignInOptions(body, forName, RoutingKeyManager.write(this.manager));
        // The body is parsed to read its timestamp field; malformed text makes ZonedDateTime.parse
        // throw DateTimeParseException out of this method before any processor is chosen.
        ZonedDateTime time = ZonedDateTime.parse((CharSequence) new access$addEntryToBackStack().read(new String(message.body, message.charset), R$dimen.class).write);
        forFloat.write(envelope, "");
        String routingKey = envelope.getRoutingKey();
        forFloat.MediaBrowserCompat$CustomActionResultReceiver(routingKey, "");
        // The message type is the last segment of the routing key
        String typeName = (String) CollectionsKt.last(StringsKt.split((CharSequence) routingKey, new char[]{'.'}, false, 0));
        VaultEnterpriseApp.IconCompatParcelizer companion = VaultEnterpriseApp.IconCompatParcelizer_3;
        VaultEnterpriseApp.IconCompatParcelizer.write("RMQ", forFloat.read("Msg Type: ", typeName));
        RMQMessageType.IconCompatParcelizer typeCompanion = RMQMessageType.RemoteActionCompatParcelizer;
        forFloat.write(typeName, "");
        RMQMessageType messageType = RMQMessageType.UNKNOWN;
        // With no match the type stays UNKNOWN, which reaches the default case and leaves process
        // null.
        for (RMQMessageType candidate : RMQMessageType.values()) {
            if (forFloat.IconCompatParcelizer((Object) candidate.key, (Object) typeName)) {
                int i = seed + 107;
                index = i % 128;
                if (i % 2 != 0) {
                    ((RoutingKeyManager$MediaBrowserCompat$CustomActionResultReceiver) null).super$hashCode();
                }
                messageType = candidate;
                break;
            }
        }
        zzA process = null;
        // The five settings kinds share one processor. Admin and active changes also receive the
        // manager-supplied value held in message.write.
        switch (messageType) {
            case PADLOCK_DEVICE_SETTINGS:
            case LOCK_BOX_DEVICE_SETTINGS:
            case RELAY_DEVICE_SETTINGS:
            case HIGH_SECURITY_PADLOCK_SETTINGS:
            case DEVICE_SETTINGS:
                process = (zzA) new DeviceSettingsMessageProcess(message);
                int i2 = seed + 3;
                index = i2 % 128;
                int i3 = i2 % 2;
                break;
            case ADD_DEVICE:
                process = (zzA) new AddDeviceMessageProcess(message);
                break;
            case REMOVE_DEVICE:
                process = (zzA) new RemoveDeviceMessageProcess(message);
                break;
            case ADD_GROUP:
                process = (zzA) new AddGroupMessageProcess(message);
                break;
            case REMOVE_GROUP:
                process = (zzA) new RemoveGroupMessageProcess(message);
                break;
            case ADMIN_CHANGE:
                process = (zzA) new AdminChangeMessageProcess(message.write, message);
                break;
            case ACTIVE_CHANGE:
                process = (zzA) new ActiveChangeMessageProcess(message.write, message);
                break;
            default:
                int i4 = seed + 65;
                index = i4 % 128;
                int i5 = i4 % 2;
                break;
        }
        // Only known types reach the manager, paired with the message's own timestamp rather than
        // the time of arrival.
        if (process != null) {
            this.manager.write().onNext(new Pair<>(process, time));
        }
        int i6 = index + 77;
        seed = i6 % 128;
        int i7 = i6 % 2;
    }

    private int super$hashCode() {
        return super.hashCode();
    }
}
