package unnamed;

/**
 * Tells the courseware downloading list that the app's state changed, so it redraws.
 */
public class UpdateAppState {
}
