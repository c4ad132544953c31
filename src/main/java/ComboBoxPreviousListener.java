import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

class ComboBoxPreviousListener implements ActionListener {

	private final JComboBox comboBox;
	private final ComboOwner comboOwner;

	ComboBoxPreviousListener(final ComboOwner comboOwner,
			final JComboBox comboBox) {
		this.comboOwner = comboOwner;
		this.comboBox = comboBox;
	}

	/**
	 * Steps back one entry. At index 0, or with nothing selected, the selection is left as it is.
	 */
	public final void actionPerformed(final ActionEvent e) {
		int index = comboBox.getSelectedIndex();
		if (index > 0) {
			comboBox.setSelectedIndex(index - 1);
		}
	}
}
