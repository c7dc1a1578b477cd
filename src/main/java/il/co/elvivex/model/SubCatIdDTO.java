package il.co.elvivex.model;

/**
 * A sub category id entry of a business.
 */
public class SubCatIdDTO
{
}
