/*
 * Holds an x/y anchor pair, each defaulting to 0.5; toString prints both.
 */
package com.dalrevio.sdk.internal.entity;

public class AnchorPoint {

    public float x = 0.5f;
    public float y = 0.5f;

    @Override
    public String toString() {
        return "x: " + x + " y: " + y;
    }

}
