/* Stand-in for the Zego engine's record of a stream in the room: its id and its user. */
package unnamed;

public class StreamInfo {
    public String streamId;
    public String userId;
    public String userName;
    public String extraInfo;
}
