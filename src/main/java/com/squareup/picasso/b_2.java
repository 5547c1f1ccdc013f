package com.squareup.picasso;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;

import okio.Okio;
import okio.Source;

import java.io.IOException;

class b_2 extends RequestHandler
{

    b_2(Context context)
    {
        b = new Object();
        this.a = context;
    }

    static String j(Request request)
    {
        return request.uri.toString().substring(d);
    }

    @Override
    public boolean canHandleRequest(Request request)
    {
        Uri uri = request.uri;
        return "file".equals(uri.getScheme()) && !uri.getPathSegments().isEmpty() && "android_asset".equals(uri.getPathSegments().get(0));
    }

    @Override
    public RequestHandler.Result load(Request request, int networkPolicy)
        throws IOException
    {
        if(c == null)
        {
            // Fetches the AssetManager on first load, rechecking under the lock so concurrent
            // loads fetch it once.
            Object lock = b;
            synchronized (lock)
            {
                if(c == null)
                    c = a.getAssets();
            }
        }
        Source source = Okio.source(c.open(j(request)));
        return new RequestHandler.Result(source, Picasso.LoadedFrom.DISK);
    }

    private static final int d;
    private AssetManager c;
    private final Context a;
    private final Object b;

    static 
    {
        d = "file:///android_asset/".length();
    }
}
