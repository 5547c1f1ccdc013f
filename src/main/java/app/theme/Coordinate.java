package app.theme;

/** A pair of ints: a tile's (column, row) in its zoom level's grid, or its (x, y) offset in pixels. */
public final class Coordinate implements java.io.Serializable {
    public final int column;
    public final int row;

    public Coordinate(int column, int row) {
        this.column = column;
        this.row = row;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Coordinate && ((Coordinate) o).column == column && ((Coordinate) o).row == row;
    }

    @Override
    public int hashCode() {
        return 31 * column + row;
    }
}
