import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Starts a new account and then hides the save button.
 */
class DProCloseAction extends AbstractAction {
	private final DPro x;
    DProCloseAction(DPro x, String name){
		super(name);
		this.x = x;
	}
	public final void actionPerformed(ActionEvent evt){
		x.newAccount();
		x.setSaveButtonVisible(false);
	}
}
