/*
 * Four list-origin kinds: category, favorite, history and search.
 */
package il.co.elvivex.core;

public enum ListOriginType {

    LOT_CATEGORY, LOT_FAVORITE, LOT_HISTORY, LOT_SEARCH
}
