// Stand-in for the host's icon keys.
package common;

public class ImageRepository
{
    public static final String FOLDER = "folder";
    public static final String FOLDER_PREFILTERED = "folder_prefiltered";
    public static final String OBJECT = "object";
    public static final String COLLECTION_UNMONITORED = "collection_unmonitored";
    public static final String VIEW_UNMONITORED = "view_unmonitored";
}
