package unnamed;

/**
 * Holds the image loader that the chat screens use to show pictures (set before the Meiqia chat opens).
 */
public class ImageLoaderRegistry {
    private static ImageLoader imageLoader;

    private ImageLoaderRegistry() {
    }

    public static void setImageLoader(ImageLoader loader) {
        imageLoader = loader;
    }

    public static ImageLoader getImageLoader() {
        return imageLoader;
    }
}
