/*
 * Focus listener that shows which button has keyboard focus by switching its icon between the
 * focused and normal images; the source of every event must be a JButton.
 */
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JButton;

class ButtonFocusListener2
    implements FocusListener
{

    ButtonFocusListener2(NonCashPanel nonCashPanel)
    {
        panel = nonCashPanel;
    }

    public final void focusGained(FocusEvent focusevent)
    {
        ((JButton)focusevent.getSource()).setIcon(UiResources.buttonFocusedIcon);
    }

    public final void focusLost(FocusEvent focusevent)
    {
        ((JButton)focusevent.getSource()).setIcon(UiResources.buttonNormalIcon);
    }

    private final NonCashPanel panel;
}
