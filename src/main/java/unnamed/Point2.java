package unnamed;

/**
 * One point of a whiteboard stroke, in the page's coordinates.
 */
public class Point2 {
    public float x;
    public float y;

    public Point2(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
