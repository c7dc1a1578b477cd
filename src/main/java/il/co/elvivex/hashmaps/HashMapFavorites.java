/*
 * In-memory map of favorite businesses keyed by business id. It is filled once from the database
 * when the singleton is created. Adding or deleting writes the database first and then the map,
 * which keeps both in step; an id that is already present is overwritten.
 */
package il.co.elvivex.hashmaps;

import il.co.elvivex.database.AllInDataBase;
import il.co.elvivex.model.BusinessDTO;

import java.util.HashMap;

public class HashMapFavorites extends HashMap<String,BusinessDTO>
{
    private static final HashMapFavorites ourInstance = new HashMapFavorites(); /* singleton object */
    /**
     * Runs once, during class initialization triggered by the first getInstance call.
     */
    private HashMapFavorites()
    {
        for (BusinessDTO business : AllInDataBase.getInstance().loadAllFavorites())
        {
            this.put(business.getB_business_id(), business);
        }
    }

    public static HashMapFavorites getInstance()
    {
        return ourInstance;
    }

    public void addBusinessToFavorites(BusinessDTO business)
    {
        // add to DB
        AllInDataBase.getInstance().addBusinessData2Favorites(business);

        //add to in memory map
        this.put(business.getB_business_id(),business);
    }

    public void deleteBusinessFromFavoriteById(String businessId)
    {
        AllInDataBase.getInstance().deleteBusinessFavoriteById(businessId);
        this.remove(businessId);
    }
}
