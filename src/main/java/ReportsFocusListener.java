/*
 * Shows the same reports hover icon the mouse uses while the button has keyboard focus, and the
 * resting icon once focus leaves.
 */
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JButton;
import javax.swing.JPanel;

class ReportsFocusListener implements FocusListener {
    private final JPanel owner;
	ReportsFocusListener(JPanel owner){
        this.owner = owner;
	}
	public final void focusGained(FocusEvent e){
        ((JButton)e.getSource()).setIcon(UiResources.reportsHoverIcon);
	}
	public final void focusLost(FocusEvent e){

        ((JButton)e.getSource()).setIcon(UiResources.reportsIcon);
	}

}
