package com.evdanix.duiba.duiabang_core.bean;

/**
 * A coupon handed to the user for a subject: its id and name, the amount (discount, as shown), the
 * time it is valid (startDate..endDate; startDate 0 when there is none), and whether the user has
 * not looked at it yet (uread).
 */
public class CouponInfo {

    private long id;
    private String name;
    private String discount;
    private long startDate;
    private long endDate;
    private boolean uread;

    public CouponInfo() {
    }

    /** A coupon made on the device: the main screen posts one with id -1 when the user has none. */
    public CouponInfo(long id, String name, long startDate, long endDate, String discount) {
        this.id = id;
        this.name = name;
        this.startDate = startDate;
        this.endDate = endDate;
        this.discount = discount;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDiscount() {
        return discount;
    }

    public long getStartDate() {
        return startDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public boolean isUread() {
        return uread;
    }

    public void setUread(boolean uread) {
        this.uread = uread;
    }
}
