package unnamed;

/**
 * One point of a whiteboard stroke, in the page's coordinates.
 */
public class StrokePoint {
    public float x;
    public float y;

    public StrokePoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
