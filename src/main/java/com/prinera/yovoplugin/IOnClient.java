/*
 * Host-app callbacks for client ID, install referrer, crash reports, orientation changes and
 * camera permission, on top of the purchase callbacks.
 */
package com.prinera.yovoplugin;

public interface IOnClient extends IOnClientPurchase{
	void OnGetInstallRefferer(String response);
	void OnGetClientID(int scope, String id, String sdk, String apk);
	void OnCrashReport(String text, String text_More);
	void OnChangeOrientation(int screenOrientation);
	void OnCheckPermissionCamera(int _flag);
}
