/*
 * Combo box model whose selections pass through checks: a list of ValidationListener filters plus,
 * for the donation entry-type box, a rule that the type may change only while nothing is entered
 * for the current type. setSelectedItem asks isAllowed and either keeps the new choice or restores
 * the previous one, reading shared static state from NonCashPanel.
 */
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;

class FilteredComboModel extends DefaultComboBoxModel
{

    public FilteredComboModel()
    {
        filters = new ArrayList();
        entryType = "";
    }

    public FilteredComboModel(Object items[], String type)
    {
        super(items);
        filters = new ArrayList();
        entryType = "";
        entryType = type;
    }

    public FilteredComboModel(Vector vector, String type)
    {
        super(vector);
        filters = new ArrayList();
        entryType = "";
        entryType = type;
    }

    public final void addFilter(ValidationListener validationListener)
    {
        filters.add(validationListener);
    }

    protected final boolean isAllowed(Object item)
    {
        // The entry-type rule runs only for a DonationType model while the panel is not busy; each
        // return true inside it skips the filters, and leaving the switch sets the base result to
        // false before the filters run.
        boolean allowedItem = true;
        // The entry type may only change while no items are entered for the current type
        if(entryType.equals("DonationType") && !NonCashPanel.busy)
        {
            switch(NonCashPanel.itemType)
            {
            case NonCashPanel.INDIVIDUAL_ITEMS:
                if(NonCashPanel.instance.donationMap != null)
                {
                    if(NonCashPanel.instance.donationMap.size() == 0)
                        return true;
                    // Looks only at the first key's Vector: a map whose first entry holds no items
                    // counts as empty.
                    if(NonCashPanel.instance.donationMap.keySet().iterator().hasNext() && ((Vector)NonCashPanel.instance.donationMap.get(NonCashPanel.instance.donationMap.keySet().iterator().next())).size() == 0)
                        return true;
                    break;
                }
                return true;

            case NonCashPanel.STOCKS_BONDS:
                if(NonCashPanel.instance.artItems != null && NonCashPanel.instance.artItems.size() != 0)
                    break;
                return true;

            case NonCashPanel.ART_COLLECTIBLES:
                if(NonCashPanel.instance.artItems2 != null && NonCashPanel.instance.artItems2.size() != 0)
                    break;
                return true;

            case NonCashPanel.HOUSEHOLD_ITEMS:
                if(NonCashPanel.instance.miscItems != null && NonCashPanel.instance.miscItems.size() != 0)
                    break;
                return true;

            case NonCashPanel.BULK_DONATION:
                // The bulk value counts as entered unless it is blank or exactly $0.00.
                if(NonCashPanel.instance.valueField != null && NonCashPanel.instance.valueField.getText().trim().length() != 0 && !NonCashPanel.instance.valueField.getText().equals("$0.00"))
                    break;
                return true;

            // An unknown item type also ends in a refusal.
            default:
                break;
            }
            allowedItem = false;
        }
        ItemFilterContext itemFilterContext = new ItemFilterContext(this, item);
        ValidationListener validationListener;
        boolean passed;
        // Every filter is called even after one fails, because &= does not short-circuit; with no
        // filters the base result stands.
        for(Iterator iterator = filters.iterator(); iterator.hasNext(); allowedItem &= passed)
        {
            validationListener = (ValidationListener)iterator.next();
            passed = validationListener.validate(itemFilterContext);
        }

        return allowedItem;
    }

    public final void setSelectedItem(Object item)
    {
        Object previousItem = getSelectedItem();
        if(entryType.equals("DonationType"))
        {
            if(!isAllowed(item))
            {
                // Expects the previous selection to be a String; when it is Bulk Donation and the
                // panel is ready, Individual Items is selected instead of reverting.
                if(((String)previousItem).equals("Bulk Donation") && NonCashPanel.ready)
                    super.setSelectedItem("Individual Items");
                else
                {
                    // The error dialog is not shown while the panel is active or busy, but the
                    // revert still happens.
                    if(!NonCashPanel.active && !NonCashPanel.busy)
                        new MessageDialog(DPro.instance, true, "Error Message", "<html><body>You will need to delete all <br>items entered for this donation <br>before changing the Entry Type.</body></html>", 2);
                    super.setSelectedItem(previousItem);
                }
            } else
            {
                // Accepting a new entry type clears the panel's changed flag before selecting.
                NonCashPanel.instance.changed = false;
                super.setSelectedItem(item);
            }
        } else
        {
            // Other boxes select first and check afterwards, so listeners are notified of the new
            // item even when it is then rolled back.
            super.setSelectedItem(item);
            if(!isAllowed(item))
                super.setSelectedItem(previousItem);
        }
    }

    private ArrayList filters;
    private String entryType;
}
