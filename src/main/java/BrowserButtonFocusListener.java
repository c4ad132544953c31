import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JButton;

class BrowserButtonFocusListener implements FocusListener {
    private final ExportToTaxCut owner;
	BrowserButtonFocusListener(ExportToTaxCut owner){
        this.owner = owner;
	}
	/**
	 * Focus shows the hover icon, so keyboard focus looks the same as mouse hover, as on the
	 * Reports page's view button.
	 */
	public final void focusGained(FocusEvent e){
        ((JButton)e.getSource()).setIcon(UiResources.reportsHoverIcon);
	}
	public final void focusLost(FocusEvent e){

        ((JButton)e.getSource()).setIcon(UiResources.reportsIcon);
	}

}
