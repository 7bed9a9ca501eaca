/*
 * Empty Activity subclass with no behavior of its own.
 */
package com.prinera.yovoplugin.exampleNetworks;

import android.app.Activity;

public class ExampleRewardHuAdsActivity extends Activity {
}
