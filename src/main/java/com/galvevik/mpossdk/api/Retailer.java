/*
 * Mutable holder for a retailer's name, two address lines and phone number, each text field paired
 * with a matching "Arb" field. The getters and setters only read and write fields, with no checks,
 * so any value may be null. The fields are package-private, so same-package code can also set them
 * directly.
 */
package com.galvevik.mpossdk.api;

public class Retailer {

    String name;
    String nameArb;
    String address1;
    String addressArb1;
    String address2;
    String addressArb2;

    String phone;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameArb() {
        return nameArb;
    }

    public void setNameArb(String nameArb) {
        this.nameArb = nameArb;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getAddressArb1() {
        return addressArb1;
    }

    public void setAddressArb1(String addressArb1) {
        this.addressArb1 = addressArb1;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getAddressArb2() {
        return addressArb2;
    }

    public void setAddressArb2(String addressArb2) {
        this.addressArb2 = addressArb2;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }


}
