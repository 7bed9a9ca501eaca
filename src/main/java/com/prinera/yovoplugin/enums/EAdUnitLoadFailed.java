/*
 * Load-failure codes shared by the ad-unit wrappers. GetIndex and GetName translate between
 * constants and their integer codes, and GetString gives a constant's name for a code. The number
 * for each constant is defined by the two switch statements, so a new constant needs a case in
 * both.
 */
package com.prinera.yovoplugin.enums;

public  enum  EAdUnitLoadFailed {

    _ERROR_CODE_INTERNAL_ERROR(0),
    _ERROR_CODE_INVALID_REQUEST(1),
    _ERROR_CODE_NETWORK_ERROR(2),
    _ERROR_CODE_NO_FILL(3),

    _ERROR_AD_WAS_RELOADED_TOO_FREQUENTLY(4),

    _ERROR_SERVER(5),
    _ERROR_NOT_INITIALIZED(6),
    _ERROR_INITIALIZE_FAILED(7),
    _ERROR_INVALID_ARGUMENT(8),
    _ERROR_VIDEO_PLAYER_ERROR(9),
    _ERROR_INIT_SANITY_CHECK_FAIL(10),
    _ERROR_AD_BLOCKER_DETECTED(11),
    _ERROR_DEVICE_ID_ERROR(12),
    _ERROR_SHOW_ERROR(13),


    _ERROR_IS_LOCK_LOCAL(233),



    /**
     * Catch-all constant: GetName returns it for any code without a case, and GetIndex returns -99
     * for it.
     */
    _ERROR(-99);


    EAdUnitLoadFailed(int _index) {
    }


    public  static  int GetIndex(EAdUnitLoadFailed _adUnitLoadedFailed)  {
        switch (_adUnitLoadedFailed) {
            case _ERROR_CODE_INTERNAL_ERROR: return 0;
            case _ERROR_CODE_INVALID_REQUEST: return 1;
            case _ERROR_CODE_NETWORK_ERROR: return 2;
            case _ERROR_CODE_NO_FILL: return 3;
            case _ERROR_AD_WAS_RELOADED_TOO_FREQUENTLY: return 4;
            case _ERROR_SERVER: return 5;
            case _ERROR_NOT_INITIALIZED: return 6;
            case _ERROR_INITIALIZE_FAILED: return 7;
            case _ERROR_INVALID_ARGUMENT: return 8;
            case _ERROR_VIDEO_PLAYER_ERROR: return 9;
            case _ERROR_INIT_SANITY_CHECK_FAIL: return 10;
            case _ERROR_AD_BLOCKER_DETECTED: return 11;
            case _ERROR_DEVICE_ID_ERROR: return 12;
            case _ERROR_SHOW_ERROR: return 13;

            case _ERROR_IS_LOCK_LOCAL: return 233;
        }
        return -99;
    }
    
    /**
     * Any code outside 0–13 and 233 maps to _ERROR; for example, GetName(42) returns _ERROR.
     */
    public  static EAdUnitLoadFailed GetName(int _adUnitLoadedFailedIndex)  {

        switch (_adUnitLoadedFailedIndex) {

            case 233: return _ERROR_IS_LOCK_LOCAL;

            case 0: return _ERROR_CODE_INTERNAL_ERROR;
            case 1: return _ERROR_CODE_INVALID_REQUEST;
            case 2: return _ERROR_CODE_NETWORK_ERROR;
            case 3: return _ERROR_CODE_NO_FILL;
            case 4: return _ERROR_AD_WAS_RELOADED_TOO_FREQUENTLY;
            case 5: return _ERROR_SERVER;
            case 6: return _ERROR_NOT_INITIALIZED;
            case 7: return _ERROR_INITIALIZE_FAILED;
            case 8: return _ERROR_INVALID_ARGUMENT;
            case 9: return _ERROR_VIDEO_PLAYER_ERROR;
            case 10: return _ERROR_INIT_SANITY_CHECK_FAIL;
            case 11: return _ERROR_AD_BLOCKER_DETECTED;
            case 12: return _ERROR_DEVICE_ID_ERROR;
            case 13: return _ERROR_SHOW_ERROR;
            default: return _ERROR;
        }

    }

    /**
     * The banner and interstitial wrappers use this to label a network's raw status code, so a
     * network code that equals one of these numbers gets that constant's name. For example,
     * GetString(3) gives "_ERROR_CODE_NO_FILL" and GetString(42) gives "_ERROR".
     */
    public static String GetString(int _value)
    {
        return GetName(_value).name();
    }

}
