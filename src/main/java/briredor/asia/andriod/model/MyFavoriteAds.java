/*
 * Mutable record with the same fields as MyAdds plus quesAnsJsonArray and category_name, all
 * declared together at the top. DataReader keeps a list of these via setMyFavoriteAds. Every field
 * starts null, every setter stores its argument with no check, and the two JSONArray getters
 * return the stored arrays themselves.
 */
package briredor.asia.andriod.model;

import org.json.JSONArray;

public class MyFavoriteAds {

    /**
     * Both arrays are held by reference, so a caller that keeps one and edits it changes what this
     * object returns.
     */
    private JSONArray quesAnsJsonArray,adsJsonArray;
    /**
     * All remaining values, counts included, are Strings.
     */
    private String addId, addImageUrl, add_address, add_title, add_contact_number, newIdentifier;

    /**
     * noOfViews and noOfLikes need parsing before arithmetic, and Integer.parseInt throws on null
     * or non-digit text.
     */
    private String noOfViews,noOfLikes,favourite,description,askedMoreFor,likeIdentifier,category_name;

    public JSONArray getQuesAnsJsonArray() {
        return quesAnsJsonArray;
    }

    public void setQuesAnsJsonArray(JSONArray quesAnsJsonArray) {
        this.quesAnsJsonArray = quesAnsJsonArray;
    }

    /**
     * category_name is a plain String as in MyAdsModel; no lookup against any category list is
     * done.
     */
    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }




    public JSONArray getAdsJsonArray() {
        return adsJsonArray;
    }

    public void setAdsJsonArray(JSONArray adsJsonArray) {
        this.adsJsonArray = adsJsonArray;
    }

    /**
     * Accessors are not grouped by field, so getAddId here pairs with setAddId further down.
     */
    public String getAddId() {
        return addId;
    }

    public String getNoOfViews() {
        return noOfViews;
    }

    public void setNoOfViews(String noOfViews) {
        this.noOfViews = noOfViews;
    }

    public String getNoOfLikes() {
        return noOfLikes;
    }

    public void setNoOfLikes(String noOfLikes) {
        this.noOfLikes = noOfLikes;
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
     * In this last pair, likeIdentifier is stored and returned as given.
     */
    public String getLikeIdentifier() {
        return likeIdentifier;
    }

    public void setLikeIdentifier(String likeIdentifier) {
        this.likeIdentifier = likeIdentifier;
    }

}
