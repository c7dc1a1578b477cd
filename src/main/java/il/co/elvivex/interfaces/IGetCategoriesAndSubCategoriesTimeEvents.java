/*
 * Callback receiving a time string and an address.
 */
package il.co.elvivex.interfaces;

public interface IGetCategoriesAndSubCategoriesTimeEvents
{
    void onPostExecuteTime(String time, String address);
}
