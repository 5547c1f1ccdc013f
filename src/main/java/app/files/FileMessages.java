/*
 * Builds a one-line description of a file operation from a required file, an optional second file
 * and an optional reason.
 */
package app.files;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

public abstract class FileMessages {

    public static final String describe(File file, File file2, String str) {
        return FileMessages.buildDescription(file, file2, str);
    }

    private static final String buildDescription(File file, File file2, String reason) {
        // For a.txt, b.txt and the reason exists this gives "a.txt -> b.txt: exists"; a null
        // second file or reason drops its part.
        StringBuilder sb = new StringBuilder(file.toString());
        if (file2 != null) {
            sb.append(" -> " + file2);
        }
        if (reason != null) {
            sb.append(": " + reason);
        }
        String sb2 = sb.toString();
        Intrinsics.checkNotNullExpressionValue(sb2, "toString(...)");
        return sb2;
    }
}
