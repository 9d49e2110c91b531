/*
 * Holds one nearby ad as plain mutable state: each getter returns its field and each setter
 * overwrites it, with no checks, defaults or conversions, so any field never set reads as null.
 * Counts, distances and flags are kept as Strings exactly as given, so a caller that needs numbers
 * must parse them itself. The two JSONArray fields keep the reference passed in, so later changes
 * to that array show through the getter.
 */
package briredor.asia.andriod.model;

import org.json.JSONArray;

public class NearMeAdsModel {

	private String addId;
	private String addImageUrl;
	/**
	 * Flag-like values such as favourite and likeIdentifier are free text here; nothing in the
	 * class limits which strings they hold.
	 */
	private String add_address, add_title, add_contact_number,
			newIdentifier, favourite, description, askedMoreFor,likeIdentifier;
	/**
	 * Distance is stored twice, once per unit, and the two setters are independent, so nothing
	 * keeps the kilometre and mile values consistent with each other.
	 */
	private String noOfViews, noOfLikes,category_name, nearMeKms, nearMeMiles;
	/**
	 * Both arrays are shared rather than copied, because the setters store the caller's object as
	 * is.
	 */
	private JSONArray quesAnsJsonArray;
	private JSONArray adsJsonArray;

	public String getNearMeMiles() {
		return nearMeMiles;
	}

	public void setNearMeMiles(String nearMeMiles) {
		this.nearMeMiles = nearMeMiles;
	}

	public String getNearMeKms() {
		return nearMeKms;
	}

	public void setNearMeKms(String nearMeKms) {
		this.nearMeKms = nearMeKms;
	}

	public JSONArray getQuesAnsJsonArray() {
		return quesAnsJsonArray;
	}

	public void setQuesAnsJsonArray(JSONArray quesAnsJsonArray) {
		this.quesAnsJsonArray = quesAnsJsonArray;
	}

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

	public String getLikeIdentifier() {
		return likeIdentifier;
	}

	public void setLikeIdentifier(String likeIdentifier) {
		this.likeIdentifier = likeIdentifier;
	}

}
