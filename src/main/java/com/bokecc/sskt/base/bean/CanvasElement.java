/*
 * Models one drawn whiteboard element and converts it to and from org.json objects. The JSON
 * constructor fills the fields from a message object, getJsonObject writes most of them back under
 * the same keys, and getDeleteJsonObject writes only the list of path ids. The copy constructor
 * clones another element field by field, while type travels beside the JSON rather than inside it.
 * Both output methods catch any exception, print it and return null, so callers must check for
 * null; the JSON constructor likewise prints and keeps whatever it had read so far.
 */
package com.bokecc.sskt.base.bean;

import org.json.JSONArray;
import org.json.JSONObject;

public class CanvasElement {

	public CanvasElement() {}

	/**
	 * Copies every field, including type, from the given element; path and pathIds are JSONArray
	 * references, so the copy shares those arrays with the source and edits to one show in the
	 * other.
	 */
	public CanvasElement(CanvasElement canvasElement) {
		this.type = canvasElement.getType();
		this.mode = canvasElement.getMode();
		this.pathId = canvasElement.getPathId();
		this.addCanvasW = canvasElement.getAddCanvasW();
		this.addCanvasH = canvasElement.getAddCanvasH();
		this.width = canvasElement.getWidth();
		this.height = canvasElement.getHeight();
		this.canvasW = canvasElement.getCanvasW();
		this.canvasH = canvasElement.getCanvasH();
		this.left = canvasElement.getLeft();
		this.top = canvasElement.getTop();
		this.centerX = canvasElement.getCenterX();
		this.centerY = canvasElement.getCenterY();
		this.addCenterX = canvasElement.getAddCenterX();
		this.addCenterY = canvasElement.getAddCenterY();
		this.angle = canvasElement.getAngle();
		this.scaleX = canvasElement.getScaleX();
		this.scaleY = canvasElement.getScaleY();
		this.fill = canvasElement.getFill();
		this.stroke = canvasElement.getStroke();
		this.strokeWidth = canvasElement.getStrokeWidth();
		this.strokeLineJoin = canvasElement.getStrokeLineJoin();
		this.strokeLineCap = canvasElement.getStrokeLineCap();
		this.path = canvasElement.getPath();
		this.radius = canvasElement.getRadius();
		this.textSize = canvasElement.getTextSize();
		this.textContent = canvasElement.getTextContent();
		this.src = canvasElement.getSrc();
		this.pathIds = canvasElement.getPathIds();
	}
	
	/**
	 * Never read from or written to JSON here; only the constructors and setType set it.
	 */
	private String type;
	/** 模式 */
	private int mode;
	private String pathId;
	/** 扩展宽*/
	private float addCanvasW;
	/** 扩展高*/
	private float addCanvasH;
	/** 实际宽*/
	private float width;
	/** 实际高*/
	private float height;
	/**绘制画布的宽*/
	private float canvasW;
	/**绘制画布的高*/
	private float canvasH;
	/**路径在画布中的左上角的实际x点*/
	private float left;
	/**路径在画布中的左上角的实际y点*/
	private float top;
	/**元素的实际中心点x*/
	private float centerX;
	/**元素的实际中心点y*/
	private float centerY;
	/*默认为-1*/
	private float addCenterX = -1;
	/*默认为-1*/
	private float addCenterY = -1;
	
	/**
	 * Angle starts at 0 and both scales at 1, so an element built with the default constructor or
	 * from a null JSON object is unrotated and unscaled.
	 */
	private int angle = 0;
	private double scaleX = 1;
	private double scaleY = 1;
	private String fill;
	private String stroke;
	private int strokeWidth;
	private String strokeLineJoin;
	private String strokeLineCap;
	private JSONArray path;
	private int radius;
	private int textSize;
	private String textContent;
	private String src;
	private JSONArray pathIds;
	
	/**
	 * Stores type before the null check so it is kept even when jsonObject is null; in that case
	 * every other field keeps its field default, including addCenterX and addCenterY at -1.
	 */
	public CanvasElement(String type, JSONObject jsonObject) {
		try {
			this.type = type;
			if(jsonObject == null)
				return;
			// optInt, optString and optJSONArray give 0, an empty string and null for a missing
			// key, so absent values never throw here. Float fields are filled through optInt,
			// which drops fractions: a width of 12.7 is stored as 12.0.
			this.mode = jsonObject.optInt("mode");
			this.pathId = jsonObject.optString("pathId");
			this.addCanvasW = jsonObject.optInt("addCanvasW");
			this.addCanvasH = jsonObject.optInt("addCanvasH");
			this.width = jsonObject.optInt("width");
			this.height = jsonObject.optInt("height");
			//绘制画布的宽、高
			this.canvasW = jsonObject.optInt("canvasW");
			this.canvasH = jsonObject.optInt("canvasH");
			//路径在画布中的左上角的实际点
			this.left = jsonObject.optInt("left");
			this.top = jsonObject.optInt("top");
			
			//元素的中心点
			JSONObject centerPoint = jsonObject.optJSONObject("centerPoint");
			// The center point comes from a nested object; when it is missing, centerX and centerY
			// stay 0.
			if(centerPoint!= null) {
				this.centerX = centerPoint.optInt("centerX");
				this.centerY = centerPoint.optInt("centerY");
			}
			// Unlike the -1 field default, a missing addCenterX or addCenterY key yields 0 here,
			// because optInt falls back to 0.
			this.addCenterX = jsonObject.optInt("addCenterX");
			this.addCenterY = jsonObject.optInt("addCenterY");
			
			this.angle = jsonObject.optInt("angle");
			// isNull is true both for a missing key and for JSON null, so the scale stays 1 in
			// either case; a present but non-numeric value makes optDouble return NaN.
			if(!jsonObject.isNull("scaleX")) {
				this.scaleX = jsonObject.optDouble("scaleX");
			}
			
			if(!jsonObject.isNull("scaleY")) {
				this.scaleY = jsonObject.optDouble("scaleY");
			}
			this.fill = jsonObject.optString("fill");
			this.stroke = jsonObject.optString("stroke");
			this.strokeWidth = jsonObject.optInt("strokeWidth");
			this.strokeLineJoin = jsonObject.optString("strokeLineJoin");
			this.strokeLineCap = jsonObject.optString("strokeLineCap");
			this.path = jsonObject.optJSONArray("path");
			this.radius = jsonObject.optInt("radius");
			// The JSON keys fontSize and text map to textSize and textContent; getJsonObject maps
			// them back the same way.
			this.textSize = jsonObject.optInt("fontSize");
			this.textContent = jsonObject.optString("text");
			this.src = jsonObject.optString("src");
			this.pathIds = jsonObject.optJSONArray("pathIds");
		} catch (Exception e) {
			// Any failure is printed and swallowed, leaving the fields read before it set and the
			// rest at their defaults.
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds a fresh object with every key the JSON constructor reads except pathIds, and without
	 * type. Float fields are widened to double when put. put rejects NaN or infinite numbers with
	 * a JSONException, which is caught here, so a scaleX of NaN makes the method return null.
	 */
	public JSONObject getJsonObject() {
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("mode", mode);
			jsonObject.put("pathId", pathId);
			jsonObject.put("addCanvasW", addCanvasW);
			jsonObject.put("addCanvasH", addCanvasH);
			jsonObject.put("width", width);
			jsonObject.put("height", height);
			jsonObject.put("addCenterX", addCenterX);
			jsonObject.put("addCenterY", addCenterY);
			jsonObject.put("canvasW", canvasW);
			jsonObject.put("canvasH", canvasH);
			jsonObject.put("left", left);
			jsonObject.put("top", top);
			// centerX and centerY are nested under centerPoint, matching how the JSON constructor
			// reads them.
			JSONObject centerPoint = new JSONObject();
			centerPoint.put("centerX", centerX);
			centerPoint.put("centerY", centerY);
			jsonObject.put("centerPoint", centerPoint);
			jsonObject.put("angle", angle);
			jsonObject.put("scaleX", scaleX);
			jsonObject.put("scaleY", scaleY);
			jsonObject.put("fill", fill);
			jsonObject.put("stroke", stroke);
			jsonObject.put("strokeWidth", strokeWidth);
			jsonObject.put("strokeLineCap", strokeLineCap);
			jsonObject.put("strokeLineJoin", strokeLineJoin);
			// org.json drops a key whose value is null, so a null path or text leaves that key out
			// of the output.
			jsonObject.put("path", path);
			jsonObject.put("radius", radius);
			jsonObject.put("fontSize", textSize);
			jsonObject.put("text", textContent);
			jsonObject.put("src", src);
			return jsonObject;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * Builds an object holding only pathIds; if pathIds is null the key is left out and an empty
	 * object is returned.
	 */
	public JSONObject getDeleteJsonObject() {
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("pathIds", pathIds);
			return jsonObject;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
	public int getMode() {
		return mode;
	}
	public void setMode(int mode) {
		this.mode = mode;
	}
	
	public String getPathId() {
		return pathId;
	}

	public void setPathId(String pathId) {
		this.pathId = pathId;
	}

	public int getAngle() {
		return angle;
	}

	public void setAngle(int angle) {
		this.angle = angle;
	}

	public double getScaleX() {
		return scaleX;
	}

	public void setScaleX(double scaleX) {
		this.scaleX = scaleX;
	}

	public double getScaleY() {
		return scaleY;
	}

	public void setScaleY(double scaleY) {
		this.scaleY = scaleY;
	}

	public String getStroke() {
		return stroke;
	}

	public void setStroke(String stroke) {
		this.stroke = stroke;
	}

	public int getStrokeWidth() {
		return strokeWidth;
	}

	public void setStrokeWidth(int strokeWidth) {
		this.strokeWidth = strokeWidth;
	}

	public String getStrokeLineJoin() {
		return strokeLineJoin;
	}

	public void setStrokeLineJoin(String strokeLineJoin) {
		this.strokeLineJoin = strokeLineJoin;
	}

	public String getStrokeLineCap() {
		return strokeLineCap;
	}

	public void setStrokeLineCap(String strokeLineCap) {
		this.strokeLineCap = strokeLineCap;
	}

	public JSONArray getPath() {
		return path;
	}

	public void setPath(JSONArray path) {
		this.path = path;
	}

	public String getFill() {
		return fill;
	}

	public void setFill(String fill) {
		this.fill = fill;
	}

	public int getRadius() {
		return radius;
	}

	public void setRadius(int radius) {
		this.radius = radius;
	}
	
	public int getTextSize() {
		return textSize;
	}

	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	public String getTextContent() {
		return textContent;
	}

	public void setTextContent(String textContent) {
		this.textContent = textContent;
	}

	public String getSrc() {
		return src;
	}
	
	public void setSrc(String src) {
		this.src = src;
	}
	
	public JSONArray getPathIds() {
		return pathIds;
	}

	public void setPathIds(JSONArray pathIds) {
		this.pathIds = pathIds;
	}


	public float getAddCanvasW() {
		return addCanvasW;
	}
	public void setAddCanvasW(float addCanvasW) {
		this.addCanvasW = addCanvasW;
	}
	
	public float getAddCanvasH() {
		return addCanvasH;
	}
	public void setAddCanvasH(float addCanvasH) {
		this.addCanvasH = addCanvasH;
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
	
	public float getCanvasW() {
		return canvasW;
	}
	public void setCanvasW(float canvasW) {
		this.canvasW = canvasW;
	}
	public float getCanvasH() {
		return canvasH;
	}
	public void setCanvasH(float canvasH) {
		this.canvasH = canvasH;
	}
	
	public float getTop() {
		return top;
	}
	public void setTop(float top) {
		this.top = top;
	}
	public float getLeft() {
		return left;
	}
	public void setLeft(float left) {
		this.left = left;
	}
	
	public float getCenterX() {
		return centerX;
	}
	public void setCenterX(float centerX) {
		this.centerX = centerX;
	}
	public float getCenterY() {
		return centerY;
	}
	public void setCenterY(float centerY) {
		this.centerY = centerY;
	}
	
	public float getAddCenterX() {
		return addCenterX;
	}
	public void setAddCenterX(float addCenterX) {
		this.addCenterX = addCenterX;
	}
	public float getAddCenterY() {
		return addCenterY;
	}
	public void setAddCenterY(float addCenterY) {
		this.addCenterY = addCenterY;
	}
}
