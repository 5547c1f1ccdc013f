/*
 * Moves a downloaded component from its temporary path, held in description, into
 * dataFolder/itemUuid/mediaUuid, and returns the absolute path of the result. A component whose
 * category is "zip" is extracted into a sibling folder named after the archive. Each top-level
 * extracted entry is then renamed into the media folder, and the archive and the extraction folder
 * are removed afterwards. Any other component is renamed into the media folder under the last
 * segment of its download URL. If no file exists at the temporary path, a file-system error is
 * thrown.
 */
package app.worker2;

import app.model2.MediaMetadata;
import app.pax.ErrorKind;

import com.tornemex.paxsdk.APXException;

import java.io.File;
import java.util.Objects;

import log.Logger;

import net.lingala.zip4j.exception.ZipException;

public final class UnzipAndMoveWorker extends Worker2 {
    private final MediaMetadata component;
    private final File dataFolder;
    private final String itemUuid;
    private final String mediaUuid;
    private final String password;

    public UnzipAndMoveWorker(MediaMetadata component, String itemUuid, String mediaUuid, File dataFolder, String password) {
        this.component = component;
        this.itemUuid = itemUuid;
        this.mediaUuid = mediaUuid;
        this.dataFolder = dataFolder;
        this.password = password;
    }

    @Override // java.util.concurrent.Callable
    public Result call() throws APXException, InterruptedException, ZipException {
        File destinationSubFolder;
        File zipFolderPath;
        Logger.Companion.debug("UnzipAndMoveWorker", "call start");
        checkInterrupted();
        String tempLocalPath = this.component.getDescription();
        // A null description is replaced so that a File can still be built for the existence
        // check.
        File source = new File(tempLocalPath == null ? "" : tempLocalPath);
        boolean isZip = Objects.equals(this.component.getCategory(), "zip");
        if (source.exists()) {
            if (isZip) {
                // Extract next to the archive, into a folder named after it.
                zipFolderPath = new File(new File(this.component.getDescription()).getParent(), kotlin.io.FilesKt.getNameWithoutExtension(new File(this.component.getDescription())));
                // Example: an archive at /tmp/a/pack.zip is extracted into /tmp/a/pack.
                zipFolderPath.mkdirs();
                String zipPath = this.component.getDescription();
                File zipFile = new File(zipPath);
                String path = zipFolderPath.getPath();
                String password = this.password;
                net.lingala.zip4j.ZipFile zipArchive = new net.lingala.zip4j.ZipFile(zipFile);
                // A password is applied only when one is given and the archive reports itself as
                // encrypted. It is ignored for a plain archive.
                if (password != null && zipArchive.isEncrypted()) {
                    char[] charArray = password.toCharArray();
                    zipArchive.setPassword(charArray);
                }
                zipArchive.extractAll(path);
            } else {
                String localPath = this.component.getDescription();
                // For a non-zip component, zipFolderPath simply names the downloaded file, which
                // is later renamed as a whole.
                zipFolderPath = new File(localPath == null ? "" : localPath);
            }
            File destinationFolder = new File(new File(this.dataFolder, this.itemUuid), this.mediaUuid);
            if (!destinationFolder.exists()) {
                destinationFolder.mkdirs();
            }
            if (!isZip) {
                // Last path segment of the download path, without query or fragment.
                String downloadPath = this.component.getExtension();
                // Example: a/b/movie.mp4?t=1#x gives the last segment movie.mp4?t=1#x, and cutting
                // at ? and then at # leaves movie.mp4. A path with no slash gives index -1 + 1 =
                // 0, so the whole string is kept.
                String lastSegment = downloadPath.substring(kotlin.text.StringsKt.lastIndexOf(downloadPath, '/', kotlin.text.StringsKt.getLastIndex(downloadPath), false) + 1);
                String fileExtensionForDownloadPath = (String) kotlin.text.StringsKt.split((CharSequence) kotlin.text.StringsKt.split(lastSegment, new String[]{"?"}, false, 0).get(0), new String[]{"#"}, false, 0).get(0);
                // The downloaded file becomes a file with that name directly inside the media
                // folder.
                destinationSubFolder = new File(destinationFolder, fileExtensionForDownloadPath != null ? fileExtensionForDownloadPath : "");
            } else {
                destinationSubFolder = destinationFolder;
            }
            checkInterrupted();
            if (!isZip) {
                // An existing target is removed first. delete reports failure by returning false,
                // which is ignored, so the rename below decides success.
                if (destinationSubFolder.exists()) {
                    try {
                        destinationSubFolder.delete();
                    } catch (Exception e) {
                    }
                }
                if (!zipFolderPath.renameTo(destinationSubFolder)) {
                    throw new APXException("Could not move file to destination.", ErrorKind.FILE_SYSTEM_ERROR);
                }
            } else {
                // listFiles returns only top-level entries, so extracted subfolders move as whole
                // units. A null result moves nothing.
                File[] listFiles = zipFolderPath.listFiles();
                if (listFiles != null) {
                    for (File file : listFiles) {
                        // The first failed rename aborts the move and leaves the remaining entries
                        // in the extraction folder.
                        if (!file.renameTo(new File(destinationSubFolder, file.getName()))) {
                            throw new APXException("Could not move extracted file to destination.", ErrorKind.FILE_SYSTEM_ERROR);
                        }
                    }
                }
                if (source.exists()) {
                    source.delete();
                }
                // This is reached only after every move has succeeded, and it removes the
                // extraction folder along with anything still in it.
                kotlin.io.FilesKt.deleteRecursively(zipFolderPath);
            }
            checkInterrupted();
            Logger.Companion.debug("UnzipAndMoveWorker", "call end");
            // For a zip this is the media folder itself. For a plain file it is the moved file
            // inside that folder.
            String absolutePath = destinationSubFolder.getAbsolutePath();
            return new Result(absolutePath);
        }
        throw new APXException("No file exist at temp path.", ErrorKind.FILE_SYSTEM_ERROR);
    }

    public static final class Result {
        private final String localPath;

        public Result(String localPath) {
            this.localPath = localPath;
        }

        public final String getLocalPath() {
            return this.localPath;
        }
    }
}
