/*
 * Names the three display orientations: portrait, landscape and reverse landscape.
 */
package com.prinera.yovoplugin.common;

public enum EDisplayOrientation
{
	_PORTRAIT,
	_LANDSCAPE,
	_LANDSCAPE_REVERSE;
}
