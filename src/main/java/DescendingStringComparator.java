/*
 * Orders strings case-insensitively from Z to A by negating String.CASE_INSENSITIVE_ORDER.
 */
import java.util.Comparator;

class DescendingStringComparator
    implements Comparator
{
    public final int compare(Object o1, Object o2)
    {
        return -((Comparator)String.CASE_INSENSITIVE_ORDER).compare(o1, o2);
    }
}
