/*
 * In-memory map of visited businesses keyed by business id, loaded once from the database. Each
 * add writes the database, then replaces any map entry with the same id.
 */
package il.co.elvivex.hashmaps;

import il.co.elvivex.database.AllInDataBase;
import il.co.elvivex.model.BusinessDTO;

import java.util.HashMap;

public class HashMapHistory extends HashMap<String,BusinessDTO>
{
    private static final HashMapHistory ourInstance = new HashMapHistory();
    private HashMapHistory()
    {
        for (BusinessDTO business : AllInDataBase.getInstance().loadAllHistory())
            this.put(business.getB_business_id(), business);
    }

    public static HashMapHistory getInstance()
    {
        return ourInstance;
    }

    public void addBusinessToHistory(BusinessDTO business)
    {
        // add to DB
        AllInDataBase.getInstance().addBusinessToHistory(business);

        //add to in memory map
        this.put(business.getB_business_id(),business);
    }
}
