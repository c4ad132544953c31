import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Opens the account details of the open account for changes.
 */
class ModifyAccountAction extends AbstractAction {
	private final DPro app;

	ModifyAccountAction(DPro app, String name) {
		super(name);
		this.app = app;
	}

	public final void actionPerformed(ActionEvent e) { app.modifyAccount(); }
}
