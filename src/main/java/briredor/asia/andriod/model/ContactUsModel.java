/*
 * Pairs a topic name with a selected flag; the flag starts false, Java's default, and the name
 * starts null until their setters run.
 */
package briredor.asia.andriod.model;

/**
 * A contact-us topic, selected or not.
 */
public class ContactUsModel {
    private String topicName;
    private boolean selected;

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
