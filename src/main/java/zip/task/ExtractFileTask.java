package zip.task;

import P5.i_2;
import P5.k_2;
import P5.l_2;
import P5.q_2;
import S5.d_2;

import java.io.IOException;
import java.util.List;

/**
 * AsyncZipTask implementation for extracting files from zip archives.
 */
public class ExtractFileTask extends d_2 {

    /**
     * The password for decryption, if the zip file is encrypted.
     */
    private char[] password;

    /**
     * The input stream for reading zip entries.
     */
    private O5.h zipInputStream;

    /**
     * Constructs a new ExtractFileTask with the specified zip file, password, parameters, and task parameters.
     *
     * @param pZipFile              the zip file to extract from
     * @param pPassword             the password for decryption
     * @param pZipParameters        the zip parameters
     * @param pAsyncZipTaskParameters the async task parameters
     */
    public ExtractFileTask(q_2 pZipFile, char[] pPassword, k_2 pZipParameters, Parameters pAsyncZipTaskParameters) {
        super(pZipFile, pZipParameters, pAsyncZipTaskParameters);
        password = pPassword;
    }

    /**
     * Finds the first file header in the zip file.
     *
     * @param pZipFile the zip file
     * @return the first file header, or null if not found
     */
    private i_2 findFirstHeader(q_2 pZipFile) {
        // A missing or empty header list gives null, so the caller skips the call on the first
        // header.
        if (pZipFile.a() == null
            || pZipFile.a().a() == null
            || pZipFile.a().a().size() == 0) {
            return null;
        }

        return pZipFile.a().a().get(0);
    }

    /**
     * Opens and prepares the decrypting stream for extracting files.
     *
     * @param pModel the zip settings
     * @return the decrypting input stream
     * @throws IOException if an I/O error occurs
     */
    private O5.k_2 openExtractStream(l_2 pModel) throws IOException {
        // Kept in a field so extractFiles can call f per entry and close it in its finally block.
        zipInputStream = T5.A_2.b(n());
        i_2 fileHeader = findFirstHeader(n());
        if (fileHeader != null) {
            // With no entries this call is skipped and the wrapping stream is built anyway.
            zipInputStream.f(fileHeader);
        }
        O5.k_2 decryptingStream = new O5.k_2(zipInputStream, password, pModel);

        return decryptingStream;
    }

    @Override
    protected long calculateWorkSize(Object pTask){
        // pTask must be an ExtractParameters; any other type fails with ClassCastException, here
        // and in performTask.
        return getTotalSize((ExtractParameters) pTask);
    }

    @Override
    protected void performTask(Object pTask, R5.a_2 pProgressMonitor) throws IOException {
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
        List<i_2> lFileHeaders = n().a().a();

        long result = N5.c_2.c(lFileHeaders);

        return result;
    }

    /**
     * Extracts all files from the zip archive to the specified directory.
     *
     * @param pExtractFileParameters the extract file parameters
     * @param pProgressMonitor the progress monitor
     * @throws IOException if an I/O error occurs
     */
    protected void extractFiles(ExtractParameters pExtractFileParameters, R5.a_2 pProgressMonitor) throws IOException {

        // The decrypting stream closes at the end of the try, then zipInputStream is closed again
        // in finally; if opening fails after the field is set, finally still closes it.
        try (O5.k_2 decryptingStream = openExtractStream(pExtractFileParameters.model)) {

            List<i_2> lFileHeaders = n().a().a();

            for (i_2 lFileHeader : lFileHeaders) {

                // The prefix match is case-sensitive; matching entries are not extracted and skip
                // the cancellation check below.
                if (lFileHeader.i().startsWith("__MACOSX")) {

                    // skip the extraction
                    pProgressMonitor.l(lFileHeader.l());
                    continue;
                }

                zipInputStream.f(lFileHeader);

                // A fresh buffer is allocated for every entry.
                byte[] buff = new byte[pExtractFileParameters.model.a()];
                l(decryptingStream, lFileHeader, pExtractFileParameters.targetPath, null, pProgressMonitor, buff);

                // Checked after each extracted entry, so a cancel request lets the current entry
                // finish first.
                checkCancelled();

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
        public ExtractParameters(String pTargetPath, l_2 pZipModel) {
            super(pZipModel);
            targetPath = pTargetPath;
        }
    }
}
