/*
 * Holds three JSON arrays, a category list and two sub-category lists, behind plain accessors, and
 * DataReader keeps a list of these.
 */
package briredor.asia.andriod.model;

import org.json.JSONArray;

public class AdSelectionInfo {

    /**
     * Getters return the stored JSONArray itself, so edits made through a getter change this
     * object's contents; all three stay null until set.
     */
    private JSONArray categoryJsonArray;
    private JSONArray subCategoryOneJsonArray;
    private JSONArray subCategoryTwoJsonArray;

    public JSONArray getCategoryJsonArray() {
        return categoryJsonArray;
    }

    public void setCategoryJsonArray(JSONArray categoryJsonArray) {
        this.categoryJsonArray = categoryJsonArray;
    }

    public JSONArray getSubCategoryOneJsonArray() {
        return subCategoryOneJsonArray;
    }

    public void setSubCategoryOneJsonArray(JSONArray subCategoryOneJsonArray) {
        this.subCategoryOneJsonArray = subCategoryOneJsonArray;
    }

    public JSONArray getSubCategoryTwoJsonArray() {
        return subCategoryTwoJsonArray;
    }

    public void setSubCategoryTwoJsonArray(JSONArray subCategoryTwoJsonArray) {
        this.subCategoryTwoJsonArray = subCategoryTwoJsonArray;
    }
}
