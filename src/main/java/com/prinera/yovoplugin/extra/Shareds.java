package com.prinera.yovoplugin.extra;

import android.content.Intent;
import android.net.Uri;

import com.prinera.yovoplugin.core.DevInfo;

import java.io.File;

public class Shareds
{
    // shares the link as text with its url
    public static void SharedLink(String _link, String _url)
    {
        // The chooser is titled with the link and started from DevInfo's activity, so that
        // activity must be set.
        Intent _intent = new Intent(Intent.ACTION_SEND);
        _intent.setType("text/plain");
        _intent.putExtra(Intent.EXTRA_TEXT, _link + " " + _url);
        DevInfo._get()._activity().startActivity(Intent.createChooser(_intent, _link));
    }

    // shares the image from its file path with the extra text
    public static void SharedImage(String _heading, String _path, String _extra)
    {
        Intent _intent = new Intent(Intent.ACTION_SEND);
        _intent.setType("image/*");
        // _path must be a file system path; it becomes a file URI.
        _intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(_path)));
        _intent.putExtra(Intent.EXTRA_TEXT, _extra);
        DevInfo._get()._activity().startActivity(Intent.createChooser(_intent, _heading));
    }
}
