import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JButton;

// Focus listener that swaps the button icon.
class ReportsFocusListener2 implements FocusListener {

    // Variable that references the main class.
    private final Reports reports;

    // Constructor - requires the instance of the enclosed class.
    ReportsFocusListener2(Reports reports) {

        this.reports = reports;

    }

    /**
     * The focused icon is shown while focus stays here; focusLost restores the plain icon.
     */
    public final void focusGained(FocusEvent focusEvent) {

        ((JButton) focusEvent.getSource()).setIcon(UiResources.reportsButtonFocusedIcon);

    }

    public final void focusLost(FocusEvent focusEvent) {

        ((JButton) focusEvent.getSource()).setIcon(UiResources.reportsButtonIcon);

    }
    
}
