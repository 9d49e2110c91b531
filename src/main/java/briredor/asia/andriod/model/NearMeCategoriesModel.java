package briredor.asia.andriod.model;

/**
 * A category of ads near the user, ticked or not on the near-me screen.
 */
public class NearMeCategoriesModel {
    private String categoryName;
    private boolean selected;

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
