// Stand-in for com.radaee.pdf.Matrix of the commercial radaee PDF SDK (not served by any registry).
// Maps PDF page points (origin bottom-left, y up) to bitmap pixels: x' = sx*x + dx, y' = sy*y + dy.
package com.radaee.pdf;

public class Matrix {
    final float sx;
    final float sy;
    final float dx;
    final float dy;

    public Matrix(float sx, float sy, float dx, float dy) {
        this.sx = sx;
        this.sy = sy;
        this.dx = dx;
        this.dy = dy;
    }

    public void Destroy() {
    }
}
