package unnamed;

/**
 * Receives the progress of one download as its response body is read.
 */
public interface ProgressListener {
    /**
     * @param start bytes read so far
     * @param end   length of the response body
     * @param done  whether the body has been read to its end
     */
    void update(long start, long end, boolean done);
}
