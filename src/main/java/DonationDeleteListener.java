/*
 * Handles a click on a donation row's delete button. After the user confirms, it checks every
 * row's description, quantity and value fields, and stops at the first problem with a message and
 * focus on that field. Only when every row passes does it rebuild the panel's artItems2 list from
 * the complete rows, leaving out the one being deleted. The deleted row is found by parsing the
 * clicked button's name as an index into the panel's field arrays, which are read through static
 * accessors on NonCashPanel. It then lays out the panel's tree again, restarts editing at the
 * selected path and repaints.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.tree.DefaultTreeCellRenderer;

class DonationDeleteListener implements ActionListener {

	/**
	 * Panel whose field arrays are validated and whose artItems2 list and tree are replaced or
	 * refreshed; fixed at construction.
	 */
	private final NonCashPanel donationPanel;

	DonationDeleteListener(NonCashPanel panel) {
		donationPanel = panel;
	}

	public final void actionPerformed(ActionEvent e) {

		ConfirmDialog2 dialog = new ConfirmDialog2(DPro.instance,
				true, "Error Message",
				"<html><body>"
						+ "Are you sure you want to delete "
						+ "the current donation?<br>"
						+ "If mileages were added to the donation, <br>"
						+ "the associated mileage deduction entry from <br>"
						+ "the Expenses & Mileage tab would also <br>"
						+ "be deleted."
						+ "</body></html>", 2);

		// Any answer other than YES leaves the panel untouched; the comparison ignores case.
		if (dialog.getResult().equalsIgnoreCase("YES")) {

			// the button name holds the row index of the donation to delete
			int count = Integer.parseInt(((JButton) e.getSource()).getName());

			// Validation pass: rows are checked in order and the first failing check returns, so
			// nothing is removed while any row is invalid. The last row is treated as the blank
			// entry row and may stay empty, but once any of its fields is filled the others become
			// required.
			for (int i = 0; i < NonCashPanel.getDescFields2(donationPanel).length; i++) {
				// Index of the last row, used below to exempt the blank entry row from the
				// empty-quantity check.
				double lastRow = (NonCashPanel.getDescFields2(donationPanel).length - 1);
				if (NonCashPanel.getDescFields2(donationPanel)[i] != null) {

					// A blank description is an error on every row but the last.
					if ((NonCashPanel.getDescFields2(donationPanel)[i]
							.getText().trim().length() == 0)
							&& i != (NonCashPanel
									.getDescFields2(donationPanel).length - 1)) {
						new MessageDialog(DPro.instance,
								true, "Error Message",
								"<html><body>"
										+ "Please enter a description."
										+ "</body></html>",
								1);

						NonCashPanel.getDescFields2(donationPanel)[i]
								.requestFocusInWindow();
						return;
					} else if ((i == 
							(NonCashPanel
							.getDescFields2(donationPanel).length - 1))
							&& (NonCashPanel.getDescFields2(donationPanel)[i]
									.getText().trim().length() == 0 || NonCashPanel
									.getDescFields2(donationPanel)[i]
									.getText().trim().equals(
											"[Enter Description]"))
							&& (NonCashPanel.getQuantityFields(donationPanel)[i]
									.getText().trim().length() > 0 	|| NonCashPanel
									.getDonationFields2(donationPanel)[i]
									.getText().trim().length() > 0)) {
						// Reached for the last row when its description is blank or still the
						// placeholder text but a quantity or value was typed.
						new MessageDialog(DPro.instance,
								true, "Error Message",
								"<html><body>"
										+ "Please enter a description."
										+ "</body></html>",
								1);

						NonCashPanel.getDescFields2(donationPanel)[i]
								.requestFocusInWindow();
						return;
					}
				}
				if (NonCashPanel.getQuantityFields(donationPanel)[i] != null) {

					// Same rule for quantity: blank is an error except on the last row, which is
					// checked next against its other fields.
					if ((NonCashPanel.getQuantityFields(donationPanel)[i]
							.getText().trim().length() == 0)
							&& i != lastRow) {
						new MessageDialog(DPro.instance,
								true,
								"Error Message",
								"<html><body>"
										+ "Please enter the quantity of your donation."
										+ "</body></html>",
								1);

						NonCashPanel.getQuantityFields(donationPanel)[i]
								.requestFocusInWindow();
						return;
					} else if ((i == 
							(NonCashPanel
							.getDescFields2(donationPanel).length - 1))
							&& ((NonCashPanel.getDescFields2(donationPanel)[i]
									.getText().trim().length() > 0 && !NonCashPanel
									.getDescFields2(donationPanel)[i]
									.getText().trim().equals(
											"[Enter Description]")) || (
									NonCashPanel.getDonationFields2(donationPanel)[i]
											.getText().trim().length() > 0))
							&& 
									NonCashPanel.getQuantityFields(donationPanel)[i]
									.getText().trim().length() == 0) {
						// Last row with a real description or a value but no quantity.
						new MessageDialog(DPro.instance,
								true,
								"Error Message",
								"<html><body>"
										+ "Please enter the quantity of your donation."
										+ "</body></html>",
								1);

						NonCashPanel.getQuantityFields(donationPanel)[i]
								.requestFocusInWindow();
						return;
					}
				}
				if (NonCashPanel.getDonationFields2(donationPanel)[i] != null) {

					// Dollar signs and commas are stripped before the numeric checks, so
					// "$1,250.50" is tested as "1250.50".
					String value = NonCashPanel.getDonationFields2(donationPanel)[i].getText()
							.trim().replaceAll("\\$", "").replaceAll(",", "");

					// An empty value is an error only when the row has a real description or a
					// quantity, so a fully blank row passes.
					if (value.length() == 0
							&& ((NonCashPanel
									.getDescFields2(donationPanel)[i]
									.getText().trim().length() > 0 && 
									!(NonCashPanel.getDescFields2(donationPanel)[i]
											.getText().trim().equals(
													"[Enter Description]"))) ||
									(NonCashPanel.getQuantityFields(donationPanel)[i]
											.getText().trim().length() > 0))
										&& (
									NonCashPanel.getDonationFields2(donationPanel)[i]
									.getText().trim().length() == 0)) {
						new MessageDialog(DPro.instance,
								true, "Error Message",
								"Please enter Merchandized Fair Market Value.",
								1);

						NonCashPanel.getDonationFields2(donationPanel)[i]
								.requestFocusInWindow();
						return;
					} else if (value.length() > 0) {

						// isNumeric is applied to the stripped text; a failure focuses the value
						// field and stops.
						if (!(DProUtility.isNumeric(value))) {
							new MessageDialog(DPro.instance,
									true,
									"Error Message",
									"<html><body>"
											+ "There are some incorrect characters in the "
											+ " <br>"
											+ "Donation Value field.  "
											+ " <br>"
											+ "Use only numbers in this field."
											+ "</body></html>",
									2);

							NonCashPanel.getDonationFields2(donationPanel)[i]
									.requestFocusInWindow();
							return;
						} else if (value.length() == 0) {
							new MessageDialog(DPro.instance,
									true, "Error Message",
									"Please enter Merchandized Fair Market Value.",
									1);

							NonCashPanel.getDonationFields2(donationPanel)[i]
									.requestFocusInWindow();
							return;
						} else if ((
								Double.parseDouble
								(value)) == 0.0
										&& (!(
												NonCashPanel
													.getDescFields2(donationPanel)[i]
															.getText().equals(
																	"[Enter Description]")))) {
							// A value that parses to zero is rejected unless the description is
							// exactly the placeholder; this comparison uses the untrimmed text.
							new MessageDialog(DPro.instance,
									true, "Error Message",
									"Please enter Merchandized Fair Market Value.",
									1);

							NonCashPanel.getDonationFields2(donationPanel)[i]
									.requestFocusInWindow();
							return;
						}

						// Counts decimal points; a second one, as in "1.2.3", rejects the value
						// without moving focus.
						int counter = 0;

						for (int pos = 0; pos < value.length(); pos++) {
							if (value.charAt(pos) == '.') {
								counter++;

								if (counter > 1) {
									new MessageDialog(
											DPro.instance,
											true,
											"Error Message",
											"<html><body>"
													+ "There are some incorrect characters in the "
													+ " <br>"
													+ "Donation Value field.  "
													+ " <br>"
													+ "Use only numbers in this field."
													+ "</body></html>",
											2);

									return;
								}
							}
						}

						// Values that DateUtil classes as too large are refused with the $10
						// million message.
						if ((DateUtil.amountMagnitude(value)) == DateUtil.AMOUNT_TOO_LARGE) {

							new MessageDialog(DPro.instance,
									true, "Error Message",
									"<html><body>"
											+ "DeductionPro does not accept amounts over $10 million."
											+ "</body></html>",
									1);

							NonCashPanel.getDonationFields2(donationPanel)[i]
									.requestFocusInWindow();
							return;
						}

						// A value that passes every check is written back in DProUtility's
						// currency format, so the rebuild below reads the formatted text.
						NonCashPanel.getDonationFields2(donationPanel)[i].setText((DProUtility.formatCurrency(value)));
					}
				}
			}

			// Rebuild pass: artItems2 is replaced by a fresh list holding one entry per kept row.
			donationPanel.artItems2 = new Vector();
			for (int i = 0; i < NonCashPanel.getDescFields2(donationPanel).length; i++) {

				// Rows whose description is still the placeholder, or whose quantity or value is
				// blank, are skipped, which drops the empty entry row.
				if (!(NonCashPanel.getDescFields2(donationPanel)[i]
						.getText().trim().equals("[Enter Description]"))
						&& !(NonCashPanel.getQuantityFields(donationPanel)[i]
								.getText().trim().equals(""))
						&& !(NonCashPanel.getDonationFields2(donationPanel)[i]
								.getText()
								.trim().equals(""))) {

				} else {
					continue;
				}

				// The row whose index matches the clicked button's name is left out; this omission
				// is the deletion.
				if (count != i) {

					// Each item holds, in order: description, quantity, value without dollar signs
					// (commas kept) and the selected valuation choice.
					Vector artItem2 = new Vector(0);

					artItem2.add(NonCashPanel.getDescFields2(donationPanel)[i]
							.getText());
					artItem2.add(NonCashPanel.getQuantityFields(donationPanel)[i]
							.getText());

					String value = NonCashPanel.getDonationFields2(donationPanel)[i].getText();

					if (value.indexOf("$") != -1) {
						value = value.replaceAll("\\$", "");
					}
					artItem2.add(value);
					artItem2.add(NonCashPanel.getValuationCombos(donationPanel)[i]
							.getSelectedItem());

					// If the list already holds more than i items, the element at i is removed
					// before the new item is appended at the end.
					if (donationPanel.artItems2.size() > i) {
						donationPanel.artItems2.remove(i);
					}
					donationPanel.artItems2.add(artItem2);
				}
			}


			// Tree refresh: the selected path is expanded so its rows are laid out again.
			donationPanel.dataModel.expandPath(NonCashPanel.getSelectedPath(donationPanel));

			// A non-positive height is first set to 1 so that the following setRowHeight(0) is a
			// real change. A bound property change is only reported when the value differs, and a
			// row height of 0 or less lets the renderer size each row.
			if (donationPanel.dataModel.getRowHeight() <= 0) {
				donationPanel.dataModel.setRowHeight(1);
			}

			donationPanel.dataModel.setRowHeight(0);

			// A fresh editor built on the current renderer replaces the old one before editing
			// restarts. The UI cast requires the tree's look-and-feel delegate to extend
			// BasicTreeUI.
			donationPanel.dataModel.setCellEditor(
					new NonCashTreeCellEditor(donationPanel.dataModel, 
							(DefaultTreeCellRenderer) donationPanel.
							cellRenderer, 
							NonCashPanel.instance));
			((BasicTreeUI) donationPanel.dataModel.getUI())
			.startEditingAtPath(
					donationPanel.dataModel,
					NonCashPanel
							.getSelectedPath(donationPanel));

			// Scrolling is skipped when the selected path no longer exists in the model.
			if (NonCashPanel.isPathValid(donationPanel.dataModel.getModel(),
					NonCashPanel.getSelectedPath(donationPanel))) {
				donationPanel.dataModel.scrollPathToVisible(NonCashPanel
						.getSelectedPath(donationPanel));
			}

			NonCashPanel.contentPanel.repaint();
			DPro.instance.repaint();
			// Focus goes to the last row's description field, the blank entry row, when any row
			// exists.
			if (NonCashPanel.getDescFields2(donationPanel).length 
					> 0) {

				NonCashPanel.getDescFields2(donationPanel)[NonCashPanel
						.getDescFields2(donationPanel).length - 1]
						.requestFocusInWindow();
			}
		}
	}
}
