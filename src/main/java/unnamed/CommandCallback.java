package unnamed;

/**
 * A command without argument, as a ConditionalAction runs it.
 */
public interface CommandCallback extends NoArgCallback {
}
