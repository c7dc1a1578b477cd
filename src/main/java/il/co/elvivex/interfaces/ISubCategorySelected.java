/*
 * Callback taking a sub category id; FragmentSubCategories uses it for row taps.
 */
package il.co.elvivex.interfaces;

public interface ISubCategorySelected {
    void selectSubCategory(String idNum);
}
