/*
 * Puts the resting finished icon back when the button loses focus. Gaining focus changes nothing.
 */
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JButton;

class FinishedFocusListener implements FocusListener {
    private final Finished owner;
	FinishedFocusListener(Finished owner){
        this.owner = owner;
	}
	public final void focusGained(FocusEvent e){
	}
	public final void focusLost(FocusEvent e){

        ((JButton)e.getSource()).setIcon(UiResources.finishedIcon);
	}

}
