package com.dalrevio.sdk.internal.entity;

/**
 * Container for IATA and ICAO codes
 */
public class IataIcaoCode {
    /**
     * Both fields start null, and nothing here sets or checks them.
     */
    public String iata;
    public String icao;
}
