/*
 * Connects the Android billing library to the plugin's purchase callbacks. It opens the billing
 * connection, loads product details into three lists tagged 0 for consumables, 1 for
 * non-consumables and 2 for subscriptions, launches purchase flows, and settles and restores
 * purchases. Results go out through YovoPurchase._get().mi_onClientPurchase, and unexpected
 * outcomes are logged through PrineRa.CrashError. Each Buy method records the product type and id
 * in m_productType and m_idProductBuyNow, and the shared purchase listener later uses them to
 * label already-owned or failed results. Product lists must be loaded before a Buy call can find
 * its product.
 */
package com.dravevo.purchase.client;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.dravevo.purchase.YovoPurchase;
import com.dravevo.purchase.common.YProduct;
import com.prinera.yovoplugin.PrineRa;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class PurchaseClientGoogle extends PurchaseClient
{
    /**
     * Starts the asynchronous billing connection and reports the outcome through OnInit(connected,
     * retry). The retry flag comes from GetReTry, so the caller can decide whether to call Init
     * again. m_isBillingConnected mirrors the connection state last reported.
     */
    @Override
    public void Init()
    {
        if(m_billingClient != null)
        {
            // startConnection returns at once; the listener below runs later, and can report a
            // second time if an established connection drops.
            m_billingClient.startConnection(new BillingClientStateListener()
            {
                @Override
                public void onBillingSetupFinished(com.android.billingclient.api.BillingResult billingResult)
                {

                    // Only an OK setup counts as connected; any other code leaves the flag false.
                    if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK)
                    {
                        m_isBillingConnected = true;
                        YovoPurchase._get().mi_onClientPurchase.OnInit(m_isBillingConnected, false);
                    }
                    else
                    {
                        m_isBillingConnected = false;
                        // BILLING_UNAVAILABLE is passed to OnInit without a crash log; every other
                        // failure code is logged first.
                        if(billingResult.getResponseCode() != BillingClient.BillingResponseCode.BILLING_UNAVAILABLE )
                        {
                            PrineRa.CrashError(getClass().getName(), "Init: onBillingSetupFinished", "401", "BillingResponseCode = " + billingResult.getResponseCode());
                        }
                        // For example SERVICE_TIMEOUT gives retry true, while BILLING_UNAVAILABLE
                        // or DEVELOPER_ERROR gives false.
                        YovoPurchase._get().mi_onClientPurchase.OnInit(m_isBillingConnected, GetReTry(billingResult.getResponseCode()));
                    }
                }

                // After an earlier OnInit with connected true, the plugin hears a second OnInit
                // with connected false from here.
                @Override
                public void onBillingServiceDisconnected()
                {
                    m_isBillingConnected = false;
                    // -1 matches no case in GetReTry, so the default branch asks for a retry.
                    YovoPurchase._get().mi_onClientPurchase.OnInit(m_isBillingConnected, GetReTry(-1));
                }
            });
        }
        else
        {
            m_isBillingConnected = false;
            // -2 also falls to the default branch of GetReTry and yields true.
            YovoPurchase._get().mi_onClientPurchase.OnInit(false, GetReTry(-2));
            PrineRa.CrashError(getClass().getName(), "Init: ", "401", "m_billingClient == null");
        }
    }

    /**
     * Requests details for the given ids as in-app products and collects them, tagged 0, into
     * ml_productConsumable. The query is asynchronous, so the list fills after this method
     * returns. CreateProductFinish is reached on the success path, on an empty or failed response,
     * and when this method throws.
     */
    @Override
    protected void CreateConsumable(String[] _productIDs)
    {
        try
        {
            // The base class runs first, before any detail arrives.
            super.CreateConsumable(_productIDs);

            List<QueryProductDetailsParams.Product> _productList = new ArrayList<>();
            for(String _id : _productIDs)
            {
                // Each id becomes one INAPP entry; an empty id array yields an empty product list
                // for the query.
                _productList.add(QueryProductDetailsParams.Product.newBuilder().setProductId(_id).setProductType(BillingClient.ProductType.INAPP).build());
            }

            QueryProductDetailsParams _queryProductDetailsParams = QueryProductDetailsParams.newBuilder().setProductList(_productList).build();

            m_billingClient.queryProductDetailsAsync(_queryProductDetailsParams, new ProductDetailsResponseListener()
            {
                @Override
                public void onProductDetailsResponse(@NonNull com.android.billingclient.api.BillingResult billingResult, @NonNull List<ProductDetails> list)
                {
                    // A failed query or an empty result adds nothing but still falls through to
                    // CreateProductFinish. Ids the store does not return are simply absent from
                    // list.
                    if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list.size() > 0)
                    {
                        for (ProductDetails _productDetail : list)
                        {
                            // The tag 0 here matches the index GetProductType returns for this
                            // list when a purchase comes back.
                            ml_productConsumable.add(new YProduct().SetProductGoogle(_productDetail, 0 ));
                        }
                    }

                    CreateProductFinish();
                }
            });

        }
        catch (Exception _exception)
        {
            // An exception here, for example from a null id array, is logged and the finish step
            // still runs.
            PrineRa.CrashError(getClass().getName(), "CreateConsumable: ", "405", "_exception = " + _exception.getMessage());
            CreateProductFinish();
        }
    }

    /**
     * Loads non-consumables the same way as CreateConsumable. They are queried as INAPP too; only
     * the target list ml_productNonConsumable and the tag 1 set them apart from consumables.
     */
    @Override
    public void CreateNonConsumable(String[] _productIDs)
    {
        try
        {
            super.CreateNonConsumable(_productIDs);

            List<QueryProductDetailsParams.Product> _productList = new ArrayList<>();
            for(String _id : _productIDs)
            {
                _productList.add(QueryProductDetailsParams.Product.newBuilder().setProductId(_id).setProductType(BillingClient.ProductType.INAPP).build());
            }

            QueryProductDetailsParams _queryProductDetailsParams = QueryProductDetailsParams.newBuilder().setProductList(_productList).build();
            m_billingClient.queryProductDetailsAsync(_queryProductDetailsParams, new ProductDetailsResponseListener()
            {
                @Override
                public void onProductDetailsResponse(@NonNull com.android.billingclient.api.BillingResult billingResult, @NonNull List<ProductDetails> list)
                {
                    if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list.size() > 0)
                    {
                        for (ProductDetails _productDetail : list)
                        {
                            // Tag 1 routes this product to acknowledgement, not consumption, in
                            // HandlePurchase.
                            ml_productNonConsumable.add(new YProduct().SetProductGoogle(_productDetail, 1 ));
                        }
                    }

                    CreateProductFinish();
                }
            });

        }
        catch (Exception _exception)
        {
            PrineRa.CrashError(getClass().getName(), "CreateNonConsumable: ", "405", "_exception = " + _exception.getMessage());
            CreateProductFinish();
        }
    }

    /**
     * Loads subscriptions the same way, but queries them as SUBS and stores them tagged 2 in
     * ml_productSubscription. The stored details carry the offer list that BuySubscription later
     * indexes into.
     */
    @Override
    public void CreateSubscription(String[] _productIDs)
    {
        try
        {
            super.CreateSubscription(_productIDs);

            List<QueryProductDetailsParams.Product> _productList = new ArrayList<>();
            for(String _id : _productIDs)
            {
                // SUBS is needed so the returned details include the subscription offers.
                _productList.add(QueryProductDetailsParams.Product.newBuilder().setProductId(_id).setProductType(BillingClient.ProductType.SUBS).build());
            }

            QueryProductDetailsParams _queryProductDetailsParams = QueryProductDetailsParams.newBuilder().setProductList(_productList).build();

            m_billingClient.queryProductDetailsAsync(_queryProductDetailsParams, new ProductDetailsResponseListener()
            {
                @Override
                public void onProductDetailsResponse(@NonNull com.android.billingclient.api.BillingResult billingResult, @NonNull List<ProductDetails> list)
                {
                    if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list.size() > 0)
                    {
                        for (ProductDetails _productDetail : list)
                        {
                            ml_productSubscription.add(new YProduct().SetProductGoogle(_productDetail, 2 ));
                        }
                    }

                    CreateProductFinish();
                }
            });

        }
        catch (Exception _exception)
        {
            PrineRa.CrashError(getClass().getName(), "CreateSubscription: ", "405", "_exception = " + _exception.getMessage());
            CreateProductFinish();
        }
    }

    /**
     * Consumes the purchase with the given token directly, outside HandlePurchase; the response
     * code is read but nothing is passed on to mi_onClientPurchase.
     */
    @Override
    public void ProductConsumeClear(String _purchaseToken, boolean _isPurchaseConsumable)
    {
        ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(_purchaseToken).build();
        ConsumeResponseListener _listener = new ConsumeResponseListener()
        {
            @Override
            public void onConsumeResponse(@NonNull com.android.billingclient.api.BillingResult billingResult, @NonNull String purchaseToken)
            {
                billingResult.getResponseCode();
            }
        };
        m_billingClient.consumeAsync(consumeParams, _listener);
    }

    /**
     * Launches the purchase screen for a loaded consumable. The work runs on the UI thread because
     * launchBillingFlow takes the activity and is meant to be called from the main thread. The
     * product must already be in ml_productConsumable, and the purchase result itself arrives
     * later in m_purchaseUpdateListener, not here.
     */
    @Override
    public void BuyConsumable(String _idProduct)
    {
        YovoPurchase._get().m_activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                com.android.billingclient.api.BillingResult _billingResult = null;

                for (YProduct _consumable : ml_productConsumable)
                {
                    ProductDetails _productDetails = _consumable.GetProductGoogle();
                    // Matching is by the store product id; the first match wins because of the
                    // break below.
                    if(_productDetails.getProductId().equals(_idProduct) == false)
                    {
                        continue;
                    }

                    // Type and id are stored before launching so that an already-owned or failed
                    // result in onPurchasesUpdated is reported for this product.
                    m_productType = 0;
                    m_idProductBuyNow = _idProduct;
                    List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
                    productDetailsParamsList.add(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(_productDetails).build());

                    BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsParamsList).build();
                    _billingResult = m_billingClient.launchBillingFlow(YovoPurchase._get().m_activity, billingFlowParams);
                    if(_billingResult == null)
                    {
                        // retry once with a fresh activity intent
                        YovoPurchase._get().m_activity.setIntent(new Intent());
                        _billingResult = m_billingClient.launchBillingFlow(YovoPurchase._get().m_activity, billingFlowParams);
                    }

                    break;
                }

                // _billingResult stays null only when no loaded product matched the id or both
                // launch attempts returned null. For example, an id that was never loaded leads to
                // OnBuyFailed(0, id, -99).
                if(_billingResult != null)
                {
                    // OnBuyShow fires only when the flow launched with OK; a non-OK launch result
                    // sends no callback from here.
                    if(_billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK)
                    {
                        YovoPurchase._get().mi_onClientPurchase.OnBuyShow(0, _idProduct);
                    }
                }
                else
                {
                    PrineRa.CrashError(getClass().getName(), "BuyConsumable", "403", "_idProduct = " + _idProduct);
                    YovoPurchase._get().mi_onClientPurchase.OnBuyFailed(0, _idProduct, -99);
                }
            }
        });
    }

    /**
     * Same flow as BuyConsumable over ml_productNonConsumable, recording type 1 so later results
     * are labelled as non-consumable.
     */
    @Override
    public void BuyNonConsumable(String _idProduct)
    {
        YovoPurchase._get().m_activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                com.android.billingclient.api.BillingResult _billingResult = null;
                for (YProduct _consumable : ml_productNonConsumable)
                {
                    ProductDetails _productDetails = _consumable.GetProductGoogle();
                    if(_productDetails.getProductId().equals(_idProduct) == false)
                    {
                        continue;
                    }

                    m_productType = 1;
                    m_idProductBuyNow = _idProduct;
                    List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
                    productDetailsParamsList.add(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(_productDetails).build());

                    BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsParamsList).build();
                    _billingResult = m_billingClient.launchBillingFlow(YovoPurchase._get().m_activity, billingFlowParams);
                    if(_billingResult == null)
                    {
                        // retry once with a fresh activity intent
                        YovoPurchase._get().m_activity.setIntent(new Intent());
                        _billingResult = m_billingClient.launchBillingFlow(YovoPurchase._get().m_activity, billingFlowParams);
                    }

                    break;
                }

                if(_billingResult != null)
                {
                    if(_billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK)
                    {
                        YovoPurchase._get().mi_onClientPurchase.OnBuyShow(1, _idProduct);
                    }
                }
                else
                {
                    PrineRa.CrashError(getClass().getName(), "BuyNonConsumable", "403", "_idProduct = " + _idProduct);
                    YovoPurchase._get().mi_onClientPurchase.OnBuyFailed(1, _idProduct, -99);
                }
            }
        });
    }

    /**
     * Launches a subscription purchase for one chosen offer of a loaded subscription. The match
     * uses GetIdProduct rather than the id inside the details, and the offer token is what the
     * library needs to launch a subscription flow.
     */
    @Override
    public void BuySubscription(String _idProduct, int _selectedOfferIndex)
    {
        YovoPurchase._get().m_activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                com.android.billingclient.api.BillingResult _billingResult = null;
                for (YProduct _consumable : ml_productSubscription)
                {
                    String _productId = _consumable.GetIdProduct();
                    if(_productId.equals(_idProduct) == false)
                    {
                        continue;
                    }
                    m_productType = 2;
                    m_idProductBuyNow = _idProduct;

                    ProductDetails _productDetails = _consumable.GetProductGoogle();

                    // _selectedOfferIndex must be a valid index into the offer list: with two
                    // offers, 0 picks the first and 1 the second, while 2 throws
                    // IndexOutOfBoundsException inside this UI-thread runnable.
                    String offerToken = _productDetails.getSubscriptionOfferDetails().get(_selectedOfferIndex).getOfferToken();

                    List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
                    productDetailsParamsList.add(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(_productDetails).setOfferToken(offerToken).build());

                    BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsParamsList).build();
                    _billingResult = m_billingClient.launchBillingFlow(YovoPurchase._get().m_activity, billingFlowParams);
                    if(_billingResult == null)
                    {
                        // retry once with a fresh activity intent
                        YovoPurchase._get().m_activity.setIntent(new Intent());
                        _billingResult = m_billingClient.launchBillingFlow(YovoPurchase._get().m_activity, billingFlowParams);
                    }

                    break;
                }

                // Outcomes are handled as in BuyConsumable, tagged 2.
                if(_billingResult != null)
                {
                    if(_billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK)
                    {
                        YovoPurchase._get().mi_onClientPurchase.OnBuyShow(2, _idProduct);
                    }
                }
                else
                {
                    PrineRa.CrashError(getClass().getName(), "BuySubscription", "403", "_idProduct = " + _idProduct);
                    YovoPurchase._get().mi_onClientPurchase.OnBuyFailed(2, _idProduct, -99);
                }
            }
        });
    }

    /**
     * Receives the purchase results the billing client delivers after a launched flow. Successful
     * purchases are settled one by one in HandlePurchase. Already-owned and failed results are
     * reported against the type and id recorded by the last Buy call.
     */
    public PurchasesUpdatedListener m_purchaseUpdateListener = new PurchasesUpdatedListener()
    {
        @Override
        public void onPurchasesUpdated(@NonNull com.android.billingclient.api.BillingResult _billingResult, @Nullable List<Purchase> _purchases)
        {

            // An OK code with a null list reports nothing.
            if(_billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && _purchases != null)
            {
                for (Purchase _purchase : _purchases)
                {
                    HandlePurchase(_purchase);
                }
            }
            else if(_billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED)
            {
                // If m_productType is outside 0 to 2, neither this switch nor the one below sends
                // a callback.
                switch (m_productType)
                {
                    case 0:
                    {
                        YovoPurchase._get().mi_onClientPurchase.OnBuyAlready(0, m_idProductBuyNow);
                    }
                    break;
                    case 1:
                    {
                        YovoPurchase._get().mi_onClientPurchase.OnBuyAlready(1, m_idProductBuyNow);
                    }
                    break;
                    case 2:
                    {
                        YovoPurchase._get().mi_onClientPurchase.OnBuyAlready(2, m_idProductBuyNow);
                    }
                    break;
                }
            }
            else
            {
                // Every other code, for example USER_CANCELED, reaches OnBuyFailed as the raw
                // response code.
                switch (m_productType)
                {
                    case 0:
                    {
                        YovoPurchase._get().mi_onClientPurchase.OnBuyFailed(0, m_idProductBuyNow, _billingResult.getResponseCode());
                    }
                    break;
                    case 1:
                    {
                        YovoPurchase._get().mi_onClientPurchase.OnBuyFailed(1, m_idProductBuyNow, _billingResult.getResponseCode());
                    }
                    break;
                    case 2:
                    {
                        YovoPurchase._get().mi_onClientPurchase.OnBuyFailed(2, m_idProductBuyNow, _billingResult.getResponseCode());
                    }
                    break;
                }
            }
        }
    };

    /**
     * Field initializers run in textual order, so m_purchaseUpdateListener is already assigned
     * when it is passed to setListener here; moving this field above the listener would pass null.
     * YovoPurchase._get().m_activity must be set before this class is constructed.
     * enablePendingPurchases lets PENDING purchases reach the listener, where HandlePurchase and
     * GetPurchaseState deal with them.
     */
    private final BillingClient m_billingClient = BillingClient.newBuilder(YovoPurchase._get().m_activity).setListener(m_purchaseUpdateListener).enablePendingPurchases().build();

//-----------------------------------------------------------------------------------------------------------------------------------------------
//Restore Purchase
//-----------------------------------------------------------------------------------------------------------------------------------------------
    private void HandlePurchase(Purchase _purchase)
    {
        // Settles one purchase by its first product id. Type 0 is consumed; type 1, and any other
        // type, is acknowledged, and OnBuyDone is sent from the library's response. Because the
        // type comes from GetProductType, a product absent from all lists takes the type of the
        // last Buy call.
        int _productType = GetProductType(_purchase.getProducts().get(0));
        if(_productType == 0) // consumable
        {
            ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(_purchase.getPurchaseToken()).build();
            ConsumeResponseListener _listener = new ConsumeResponseListener()
            {
                @Override
                public void onConsumeResponse(@NonNull com.android.billingclient.api.BillingResult billingResult, @NonNull String purchaseToken)
                {
                    if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK)
                    {
                        // On success the state is mapped by GetPurchaseState, so a PURCHASED
                        // purchase reports 0.
                        YovoPurchase._get().mi_onClientPurchase.OnBuyDone(0, _purchase.getOrderId(), _purchase.getProducts().get(0), _purchase.getPurchaseToken(), GetPurchaseState(_purchase.getPurchaseState()));
                    }
                    else
                    {
                        PrineRa.CrashError(getClass().getName(), "handlePurchase: " + "_CONSUMABLE: " + "onAcknowledgePurchaseResponse " + "PurchaseState._PURCHASED_TEMP", "411", "billingResult.getResponseCode() = " + billingResult.getResponseCode());

                        // A failed consume still reports OnBuyDone, with the fixed state 2, the
                        // same value GetPurchaseState gives PENDING.
                        YovoPurchase._get().mi_onClientPurchase.OnBuyDone(0, _purchase.getOrderId(), _purchase.getProducts().get(0), _purchase.getPurchaseToken(), 2);
                    }
                }

            };
            m_billingClient.consumeAsync(consumeParams, _listener);
        }
        else if(_productType == 1) //Non consumable
        {
            AcknowledgePurchaseResponseListener _listener = new AcknowledgePurchaseResponseListener()
            {
                @Override
                public void onAcknowledgePurchaseResponse(com.android.billingclient.api.BillingResult billingResult)
                {
                    if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK)
                    {
                        YovoPurchase._get().mi_onClientPurchase.OnBuyDone(1, _purchase.getOrderId(), _purchase.getProducts().get(0), _purchase.getPurchaseToken(), GetPurchaseState(_purchase.getPurchaseState()));
                    }
                    else
                    {
                        PrineRa.CrashError(getClass().getName(), "handlePurchase: " + "_NON_CONSUMABLE: " + "onAcknowledgePurchaseResponse " + "PurchaseState._PURCHASED_TEMP", "411", "billingResult.getResponseCode() = " + billingResult.getResponseCode());

                        YovoPurchase._get().mi_onClientPurchase.OnBuyDone(1, _purchase.getOrderId(), _purchase.getProducts().get(0), _purchase.getPurchaseToken(), 2);
                    }
                }
            };

            // Only PURCHASED purchases are acknowledged, and OnBuyDone for that case comes from
            // _listener. An already acknowledged purchase sends no request, so this branch sends
            // no callback for it.
            if(_purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) // purchase

            {
                if(!_purchase.isAcknowledged())
                {
                    AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(_purchase.getPurchaseToken()).build();
                    m_billingClient.acknowledgePurchase(acknowledgePurchaseParams, _listener);
                }
            }
            else
            {
                // Any other state, for example PENDING, is logged and reported at once with state
                // 2.
                PrineRa.CrashError(getClass().getName(), "handlePurchase: " + "_NON_CONSUMABLE:" , "412", "_purchase.getPurchaseState() = " + _purchase.getPurchaseState());
                YovoPurchase._get().mi_onClientPurchase.OnBuyDone(1, _purchase.getOrderId(), _purchase.getProducts().get(0), _purchase.getPurchaseToken(), 2);
            }
        }
        else // Subscriber
        {
            // Subscriptions follow the non-consumable path with type 2; this branch also takes any
            // type other than 0 and 1.
            AcknowledgePurchaseResponseListener _listener = new AcknowledgePurchaseResponseListener()
            {
                @Override
                public void onAcknowledgePurchaseResponse(com.android.billingclient.api.BillingResult billingResult)
                {
                    if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK)
                    {
                        YovoPurchase._get().mi_onClientPurchase.OnBuyDone(2, _purchase.getOrderId(), _purchase.getProducts().get(0), _purchase.getPurchaseToken(), GetPurchaseState(_purchase.getPurchaseState()));
                    }
                    else
                    {
                        PrineRa.CrashError(getClass().getName(), "handlePurchase: " + "_SUBSCRIPTION: " + "onAcknowledgePurchaseResponse " + "PurchaseState._PURCHASED_TEMP", "411", "billingResult.getResponseCode() = " + billingResult.getResponseCode());

                        YovoPurchase._get().mi_onClientPurchase.OnBuyDone(2, _purchase.getOrderId(), _purchase.getProducts().get(0), _purchase.getPurchaseToken(), 2);
                    }
                }
            };

            if(_purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) // purchase

            {
                if(!_purchase.isAcknowledged())
                {
                    AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(_purchase.getPurchaseToken()).build();
                    m_billingClient.acknowledgePurchase(acknowledgePurchaseParams, _listener);
                }
            }
            else
            {
                PrineRa.CrashError(getClass().getName(), "handlePurchase: " + "_SUBSCRIPTION:" , "412", "_purchase.getPurchaseState() = " + _purchase.getPurchaseState());
                YovoPurchase._get().mi_onClientPurchase.OnBuyDone(2, _purchase.getOrderId(), _purchase.getProducts().get(0), _purchase.getPurchaseToken(), 2);
            }
        }
    }


    // the kind of a created product, else the kind being bought now
    private int GetProductType(String _idProduct)
    {
        // The list order matches the tags 0, 1 and 2 set by the Create methods, so the index found
        // is the type. For example, an id stored only in ml_productSubscription returns 2, and an
        // id found in two lists returns the lower index.
        List<List<YProduct>> _products = Arrays.asList(ml_productConsumable, ml_productNonConsumable, ml_productSubscription);
        for (int _type = 0; _type < _products.size(); _type++)
        {
            // A list that was never created is skipped rather than iterated.
            if(_products.get(_type) == null)
            {
                continue;
            }
            for (YProduct _product : _products.get(_type))
            {
                if(_product.GetIdProduct().equals(_idProduct))
                {
                    return _type;
                }
            }
        }
        return m_productType;
    }

    // a purchase paid while the game was closed is acknowledged when restored
    private final AcknowledgePurchaseResponseListener mi_restoreAcknowledgeListener = new AcknowledgePurchaseResponseListener()
    {
        @Override
        public void onAcknowledgePurchaseResponse(com.android.billingclient.api.BillingResult billingResult)
        {
            // Success needs no callback; only failures are logged, and the restore result does not
            // wait for this answer.
            if(billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK)
            {
                PrineRa.CrashError(getClass().getName(), "Restore: onAcknowledgePurchaseResponse", "416", "billingResult.getResponseCode() = " + billingResult.getResponseCode());
            }
        }
    };

    // a restored purchase counts only once paid, and is acknowledged then
    private boolean RestoreIsPaid(Purchase _purchase)
    {
        // PENDING and unspecified purchases are left out of the restore result. The
        // acknowledgement is fire-and-forget, so the method returns true before the library
        // answers.
        if(_purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED)
        {
            return false;
        }
        if(!_purchase.isAcknowledged())
        {
            m_billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(_purchase.getPurchaseToken()).build(), mi_restoreAcknowledgeListener);
        }
        return true;
    }

    /**
     * Makes no query and answers at once with type 0 and an empty id string.
     */
    @Override
    protected void RestoreConsumable()
    {
        YovoPurchase._get().mi_onClientPurchase.OnRestore(0, "");
    }

    /**
     * Lists owned in-app purchases and reports the paid ones as a single string through
     * OnRestore(1, ...).
     */
    @Override
    protected void RestoreNonConsumable()
    {
        QueryPurchasesParams queryPurchases = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build();

        m_billingClient.queryPurchasesAsync(queryPurchases, new PurchasesResponseListener()
        {
            @Override
            public void onQueryPurchasesResponse(@NonNull com.android.billingclient.api.BillingResult billingResult, @NonNull List<Purchase> list)
            {
                // Stays empty when the query fails or nothing is paid, and OnRestore then gets an
                // empty string.
                String purchasedIDs = "";

                if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK)
                {
                    if(list != null && list.size() > 0)
                    {
                        for (Purchase _purchase : list)
                        {
                            if(RestoreIsPaid(_purchase) == false)
                            {
                                continue;
                            }
                            // A failure on one purchase is logged and skipped, so the remaining
                            // purchases are still added.
                            try
                            {
                                // RestoreAddProduct receives the string built so far and returns
                                // the extended one; each paid purchase contributes its first
                                // product id and its token.
                                purchasedIDs = RestoreAddProduct(purchasedIDs, _purchase.getProducts().get(0), _purchase.getPurchaseToken());
                            }
                            catch (Exception e)
                            {
                                PrineRa.CrashError(getClass().getName(), "RestoreNonConsumable", "414", e.getMessage());
                            }
                        }

                        // The closing bracket is added once, after the loop and only if something
                        // was added, so an empty result stays empty rather than becoming a lone
                        // bracket.
                        if(purchasedIDs.length() > 0)
                        {
                            purchasedIDs += "]";
                        }
                    }
                }
                else
                {
                    PrineRa.CrashError(getClass().getName(), "RestoreNonConsumable", "415", "_billingResult.getResponseCode() = " + billingResult.getResponseCode());
                }

                // Reached on both the success and the failure path, so the caller hears back for
                // each query.
                YovoPurchase._get().mi_onClientPurchase.OnRestore(1, purchasedIDs);
            }
        });
    }

    /**
     * Same as RestoreNonConsumable for SUBS purchases, reported with type 2.
     */
    @Override
    protected void RestoreSubscription()
    {
        QueryPurchasesParams queryPurchases = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build();

        m_billingClient.queryPurchasesAsync(queryPurchases, new PurchasesResponseListener()
        {
            @Override
            public void onQueryPurchasesResponse(@NonNull com.android.billingclient.api.BillingResult billingResult, @NonNull List<Purchase> list)
            {
                String purchasedIDs = "";
                if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK)
                {
                    if(list != null && list.size() > 0)
                    {
                        for (Purchase _purchase : list)
                        {
                            if(RestoreIsPaid(_purchase) == false)
                            {
                                continue;
                            }
                            try
                            {
                                purchasedIDs = RestoreAddProduct(purchasedIDs, _purchase.getProducts().get(0), _purchase.getPurchaseToken());
                            }
                            catch (Exception e)
                            {
                                PrineRa.CrashError(getClass().getName(), "RestoreSubscription", "414", e.getMessage());
                            }
                        }

                        if(purchasedIDs.length() > 0)
                        {
                            purchasedIDs += "]";
                        }
                    }
                }
                else
                {
                    PrineRa.CrashError(getClass().getName(), "RestoreSubscription", "415", "_billingResult.getResponseCode() = " + billingResult.getResponseCode());
                }

                YovoPurchase._get().mi_onClientPurchase.OnRestore(2, purchasedIDs);
            }
        });
    }

    //-----------------------------------------------------------------------------------------------------------------------------------------------

    @Override
    protected int GetPurchaseState(int _PurchaseState)
    {
        // Translates the library's purchase state into the plugin's codes: PURCHASED becomes 0,
        // PENDING becomes 2, and UNSPECIFIED_STATE or any unknown value becomes 4.
        switch (_PurchaseState)
        {
            case Purchase.PurchaseState.PURCHASED:
                return 0;
            case Purchase.PurchaseState.PENDING:
                return 2;
            case Purchase.PurchaseState.UNSPECIFIED_STATE:
            default:
                return 4;
        }

//            UNSPECIFIED_STATE        0
//            Unknown.
//
//            PURCHASED            1
//            The user has successfully purchased the item.
//
//            PENDING            2
//            The user has started purchasing the item but the purchase is pending and additional action is required.
//            For example, the user might need to complete the purchase at a physical store using cash, or the user might need to wait until a check
//            clears. The third-party app should give the user access to the content only after the purchase state changes to PURCHASED.
//            The user can still ask for a refund until the purchase state changes to PURCHASED.
    }

    /**
     * Tells OnInit whether another connection attempt is worth making. The four codes below return
     * false. The listed transient codes and any other value fall through to true, including OK and
     * the -1 and -2 passed by Init.
     */
    @Override
    protected boolean GetReTry(int _errorCode)
    {
        switch (_errorCode)
        {
            case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
            case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
            case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
            case BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED:
                return false;
            case BillingClient.BillingResponseCode.SERVICE_TIMEOUT:
            case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
            case BillingClient.BillingResponseCode.ERROR:
            case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
            case BillingClient.BillingResponseCode.USER_CANCELED:
                return true;
        }
        return true;
    }
}
