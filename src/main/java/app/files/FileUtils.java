/*
 * Public entry point for the package-private FileOps helpers; each method forwards its argument
 * unchanged.
 */
package app.files;

import java.io.File;

public abstract class FileUtils extends FileOps {
    public static boolean deleteRecursively(File file) {
        return FileOps.deleteRecursively(file);
    }
    public static String getExtension(File file) {
        return FileOps.getExtension(file);
    }
    public static String getNameWithoutExtension(File file) {
        return FileOps.getNameWithoutExtension(file);
    }
}
