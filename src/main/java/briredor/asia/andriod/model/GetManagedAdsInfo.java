/*
 * Flat record of one ad's fields as text: identifiers, descriptive details, contact data and three
 * parallel option groups, with created and modified stamps. Every field is a String, including the
 * price and count-like ones, so callers must parse numbers themselves and handle null, since
 * nothing is set at construction. Accessors read and write the fields directly with no checks or
 * conversion. DataReader keeps a list of these via setGetManagedAdsInfo.
 */
package briredor.asia.andriod.model;

public class GetManagedAdsInfo {
    /**
     * id and category_id are text, so comparisons should use equals rather than numeric ones; a
     * string like "07" would not equal "7".
     */
    private String id;
    private String category_id;

    /**
     * No allowed values are enforced for any field; new_used, sale_want and the others accept any
     * string, including empty.
     */
    private String purpose;
    private String sale_want;
    private String type_of_product;
    private String new_used;
    private String inventory;
    private String inventoryselect;
    private String title;
    private String description;
    /**
     * price is a String; converting it, for example with Double.parseDouble, throws on null or on
     * non-numeric text such as an empty value.
     */
    private String price;
    /**
     * Held as text like price, so parse it before doing arithmetic.
     */
    private String number_of_items;
    private String opening_hours_days;
    private String contact_number;
    private String city;
    /**
     * This starts three groups with the same four-field shape, suffixed _free, _paid and _feature;
     * keep them aligned when adding a field to one group.
     */
    private String free_ads;
    private String maxday_free;
    private String priceprday_free;
    private String location_map_free;
    /**
     * The second group mirrors the first field for field.
     */
    private String paid_ads;
    private String maxday_paid;
    private String priceprday_paid;
    private String location_map_paid;
    /**
     * In the third group the first field is named paid_ads_feature, not feature_ads, so look-ups
     * by name pattern must special-case it.
     */
    private String paid_ads_feature;
    private String maxday_feature;
    private String priceprday_feature;
    private String location_map_feature;
    /**
     * created and modified are stored as given, with no date parsing or format check.
     */
    private String created;
    private String modified;

    /**
     * Accessors below pass values straight through, so a setter given null stores null.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public String getSale_want() {
        return sale_want;
    }

    public void setSale_want(String sale_want) {
        this.sale_want = sale_want;
    }

    public String getType_of_product() {
        return type_of_product;
    }

    public void setType_of_product(String type_of_product) {
        this.type_of_product = type_of_product;
    }

    public String getNew_used() {
        return new_used;
    }

    public void setNew_used(String new_used) {
        this.new_used = new_used;
    }

    public String getInventory() {
        return inventory;
    }

    public void setInventory(String inventory) {
        this.inventory = inventory;
    }

    public String getInventoryselect() {
        return inventoryselect;
    }

    public void setInventoryselect(String inventoryselect) {
        this.inventoryselect = inventoryselect;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returns the raw string, which is null if it was never set.
     */
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getNumber_of_items() {
        return number_of_items;
    }

    public void setNumber_of_items(String number_of_items) {
        this.number_of_items = number_of_items;
    }

    public String getOpening_hours_days() {
        return opening_hours_days;
    }

    public void setOpening_hours_days(String opening_hours_days) {
        this.opening_hours_days = opening_hours_days;
    }

    public String getContact_number() {
        return contact_number;
    }

    public void setContact_number(String contact_number) {
        this.contact_number = contact_number;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getFree_ads() {
        return free_ads;
    }

    public void setFree_ads(String free_ads) {
        this.free_ads = free_ads;
    }

    public String getMaxday_free() {
        return maxday_free;
    }

    public void setMaxday_free(String maxday_free) {
        this.maxday_free = maxday_free;
    }

    /**
     * Like every price-style field, this is returned unparsed.
     */
    public String getPriceprday_free() {
        return priceprday_free;
    }

    public void setPriceprday_free(String priceprday_free) {
        this.priceprday_free = priceprday_free;
    }

    public String getLocation_map_free() {
        return location_map_free;
    }

    public void setLocation_map_free(String location_map_free) {
        this.location_map_free = location_map_free;
    }

    public String getPaid_ads() {
        return paid_ads;
    }

    public void setPaid_ads(String paid_ads) {
        this.paid_ads = paid_ads;
    }

    public String getMaxday_paid() {
        return maxday_paid;
    }

    public void setMaxday_paid(String maxday_paid) {
        this.maxday_paid = maxday_paid;
    }

    public String getPriceprday_paid() {
        return priceprday_paid;
    }

    public void setPriceprday_paid(String priceprday_paid) {
        this.priceprday_paid = priceprday_paid;
    }

    public String getLocation_map_paid() {
        return location_map_paid;
    }

    public void setLocation_map_paid(String location_map_paid) {
        this.location_map_paid = location_map_paid;
    }

    public String getPaid_ads_feature() {
        return paid_ads_feature;
    }

    public void setPaid_ads_feature(String paid_ads_feature) {
        this.paid_ads_feature = paid_ads_feature;
    }

    public String getMaxday_feature() {
        return maxday_feature;
    }

    public void setMaxday_feature(String maxday_feature) {
        this.maxday_feature = maxday_feature;
    }

    public String getPriceprday_feature() {
        return priceprday_feature;
    }

    public void setPriceprday_feature(String priceprday_feature) {
        this.priceprday_feature = priceprday_feature;
    }

    public String getLocation_map_feature() {
        return location_map_feature;
    }

    public void setLocation_map_feature(String location_map_feature) {
        this.location_map_feature = location_map_feature;
    }

    /**
     * Returns the stored text as is; sorting by this string matches time order only if the text
     * format sorts that way.
     */
    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getModified() {
        return modified;
    }

    /**
     * This last accessor overwrites modified with no check against created.
     */
    public void setModified(String modified) {
        this.modified = modified;
    }
}
