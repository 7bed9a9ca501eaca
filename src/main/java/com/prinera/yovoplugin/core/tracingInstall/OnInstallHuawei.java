package com.prinera.yovoplugin.core.tracingInstall;

import android.content.Context;
import android.content.Intent;

public class OnInstallHuawei  extends AOnInstall {
    @Override
    public void onReceive(Context context, Intent intent) {

    }

    @Override
    public void Get() {

    }
}
