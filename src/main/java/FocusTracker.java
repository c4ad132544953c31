/*
 * Runs a static restore step chosen by the runtime type of the component that gained focus; for
 * example, a NonCashPanel refreshes and a ButtonOwner refocuses its last field. The checks run in
 * order, so a source matching several types takes only the first branch. Sources of any other
 * type, and every focus loss, are ignored.
 */
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

class FocusTracker implements FocusListener {  
   private final NavigationTabPanel tabPanel;

    FocusTracker(NavigationTabPanel tabPanel) {
        this.tabPanel = tabPanel;
    }

    public final void focusGained(FocusEvent e) {
        if (e.getSource() instanceof NonCashPanel) {
            NonCashPanel.refresh();
        }
        else if (e.getSource() instanceof ButtonOwner) {
            ButtonOwner.focusLastField();
        }
        else if (e.getSource() instanceof ExpensesMileagePanel) {
            ExpensesMileagePanel.focusLastCharity();
        }
        else if (e.getSource() instanceof MedicalAndOtherPanel) {
            MedicalAndOtherPanel.focusLastCategory();
        }
        else if (e.getSource() instanceof CharityPanel) {
            CharityPanel.focusNameField();
        }
    }

    public final void focusLost(FocusEvent focusEvent) {  
    }
}
