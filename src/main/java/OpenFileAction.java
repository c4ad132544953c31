import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Opens an account file chosen by the user.
 */
class OpenFileAction extends AbstractAction {
	private final DPro app;

	OpenFileAction(DPro app, String name) {
		super(name);
		this.app = app;
	}

	public final void actionPerformed(ActionEvent e) { app.openFile(); }
}
