/*
 * Holds the banner gravity in one shared static field, bottom by default.
 */
package com.prinera.yovoplugin.scenario;

import com.prinera.yovoplugin.common.EGravity;

public class ScenarioBanner
{
	public static EGravity m_gravity = EGravity._BOTTOM;
}
