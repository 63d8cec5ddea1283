/*
 * Carries an int type, a float price and an int id, all set in the constructor; nothing here
 * checks that type is one of the listed values.
 */
package com.elsanix.renaiedu.event;

/**
 * 搜索结果里点了购买: type 1 点读书, 2 微课
 */
public class SearchBuyEvent {
    private int type;
    private float price;
    private int id;

    public SearchBuyEvent(int type, float price, int id) {
        this.type = type;
        this.price = price;
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
