/*
 * Adapts the Huawei in-app purchase service to the shared PurchaseClient contract. Init creates
 * the HuBridge with this object's response listener. The Create methods load product info into the
 * inherited per-type lists, the Buy methods look products up in those lists and start the purchase
 * through HuBridge, and the Restore methods query owned purchases. Results arrive asynchronously
 * through Task listeners and the IPurchaseResponse field, and are forwarded to YovoPurchase's
 * mi_onClientPurchase callbacks. Price types 0, 1 and 2 mean consumable, non-consumable and
 * subscription throughout, so Create must finish for a type before Buy of that type can find
 * anything.
 */
package com.dravevo.purchase.client;

import android.util.Log;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfo;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.dravevo.huextra.HuBridge;
import com.dravevo.huextra.HuHelper;
import com.dravevo.huextra.IPurchaseResponse;
import com.dravevo.purchase.YovoPurchase;
import com.dravevo.purchase.common.YProduct;
import com.prinera.yovoplugin.PrineRa;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;

public class PurchaseClientHuawei extends PurchaseClient {
    /**
     * Holds the most recently constructed instance; it is null until the constructor has run once.
     */
    static public PurchaseClientHuawei mc_this;

    public PurchaseClientHuawei() {
        mc_this = this;
    }

    static public String _TAG = "HUA_IN_";

    @Override
    public void Init() {
        // The bridge is only set up once: when a HuBridge already exists, Init reports failure
        // with OnInit(false, ...) instead of reusing it. GetReTry(-2) falls to the default case,
        // so the retry flag is true on both failure paths.
        if (HuBridge.get() == null) {
            // mi_purchaseResponse is a field initializer, so it is already assigned before any
            // Init call; the bridge uses it to deliver later purchase-flow results.
            HuBridge.Init(YovoPurchase._get().m_activity, mi_purchaseResponse, new OnSuccessListener<IsEnvReadyResult>() {
                @Override
                public void onSuccess(IsEnvReadyResult result) {
                    // The connected flag is set before OnInit so the callback sees the new state.
                    m_isBillingConnected = true;
                    YovoPurchase._get().mi_onClientPurchase.OnInit(m_isBillingConnected, false);
                }
            }, new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    m_isBillingConnected = false;
                    PrineRa.CrashError(this.getClass().getName(), "Init: onBillingSetupFinished", "401", "BillingResponseCode = " + e.getMessage());
                    YovoPurchase._get().mi_onClientPurchase.OnInit(m_isBillingConnected, GetReTry(-2));
                }
            });
            return;
        }
        m_isBillingConnected = false;
        PrineRa.CrashError(this.getClass().getName(), "Init: ", "401", "HuBridge.get() != null");
        YovoPurchase._get().mi_onClientPurchase.OnInit(false, GetReTry(-2));
    }

    /**
     * Consumes the owned purchase identified by token through the bridge's billing client. Success
     * is ignored and failure is only logged, including the IAP status code when the exception is
     * an IapApiException, so callers get no result either way.
     */
    @Override
    public void ProductConsumeClear (String token, boolean isAcknowledge) {
        ConsumeOwnedPurchaseReq req = new ConsumeOwnedPurchaseReq();

        req.setPurchaseToken(token);
        req.setDeveloperChallenge("testConsume");

        Task<ConsumeOwnedPurchaseResult> task = HuBridge.get().GetBillingClient().consumeOwnedPurchase(req);

        task.addOnSuccessListener(new OnSuccessListener<ConsumeOwnedPurchaseResult>() {
            @Override
            public void onSuccess(ConsumeOwnedPurchaseResult result) {
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException)e;
                    Log.e(_TAG, "ProductConsumeClear: fail... IapApiException returnCode: " + apiException.getStatusCode());
                } else {
                    Log.e(_TAG, "ProductConsumeClear: fail...  ::: " + e.getMessage());
                }
            }
        });
        return;
    }

    @Override
    public void CreateConsumable (String[] strings) {
        // The parent call runs first, then the product info request is sent asynchronously for
        // type 0.
        super.CreateConsumable(strings);
        ObtainProductInfo(0, strings, ml_productConsumable);
    }

    @Override
    public void CreateNonConsumable(String[] strings) {
        super.CreateNonConsumable(strings);
        ObtainProductInfo(1, strings, ml_productNonConsumable);
    }

    @Override
    public void CreateSubscription (String[] strings) {
        super.CreateSubscription(strings);
        ObtainProductInfo(2, strings, ml_productSubscription);
    }

    /**
     * Requests product info for the given ids and price type, and appends one YProduct per
     * returned ProductInfo to the supplied list; this method only appends and never clears the
     * list. A null result or list adds nothing. CreateProductFinish is called on both success and
     * failure, so completion is signalled even when nothing loads.
     */
    private void ObtainProductInfo (int priceType, String[] strings, final List<YProduct> products) {
        ArrayList<String> skuList = new ArrayList<>();
        skuList.addAll(Arrays.asList(strings));

        Task<ProductInfoResult> task = HuBridge.get().GetBillingClient()
                .obtainProductInfo(HuHelper.CreateProductInfoReq(priceType, skuList));

        task.addOnSuccessListener(new OnSuccessListener<ProductInfoResult>() {
            @Override
            public void onSuccess(ProductInfoResult productInfoResult) {
                if (productInfoResult != null && productInfoResult.getProductInfoList() != null) {
                    for (ProductInfo productDetails : productInfoResult.getProductInfoList()){
                        products.add(new YProduct(productDetails));
                    }
                }

                CreateProductFinish();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                PrineRa.CrashError(this.getClass().getName(), "CreateProductDetailsConsumable", "401", e.getMessage());
                CreateProductFinish();
            }
        });
    }

    /**
     * Does a linear search of the consumable list by product id, so it finds nothing until
     * CreateConsumable's request has succeeded. A miss reports OnBuyFailed with -99, distinct from
     * the -98 and -97 codes used by the response listener.
     */
    @Override
    public void BuyConsumable (String productId) {
        ProductInfo _productInfo = null;
        for (YProduct productDetails : ml_productConsumable) {
            if (productDetails.GetProductHuawei().getProductId().equals(productId)) {
                _productInfo = productDetails.GetProductHuawei();
                break;
            }
        }

        if(_productInfo != null) {
            HuBridge.get().StartActivity(0, productId, _productInfo.getOriginalMicroPrice());
        } else {
            PrineRa.CrashError(this.getClass().getName(), "BuyConsumable", "402", "_productInfo = null");
            YovoPurchase._get().mi_onClientPurchase.OnBuyFailed(0, productId, -99);
        }
    }

    /**
     * Uses the same lookup and failure path as BuyConsumable, over the non-consumable list with
     * type 1.
     */
    @Override
    public void BuyNonConsumable (String productId) {
        ProductInfo _productInfo = null;
        for (YProduct productDetails : ml_productNonConsumable) {
            if (productDetails.GetProductHuawei().getProductId().equals(productId)) {
                _productInfo = productDetails.GetProductHuawei();
                break;
            }
        }

        if(_productInfo != null) {
            HuBridge.get().StartActivity(1, productId, _productInfo.getOriginalMicroPrice());
        } else {
            PrineRa.CrashError(this.getClass().getName(), "BuyNonConsumable", "402", "_productInfo = null");
            YovoPurchase._get().mi_onClientPurchase.OnBuyFailed(1, productId, -99);
        }
    }

    /**
     * Follows the same pattern for subscriptions with type 2; StartActivity receives the original
     * micro price of the matched product.
     */
    @Override
    public void BuySubscription (String productId, int offerIndex) {
        ProductInfo _productInfo = null;
        for (YProduct productDetails : ml_productSubscription) {
            if (productDetails.GetProductHuawei().getProductId().equals(productId)) {
                _productInfo = productDetails.GetProductHuawei();
                break;
            }
        }

        if(_productInfo != null) {
            HuBridge.get().StartActivity(2, productId, _productInfo.getOriginalMicroPrice());
        } else {
            PrineRa.CrashError(this.getClass().getName(), "BuySubscription", "402", "_productInfo = null");
            YovoPurchase._get().mi_onClientPurchase.OnBuyFailed(2, productId, -99);
        }
    }

    @Override
    protected void RestoreConsumable() {
        RestoreOwnedPurchases(0);
    }

    @Override
    protected void RestoreNonConsumable() {
        RestoreOwnedPurchases(1);
    }

    @Override
    protected void RestoreSubscription() {
        RestoreOwnedPurchases(2);
    }

    /**
     * Queries owned purchases of one price type through a fresh IAP client for the activity, not
     * the bridge's billing client. Each record is parsed as InAppPurchaseData and folded into a
     * string by RestoreAddProduct, and records that fail to parse are skipped. OnRestore always
     * receives a string, which is empty when nothing was accumulated or the query failed.
     */
    private void RestoreOwnedPurchases(final int priceType) {
        OwnedPurchasesReq ownedPurchasesReq = new OwnedPurchasesReq();
        ownedPurchasesReq.setPriceType(priceType);
        Task<OwnedPurchasesResult> task = Iap.getIapClient(YovoPurchase._get().m_activity).obtainOwnedPurchases(ownedPurchasesReq);
        task.addOnSuccessListener(new OnSuccessListener<OwnedPurchasesResult>() {
            @Override
            public void onSuccess(OwnedPurchasesResult result) {
                String purchasedIDs = "";
                // Parse each owned purchase record.
                if (result != null && result.getInAppPurchaseDataList() != null) {
                    for (int i = 0; i < result.getInAppPurchaseDataList().size(); i++) {
                        String purchaseDetailStr = result.getInAppPurchaseDataList().get(i);
                        try {
                            InAppPurchaseData inAppPurchaseData = new InAppPurchaseData(purchaseDetailStr);
                            purchasedIDs = RestoreAddProduct(purchasedIDs, inAppPurchaseData.getProductId(), inAppPurchaseData.getPurchaseToken());
                        } catch (JSONException e) {
                            Log.e(_TAG, "obtainOwnedPurchaseRecord, <<success>>");
                        }
                    }
                }
                // The closing bracket is added only when at least one product was accumulated, so
                // an empty restore stays an empty string.
                if (purchasedIDs.length() > 0)
                    purchasedIDs += "]";
                YovoPurchase._get().mi_onClientPurchase.OnRestore(priceType, purchasedIDs);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    apiException.getStatusCode();
                }
                YovoPurchase._get().mi_onClientPurchase.OnRestore(priceType, "");
            }
        });
    }

    @Override
    protected int GetPurchaseState (int state) {
        switch (state) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 3;
            default:
                return 4;
        }
    }

    /**
     * Returns true for every state, including the -2 used by Init.
     */
    @Override
    protected boolean GetReTry (int state) {
        switch (state) {
            case 0:
                return true;
            case 1:
                return true;
            case 2:
                return true;
            default:
                return true;
        }
    }

    /**
     * Reports the completed order to OnBuyDone with the PURCHASED status, passing the type, order
     * id, product id and payload.
     */
    private void BuyProductDone (int state,
                                 String productId,
                                 String orderId,
                                 Long originalPrice,
                                 int returnPrice,
                                 String currency,
                                 String payload,
                                 long purchaseTime) {
        YovoPurchase._get().mi_onClientPurchase.OnBuyDone(state, orderId, productId, payload, PurchaseState._PURCHASED);
    }

    /**
     * Translates HuBridge purchase-flow results into mi_onClientPurchase calls. A show success
     * becomes OnBuyShow, a show error becomes OnBuyFailed with -98, and a status error becomes
     * OnBuyFailed with -97, passing the status string where a product id would go.
     */
    public IPurchaseResponse mi_purchaseResponse = new IPurchaseResponse() {
        @Override
        public void OnBuyShowDone(int purchaseProduct, String purchaseData) {
            YovoPurchase._get().mi_onClientPurchase.OnBuyShow(purchaseProduct, purchaseData);
        }

        @Override
        public void OnBuyShowError(String func, int purchaseProduct, String purchaseData) {
            YovoPurchase._get().mi_onClientPurchase.OnBuyFailed(purchaseProduct, purchaseData, -98);
        }

        @Override
        public void OnBuyStatusError(String func, int purchaseProduct, int code, String purchaseStatus) {
            YovoPurchase._get().mi_onClientPurchase.OnBuyFailed(purchaseProduct, purchaseStatus, -97);
        }

        @Override
        public void OnBuyStatusDone(int purchaseProduct, String productId, String orderId, Long originalPrice, int returnPrice, String currency, String payload, long purchaseTime) {
            // Types 0, 1 and 2 all end in BuyProductDone; any other type is dropped without a
            // callback.
            switch (purchaseProduct) {
                case 0:
                    BuyProductDone(purchaseProduct, productId, orderId, originalPrice, returnPrice, currency, payload, purchaseTime);
                    return;
                case 1:
                case 2:
                    BuyProductDone(purchaseProduct, productId, orderId, originalPrice, returnPrice, currency, payload, purchaseTime);
                    return;
                default: return;
            }
        }
    };
}
