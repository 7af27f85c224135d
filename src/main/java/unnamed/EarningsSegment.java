package unnamed;

/**
 * A part of a plan's earnings: from its holdings (type 2) or from past investments (type 4), with
 * how many investments made it.
 */
public class EarningsSegment {

    public final int count;
    public final double earnings;
    public final int type;

    public EarningsSegment(int count, double earnings, int type) {
        this.count = count;
        this.earnings = earnings;
        this.type = type;
    }
}
