package unnamed;

import com.solmero.lender.R;

/**
 * The colour of each loan grade (A to F) in charts and badges.
 */
public final class GradeColors {

    private static final int[] COLORS = {
            R.color.grade_a, R.color.grade_b, R.color.grade_c, R.color.grade_d, R.color.grade_e, R.color.grade_f};

    private GradeColors() {
    }

    /** The colour of the grade's letter ("A".."F", any case); grade A's for anything else. */
    public static int getColorRes(String grade) {
        if (grade != null && grade.length() > 0) {
            int index = Character.toUpperCase(grade.charAt(0)) - 'A';
            if (index >= 0 && index < COLORS.length) {
                return COLORS[index];
            }
        }
        return COLORS[0];
    }
}
