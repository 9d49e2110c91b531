/*
 * Holds one notification entry as mutable String fields, each with a plain getter and setter;
 * nothing is validated or converted, so unset fields read as null.
 */
package briredor.asia.andriod.model;

public class NotificationsListModel {
	/**
	 * All eight values default to null. notificationDate is kept as the raw String it was set
	 * with, so any formatting or sorting by date has to parse it first.
	 */
	private String imageUrl, addId, commentorId, commentorEmail, adOwner,notificationDate,notificationText,notificationTitle;

	public String getNotificationText() {
		return notificationText;
	}

	public void setNotificationText(String notificationText) {
		this.notificationText = notificationText;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getCommentorId() {
		return commentorId;
	}

	public void setCommentorId(String commentorId) {
		this.commentorId = commentorId;
	}

	public String getAdOwner() {
		return adOwner;
	}

	public void setAdOwner(String adOwner) {
		this.adOwner = adOwner;
	}

	public String getCommentorEmail() {
		return commentorEmail;
	}

	public void setCommentorEmail(String commentorEmail) {
		this.commentorEmail = commentorEmail;
	}

	public String getNotificationDate() {
		return notificationDate;
	}

	public void setNotificationDate(String notificationDate) {
		this.notificationDate = notificationDate;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getAddId() {
		return addId;
	}

	public void setAddId(String addId) {
		this.addId = addId;
	}

	public String getNotificationTitle() {
		return notificationTitle;
	}

	public void setNotificationTitle(String notificationTitle) {
		this.notificationTitle = notificationTitle;
	}

}
