/*
 * Validates and saves the non-cash donation rows of NonCashPanel when a row button fires. A first
 * pass walks the description and value field arrays in parallel and stops at the first problem,
 * showing an error dialog and, in most cases, focusing the offending field. Only when every row
 * passes does a second pass rebuild nonCashPanel.artItems, adding one three-element Vector per
 * filled row. The tree is then expanded, given a fresh cell editor and set to edit the selected
 * path, and focus returns to the last description field.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.tree.DefaultTreeCellRenderer;

// Listener that validates the description and value rows, saves the filled
// rows and then refreshes the tree to edit the selected path.
class SaveEntriesListener implements ActionListener {

    // Variable that references the main class.
    private final NonCashPanel nonCashPanel;
    
    // Constructor - requires the instance of the main class.
    SaveEntriesListener(NonCashPanel nonCashPanel) {
        
        this.nonCashPanel = nonCashPanel;
        
    }
    
    public final void actionPerformed(ActionEvent e) {

        Integer.parseInt(((JButton) e.getSource()).getName());

        // The description array's length bounds the loop for the donation and combo arrays too, so
        // those must be at least as long.
        for (int i = 0; i < NonCashPanel.getDescFields(nonCashPanel).length; i++) {

            if (NonCashPanel.getDescFields(nonCashPanel)[i] != null) {
                
                // Every row but the last needs a description; the last row needs one only if it has a value.
                if ((NonCashPanel.getDescFields(nonCashPanel)[i].getText().trim().length() == 0) 
                && ((i != NonCashPanel.getDescFields(nonCashPanel).length - 1))) {

                    new MessageDialog(DPro.instance, true, 
                            "Error Message", "<html><body>Please enter a description.</body></html>", 1);

                    NonCashPanel.getDescFields(nonCashPanel)[i].requestFocusInWindow();

                    return;

                } else if ((i == NonCashPanel.getDescFields(nonCashPanel).length - 1) 
                    && ((NonCashPanel.getDescFields(nonCashPanel)[i].getText().trim().length() == 0)
                    || (NonCashPanel.getDescFields(nonCashPanel)[i].getText().trim().equals("[Enter Description]")))
                    && (!NonCashPanel.getDonationFields(nonCashPanel)[i].getText().trim().equals(""))
                    && (!NonCashPanel.getDonationFields(nonCashPanel)[i].getText().trim().equals("0.00"))
                    && (!NonCashPanel.getDonationFields(nonCashPanel)[i].getText().trim().equals("$0.00"))) {

                    // On the last row, a blank or placeholder description is rejected only when
                    // the value is non-empty and not 0.00 or $0.00. For example, a blank last row
                    // with $25 is rejected, while one with $0.00 passes.
                    new MessageDialog(DPro.instance, true, 
                        "Error Message", "<html><body>Please enter a description.</body></html>", 1);

                    NonCashPanel.getDescFields(nonCashPanel)[i].requestFocusInWindow();

                    return;

                }

            }

            // Value validation.      
            if (NonCashPanel.getDonationFields(nonCashPanel)[i] != null) {
                
                // Dollar signs and commas are stripped before checking, so $1,250.50 is tested as
                // 1250.50.
                String miles = NonCashPanel.getDonationFields(nonCashPanel)[i].
                        getText().trim().replaceAll("\\$", "").replaceAll(",", "");

                // A blank value is an error only when the row has a real description, meaning
                // neither empty nor the placeholder.
                if ((miles.length() == 0) 
                    && (!NonCashPanel.getDescFields(nonCashPanel)[i].getText().trim().equals("[Enter Description]"))
                    && (!NonCashPanel.getDescFields(nonCashPanel)[i].getText().trim().equals(""))) {

                    new MessageDialog(DPro.instance, true, 
                        "Error Message", "Please enter Merchandized Fair Market Value.", 1);

                    NonCashPanel.getDonationFields(nonCashPanel)[i].requestFocusInWindow();

                    return;

                } else if (miles.length() > 0) {
                    
                    if (!DProUtility.isNumeric(miles)) {

                        new MessageDialog(DPro.instance, true, "Error Message", 
                            "<html><body>There are some incorrect characters in the "
                            + "<br>Donation Value field.  " + "<br>Use only numbers in this field." + "</body></html>", 2);

                        NonCashPanel.getDonationFields(nonCashPanel)[i].requestFocusInWindow();

                        return;

                    }
                    else if ((Double.parseDouble(miles) == 0)
                        && (!NonCashPanel.getDescFields(nonCashPanel)[i].getText().equals("[Enter Description]"))) {

                        // A value that parses to zero, such as 0.00, is rejected unless the
                        // description is exactly the placeholder; this comparison uses the
                        // untrimmed text.
                        new MessageDialog(DPro.instance, true, 
                            "Error Message", "Please enter Merchandized Fair Market Value.", 1);

                        NonCashPanel.getDonationFields(nonCashPanel)[i].requestFocusInWindow();

                        return;

                    } else {

                        // Only one decimal point is allowed.
                        int count = 0;

                        // The scan stops at the second dot. Unlike the other errors, this one
                        // returns without refocusing the value field.
                        for (int j = 0; j < miles.length(); j++) {

                            if (miles.charAt(j) == '.') {

                                count++;

                                if (count > 1) {
                                    
                                    new MessageDialog(DPro.instance, true, 
                                        "Error Message", 
                                        "<html><body>There are some incorrect characters in the "
                                        + "<br>Donation Value field.  " + "<br>Use only numbers in this field."
                                        + "</body></html>", 2);

                                    return;
                                    
                                }

                            }

                        }

                        // amountMagnitude classifies the cleaned string, and only the
                        // AMOUNT_TOO_LARGE result blocks saving.
                        if (DateUtil.amountMagnitude(miles) == DateUtil.AMOUNT_TOO_LARGE) {

                            new MessageDialog(DPro.instance, true, 
                                "Error Message", 
                                "<html><body>DeductionPro does not accept amounts over $10 million.</body></html>", 1);

                            // Return focus to the value field for further entry.
                            NonCashPanel.getDonationFields(nonCashPanel)[i].requestFocusInWindow();

                            return;

                        }

                    }

                }

            }

        }
        
        // Collect the filled rows.        
        nonCashPanel.artItems = new Vector();

        // Reaching here means every row passed. artItems was just replaced, so only rows currently
        // on screen end up saved.
        for (int i = 0; i < NonCashPanel.getDescFields(nonCashPanel).length; i++) {

            // A row is kept only when its description is neither blank nor the placeholder and its
            // value text is non-empty.
            if (!NonCashPanel.getDescFields(nonCashPanel)[i].getText().trim().equals("[Enter Description]") 
                && (!NonCashPanel.getDescFields(nonCashPanel)[i].getText().trim().equals(""))
                && (!NonCashPanel.getDonationFields(nonCashPanel)[i].getText().trim().equals(""))) {

                Vector expRow = new Vector();

                // Each saved row is built as the description (untrimmed), then the value, then the
                // selected combo item.
                expRow.add(NonCashPanel.getDescFields(nonCashPanel)[i].getText());

                String milesStr = NonCashPanel.getDonationFields(nonCashPanel)[i].getText();

                // Only dollar signs are removed here, so commas stay in the stored value; for
                // example, $1,250.00 is saved as 1,250.00.
                if (milesStr.indexOf("$") != -1) {

                    milesStr = milesStr.replaceAll("\\$", "");

                }

                expRow.add(milesStr);
                
                expRow.add(NonCashPanel.getPublicCombos(nonCashPanel)[i].getSelectedItem());

                nonCashPanel.artItems.add(expRow);

            }

        }        
        
        // Refresh the tree and start editing the selected path.
        nonCashPanel.dataModel.expandPath(NonCashPanel.getSelectedPath(nonCashPanel));

        // A new editor is built on each save from the panel's current tree, its renderer and
        // NonCashPanel.instance. cellRenderer must be a DefaultTreeCellRenderer, or the cast
        // throws ClassCastException.
        nonCashPanel.dataModel.setCellEditor(new NonCashTreeCellEditor(nonCashPanel.dataModel, 
            (DefaultTreeCellRenderer)nonCashPanel.cellRenderer, NonCashPanel.instance));

        ((BasicTreeUI)nonCashPanel.dataModel.getUI()).startEditingAtPath(nonCashPanel.dataModel, NonCashPanel.getSelectedPath(nonCashPanel));

        // The tree scrolls only when isPathValid accepts the selected path against the tree model.
        if (NonCashPanel.isPathValid(nonCashPanel.dataModel.getModel(), 
                NonCashPanel.getSelectedPath(nonCashPanel))) {

            nonCashPanel.dataModel.scrollPathToVisible(NonCashPanel.getSelectedPath(nonCashPanel));

        }

        NonCashPanel.contentPanel.repaint();

        DPro.contentPanel.repaint();
        
        // Focus ends on the last description field, the row whose description is optional during
        // validation.
        NonCashPanel.getDescFields(nonCashPanel)[
                NonCashPanel.getDescFields(nonCashPanel).length-1].requestFocusInWindow();            

    }    
    
}
