package zip.task;

import net.lingala.zip4j.model.FileHeader;
import net.lingala.zip4j.model.UnzipParameters;
import net.lingala.zip4j.model.Zip4jConfig;
import net.lingala.zip4j.model.ZipModel;
import net.lingala.zip4j.tasks.AbstractExtractFileTask;

import java.io.IOException;
import java.util.List;

/**
 * AsyncZipTask implementation for extracting files from zip archives.
 */
public class ExtractFileTask extends AbstractExtractFileTask {

    /**
     * The password for decryption, if the zip file is encrypted.
     */
    private char[] password;

    /**
     * The input stream for reading zip entries.
     */
    private net.lingala.zip4j.io.inputstream.SplitFileInputStream zipInputStream;

    /**
     * Constructs a new ExtractFileTask with the specified zip file, password, parameters, and task parameters.
     *
     * @param pZipFile              the zip file to extract from
     * @param pPassword             the password for decryption
     * @param pZipParameters        the zip parameters
     * @param pAsyncZipTaskParameters the async task parameters
     */
    public ExtractFileTask(ZipModel pZipFile, char[] pPassword, UnzipParameters pZipParameters, AsyncTaskParameters pAsyncZipTaskParameters) {
        super(pZipFile, pZipParameters, pAsyncZipTaskParameters);
        password = pPassword;
    }

    /**
     * Finds the first file header in the zip file.
     *
     * @param pZipFile the zip file
     * @return the first file header, or null if not found
     */
    private FileHeader findFirstHeader(ZipModel pZipFile) {
        // A missing or empty header list gives null, so the caller skips the call on the first
        // header.
        if (pZipFile.getCentralDirectory() == null
            || pZipFile.getCentralDirectory().getFileHeaders() == null
            || pZipFile.getCentralDirectory().getFileHeaders().size() == 0) {
            return null;
        }

        return pZipFile.getCentralDirectory().getFileHeaders().get(0);
    }

    /**
     * Opens and prepares the decrypting stream for extracting files.
     *
     * @param pModel the zip settings
     * @return the decrypting input stream
     * @throws IOException if an I/O error occurs
     */
    private net.lingala.zip4j.io.inputstream.ZipInputStream openExtractStream(Zip4jConfig pModel) throws IOException {
        // Kept in a field so extractFiles can call prepareExtractionForFileHeader per entry and close it in its finally block.
        zipInputStream = net.lingala.zip4j.util.UnzipUtil.createSplitInputStream(getZipModel());
        FileHeader fileHeader = findFirstHeader(getZipModel());
        if (fileHeader != null) {
            // With no entries this call is skipped and the wrapping stream is built anyway.
            zipInputStream.prepareExtractionForFileHeader(fileHeader);
        }
        net.lingala.zip4j.io.inputstream.ZipInputStream decryptingStream = new net.lingala.zip4j.io.inputstream.ZipInputStream(zipInputStream, password, pModel);

        return decryptingStream;
    }

    @Override
    protected long calculateTotalWork(Object pTask){
        // pTask must be an ExtractParameters; any other type fails with ClassCastException, here
        // and in performTask.
        return getTotalSize((ExtractParameters) pTask);
    }

    @Override
    protected void executeTask(Object pTask, net.lingala.zip4j.progress.ProgressMonitor pProgressMonitor) throws IOException {
        extractFiles((ExtractParameters) pTask, pProgressMonitor);
    }

    /**
     * Calculates the total size of all files to be extracted.
     *
     * @param pExtractFileParameters the extract file parameters (currently unused)
     * @return the total size in bytes
     */
    protected long getTotalSize(ExtractParameters pExtractFileParameters) {

        // Taken from every header in the archive, including __MACOSX entries that extractFiles
        // does not extract; the parameter is not consulted.
        List<FileHeader> lFileHeaders = getZipModel().getCentralDirectory().getFileHeaders();

        long result = net.lingala.zip4j.headers.HeaderUtil.getTotalUncompressedSizeOfAllFileHeaders(lFileHeaders);

        return result;
    }

    /**
     * Extracts all files from the zip archive to the specified directory.
     *
     * @param pExtractFileParameters the extract file parameters
     * @param pProgressMonitor the progress monitor
     * @throws IOException if an I/O error occurs
     */
    protected void extractFiles(ExtractParameters pExtractFileParameters, net.lingala.zip4j.progress.ProgressMonitor pProgressMonitor) throws IOException {

        // The decrypting stream closes at the end of the try, then zipInputStream is closed again
        // in finally; if opening fails after the field is set, finally still closes it.
        try (net.lingala.zip4j.io.inputstream.ZipInputStream decryptingStream = openExtractStream(pExtractFileParameters.model)) {

            List<FileHeader> lFileHeaders = getZipModel().getCentralDirectory().getFileHeaders();

            for (FileHeader lFileHeader : lFileHeaders) {

                // The prefix match is case-sensitive; matching entries are not extracted and skip
                // the cancellation check below.
                if (lFileHeader.getFileName().startsWith("__MACOSX")) {

                    // skip the extraction
                    pProgressMonitor.updateWorkCompleted(lFileHeader.getUncompressedSize());
                    continue;
                }

                zipInputStream.prepareExtractionForFileHeader(lFileHeader);

                // A fresh buffer is allocated for every entry.
                byte[] buff = new byte[pExtractFileParameters.model.getBufferSize()];
                extractFile(decryptingStream, lFileHeader, pExtractFileParameters.targetPath, null, pProgressMonitor, buff);

                // Checked after each extracted entry, so a cancel request lets the current entry
                // finish first.
                verifyIfTaskIsCancelled();

            }
        } finally {
            if (zipInputStream != null) {
                zipInputStream.close();
            }
        }
    }

    /**
     * Parameters for extracting files from a zip archive.
     */
    public static class ExtractParameters extends ZipModelHolder {

        /**
         * The target directory path for extracted files.
         */
        private String targetPath;

        /**
         * Constructs a new ExtractParameters with the specified target path and settings.
         *
         * @param pTargetPath the target directory path
         * @param pZipModel the zip settings
         */
        public ExtractParameters(String pTargetPath, Zip4jConfig pZipModel) {
            super(pZipModel);
            targetPath = pTargetPath;
        }
    }
}
