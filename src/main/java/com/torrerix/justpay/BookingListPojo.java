/*
 * Holds one bookable package's details as plain strings, each with a getter and setter that store
 * the value as given, null included, with no checks. Nothing ties the amounts together:
 * finalAmount is set on its own and is not worked out here from packageAmount and discount.
 */
package com.torrerix.justpay;

public class BookingListPojo {
    /**
     * Every field starts as null and stays null until its setter is called.
     */
    private String packageid;
    private String image;
    private String packagename;
    /**
     * There are three separate feature slots rather than a list, so a package holds at most three
     * features here.
     */
    private String feature1;
    private String feature2;
    private String feature3;
    /**
     * Amounts are text, so a caller that adds or compares them must parse them first and handle a
     * value that is not a number.
     */
    private String packageAmount;
    private String discount;
    /**
     * Returned exactly as set; nothing here checks it against packageAmount minus discount.
     */
    private String finalAmount;
    private String offer;
    private String membershipBenifit;
    private String note;
    private String brand;
    private String benefit;

    public String getPackageid() {
        return packageid;
    }

    public void setPackageid(String packageid) {
        this.packageid = packageid;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPackagename() {
        return packagename;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    public String getFeature1() {
        return feature1;
    }

    public void setFeature1(String feature1) {
        this.feature1 = feature1;
    }

    public String getFeature2() {
        return feature2;
    }

    public void setFeature2(String feature2) {
        this.feature2 = feature2;
    }

    public String getFeature3() {
        return feature3;
    }

    public void setFeature3(String feature3) {
        this.feature3 = feature3;
    }

    public String getPackageAmount() {
        return packageAmount;
    }

    public void setPackageAmount(String packageAmount) {
        this.packageAmount = packageAmount;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getFinalAmount() {
        return finalAmount;
    }

    public void setFinalAmount(String finalAmount) {
        this.finalAmount = finalAmount;
    }

    public String getOffer() {
        return offer;
    }

    public void setOffer(String offer) {
        this.offer = offer;
    }

    public String getMembershipBenifit() {
        return membershipBenifit;
    }

    public void setMembershipBenifit(String membershipBenifit) {
        this.membershipBenifit = membershipBenifit;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getBenefit() {
        return benefit;
    }

    public void setBenefit(String benefit) {
        this.benefit = benefit;
    }
}
