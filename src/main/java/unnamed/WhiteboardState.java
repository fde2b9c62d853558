/*
 * Plain mutable holder of whiteboard drawing state: the current document, file and page, the
 * drawing surface size, brush colour and size, pusher type and draw id. Setters store values
 * unchecked, and ShapeState extends it with shape geometry.
 */
package unnamed;

public class WhiteboardState {
    /**
     * All fields start at Java defaults, 0 or null, until set; nothing here resets them.
     */
    private int pusherType;
    private String currentFileName;
    private int currentPage;
    private String currentDocId;
    private int drawWidth;
    private int drawHeight;
    /**
     * Colour is kept as a string, in whatever format the caller stores.
     */
    private String currentColor;
    /**
     * Brush size is a float while the drawing surface size is int.
     */
    private float currentSize;
    private String currentDrawId;

    public int getPusherType() {
        return pusherType;
    }

    public void setPusherType(int pusherType) {
        this.pusherType = pusherType;
    }

    public String getCurrentFileName() {
        return currentFileName;
    }

    public void setCurrentFileName(String currentFileName) {
        this.currentFileName = currentFileName;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public String getCurrentDocId() {
        return currentDocId;
    }

    public void setCurrentDocId(String currentDocId) {
        this.currentDocId = currentDocId;
    }

    public int getDrawWidth() {
        return drawWidth;
    }

    public void setDrawWidth(int drawWidth) {
        this.drawWidth = drawWidth;
    }

    public int getDrawHeight() {
        return drawHeight;
    }

    public void setDrawHeight(int drawHeight) {
        this.drawHeight = drawHeight;
    }

    public String getCurrentColor() {
        return currentColor;
    }

    public void setCurrentColor(String currentColor) {
        this.currentColor = currentColor;
    }

    public float getCurrentSize() {
        return currentSize;
    }

    public void setCurrentSize(float currentSize) {
        this.currentSize = currentSize;
    }

    public String getCurrentDrawId() {
        return currentDrawId;
    }

    public void setCurrentDrawId(String currentDrawId) {
        this.currentDrawId = currentDrawId;
    }
}
