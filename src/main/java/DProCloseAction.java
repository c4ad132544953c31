/*
 * When fired, this calls the frame's newAccount and then hides the frame's save button.
 */
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class DProCloseAction extends AbstractAction {
	private final DPro frame;
    DProCloseAction(DPro frame, String name){
		super(name);
		this.frame = frame;
	}
	public final void actionPerformed(ActionEvent evt){
		frame.newAccount();
		frame.setSaveButtonVisible(false);
	}
}
