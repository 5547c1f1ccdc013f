package app.pax;

import android.app.Application;
import android.os.Build;

import app.export.ReadersManager;
import app.model.DeliveryMode;
import app.model.ReaderType;
import com.tornemex.adr.ADRSetupParameter;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.io.File;
import java.util.List;

/**
 * Holds the cloud server configuration parameters of the app
 *
 */
public final class SetupParameters {
    /**
     * Information about the host device
     */
    public static final DeviceInfo DEVICE_INFO = new DeviceInfo(null);

    /**
     * The application instance.
     */
    private final Application application;

    /**
     * The unique application identifier.
     */
    private final String applicationId;

    /**
     * The list of server configurations.
     */
    private final List servers;

    /**
     * Flag indicating verbose mode.
     */
    private boolean verbose;

    /**
     * The encryption key for internal operations.
     */
    private String encryptionKey;

    /**
     * Flag indicating if article mode is active.
     */
    private boolean articleMode;

    /**
     * Request timeout in seconds.
     */
    private int requestTimeoutSeconds;

    /**
     * Flag indicating whether usage statistics are collected.
     */
    private boolean collectUsageStatistics;

    
    /**
     * The data directory for storing files such as databases and downloads.
     */
    private File dataDir;

    /**
     * The temporary directory for storing temporary files.
     */
    private File tempDir;

    
    /**
     * The delivery mode for downloads.
     */
    private DeliveryMode downloadMode;

    
    /**
     * The configured press reader setup parameter.
     */
    private ADRSetupParameter reader;

    /**
     * Returns the press reader setup parameter
     *
     * @return The press reader setup parameter
     */
    public final ADRSetupParameter getReader() {
        // Null unless a press reader was detected during construction and create() returned an
        // instance.
        return reader;
    }

    /**
     * Gets the application instance.
     *
     * @return The application instance
     */
    public final Application getApplication() {
        return application;
    }

    /**
     * Gets the application identifier.
     *
     * @return The unique application identifier
     */
    public final String getApplicationId() {
        return applicationId;
    }

    /**
     * Indicates whether usage statistics are being collected.
     *
     * @return True if usage statistics are collected, false otherwise
     */
    public final boolean isCollectUsageStatistics() {
        return collectUsageStatistics;
    }

    /**
     * Gets the data directory.
     *
     * @return The data directory
     */
    public final File getDataDir() {
        return dataDir;
    }

    /**
     * Indicates whether article mode is active.
     *
     * @return True if article mode is active, false otherwise
     */
    public final boolean isArticleMode() {
            return articleMode;
    }

    /**
     * Gets the delivery mode for downloads.
     *
     * @return The delivery mode
     */
    public final DeliveryMode getDownloadMode() {
        return downloadMode;
    }


    /**
     * Gets the encryption key for internal operations.
     *
     * @return The encryption key
     */
    public final String getEncryptionKey() {
        return encryptionKey;
    }

    /**
     * Gets the request timeout in milliseconds.
     *
     * @return The request timeout in milliseconds
     */
    public final int getRequestTimeoutMillis() {
        // Stored in seconds and converted on read: the default 10 gives 10000. The int product
        // overflows for values above 2147483 seconds.
        return requestTimeoutSeconds * 1000;
    }

    /**
     * Gets the list of server configurations.
     *
     * @return The list of server configurations
     */

    public final List getServers() {
        return servers;
    }

    /**
     * Gets the temporary directory.
     *
     * @return The temporary directory
     */

    public final File getTempDir() {
        return tempDir;
    }

    /**
     * Checks if an application identifier and servers are configured.
     *
     * @return True if both are configured, false otherwise
     */
    public final boolean hasServers() {
        // An application id of only whitespace counts as unset, as does an empty server list.
        return !StringsKt.isBlank(applicationId) && !servers.isEmpty();
    }

    public final boolean isVerbose() {
        return verbose;
    }

    /**
     * Constructs an SetupParameters instance.
     *
     * @param pApplication       The application instance
     * @param pApplicationId     The unique application identifier
     * @param pServers           The list of server configurations
     * @throws Exception         If resource creation fails
     */
    public SetupParameters(Application pApplication, String pApplicationId, List pServers) throws Exception {
        // All three are required; a null fails here, before any field is set or any directory is
        // created.
        Intrinsics.checkNotNullParameter(pApplication, "application");
        Intrinsics.checkNotNullParameter(pApplicationId, "applicationId");
        Intrinsics.checkNotNullParameter(pServers, "servers");

        this.application = pApplication;
        this.applicationId = pApplicationId;
        // The list is stored as given, not copied, so later changes by the caller show through
        // getServers.
        this.servers = pServers;
        // Defaults: verbose and article mode on, a 10 second timeout and download delivery;
        // collectUsageStatistics stays false.
        verbose = true;
        articleMode = true;
        requestTimeoutSeconds = 10;

        downloadMode = DeliveryMode.DOWNLOAD;

        // Both directories sit under the app's private data directory, as dataDir +
        // "/AdaptivePax/Data/" and dataDir + "/AdaptivePax/Temp/".
        File dataDirectory = new File(pApplication.getApplicationInfo().dataDir + File.separator + "AdaptivePax" + File.separator + "Data" + File.separator);
        File tempDirectory = new File(pApplication.getApplicationInfo().dataDir + File.separator + "AdaptivePax" + File.separator + "Temp" + File.separator);

        if (!dataDirectory.exists()) {
            // mkdirs also creates missing parents; a false result aborts construction, so a built
            // instance had both directories present at that point.
            if (!dataDirectory.mkdirs()) {
                throw new Exception("Failed to create AdaptivePax/Data dir");
            }
        }

        if (!tempDirectory.exists()) {
            if (!tempDirectory.mkdirs()) {
                throw new Exception("Failed to create AdaptivePax/Temp dir");
            }
        }
        // The directory fields are assigned only after both directories exist.
        this.dataDir = dataDirectory;

        this.tempDir = tempDirectory;


        // The reader setup is built only when a press reader is detected; otherwise reader stays
        // null.
        if (new ReadersManager().isReaderDetected(ReaderType.PRESS_READER)) {
            this.reader = ADRSetupParameter.create();
            // create() may return null here, so both follow-up calls are guarded.
            if (this.reader != null)
            {
                this.reader.setKeepOpen(true);
            }

            ADRSetupParameter psreader = this.reader;
            if (psreader!=null) {
                psreader.setApplication(this.application);
            }
        }

        encryptionKey = "ENCRYPTION_KEY_PLACEHOLDER";
    }

    /**
     * Returns a textual representation of the setup parameters.
     *
     * @return A string describing the setup parameters
     */
    @Override
    public String toString() {
        try {
            // Builds one line per setting, each ended by '\n'.
            StringBuffer desc = new StringBuffer();

            {
                StringBuffer appended = desc.append((CharSequence) "APXSetupParameter --> ");
                Intrinsics.checkNotNullExpressionValue(appended, "append(value)");
                StringBuffer withNewline = appended.append('\n');
                Intrinsics.checkNotNullExpressionValue(withNewline, "append('\\n')");
            }

            {
                // Fixed text, not derived from any field.
                StringBuffer appended = desc.append((CharSequence) "PAXCompilationMode --> RELEASE");
                Intrinsics.checkNotNullExpressionValue(appended, "append(value)");
                StringBuffer withNewline = appended.append('\n');
                Intrinsics.checkNotNullExpressionValue(withNewline, "append('\\n')");
            }


            {
                StringBuffer appended = desc.append((CharSequence) ("applicationId = " + applicationId));
                Intrinsics.checkNotNullExpressionValue(appended, "append(value)");
                StringBuffer withNewline = appended.append('\n');
                Intrinsics.checkNotNullExpressionValue(withNewline, "append('\\n')");
            }

            {
                // Only the number of servers is shown, not their contents.
                StringBuffer appended = desc.append((CharSequence) ("servers = " + servers.size()));
                Intrinsics.checkNotNullExpressionValue(appended, "append(value)");
                StringBuffer withNewline = appended.append('\n');
                Intrinsics.checkNotNullExpressionValue(withNewline, "append('\\n')");
            }


            {
                StringBuffer appended = desc.append((CharSequence) ("isVerbose = " + verbose));
                Intrinsics.checkNotNullExpressionValue(appended, "append(value)");
                StringBuffer withNewline = appended.append('\n');
                Intrinsics.checkNotNullExpressionValue(withNewline, "append('\\n')");
            }

            {
                // the key itself is not written out
                StringBuffer appended = desc.append((CharSequence) ("encryptionKey = " + "****"));
                Intrinsics.checkNotNullExpressionValue(appended, "append(value)");
                StringBuffer withNewline = appended.append('\n');
                Intrinsics.checkNotNullExpressionValue(withNewline, "append('\\n')");
            }

            {
                StringBuffer appended = desc.append((CharSequence) ("AdaptiveSDK = " + DEVICE_INFO.getVersionName()));
                Intrinsics.checkNotNullExpressionValue(appended, "append(value)");
                StringBuffer withNewline = appended.append('\n');
                Intrinsics.checkNotNullExpressionValue(withNewline, "append('\\n')");
            }

            {
                StringBuffer appended = desc.append((CharSequence) ("ArticleModeActive = " + articleMode));
                Intrinsics.checkNotNullExpressionValue(appended, "append(value)");
                StringBuffer withNewline = appended.append('\n');
                Intrinsics.checkNotNullExpressionValue(withNewline, "append('\\n')");
            }

            {
                // Shown in seconds, unlike getRequestTimeoutMillis.
                StringBuffer appended = desc.append((CharSequence) ("RequestTimeOut = " + requestTimeoutSeconds + " in s"));
                Intrinsics.checkNotNullExpressionValue(appended, "append(value)");
                StringBuffer withNewline = appended.append('\n');
                Intrinsics.checkNotNullExpressionValue(withNewline, "append('\\n')");
            }

            {
                StringBuffer appended = desc.append((CharSequence) ("CollectUsageStatistics = " + collectUsageStatistics));
                Intrinsics.checkNotNullExpressionValue(appended, "append(value)");
                StringBuffer withNewline = appended.append('\n');
                Intrinsics.checkNotNullExpressionValue(withNewline, "append('\\n')");
            }
            // Detection runs again here, so this line reflects the current state, which can differ
            // from whether reader was set at construction.
            if(new ReadersManager().isReaderDetected(ReaderType.PRESS_READER))
            {
                {
                    StringBuffer appended = desc.append((CharSequence) ("hasDigitalReader = YES"));
                    Intrinsics.checkNotNullExpressionValue(appended, "append(value)");
                    StringBuffer withNewline = appended.append('\n');
                    Intrinsics.checkNotNullExpressionValue(withNewline, "append('\\n')");
                }
            }
            else {

                {
                    StringBuffer appended = desc.append((CharSequence) ("hasDigitalReader = NO"));
                    Intrinsics.checkNotNullExpressionValue(appended, "append(value)");
                    StringBuffer withNewline = appended.append('\n');
                    Intrinsics.checkNotNullExpressionValue(withNewline, "append('\\n')");
                }

            }
            String description = desc.toString();
            Intrinsics.checkNotNullExpressionValue(description, "desc.toString()");
            return description;
        } catch (Throwable e) {
            // Rethrown unchanged; this catch adds no handling.
            throw e;
        }
    }

    
    /**
     * Information about the host device.
     */
    public static final class DeviceInfo {

        /**
         * Gets the device model.
         *
         * @return The device model
         */
        public final String getModel() {
            String model = Build.MODEL;
            Intrinsics.checkNotNullExpressionValue(model, "Build.MODEL");
            return model;
        }

        /**
         * Gets the SDK version of the device.
         *
         * @return The SDK version
         */
        public final int getSdkVersion() {
            return Build.VERSION.SDK_INT;
        }

        /**
         * Gets the version name of the SDK.
         *
         * @return The version name
         */
        public final String getVersionName() {
            // A fixed value, also written by SetupParameters.toString.
            return "3.17.4";
        }

        /**
         * Private, so instances come only through the marker constructor, which DEVICE_INFO uses
         * with null.
         */
        private DeviceInfo() {
        }

        // Constructor taking Kotlin's default-constructor marker
        public DeviceInfo(DefaultConstructorMarker pConstructorMarker) {
            this();
        }
    }
}
