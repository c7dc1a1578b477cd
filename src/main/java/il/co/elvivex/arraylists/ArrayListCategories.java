/*
 * List of AllCategoryDTO with a linear index lookup by category id, where a match is a
 * String.compareTo result of zero.
 */
package il.co.elvivex.arraylists;

import il.co.elvivex.model.AllCategoryDTO;

import java.util.ArrayList;

public class ArrayListCategories extends ArrayList<AllCategoryDTO> {

   // Returns size() when no category matches
   public int getByCategoryId(String oCategoryId){
       int i=0;
       for (i=0;i<this.size();i++){
          if (this.get(i).getCategory_id().compareTo(oCategoryId)==0){
                  return i;
          }
       }
       return i;
   }
}
