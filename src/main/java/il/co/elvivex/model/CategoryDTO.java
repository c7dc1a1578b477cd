/*
 * A three-string bean for one category whose getters and setters store and return values
 * unchanged; each field starts null, and BusinessDTO holds these objects in its CategorListDTOS
 * list.
 */
package il.co.elvivex.model;

public class CategoryDTO
{
    private String category_id;
    private String category_name;
    private String category_images;

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getCategory_images() {
        return category_images;
    }

    public void setCategory_images(String category_images) {
        this.category_images = category_images;
    }
}
