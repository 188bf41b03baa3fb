/*
 * Runs once at process start, before any activity: it initializes SharedPref with the application
 * context, turns the stored ad consent status into adsType, registers test device ids and then
 * starts the Mobile Ads SDK. The activities read adsType to decide whether to request banners and
 * in what form.
 */
package pl.quavelio.shipnamegenerator;

import android.app.Application;

import com.google.ads.consent.ConsentInformation;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

public class AppController extends Application {

    protected static final int UNKNOWN_AD = 0;
    protected static final int NON_PERSONALIZED_AD = 1;
    protected static final int PERSONALIZED_AD = 2;
    /**
     * Set only in onCreate. Any consent status other than personalized or non-personalized becomes
     * UNKNOWN_AD, which the favourites screen treats as showing no ads.
     */
    protected static int adsType;

    @Override
    public void onCreate() {
        super.onCreate();

        SharedPref.init(this.getApplicationContext());

        switch (ConsentInformation.getInstance(this).getConsentStatus()) {
            case PERSONALIZED:
                adsType = PERSONALIZED_AD;
                break;
            case NON_PERSONALIZED:
                adsType = NON_PERSONALIZED_AD;
                break;
            default:
                adsType = UNKNOWN_AD;
        }

        ArrayList<String> testDeviceIds = new ArrayList<>();
        testDeviceIds.add(getResources().getString(R.string.test_device_id));
        testDeviceIds.add(getResources().getString(R.string.test_device_id2));

        MobileAds.setRequestConfiguration(MobileAds.getRequestConfiguration().toBuilder().setTestDeviceIds(testDeviceIds).build());

        MobileAds.initialize(this);
        MobileAds.setAppVolume(0.5f);
    }
}
