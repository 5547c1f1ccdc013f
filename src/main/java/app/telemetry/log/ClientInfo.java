/*
 * An abstract value that describes the client: its SDK info and platform. Instances come from
 * builder(), which returns ClientInfoImpl's builder; callers set the fields and then call build().
 */
package app.telemetry.log;

public abstract class ClientInfo {

    public enum ClientPlatform {
        UNKNOWN(0),
        ANDROID_FIREBASE(23);

        /**
         * The value is fixed per constant, 0 for UNKNOWN and 23 for ANDROID_FIREBASE. This enum
         * declares no accessor for it.
         */
        private final int apiLevel;

        private ClientPlatform(int apiLevel) {
            this.apiLevel = apiLevel;
        }

    }

    public abstract SdkInfo getSdkInfo();

    public abstract ClientPlatform getPlatform();

    public static ClientInfoBuilder builder() {
        return new ClientInfoImpl.ClientInfoImplBuilder();
    }

    public static abstract class ClientInfoBuilder {
        public abstract ClientInfoBuilder setSdkInfo(SdkInfo sdkVersion);

        public abstract ClientInfoBuilder setPlatform(ClientPlatform platform);

        public abstract ClientInfo build();
    }
}
