/*
 * Factory methods for FileWalk: walk takes a root and a WalkDirection, and walkBottomUp fixes the
 * direction to BOTTOM_UP, the order deleteRecursively uses.
 */
package app.files;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

abstract class FileTreeWalks extends FileTreeBase {
    
    public static final FileWalk walk(File file, WalkDirection direction) {
        Intrinsics.checkNotNullParameter(file, "<this>");
        Intrinsics.checkNotNullParameter(direction, "direction");
        return new FileWalk(file, direction);
    }

    
    public static final FileWalk walkBottomUp(File file) {
        Intrinsics.checkNotNullParameter(file, "<this>");
        return FileTreeWalks.walk(file, WalkDirection.BOTTOM_UP);
    }
}
