/*
 * Mutable record for one ad in a list, holding its id, image URL, city, category name, purpose,
 * title, address, contact number, description, a JSONArray, and marker and count strings.
 * DataReader stores a list of these through setMyAdds and hands it back from getMyAdds. Compared
 * with MyAdds it adds adCity, category_name and adPurpose; the other fields match by name and
 * type. No field is validated and each stays null until set.
 */
package briredor.asia.andriod.model;

import org.json.JSONArray;

public class MyAdsModel {
    /**
     * Field declarations sit between the accessors, and Java does not care about their position.
     */
    private String addId, addImageUrl;

    public String getAdCity() {
        return adCity;
    }

    public void setAdCity(String adCity) {
        this.adCity = adCity;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    private String adCity;
    private String category_name;

    public String getAdPurpose() {
        return adPurpose;
    }

    public void setAdPurpose(String adPurpose) {
        this.adPurpose = adPurpose;
    }

    /**
     * adPurpose is free text; no set of allowed values is checked.
     */
    private String adPurpose;

    public String getLikeIdentifier() {
        return likeIdentifier;
    }

    public void setLikeIdentifier(String likeIdentifier) {
        this.likeIdentifier = likeIdentifier;
    }

    private String likeIdentifier;

    public JSONArray getAdsJsonArray() {
        return adsJsonArray;
    }

    public void setAdsJsonArray(JSONArray adsJsonArray) {
        this.adsJsonArray = adsJsonArray;
    }

    /**
     * Held by reference: getAdsJsonArray returns this array itself.
     */
    private JSONArray adsJsonArray;

    public String getAddId() {
        return addId;
    }

    public void setAddId(String addId) {
        this.addId = addId;
    }

    public String getAddImageUrl() {
        return addImageUrl;
    }

    public void setAddImageUrl(String addImageUrl) {
        this.addImageUrl = addImageUrl;
    }


    public String getAdd_address() {
        return add_address;
    }

    public void setAdd_address(String add_address) {
        this.add_address = add_address;
    }

    private String add_address;

    public String getAdd_title() {
        return add_title;
    }

    public void setAdd_title(String add_title) {
        this.add_title = add_title;
    }

    public String getAdd_contact_number() {
        return add_contact_number;
    }

    public void setAdd_contact_number(String add_contact_number) {
        this.add_contact_number = add_contact_number;
    }

    private String add_title, add_contact_number;

    public String getNewIdentifier() {
        return newIdentifier;
    }

    public void setNewIdentifier(String newIdentifier) {
        this.newIdentifier = newIdentifier;
    }

    public String getFavourite() {
        return favourite;
    }

    public void setFavourite(String favourite) {
        this.favourite = favourite;
    }

    /**
     * noOfLikes and noOfViews are Strings, so incrementing one means parsing, adding and storing a
     * new string; for example, "4" becomes "5".
     */
    public String getNoOfLikes() {
        return noOfLikes;
    }

    public void setNoOfLikes(String noOfLikes) {
        this.noOfLikes = noOfLikes;
    }

    public String getNoOfViews() {
        return noOfViews;
    }

    public void setNoOfViews(String noOfViews) {
        this.noOfViews = noOfViews;
    }

    private String newIdentifier, favourite, noOfLikes, noOfViews;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAskedMoreFor() {
        return askedMoreFor;
    }

    public void setAskedMoreFor(String askedMoreFor) {
        this.askedMoreFor = askedMoreFor;
    }

    /**
     * description and askedMoreFor close the class, and both accept any string or null.
     */
    private String description, askedMoreFor;
}
