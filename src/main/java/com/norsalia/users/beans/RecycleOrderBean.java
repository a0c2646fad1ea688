/*
 * One row of the recycle order list, with id, status, isFree flag, type name and weight all held
 * as strings. Status and isFree are therefore compared as text, and weight is not numeric here.
 * Every field starts null until set.
 */
package com.norsalia.users.beans;

/**
 * 回收订单列表中的一条
 */
public class RecycleOrderBean {
    private String orderId;
    private String status;
    private String isFree;
    private String typeName;
    private String weight;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIsFree() {
        return isFree;
    }

    public void setIsFree(String isFree) {
        this.isFree = isFree;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
}
