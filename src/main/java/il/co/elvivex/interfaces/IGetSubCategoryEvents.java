/*
 * Callback with no arguments, invoked through onPostExecute.
 */
package il.co.elvivex.interfaces;

public interface IGetSubCategoryEvents {
    void onPostExecute();
}
