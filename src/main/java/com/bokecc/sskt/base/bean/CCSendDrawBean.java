/*
 * Carries one drawing stroke to be sent: its points, colour and thickness, the document, file and
 * page it lands on, the canvas width and height, its owner and draw ids, and its audience as a
 * user-id list plus a broadcast flag. All fields are plain values that are set and read one by
 * one. Nothing here checks them or ties the broadcast flag to the list.
 */
package com.bokecc.sskt.base.bean;

import java.util.ArrayList;

import unnamed.StrokePoint;

public class CCSendDrawBean {
    private String color;
    private String docId;
    private String drawId;
    private String fileName;
    private int height;
    private String ownerUserId;
    private int page;
    /**
     * The list is held by reference, so adding to it after setPoints changes what this bean
     * carries.
     */
    private ArrayList<StrokePoint> points;
    private float thickness;
    /**
     * Null until set; an unset list and an empty one are both possible, and nothing here tells
     * them apart.
     */
    private ArrayList<String> toUserIdList;
    private int width;
    private boolean broadcast;

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public String getDrawId() {
        return drawId;
    }

    public void setDrawId(String drawId) {
        this.drawId = drawId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getOwnerUserId() {
        return ownerUserId;
    }

    public void setOwnerUserId(String ownerUserId) {
        this.ownerUserId = ownerUserId;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public ArrayList<StrokePoint> getPoints() {
        return points;
    }

    public void setPoints(ArrayList<StrokePoint> points) {
        this.points = points;
    }

    public float getThickness() {
        return thickness;
    }

    public void setThickness(float thickness) {
        this.thickness = thickness;
    }

    public ArrayList<String> getToUserIdList() {
        return toUserIdList;
    }

    public void setToUserIdList(ArrayList<String> toUserIdList) {
        this.toUserIdList = toUserIdList;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public boolean isBroadcast() {
        return broadcast;
    }

    public void setBroadcast(boolean broadcast) {
        this.broadcast = broadcast;
    }
}
