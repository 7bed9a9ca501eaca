/*
 * Billing callbacks a host app implements: the init result, the end of product creation and
 * lookup, one call per product with its details, and each outcome of a purchase attempt.
 */
package com.prinera.yovoplugin;

public interface IOnClientPurchase {
	void OnInit(boolean _result, boolean isServiceConnect);
	void OnCreateProductFinish();
	void OnGetProductInfoFinish();

	/**
	 * Tags and micro-unit prices arrive as arrays, so one call can carry several of each.
	 */
	void OnGetProductInfo(int _gameId,
						  String _productID_GP, String _productName, String _productDetails, String[] _tags, long [] _price_micros, String _price_currency_code_, String _freeTrialPeriod, String _subscriptionPeriod, String _offerToken);

	void OnBuyDone(int _gameId, String _billingID_GP, String _productID_GP, String payload, int purchaseState);
	void OnRestore(int _gameId, String _productID_GP);
	void OnBuyFailed(int _gameId, String _productID_GP, int _ResponseCode);
	void OnBuyAlready(int _gameId, String _productID_GP);
	void OnBuyShow(int _gameId, String _productID_GP);
}
