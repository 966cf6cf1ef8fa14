package util;

/**
 * Array utility functions.
 */
public abstract class ArrayUtils
{
    /**
     * The singleton zero-length <code>int[]</code>.
     */
    public static final int[] emptyInts = new int[0];
    /**
     * The singleton zero-length Object[].
     */
    public static final Object[] emptyObjects = new Object[0];

    /**
     * A binary search over the first <code>count</code> elements of <code>array</code>, which are expected to be
     * sorted in ascending order.
     *
     * @param count the number of elements to search.
     * @param key the value to search for.
     * @param array a sorted array of ints.
     *
     * @return index of the search key, if it is contained in the array;
     * otherwise, <code>(-(insertion point) - 1)</code>. The insertion point is the index of the first element greater
     * than the key, or <code>count</code> if all keys are less than the specified key. Note that this guarantees
     * that the return value will be &gt;= 0 if and only if the key is found.
     * @see java.util.Arrays#binarySearch(int[], int)
     */
    public static final int binarySearchInts(int count, int key, int[] array)
    {
        if (array == null)
        {
            throw new NullPointerException();
        }
        int low = 0;
        // Only the first count elements are searched and later ones are ignored. A count of 0
        // gives high = -1, so -1 is returned without reading the array.
        int high = count - 1;

        while(low <= high)
        {
            // The unsigned shift keeps the midpoint correct even when low + high overflows int.
            int mid =(low + high) >>> 1;
            int midVal = array[mid];

            if(midVal < key)
                low = mid + 1;
            else if(midVal > key)
                high = mid - 1;
            else
                return mid; // key found
        }
        // Encodes the insertion point so every miss is negative. For example, key 5 in {1, 3, 7}
        // ends with low = 2 and returns -3.
        return -(low + 1);  // key not found.
    }
    /**
     * Same search over longs, but the array comes first and count second, the reverse of
     * binarySearchInts.
     */
    final static public int binarySearchLongs(final long array[], final int count, final long key)
    {
        if ( array ==null )
        {
            throw new NullPointerException();
        }
        int low = 0;
        int high = count - 1;

        while (low <= high)
        {
            int mid =(low + high) >>> 1;
            long midVal = array[mid];

            if (midVal < key)
            {
                low = mid + 1;
            }
            else if (midVal > key)
            {
                high = mid - 1;
            }
            else
            {
                return mid; // key found
            }
        }
        return -(low + 1);  // key not found.
    }
}
