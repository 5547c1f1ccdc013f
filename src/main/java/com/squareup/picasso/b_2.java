package com.squareup.picasso;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;

import iostream.Source;
import iostream.Streams;

import java.io.IOException;

class b_2 extends v
{

    b_2(Context context)
    {
        b = new Object();
        this.a = context;
    }

    static String j(t_2 request)
    {
        return request.d.toString().substring(d);
    }

    @Override
    public boolean c(t_2 request)
    {
        Uri uri = request.d;
        // Accepts only file URIs whose first path segment is android_asset.
        return "file".equals(uri.getScheme()) && !uri.getPathSegments().isEmpty() && "android_asset".equals(uri.getPathSegments().get(0));
    }

    @Override
    public v.a_2 f(t_2 request, int networkPolicy)
        throws IOException
    {
        // The AssetManager is fetched lazily; checking again under the lock means only one thread
        // fetches it.
        if(c == null)
        {
            Object lock = b;
            synchronized (lock)
            {
                if(c == null)
                    c = a.getAssets();
            }
        }
        Source source = Streams.source(c.open(j(request)));
        return new v.a_2(source, q_2.e_2.DISK);
    }

    private static final int d;
    private AssetManager c;
    private final Context a;
    private final Object b;

    static 
    {
        // The prefix is 22 characters long, so j keeps what follows it.
        d = "file:///android_asset/".length();
    }
}
