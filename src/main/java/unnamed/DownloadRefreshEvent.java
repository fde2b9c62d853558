package unnamed;

/**
 * Asks the textbook downloading list to redraw.
 */
public class DownloadRefreshEvent {
}
