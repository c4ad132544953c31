import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JButton;

// Focus listener that swaps the summary details button icon.
class SummaryButtonFocusListener implements FocusListener {

    // Variable that references the main class.
    private final DPro frame;

    // Constructor - requires the instance of the main class.
    SummaryButtonFocusListener(DPro frame) {

        this.frame = frame;

    }

    public final void focusGained(FocusEvent focusEvent) {

        ((JButton) focusEvent.getSource()).setIcon(DPro.buttonHoverIcon);

    }

    public final void focusLost(FocusEvent focusEvent) {

        ((JButton) focusEvent.getSource()).setIcon(DPro.buttonIcon);

    }
    
}
