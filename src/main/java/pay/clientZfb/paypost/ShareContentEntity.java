package pay.clientZfb.paypost;

/**
 * The share texts the back end keeps for a share id; the recruit pages pass it on to the host's share callback
 * as it comes.
 */
public class ShareContentEntity {
}
