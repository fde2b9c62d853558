package unnamed;

/**
 * Posted when another class of the list was picked: the dialog holding the list closes.
 */
public class OtherClassJumpEvent {
}
