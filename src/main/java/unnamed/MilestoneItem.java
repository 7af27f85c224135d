package unnamed;

/**
 * One step of the registration guide's step indicator: its position, its label and its
 * description.
 */
public class MilestoneItem {

    public final int index;
    public final String label;
    public final String description;

    public MilestoneItem(int index, String label, String description) {
        this.index = index;
        this.label = label;
        this.description = description;
    }
}
