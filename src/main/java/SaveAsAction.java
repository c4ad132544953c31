import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Saves the account under a new file name.
 */
class SaveAsAction extends AbstractAction {
	private final DPro app;

	SaveAsAction(DPro app, String name) {
		super(name);
		this.app = app;
	}

	public final void actionPerformed(ActionEvent e) { app.saveAs(); }
}
