/*
 * Deletes a row from the non-cash donation list after confirmation. Every row is validated first;
 * the first bad field gets a message and focus, and the delete stops with nothing changed. After
 * that, panel.artItems is rebuilt from the filled rows minus the clicked one, and the tree's
 * editor is reinstalled so the rows redraw. The clicked row is known only from its button's name.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.tree.DefaultTreeCellRenderer;

class DonationDeleteAction implements ActionListener {
    private final NonCashPanel panel;

    DonationDeleteAction(NonCashPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // The dialog's result is read straight after construction. Anything but YES, in any case,
        // returns without touching the list.
        ConfirmDialog2 ll_editDialog = new ConfirmDialog2(DPro.instance, true, "Error Message",
                "<html><body>" + "Are you sure you want to delete the current donation?" + "<br>"
                        + "If mileages were added to the donation, <br>"
                        + "the associated mileage deduction entry from <br>"
                        + "the Expenses & Mileage tab would also <br>" + "be deleted." + "</body></html>",
                2);

        if (!ll_editDialog.getResult().equalsIgnoreCase("YES")) {
            return;
        }

        // The button name holds the row index as decimal text, e.g. "2". A non-numeric name throws
        // NumberFormatException.
        int ll_buttonRowIndex = Integer.parseInt(((JButton) e.getSource()).getName());

        for (int i = 0; i < NonCashPanel.getDescFields(panel).length; i++) {
            if (NonCashPanel.getDescFields(panel)[i] != null) {
                // Every row but the last needs a non-blank description. The last row is exempt
                // here and is checked by the next rule.
                if (NonCashPanel.getDescFields(panel)[i].getText().trim().length() == 0
                        && i != NonCashPanel.getDescFields(panel).length - 1) {
                    new MessageDialog(DPro.instance, true, "Error Message",
                            "<html><body>" + "Please enter a description." + "</body></html>", 1);
                    NonCashPanel.getDescFields(panel)[i].requestFocusInWindow();
                    return;
                }
                // The last row may keep a blank or placeholder description only while its value is
                // empty, 0.00 or $0.00. For example, a placeholder with $5.00 is rejected.
                if (i == NonCashPanel.getDescFields(panel).length - 1
                        && (NonCashPanel.getDescFields(panel)[i].getText().trim().length() == 0
                                || NonCashPanel.getDescFields(panel)[i].getText().trim().equals("[Enter Description]"))
                        && (!NonCashPanel.getDonationFields(panel)[i].getText().trim().equals("")
                                && !NonCashPanel.getDonationFields(panel)[i].getText().trim().equals("0.00")
                                && !NonCashPanel.getDonationFields(panel)[i].getText().trim().equals("$0.00"))) {
                    new MessageDialog(DPro.instance, true, "Error Message",
                            "<html><body>" + "Please enter a description." + "</body></html>", 1);
                    NonCashPanel.getDescFields(panel)[i].requestFocusInWindow();
                    return;
                }
            }

            if (NonCashPanel.getDonationFields(panel)[i] != null) {
                // Dollar signs and commas are stripped before the checks, so $1,250.50 is tested
                // as 1250.50.
                String ll_value = NonCashPanel.getDonationFields(panel)[i].getText().trim().replaceAll("\\$", "")
                        .replaceAll(",", "");

                // An empty value is allowed only with a blank or placeholder description.
                if (ll_value.length() == 0
                        && (!NonCashPanel.getDescFields(panel)[i].getText().trim().equals("[Enter Description]"))
                        && (!NonCashPanel.getDescFields(panel)[i].getText().trim().equals(""))) {

                    new MessageDialog(DPro.instance, true, "Error Message",
                            "Please enter Merchandized Fair Market Value.", 1);
                    NonCashPanel.getDonationFields(panel)[i].requestFocusInWindow();
                    return;
                }

                if (ll_value.length() > 0) {

                    if (!DProUtility.isNumeric(ll_value)) {

                        new MessageDialog(DPro.instance, true, "Error Message",
                                "<html><body>" + "There are some incorrect characters in the <br>"
                                        + "Donation Value field.  <br>" + "Use only numbers in this field." + "</body></html>",
                                2);
                        NonCashPanel.getDonationFields(panel)[i].requestFocusInWindow();
                        return;
                    }

                    // A zero amount such as 0.00 is rejected unless the description is exactly the
                    // placeholder. This test uses the untrimmed description text.
                    if (Double.parseDouble(ll_value) == 0
                            && (!NonCashPanel.getDescFields(panel)[i].getText().equals("[Enter Description]"))) {
                        new MessageDialog(DPro.instance, true, "Error Message",
                                "Please enter Merchandized Fair Market Value.", 1);
                        NonCashPanel.getDonationFields(panel)[i].requestFocusInWindow();
                        return;
                    }

                    char ch;
                    int ll_decimalCount = 0;

                    // A second dot, e.g. in 1.2.3, stops the delete with the incorrect-characters
                    // message.
                    for (int idx = 0; idx < ll_value.length(); idx++) {
                        ch = ll_value.charAt(idx);
                        if (ch == '.') {
                            ll_decimalCount++;
                            if (ll_decimalCount > 1) {
                                new MessageDialog(DPro.instance, true, "Error Message",
                                        "<html><body>" + "There are some incorrect characters in the <br>"
                                                + "Donation Value field.  <br>" + "Use only numbers in this field."
                                                + "</body></html>",
                                        2);
                                return;
                            }
                        }
                    }

                    // AMOUNT_TOO_LARGE is the case reported to the user as over $10 million.
                    if (DateUtil.amountMagnitude(ll_value) == DateUtil.AMOUNT_TOO_LARGE) {
                        new MessageDialog(DPro.instance, true, "Error Message",
                                "<html><body>" + "DeductionPro does not accept amounts over $10 million." + "</body></html>",
                                1);

                        NonCashPanel.getDonationFields(panel)[i].requestFocusInWindow();
                        return;
                    }
                }
            }
        }

        // Each kept row becomes a three-element Vector: the description, the value with only
        // dollar signs removed, and the selected combo item. Commas stay, so $1,200 is stored as
        // 1,200.
        panel.artItems = new Vector();
        int ll_listIndex = -1;
        for (int i = 0; i < NonCashPanel.getDescFields(panel).length; i++) {
            if (!NonCashPanel.getDescFields(panel)[i].getText().trim().equals("[Enter Description]")
                    && !NonCashPanel.getDescFields(panel)[i].getText().trim().equals("")
                    && !NonCashPanel.getDonationFields(panel)[i].getText().trim().equals("")) {

                Vector v2 = new Vector();

                v2.add(NonCashPanel.getDescFields(panel)[i].getText());

                String ll_value = NonCashPanel.getDonationFields(panel)[i].getText();

                if (ll_value.indexOf("$") != -1) {
                    ll_value = ll_value.replaceAll("\\$", "");
                }
                v2.add(ll_value);
                v2.add(NonCashPanel.getPublicCombos(panel)[i].getSelectedItem());
                // Records the clicked row's position among the kept rows. If rows 0 and 2 are kept
                // and row 1 is skipped, clicking row 2 gives 1; a skipped clicked row leaves -1.
                if (i == ll_buttonRowIndex) {
                    ll_listIndex = panel.artItems.size();
                }
                panel.artItems.add(v2);
            }
        }

        // The clicked row's position in the rebuilt list, which omits skipped rows, is removed
        // when that row was kept.
        if (ll_listIndex >= 0) {
            if (panel.artItems.size() > ll_listIndex) {
                panel.artItems.remove(ll_listIndex);
            }
        }

        panel.dataModel.expandPath(NonCashPanel.getSelectedPath(panel));

        // Forcing a non-zero height before setting 0 makes the final setRowHeight an actual
        // change. JTree then fires its rowHeight property change, and the renderer sizes the rows
        // again.
        if (panel.dataModel.getRowHeight() > 0) {
        } else {
            panel.dataModel.setRowHeight(1);
        }
        panel.dataModel.setRowHeight(0);
        // A fresh editor is installed and editing is started at the selected path. The cast
        // assumes the tree's UI is a BasicTreeUI.
        panel.dataModel.setCellEditor(
                new NonCashTreeCellEditor(panel.dataModel, (DefaultTreeCellRenderer) panel.cellRenderer, NonCashPanel.instance));

        ((BasicTreeUI) panel.dataModel.getUI()).startEditingAtPath(panel.dataModel, NonCashPanel.getSelectedPath(panel));

        // Scrolling happens only when the selected path is still valid in the model after the
        // rebuild.
        if (NonCashPanel.isPathValid(panel.dataModel.getModel(), NonCashPanel.getSelectedPath(panel))) {
            panel.dataModel.scrollPathToVisible(NonCashPanel.getSelectedPath(panel));
        }
        NonCashPanel.contentPanel.repaint();
        DPro.instance.repaint();

        // Focus goes to the last description field, guarded so an empty field array is skipped.
        if (NonCashPanel.getDescFields(panel).length > 0) {
            NonCashPanel.getDescFields(panel)[NonCashPanel.getDescFields(panel).length - 1].requestFocusInWindow();
        }
    }

}
