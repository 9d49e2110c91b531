/*
 * Process-wide store of parsed model lists, with one ArrayList per model type, shared through a
 * single lazily built instance. Code obtains it with getInstance, stores a list with a setter and
 * reads it back elsewhere with the matching getter; nothing here fetches, parses or clears data.
 * Every list field starts null, so a getter called before its setter returns null, and readers
 * must check for that.
 */
package briredor.asia.andriod.model;

import java.util.ArrayList;

public class DataReader {
    /**
     * Holds the one instance; it is null until the first getInstance call.
     */
    private static DataReader dataReader = null;
    /**
     * Lists are stored by reference: a setter keeps the caller's ArrayList, so later additions by
     * the caller show up to every reader, and a getter hands out that same list.
     */
    private ArrayList<MyAdsModel> myAdds;

    public ArrayList<GetManagedAdsInfo> getGetManagedAdsInfo() {
        return getManagedAdsInfo;
    }

    public void setGetManagedAdsInfo(ArrayList<GetManagedAdsInfo> getManagedAdsInfo) {
        this.getManagedAdsInfo = getManagedAdsInfo;
    }

    /**
     * Declared after its accessors, which does not matter because field order does not affect
     * methods in Java.
     */
    private ArrayList<GetManagedAdsInfo> getManagedAdsInfo;
    /**
     * Each remaining list field follows the same pattern: null until set, and held by reference.
     */
    private ArrayList<BrowseCategoriesModel> browsecategoriesModel;
    private ArrayList<AdSelectionInfo> adSelectionInfo;
    private ArrayList<UserInfo> userInfo;
    private ArrayList<MyAdsInfo> myAdsInfo;
    private ArrayList<NotificationsListModel> notificationsListModel;
    private ArrayList<NearMeCategoriesModel> nearMeCategoriesModel;
    private ArrayList<NearMeAdsModel> nearMeAdsModel;
    private ArrayList<MyFavoriteAds> myFavoriteAds;
    private ArrayList<ContactUsModel> contactUsModel;
    private ArrayList<MyAdDetails> myAdDetails;

    public ArrayList<BrowseCategoriesModel> getBrowsecategoriesModel() {
        return browsecategoriesModel;
    }

    public void setBrowsecategoriesModel(ArrayList<BrowseCategoriesModel> browsecategoriesModel) {
        this.browsecategoriesModel = browsecategoriesModel;
    }

    public ArrayList<AdSelectionInfo> getAdSelectionInfo() {
        return adSelectionInfo;
    }

    public void setAdSelectionInfo(ArrayList<AdSelectionInfo> adSelectionInfo) {
        this.adSelectionInfo = adSelectionInfo;
    }

    public ArrayList<UserInfo> getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(ArrayList<UserInfo> userInfo) {
        this.userInfo = userInfo;
    }

    public ArrayList<MyAdsInfo> getMyAdsInfo() {
        return myAdsInfo;
    }

    public void setMyAdsInfo(ArrayList<MyAdsInfo> myAdsInfo) {
        this.myAdsInfo = myAdsInfo;
    }

    public ArrayList<NotificationsListModel> getNotificationsListModel() {
        return notificationsListModel;
    }

    public void setNotificationsListModel(ArrayList<NotificationsListModel> notificationsListModel) {
        this.notificationsListModel = notificationsListModel;
    }

    public ArrayList<NearMeCategoriesModel> getNearMeCategoriesModel() {
        return nearMeCategoriesModel;
    }

    public void setNearMeCategoriesModel(ArrayList<NearMeCategoriesModel> nearMeCategoriesModel) {
        this.nearMeCategoriesModel = nearMeCategoriesModel;
    }

    public ArrayList<NearMeAdsModel> getNearMeAdsModel() {
        return nearMeAdsModel;
    }

    public void setNearMeAdsModel(ArrayList<NearMeAdsModel> nearMeAdsModel) {
        this.nearMeAdsModel = nearMeAdsModel;
    }

    public ArrayList<MyFavoriteAds> getMyFavoriteAds() {
        return myFavoriteAds;
    }

    public void setMyFavoriteAds(ArrayList<MyFavoriteAds> myFavoriteAds) {
        this.myFavoriteAds = myFavoriteAds;
    }

    public ArrayList<ContactUsModel> getContactUsModel() {
        return contactUsModel;
    }

    public void setContactUsModel(ArrayList<ContactUsModel> contactUsModel) {
        this.contactUsModel = contactUsModel;
    }

    public ArrayList<MyAdDetails> getMyAdDetails() {
        return myAdDetails;
    }

    public void setMyAdDetails(ArrayList<MyAdDetails> myAdDetails) {
        this.myAdDetails = myAdDetails;
    }

    /**
     * Private so that instances come only from getInstance.
     */
    private DataReader() {
    }

    /**
     * The first call creates the instance and each later call returns that same object, so data
     * set through one caller is seen by all.
     */
    public static DataReader getInstance() {
        if (dataReader == null) {
            dataReader = new DataReader();
        }
        return dataReader;
    }

    /**
     * Pairs with setMyAdds and returns null until a list of MyAdsModel has been stored.
     */
    public ArrayList<MyAdsModel> getMyAdds() {
        return myAdds;
    }

    public void setMyAdds(ArrayList<MyAdsModel> myAdds) {
        this.myAdds = myAdds;
    }
}
