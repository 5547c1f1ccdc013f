/*
 * File helpers built on the walk classes: a recursive delete over a bottom-up walk, and splitting
 * a file name at its last dot.
 */
package app.files;

import java.io.File;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

abstract class FileOps extends FileTreeWalks {

    // Deletes children before their parents; false if any entry is still present afterwards
    public static boolean deleteRecursively(File file) {
        Intrinsics.checkNotNullParameter(file, "<this>");
        Iterator it = FileTreeWalks.walkBottomUp(file).iterator();
        boolean z = true;
        while (it.hasNext()) {
            File f = (File) it.next();
            // A failed delete still counts as success if the entry is already gone; once the
            // result turns false it stays false, and the walk goes on.
            if (!f.delete()) {
                z = !f.exists() && z;
            }
        }
        return z;
    }

    
    public static String getExtension(File file) {
        Intrinsics.checkNotNullParameter(file, "<this>");
        String name = file.getName();
        Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
        // Takes the text after the last dot, or an empty string if there is none: photo.tar.gz
        // gives gz, and README gives an empty string.
        return kotlin.text.StringsKt.substringAfterLast(name, '.', "");
    }

    
    public static String getNameWithoutExtension(File file) {
        Intrinsics.checkNotNullParameter(file, "<this>");
        String name = file.getName();
        Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
        // Takes the text before the last dot, or the whole name if there is none: photo.tar.gz
        // gives photo.tar, and README stays README.
        return kotlin.text.StringsKt.substringBeforeLast(name, ".", name);
    }
}
