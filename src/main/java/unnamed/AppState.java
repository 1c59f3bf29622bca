package unnamed;

/** State shared between EditActivity's steps and screens. */
public class AppState {
    /**
     * Static fields outlive any one screen but not the process.
     */
    public static int stickerPickMode;
    public static int croppedStickerMode;
    public static String savedImagePath;
}
