/*
 * Callback with a single method that receives a category id as a string.
 */
package il.co.elvivex.interfaces

interface ICategorySelected
{
	fun onCategorySelected(aCategoryId: String)
}
