/*
 * Holds a class's service state as four int flags with matching reason strings, three status
 * numbers, three view strings, a hide list, a new class number and a rebuild order id. Every
 * method reads or writes one field, so no flag is ever checked against its reason or its status.
 */
package com.evdanix.ai_class.entity;

import java.io.Serializable;
import java.util.List;

public class ClassServiceAndStatusBean implements Serializable {
    /**
     * change and changeReason are set independently: change can hold any int while changeReason
     * stays null, so readers must check the reason for null before using it.
     */
    private int change;
    private String changeReason;
    /**
     * Three status ints with no named constants here; each starts at 0 and changes only through
     * its own setter.
     */
    private int classDropOutStatus;
    private int classRebuildStatus;
    private int classStudentChangeStatus;
    /**
     * close and dropout follow the same pattern as change: each int flag has a separate reason
     * String that starts null and is never filled in from the flag.
     */
    private int close;
    private String closeReason;
    private int dropout;
    private String dropoutReason;
    /**
     * Null until setHide runs; the setter keeps the caller's list reference, so check for null
     * before iterating, and later changes to that list show here.
     */
    private List<String> hide;
    /**
     * rebuild and rebuildReason pair up like change and changeReason, with no link between them in
     * code.
     */
    private int rebuild;
    private String rebuildReason;
    /**
     * The three view strings start null and are not derived from the matching status ints.
     */
    private String classStudentChangeView;
    private String classDropOutView;
    private String classRebuildView;
    /**
     * newClassNo is a String while classRebuildOrderId is an int, so newClassNo is compared with
     * equals and is null when unset, whereas the order id reads 0.
     */
    private String newClassNo;
    private int classRebuildOrderId;

    public int getChange() {
        return change;
    }

    public void setChange(int change) {
        this.change = change;
    }

    public String getChangeReason() {
        return changeReason;
    }

    public void setChangeReason(String changeReason) {
        this.changeReason = changeReason;
    }

    public int getClassDropOutStatus() {
        return classDropOutStatus;
    }

    public void setClassDropOutStatus(int classDropOutStatus) {
        this.classDropOutStatus = classDropOutStatus;
    }

    public int getClassRebuildStatus() {
        return classRebuildStatus;
    }

    public void setClassRebuildStatus(int classRebuildStatus) {
        this.classRebuildStatus = classRebuildStatus;
    }

    public int getClassStudentChangeStatus() {
        return classStudentChangeStatus;
    }

    public void setClassStudentChangeStatus(int classStudentChangeStatus) {
        this.classStudentChangeStatus = classStudentChangeStatus;
    }

    public int getClose() {
        return close;
    }

    public void setClose(int close) {
        this.close = close;
    }

    public String getCloseReason() {
        return closeReason;
    }

    public void setCloseReason(String closeReason) {
        this.closeReason = closeReason;
    }

    public int getDropout() {
        return dropout;
    }

    public void setDropout(int dropout) {
        this.dropout = dropout;
    }

    public String getDropoutReason() {
        return dropoutReason;
    }

    public void setDropoutReason(String dropoutReason) {
        this.dropoutReason = dropoutReason;
    }

    public List<String> getHide() {
        return hide;
    }

    public void setHide(List<String> hide) {
        this.hide = hide;
    }

    public int getRebuild() {
        return rebuild;
    }

    public void setRebuild(int rebuild) {
        this.rebuild = rebuild;
    }

    public String getRebuildReason() {
        return rebuildReason;
    }

    public void setRebuildReason(String rebuildReason) {
        this.rebuildReason = rebuildReason;
    }
    public String getClassStudentChangeView() {
        return classStudentChangeView;
    }

    public void setClassStudentChangeView(String classStudentChangeView) {
        this.classStudentChangeView = classStudentChangeView;
    }

    public String getClassDropOutView() {
        return classDropOutView;
    }

    public void setClassDropOutView(String classDropOutView) {
        this.classDropOutView = classDropOutView;
    }

    public String getClassRebuildView() {
        return classRebuildView;
    }

    public void setClassRebuildView(String classRebuildView) {
        this.classRebuildView = classRebuildView;
    }

    public String getNewClassNo() {
        return newClassNo;
    }

    public void setNewClassNo(String newClassNo) {
        this.newClassNo = newClassNo;
    }

    public int getClassRebuildOrderId() {
        return classRebuildOrderId;
    }

    public void setClassRebuildOrderId(int classRebuildOrderId) {
        this.classRebuildOrderId = classRebuildOrderId;
    }
}
