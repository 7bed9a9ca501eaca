/*
 * Callbacks the client passes in, each receiving an int result from camera permission, rating,
 * popups or quit prompts.
 */
package com.dravevo.extras.core;

public interface IOnClient {

    void OnCheckPermissionCamera(int p_value);

    void OnRateDialogResult(int p_value);
    void OnPopupsResponse(int p_value);

    void OnAppTryQuit(int p_value);

    void OnShowRequestPermissionCamera(int p_value);
    void OnShowRequestPermissionMicrophone(int p_value);
}
