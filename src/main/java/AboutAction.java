import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Shows the program's name, as the main window's title gives it, and its version in a message
 * box titled with the menu item's name.
 */
class AboutAction extends AbstractAction {
	private final DPro app;

	AboutAction(DPro app, String name) {
		super(name);
		this.app = app;
	}

	public final void actionPerformed(ActionEvent e) {
		String title = app.getTitle();
		new MessageDialog(app, true, (String) getValue(NAME), "<html><body><center>"
				+ title.substring(title.lastIndexOf("-") + 1).trim() + "<br>Version "
				+ AutoUpdatePrepare.CURRENT_VERSION + "</center></body></html>", 1);
	}
}
