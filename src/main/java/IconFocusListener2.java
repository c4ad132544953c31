/*
 * Shows focus on a non-cash panel JButton by setting the focus icon when it gains focus and the
 * plain button icon when it loses it.
 */
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JButton;

class IconFocusListener2 implements FocusListener {
    private final NonCashPanel nonCashPanel;

    IconFocusListener2(NonCashPanel panel) {
        nonCashPanel = panel;
    }

    @Override
    public final void focusGained(FocusEvent e) {
        ((JButton) e.getSource()).setIcon(UiResources.buttonFocusIcon);
    }

    @Override
    public final void focusLost(FocusEvent e) {
        ((JButton) e.getSource()).setIcon(UiResources.buttonIcon);
    }
}
