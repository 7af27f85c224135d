package unnamed;

import android.view.View;

/**
 * The view of one milestone of a milestone indicator; labelId names the child its track lines up
 * with (none when 0).
 */
public class MilestoneHolder {
    public final View view;
    public int labelId;
    int position;

    public MilestoneHolder(View view) {
        this.view = view;
    }

    public int getPosition() {
        return position;
    }

    public static void setPosition(MilestoneHolder holder, int position) {
        holder.position = position;
    }
}
