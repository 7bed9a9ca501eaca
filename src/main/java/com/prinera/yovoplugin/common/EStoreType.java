/*
 * Converts store types to and from outside forms: GetName maps 0, 1 and 2 to the constants in
 * order, and GetString gives each a lowercase tag.
 */
package com.prinera.yovoplugin.common;

public enum EStoreType
{
	_GOOGLEPLAY,
	_HUAWEI,
	_APPLE;
	
    public static EStoreType GetName(int _value)
    {
    	switch (_value)
    	{												
			case 0: 								return _GOOGLEPLAY;
			case 1: 								return _HUAWEI;
			case 2: 								return _APPLE;
    	}
    	// Any other number, negative ones included, falls back to _GOOGLEPLAY.
    	return _GOOGLEPLAY;
    }	
	
	public static String GetString(EStoreType _value)
	{
		switch (_value)
		{
			case _GOOGLEPLAY:       return "android";
			case _HUAWEI:           return "huawei";
			case _APPLE:            return "apple";
		}
        return "android";
	}	
	
}
