/*
 * Callback receiving a response string together with a category name.
 */
package il.co.elvivex.interfaces;

public interface IGetCategoryAndSubCategoryTimeCheckEvents {
    void onPostExecuteTimeCheck(String response, String categoryName);
}
