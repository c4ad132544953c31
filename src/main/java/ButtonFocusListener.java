/*
 * Shows keyboard focus on a button by swapping icons: the focus icon on gain and the blur icon on
 * loss. The event source must be a JButton, or the cast throws.
 */
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JButton;

class ButtonFocusListener implements FocusListener{
    private final NonCashPanel owner;
	ButtonFocusListener(NonCashPanel owner){
        this.owner = owner;
	}
	public final void focusGained(FocusEvent e){

        ((JButton)e.getSource()).setIcon(UiResources.focusIcon);
	}
	public final void focusLost(FocusEvent e){

        ((JButton)e.getSource()).setIcon(UiResources.blurIcon);
	}

}
