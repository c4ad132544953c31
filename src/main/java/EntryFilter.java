/**
 * Validation rule that passes any item whenever at least one of the panel's busy, active or ready
 * flags is set, and ignores the item itself.
 */
class EntryFilter
    implements ValidationListener
{

    EntryFilter(NonCashPanel nonCashPanel)
    {
        form = nonCashPanel;
    }

    public final boolean validate(ItemFilterContext itemFilterContext)
    {
        if(!NonCashPanel.busy && !NonCashPanel.active && !NonCashPanel.ready)
            return false;
        return true;
    }

    private final NonCashPanel form;
}
