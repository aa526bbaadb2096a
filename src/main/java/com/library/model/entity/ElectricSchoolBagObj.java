/*
 * Plain holder for an id, a product type and a price. The price is a float, so an amount such as
 * 0.1 is not stored exactly and should be rounded before it is shown or compared.
 */
package com.library.model.entity;

/**
 * 电子书包套餐
 */
public class ElectricSchoolBagObj {
    private int id;
    private String productType;
    private float price;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }
}
