package unnamed;

/**
 * Posted when the user's resume was sent, so that an open job page reloads and shows it as applied.
 */
public class ChangeEvent {
}
