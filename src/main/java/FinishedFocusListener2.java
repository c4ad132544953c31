import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JButton;

// Focus listener that swaps the button icon.
class FinishedFocusListener2 implements FocusListener {

    // Variable that references the main class.
    private final Finished finished;

    // Constructor - requires the instance of the enclosed class.
    FinishedFocusListener2(Finished finished) {

        this.finished = finished;

    }

    /**
     * The focused icon is shown while focus stays here; focusLost restores the plain icon.
     */
    public final void focusGained(FocusEvent focusEvent) {

        ((JButton) focusEvent.getSource()).setIcon(UiResources.finishedButtonFocusedIcon);

    }

    public final void focusLost(FocusEvent focusEvent) {

        ((JButton) focusEvent.getSource()).setIcon(UiResources.finishedButtonIcon);

    }

}
