package com.evvelix.mlbluetoothsdk;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.app.Application;
import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.evvelix.mlbluetoothsdk.errors.MLInvalidLicenseException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Start-up: without a readable licence key the SDK refuses and keeps no instance.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MLBluetoothSDKLicenseTest {
    private final Context context = ApplicationProvider.getApplicationContext();

    @Test
    public void emptyKeyIsRefused() {
        assertThrows(MLInvalidLicenseException.class, () -> MLBluetoothSDK.getInstance("", context));
        assertNull(MLBluetoothSDK.getInstance());
        // The context is kept even though the key was refused.
        assertSame(context, MLBluetoothSDK.getMLContext());
    }

    @Test
    public void keyThatCannotBeDecodedIsRefusedEveryTime() {
        // The licence decoder's key table is not in this build, so no key decodes; the second
        // call meets the decoder that already failed to load and is refused the same way.
        assertThrows(MLInvalidLicenseException.class, () -> MLBluetoothSDK.getInstance("bGljZW5jZQ|bG9naW4|cmVnaW9u", context));
        assertThrows(MLInvalidLicenseException.class, () -> MLBluetoothSDK.getInstance("bGljZW5jZQ|bG9naW4", context));
        assertNull(MLBluetoothSDK.getInstance());
    }

    @Test
    public void malformedKeyIsRefused() {
        assertThrows(MLInvalidLicenseException.class, () -> MLBluetoothSDK.getInstance("no separators", context));
        assertNull(MLBluetoothSDK.getInstance());
    }
}
