package briredor.asia.andriod.model;

/**
 * A category of the landing list, ticked or not on the browse screen.
 */
public class BrowseCategoriesModel {
    private String categoryName;
    /**
     * False until set; categoryName stays null until set.
     */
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
