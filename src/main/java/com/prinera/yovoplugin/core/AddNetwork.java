/*
 * Holds one shared object that records ad network IDs and starts the Google Mobile Ads and
 * IronSource SDKs. DevInfo's constructor calls Init, so _get returns null until then. For AdMob,
 * content rating 2 runs the consent flow. That flow may start the SDK right away from stored
 * consent and again after the form, and an atomic flag lets only the first of those reach
 * MobileAds.initialize. Other ratings mark requests as child-directed and initialize directly.
 */
package com.prinera.yovoplugin.core;

import android.util.Log;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.sdk.InitializationListener;
import com.prinera.yovoplugin.PrineRa;

import java.util.concurrent.atomic.AtomicBoolean;

public class AddNetwork {
    private static AddNetwork mc_this;
    public static AddNetwork _get() {return mc_this; }
    private AddNetwork() {

    }
    public static void Init(){
        if (mc_this == null) {
            mc_this = new AddNetwork();
        }
    }
    private String m_admobAppId = "";
    private String m_facebookAppId = "";
    private String m_unityGameId = "1234567";
    private String m_huAdsAppId = "";
    private boolean m_isIronSourceInit = false;
    private String m_IronSourceAppKey = "";

    public void AddAdmob(String _appId){
        m_admobAppId = _appId;
        if (DevInfo._get().GetContentRating() == 2) {
            Check_UMP();
        } else {
            // The child-directed tag is set on the global request configuration before initialize,
            // so it is in place before any request is made.
            RequestConfiguration requestConfiguration = MobileAds.getRequestConfiguration().toBuilder().setTagForChildDirectedTreatment(
                    RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE).build();
            MobileAds.setRequestConfiguration(requestConfiguration);
            AdmobInit();
        }
    }
    private void AdmobInit(){
                MobileAds.initialize(DevInfo._get()._activity());
    }
    private ConsentInformation m_consentInformation;
    public String GetPersonalized() {
        // Returns "1" when no consent check has run or consent is still required, and "0"
        // otherwise. An app that never reaches the consent flow therefore always gets "1".
        return (m_consentInformation == null || m_consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) ? "1" : "0";
    }
    private void Check_UMP(){
        ConsentRequestParameters params = new ConsentRequestParameters
                .Builder()
                .setTagForUnderAgeOfConsent(DevInfo._get().GetContentRating() != 2)
                .build();
        m_consentInformation = UserMessagingPlatform.getConsentInformation(DevInfo._get()._activity());
        // The request is asynchronous. On success the form is shown only if required, and ads
        // start once consent allows them. A failed update does nothing here.
        m_consentInformation.requestConsentInfoUpdate(
                DevInfo._get()._activity(),
                params,
                new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
                    @Override
                    public void onConsentInfoUpdateSuccess() {
                        // The consent information state was updated.
                        // You are now ready to check if a form is available.

                        UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                            DevInfo._get()._activity(),
                                loadAndShowError -> {
                                    // Consent has been gathered.
                                    if (m_consentInformation.canRequestAds()) {
                                        initializeMobileAdsSdk();
                                    }
                                }
                        );
                    }
                },
                new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                    @Override
                    public void onConsentInfoUpdateFailure(FormError formError) {
                    }
                });
        // Check if you can initialize the Google Mobile Ads SDK in parallel
        // while checking for new consent information. Consent obtained in
        // the previous session can be used to request ads.
        if (m_consentInformation.canRequestAds()) {
            initializeMobileAdsSdk();
        }
    }
    private final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);
    private void initializeMobileAdsSdk() {
        // getAndSet lets only the first caller through even if both consent paths arrive together.
        // Later calls return without initializing again.
        if (isMobileAdsInitializeCalled.getAndSet(true)) {
            return;
        }

        // Initialize the Google Mobile Ads SDK.
        AdmobInit();
    }
    public void AddFacebook(String _appId){
        m_facebookAppId = _appId;
    }
    public void AddUnityAds(String _gameId){
        m_unityGameId = _gameId;
    }
    public void AddAppLovin(String _sdkKey){
        DevInfo._get().GetContentRating();
        DevInfo._get().IsTesting();
    }
    public void AddHuAds(String _appId){
        m_huAdsAppId = _appId;
        DevInfo._get().IsTesting();
    }

    public void AddIronSource(String _appKey){
        if (!m_isIronSourceInit) {
            // An empty key is logged and not stored, leaving any earlier key and the init flag as
            // they were.
            if (_appKey.length() > 0) {
                m_IronSourceAppKey = _appKey;
            } else {
                PrineRa.PrintLog("AddNetwork", "AddIronSource", "_appKey.length = 0");
                return;
            }
            Log.e("AdNetworkInit", "AddIronSource Init m_IronSourceAppKey = " + m_IronSourceAppKey);
            // IronSource.init is posted to the UI thread. The flag turns true only when the SDK
            // reports completion, not when the call is made.
            DevInfo._get()._activity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    IronSource.init(DevInfo._get()._activity(), m_IronSourceAppKey,
                            new InitializationListener() {
                                @Override
                                public void onInitializationComplete() {
                                    m_isIronSourceInit = true;
                                    Log.e("AdNetworkInit", "AddIronSource Init = DONE");
                                }
                            });
                }
            });
        }
  }

  public String GetIronSourceAppKey()
  {
      // Returns the last non-empty key passed to AddIronSource, or an empty string if there was
      // none.
      return m_IronSourceAppKey;
  }

    private void qwtest(boolean _is){
    }
}
