/*
 * Mutable record mixing account details (email, mobile, city, dateOfBirth), one ad's details,
 * quesAnsJsonArray and three status counts. Each field is set independently through plain
 * accessors with no validation, so any of them may be null until set. DataReader keeps a list of
 * these via setMyAdsInfo.
 */
package briredor.asia.andriod.model;

import org.json.JSONArray;

public class MyAdsInfo {
    /**
     * Contact and profile fields; dateOfBirth is a String, so no date format is enforced.
     */
    private String email;
    private String mobile;
    private String city;
    private String dateOfBirth;
    private String adTitle;
    /**
     * The currency is kept apart from any amount, since this class holds no price field.
     */
    private String adCurrency;
    private String adDate;
    private String adPurpose;
    private String adType;
    /**
     * noOfItems is text, so parse it before comparing numerically.
     */
    private String noOfItems;
    private String adInventory;
    /**
     * getQuesAnsJsonArray returns this array itself, so edits made through it change the stored
     * data.
     */
    private JSONArray quesAnsJsonArray;
    /**
     * The three counts are Strings; summing them needs Integer.parseInt, which throws
     * NumberFormatException on null or non-digit text.
     */
    private String active_count;
    private String pending_count;
    private String inactive_count;

    public String getAdTitle() {
        return adTitle;
    }

    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    public String getAdCurrency() {
        return adCurrency;
    }

    public void setAdCurrency(String adCurrency) {
        this.adCurrency = adCurrency;
    }

    public String getAdDate() {
        return adDate;
    }

    public void setAdDate(String adDate) {
        this.adDate = adDate;
    }

    public String getAdPurpose() {
        return adPurpose;
    }

    public void setAdPurpose(String adPurpose) {
        this.adPurpose = adPurpose;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public String getNoOfItems() {
        return noOfItems;
    }

    public void setNoOfItems(String noOfItems) {
        this.noOfItems = noOfItems;
    }

    public String getAdInventory() {
        return adInventory;
    }

    public void setAdInventory(String adInventory) {
        this.adInventory = adInventory;
    }

    public JSONArray getQuesAnsJsonArray() {
        return quesAnsJsonArray;
    }

    public void setQuesAnsJsonArray(JSONArray quesAnsJsonArray) {
        this.quesAnsJsonArray = quesAnsJsonArray;
    }

    /**
     * Returns the stored text unchanged, or null if it was never set.
     */
    public String getActive_count() {
        return active_count;
    }

    public void setActive_count(String active_count) {
        this.active_count = active_count;
    }

    public String getPending_count() {
        return pending_count;
    }

    public void setPending_count(String pending_count) {
        this.pending_count = pending_count;
    }

    public String getInactive_count() {
        return inactive_count;
    }

    public void setInactive_count(String inactive_count) {
        this.inactive_count = inactive_count;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    /**
     * Four more String fields are declared after the others; adStatus is free text and is not
     * checked against the counts above.
     */
    private String adId,adCategory,adStatus,askCount;

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getAdCategory() {
        return adCategory;
    }

    public void setAdCategory(String adCategory) {
        this.adCategory = adCategory;
    }

    public String getAdStatus() {
        return adStatus;
    }

    public void setAdStatus(String adStatus) {
        this.adStatus = adStatus;
    }

    /**
     * askCount is text like the other counts.
     */
    public String getAskCount() {
        return askCount;
    }

    public void setAskCount(String askCount) {
        this.askCount = askCount;
    }
}
