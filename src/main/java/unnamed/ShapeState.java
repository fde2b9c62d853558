/*
 * Extends the whiteboard state with a shape's position, size, text size, label and slide
 * dimensions, stored as plain mutable fields behind getters and setters. No validation or
 * conversion happens, so each value is returned exactly as it was last set.
 */
package unnamed;

public class ShapeState extends WhiteboardState {
    /**
     * Read and written through getX and setX.
     */
    private float posX;
    private float posY;
    private float width;
    private float height;
    private int textSize;
    /**
     * Slide dimensions, exposed through getPpt_width and getPpt_Height.
     */
    private float pptWidth;
    private float pptHeight;
    private String label;

    public float getX() {
        return posX;
    }

    public void setX(float posX) {
        this.posX = posX;
    }

    public float getY() {
        return posY;
    }

    public void setY(float posY) {
        this.posY = posY;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public float getPpt_width() {
        return pptWidth;
    }

    public void setPpt_width(float pptWidth) {
        this.pptWidth = pptWidth;
    }

    public float getPpt_Height() {
        return pptHeight;
    }

    public void setPpt_Height(float pptHeight) {
        this.pptHeight = pptHeight;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
