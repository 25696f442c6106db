package dy.util;

/**
 * A row of the tree of stores (MerchantSubbranchListActivity keeps lists of them); no field of it
 * is read yet.
 */
public class Element {
}
