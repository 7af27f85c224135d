package unnamed;

/**
 * An album of pictures on the device: its name, how many pictures it holds and the newest one
 * (its cover).
 */
public final class AlbumItem {
    public final String name;
    public final int count;
    public final String coverPath;

    public AlbumItem(String name, int count, String coverPath) {
        this.name = name;
        this.count = count;
        this.coverPath = coverPath;
    }
}
