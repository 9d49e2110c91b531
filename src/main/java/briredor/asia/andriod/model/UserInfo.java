/*
 * Plain holder for one user's profile values, all kept as text and null until set. MyAds reads the
 * first entry of the DataReader's list to show the email, mobile number and credit points.
 */
package briredor.asia.andriod.model;

/**
 * A user's profile as the server sends it with their ads.
 */
public class UserInfo {
    private String email;
    private String mobile;
    private String dateOfBirth;
    private String city;
    private String state;
    private String zipcode;
    private String address;
    private String country;
    /**
     * Kept as text, so MyAds sets it on a TextView directly; any arithmetic needs a parse first.
     */
    private String creditPoints;

    /**
     * MyAds shows this value in its aboutMeInfo view.
     */
    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getZipcode() {
        return zipcode;
    }

    public String getAddress() {
        return address;
    }

    public String getCountry() {
        return country;
    }

    public String getCreditPoints() {
        return creditPoints;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCreditPoints(String creditPoints) {
        this.creditPoints = creditPoints;
    }
}
