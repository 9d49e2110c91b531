/*
 * Holds one ad's values for a caller to fill through the setters and read through the getters.
 * Every value but the question-and-answer list is kept as a String, prices and counts included, so
 * nothing is parsed or checked here and a caller that needs numbers must convert them itself.
 * Fields left unset stay null.
 */
package briredor.asia.andriod.model;

import org.json.JSONArray;

/**
 * One ad's full details as the ad profile request returns them.
 */
public class MyAdDetails {
    private String categoryId;
    private String status;
    private String adAdminId;
    private String title;
    /**
     * Address, city and country are separate strings; nothing here joins or checks them.
     */
    private String address;
    private String description;
    /**
     * Counts are text, for example 12 as a String, not integers, so they can be shown as received.
     */
    private String viewsCount;
    private String likesCount;
    private String contactNumber;
    private String imagePath;
    private String thumbnailPath;
    /**
     * The only value not kept as text.
     */
    private JSONArray quesAnsJsonArray;
    private String city;
    private String country;
    private String maxday;
    private String maxday_admin;
    private String opening_hours_days;
    private String inventory_select;
    /**
     * Price and currency are held apart in itemprice and itemCurrency; combining them for display
     * is left to the caller.
     */
    private String itemprice;
    /**
     * Both ad_id and manageads_id are kept; this class does not relate one to the other.
     */
    private String ad_id;
    private String manageads_id;
    private String itemCurrency;
    private String number_items;

    public String getAdAdminId() {
        return adAdminId;
    }

    public String getTitle() {
        return title;
    }

    public String getAddress() {
        return address;
    }

    public String getDescription() {
        return description;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getMaxday() {
        return maxday;
    }

    public String getMaxday_admin() {
        return maxday_admin;
    }

    public String getOpening_hours_days() {
        return opening_hours_days;
    }

    public String getInventory_select() {
        return inventory_select;
    }

    public String getItemprice() {
        return itemprice;
    }

    public String getAd_id() {
        return ad_id;
    }

    public String getManageads_id() {
        return manageads_id;
    }

    public String getItemCurrency() {
        return itemCurrency;
    }

    public String getNumber_items() {
        return number_items;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setAdAdminId(String adAdminId) {
        this.adAdminId = adAdminId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setViewsCount(String viewsCount) {
        this.viewsCount = viewsCount;
    }

    public void setLikesCount(String likesCount) {
        this.likesCount = likesCount;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    /**
     * Stores the caller's array itself, not a copy, so later changes to that array are seen here.
     */
    public void setQuesAnsJsonArray(JSONArray quesAnsJsonArray) {
        this.quesAnsJsonArray = quesAnsJsonArray;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setMaxday(String maxday) {
        this.maxday = maxday;
    }

    public void setMaxday_admin(String maxday_admin) {
        this.maxday_admin = maxday_admin;
    }

    public void setOpening_hours_days(String opening_hours_days) {
        this.opening_hours_days = opening_hours_days;
    }

    public void setInventory_select(String inventory_select) {
        this.inventory_select = inventory_select;
    }

    public void setItemprice(String itemprice) {
        this.itemprice = itemprice;
    }

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }

    public void setManageads_id(String manageads_id) {
        this.manageads_id = manageads_id;
    }

    public void setItemCurrency(String itemCurrency) {
        this.itemCurrency = itemCurrency;
    }

    public void setNumber_items(String number_items) {
        this.number_items = number_items;
    }
}
