package unnamed;

/**
 * The coupon picked in a coupon list: its row, whether it is picked, and its id.
 */
public class CouponSelection {

    /** The picked row, -1 for none. */
    public int position = -1;
    public boolean selected;
    /** The id of the interest coupon picked. */
    public String selectedId;
    /** The id of the coupon picked. */
    public String couponId;

    public CouponSelection(String selectedId) {
        this.selectedId = selectedId;
        this.couponId = selectedId;
    }

    /** Picks the row, or unpicks it when it was the one picked. */
    public void toggle(int row) {
        if (position == row) {
            selected = !selected;
        } else {
            position = row;
            selected = true;
        }
    }
}
