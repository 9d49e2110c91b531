/*
 * Mutable holder for one ad's display data: id, image URL, title, address, contact number,
 * description and several marker and count strings, plus a JSONArray. All values are Strings
 * except adsJsonArray, and every field is null until its setter runs. It has the same fields as
 * MyAdsModel without adCity, category_name and adPurpose.
 */
package briredor.asia.andriod.model;

import org.json.JSONArray;

public class MyAdds {

    /**
     * Fields are declared in scattered spots between the accessors, which has no effect in Java.
     */
    private String addId,addImageUrl;

    public String getLikeIdentifier() {
        return likeIdentifier;
    }

    public void setLikeIdentifier(String likeIdentifier) {
        this.likeIdentifier = likeIdentifier;
    }

    /**
     * Stored as raw text; no allowed values are checked here.
     */
    private String likeIdentifier;

    /**
     * Returns the stored JSONArray itself, so changes made through it alter this object.
     */
    public JSONArray getAdsJsonArray() {
        return adsJsonArray;
    }

    public void setAdsJsonArray(JSONArray adsJsonArray) {
        this.adsJsonArray = adsJsonArray;
    }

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

    private String add_title,add_contact_number;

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
     * The like count is kept as a String, so parse it before arithmetic and expect null if it was
     * never set.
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

    private String newIdentifier, favourite,noOfLikes,noOfViews;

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
     * These are the last fields; askedMoreFor is plain text with no format check.
     */
    private String description, askedMoreFor;
}
