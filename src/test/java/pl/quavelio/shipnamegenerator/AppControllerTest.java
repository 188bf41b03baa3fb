/*
 * Checks what the application sets up when Robolectric starts it from the manifest before each
 * test. SharedPref is ready, and the ad SDK holds both test device ids from the string resources.
 * The ads type follows the consent status, which the second test changes by reflection and then
 * puts back.
 */
package pl.quavelio.shipnamegenerator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.MobileAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AppControllerTest {

    @Test
    public void startReadiesSharedPrefAndGivesTheAdSdkBothTestDeviceIds() {
        Application app = RuntimeEnvironment.getApplication();

        assertNotNull(SharedPref.getSavedNames());
        assertEquals(Arrays.asList(app.getString(R.string.test_device_id), app.getString(R.string.test_device_id2)),
                MobileAds.getRequestConfiguration().getTestDeviceIds());
    }

    @Test
    public void theConsentStatusSetsTheAdsTypeAtStart() throws Exception {
        // NON_PERSONALIZED_AD here because the consent stub answers NON_PERSONALIZED until its
        // field is changed.
        assertEquals(AppController.NON_PERSONALIZED_AD, AppController.adsType);

        ConsentInformation consent = ConsentInformation.getInstance(null);
        // The stub has no setter, so its private field is written directly on the one shared
        // instance that the application asks at start.
        Field status = ConsentInformation.class.getDeclaredField("consentStatus");
        status.setAccessible(true);
        try {
            status.set(consent, ConsentStatus.PERSONALIZED);
            RuntimeEnvironment.getApplication().onCreate();
            assertEquals(AppController.PERSONALIZED_AD, AppController.adsType);

            status.set(consent, ConsentStatus.UNKNOWN);
            RuntimeEnvironment.getApplication().onCreate();
            assertEquals(AppController.UNKNOWN_AD, AppController.adsType);
        } finally {
            status.set(consent, ConsentStatus.NON_PERSONALIZED);
        }
    }
}
