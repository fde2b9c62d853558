package pay.freelogin;

/**
 * The logged-in web page addresses (getWapUrl): WapJumpUtils under the name the job words page and others call it.
 * Written by note-recruit as it blocks the job-hunting home; the gap belongs to aiclass-live.
 */
public class NewWapLoginUrlUtil extends WapJumpUtils {
}
