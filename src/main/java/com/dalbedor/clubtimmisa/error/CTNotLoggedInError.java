/*
 * Runtime exception with no message, cause or state of its own.
 */
package com.dalbedor.clubtimmisa.error;

public final class CTNotLoggedInError extends RuntimeException {
}
