/*
 * Captures screen size, density and orientation from an Activity and derives banner and navigation
 * bar sizes from them. The constructor fills in the raw values. SetDevInfo picks a banner height
 * in dp, and SetNewActivity folds the navigation bar into the usable width or height; both return
 * this so they can be chained. GetBannerHeight_float and GetBannerHeightPixel turn the banner
 * height into pixels, and the second one signs it by the banner's gravity.
 */
package com.prinera.yovoplugin.core;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;

import com.prinera.yovoplugin.common.EDisplayOrientation;
import com.prinera.yovoplugin.common.EGravity;
import com.prinera.yovoplugin.scenario.ScenarioBanner;

public class DisplayInfo
{
	public int					_WIDTH_REAL = 0;
	public int					_WIDTH = 0;
	public int 					_HEIGHT_REAL = 0;
	public int					_HEIGHT = 0;
	public EDisplayOrientation 	_ORIENTATION = EDisplayOrientation._PORTRAIT;
	public float 				_DPI = 1.0f;
	public int 					_BANNER_HEIGHT = 50;
	public int 					_NAVIGATION_BAR_LENGTH = 0;
	
	/**
	 * Keeps instances from being made without an Activity to measure.
	 */
	private DisplayInfo(){};
	
	/**********************************************************************/
	/**********************************************************************/
	public DisplayInfo(Activity _context)
	{
		DisplayMetrics metrics = new DisplayMetrics();
		Display display = _context.getWindowManager().getDefaultDisplay();
	
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
		{
			// On API 17 and above the real metrics include the system bars; the getMetrics call
			// that follows overwrites the same object with the app-usable area, and that area is
			// what _WIDTH and _HEIGHT take below.
			display.getRealMetrics(metrics);
			_WIDTH_REAL = metrics.widthPixels;
			_HEIGHT_REAL = metrics.heightPixels;
			
			display.getMetrics(metrics);
		}
		else
		{
			// Older versions give no real metrics, so both pairs get the usable size and
			// SetNewActivity later sees no difference.
			display.getMetrics(metrics);
			
			_WIDTH_REAL = metrics.widthPixels;
			_HEIGHT_REAL = metrics.heightPixels;			
		}	

		_WIDTH = metrics.widthPixels;
		_HEIGHT = metrics.heightPixels;
		
		_DPI = _context.getResources().getDisplayMetrics().density;
		
		if (_context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			_ORIENTATION = EDisplayOrientation._LANDSCAPE;
		}
		else
		{
			_ORIENTATION = EDisplayOrientation._PORTRAIT;
		}
	}
	
	/**********************************************************************/
	/**********************************************************************/
	public DisplayInfo SetDevInfo(Activity _context)
	{
		// Converts the usable height to dp: 1920 px at density 3.0 gives 640 dp, below 720, so the
		// banner is 50 dp, while 2560 px at 2.0 gives 1280 dp and a 90 dp banner. SetNewActivity
		// can enlarge _HEIGHT, so the result depends on which of the two runs first.
		int height = (int)(_HEIGHT / _DPI);
		
		_BANNER_HEIGHT = (height < 720 ? 50 : 90);
		
		return this;
	}
	
	/**********************************************************************/
	/**********************************************************************/
	public DisplayInfo SetNewActivity(Activity _context)
	{
	    _NAVIGATION_BAR_LENGTH = GetNavigationBarHeight(_context);

		//if portreit, then navigation bar on bottom
		if (_HEIGHT_REAL >= _WIDTH_REAL)
		{
			// When the real height exceeds the usable one, the bar is taken to fill the gap and
			// its length is added back; when they match, no bar is counted and the length is
			// zeroed.
			if (_HEIGHT_REAL > _HEIGHT)
			{
				_HEIGHT = _HEIGHT + _NAVIGATION_BAR_LENGTH;
			}
			else
			{
				_NAVIGATION_BAR_LENGTH = 0;
			}
		}
		//navigation bar on right or left
		else
		{
			if (_WIDTH_REAL > _WIDTH)
			{
				_WIDTH = _WIDTH + _NAVIGATION_BAR_LENGTH;
			}
			else
			{
				_NAVIGATION_BAR_LENGTH = 0;
			}
		}
		
		return this;
	}	

	/**********************************************************************/
	/**********************************************************************/
	private int GetNavigationBarHeight(Activity _context) 
	{ 
		int resourceId = (_HEIGHT_REAL >= _WIDTH_REAL ? _context.getResources().getIdentifier("navigation_bar_height", "dimen", "android") :
														_context.getResources().getIdentifier("navigation_bar_height_landscape", "dimen", "android"));		
		if (resourceId > 0)
		{
			return _context.getResources().getDimensionPixelSize(resourceId);
		}
	  
		return 0; 
	}
	
	/**********************************************************************/
	/**********************************************************************/
	public int GetHeightMax()
	{
		// Returns the longer real side whatever the orientation; 1080 by 2340 gives 2340.
		return (_HEIGHT_REAL <= _WIDTH_REAL ? _WIDTH_REAL : _HEIGHT_REAL);
	}
	
	/**********************************************************************/
	/**********************************************************************/
	public float GetBannerHeightPixel()
	{
		// Negates the pixel height for the three top gravities, read from ScenarioBanner's static
		// field; at density 2.0 a 50 dp banner gives -100 at the top and 100 otherwise.
		return GetBannerHeight_float() * ((ScenarioBanner.m_gravity == EGravity._TOP ||
			                                                         		       	 ScenarioBanner.m_gravity == EGravity._TOP_LEFT ||
			                                                         		  	 ScenarioBanner.m_gravity == EGravity._TOP_RIGHT) ? -1f : 1f);
	}
	
	/**********************************************************************/
	/**********************************************************************/
	public float GetBannerHeight_float()
	{
		return (_BANNER_HEIGHT * _DPI);
	}
}
