/*
 * Process-wide list of businesses, shared through getInstance.
 */
package il.co.elvivex.hashmaps;

import il.co.elvivex.model.BusinessDTO;

import java.util.ArrayList;

public class ArrayListFromCategory extends ArrayList<BusinessDTO>
{
    private static final ArrayListFromCategory ourInstance = new ArrayListFromCategory(); /* singleton object */

    public static ArrayListFromCategory getInstance()
    {
        return ourInstance;
    }

    private ArrayListFromCategory()
    {

    }

    /**
     * Replaces the entire contents rather than appending.
     */
    public void setBusinesses(ArrayList<BusinessDTO> businesses) {
        this.clear();
        this.addAll(businesses);
    }
}
