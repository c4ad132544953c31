import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JButton;

// Focus listener for the rows' recurring buttons: swaps the icon.
class RecurringToggleFocusListener implements FocusListener {

    // Variable that references the main class.
    private final ExpensesMileagePanel expensesPanel;

    // Constructor - requires the instance of the enclosed class.
    RecurringToggleFocusListener(ExpensesMileagePanel expensesPanel) {

        this.expensesPanel = expensesPanel;

    }

    /**
     * Focus shows the hover icon, so keyboard focus looks the same as mouse hover; focusLost puts
     * back the plain one.
     */
    public final void focusGained(FocusEvent e) {

        ((JButton) e.getSource()).setIcon(UiResources.recurringHover);

    }

    public final void focusLost(FocusEvent e) {

        ((JButton) e.getSource()).setIcon(UiResources.recurringIcon);

    }

}
