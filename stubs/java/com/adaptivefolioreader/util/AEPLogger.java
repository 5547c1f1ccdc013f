package com.adaptivefolioreader.util;

/**
 * Stand-in for the logger of the Adaptive Folio (EPUB) reader SDK, which no registry serves:
 * formats the message with its arguments and hands it to the app's logger.
 */
public final class AEPLogger {

    private AEPLogger() {
    }

    public static void e(String tag, String message, Object... args) {
        log.Logger.error(tag, args == null || args.length == 0 ? message : String.format(message, args));
    }
}
