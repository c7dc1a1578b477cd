/*
 * Firestore collection, document and field names for the record holding category and subcategory
 * update times.
 */
package il.co.elvivex.core;

public class AllInfoFirestoreCollections {

    public static final String COLLECTION_SYSTEM = "system";

    public static final String DOCUMENT_UPDATES = "updates";

    public static final String FIELD_CATEGORIES = "categories";
    public static final String FIELD_SUB_CATEGORIES = "subcategories";
}
