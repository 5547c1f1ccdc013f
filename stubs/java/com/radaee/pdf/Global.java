// Stand-in for com.radaee.pdf.Global of the commercial radaee PDF SDK (not served by any registry).
// Only the members the reader calls. The licence check always refuses: the reader runs in demo mode.
package com.radaee.pdf;

import android.content.ContextWrapper;

import java.io.File;

public final class Global {
    /** Folder for the SDK's temporary files (the cache folder of the last context given to Init). */
    public static String tmp_path = System.getProperty("java.io.tmpdir");

    static int annotTransparency = 0x200040FF;

    private Global() {
    }

    /** Licence activation. This stand-in holds no licence, so it always refuses. */
    public static boolean Init(ContextWrapper context, int licenseType, String company, String email, String key) {
        if (context != null && context.getCacheDir() != null) {
            tmp_path = context.getCacheDir().getAbsolutePath();
        }
        return false;
    }

    /** Colour (ARGB) used to fill annotations. */
    public static void setAnnotTransparency(int color) {
        annotTransparency = color;
    }

    /** Deletes the temporary files of the SDK. */
    public static void RemoveTmp() {
        File[] files = tmp_path == null ? null : new File(tmp_path).listFiles((dir, name) -> name.endsWith(".dat"));
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
