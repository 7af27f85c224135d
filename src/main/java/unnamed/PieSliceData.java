package unnamed;

/**
 * One slice of a pie chart view: its value and colour.
 */
public final class PieSliceData {
    private final int value;
    private final int color;

    public PieSliceData(int value, int color) {
        this.value = value;
        this.color = color;
    }

    public int getValue() {
        return value;
    }

    public int getColor() {
        return color;
    }
}
