/*
 * Sets a JButton's icon to buttonFocusIcon when it gains focus and to buttonIcon when it loses
 * focus; the source is cast to JButton, so register it only on buttons.
 */
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JButton;

class IconFocusAdapter extends FocusAdapter {
    private final ButtonOwner buttonOwner;
    
    IconFocusAdapter(final ButtonOwner buttonOwner) {
        this.buttonOwner = buttonOwner;
    }
    
    public final void focusGained(final FocusEvent e) {
        ((JButton) e.getSource()).setIcon(UiResources.buttonFocusIcon);
    } 

    public final void focusLost(final FocusEvent e) {
        ((JButton) e.getSource()).setIcon(UiResources.buttonIcon);
    }
}
