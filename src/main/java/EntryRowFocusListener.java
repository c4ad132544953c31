import java.awt.Point;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;

// Focus listener for row buttons: swaps the icon and scrolls the panel
// when focus moves on to a combo box or a text field.
class EntryRowFocusListener extends FocusAdapter {

    // Variable that references the main class.
    private final ExpensesMileagePanel expensesPanel;

    // Constructor - requires the instance of the enclosed class.
    EntryRowFocusListener(ExpensesMileagePanel expensesPanel) {

        this.expensesPanel = expensesPanel;

    }

    /**
     * The focused icon stays while the button has focus; focusLost puts back the plain one.
     */
    public final void focusGained(FocusEvent e) {

        ((JButton) e.getSource()).setIcon(UiResources.expenseButtonFocusedIcon);

    }

    /**
     * The view moves a fixed 30 pixels, down when focus goes to a combo box and up when it goes to
     * a text field. A bar value of 120 gives a view position of 150 or 90.
     */
    public final void focusLost(FocusEvent e) {

        ((JButton) e.getSource()).setIcon(UiResources.expenseButtonIcon);

        //  When focus is lost.

        if (e.getOppositeComponent() instanceof JComboBox) {

            ExpensesMileagePanel.scrollPane.getViewport().setViewPosition(new Point(0, ExpensesMileagePanel.scrollPane.getVerticalScrollBar().getValue() + 30));

        } else if (e.getOppositeComponent() instanceof JTextField) {

            // Scroll panel so that the current expenses row you are editing is visible.
            ExpensesMileagePanel.scrollPane.getViewport().setViewPosition(new Point(0, ExpensesMileagePanel.scrollPane.getVerticalScrollBar().getValue() - 30));
        }

        ExpensesMileagePanel.scrollPane.validate();

    }

}
