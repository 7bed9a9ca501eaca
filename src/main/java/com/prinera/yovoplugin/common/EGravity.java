/*
 * Names four placements: top, top left, top right and bottom.
 */
package com.prinera.yovoplugin.common;

public enum EGravity
{
	_TOP,
	_TOP_LEFT,
	_TOP_RIGHT,
	_BOTTOM;
}
