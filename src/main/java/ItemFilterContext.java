import java.util.EventObject;

/**
 * What FilteredComboModel hands to each ValidationListener: the model as the source, and the
 * item being checked.
 */
class ItemFilterContext extends EventObject
{

    ItemFilterContext(FilteredComboModel model, Object item)
    {
        super(model);
        this.item = item;
    }

    private final Object item;
}
