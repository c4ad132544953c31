import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.tree.TreePath;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * Swing panel for entering non-cash donations: clothing and household items, stocks and art.
 * Several of its fields are static and shared by every instance.
 */
public class NonCashPanel extends JPanel implements ItemListener, ActionListener, FocusListener, KeyListener, MouseListener {

    /**
     * Output is logged under the DProUtility category, not this class.
     */
    static Logger logger = Logger.getLogger(DProUtility.class.getName());
    private JFrame parentFrame;
    public static JPanel contentPanel;
    private JButton addButton;
    public static NonCashPanel instance;
    private JLabel infoLabel;
    private JLabel debugLabel;
    public static JComboBox charityCombo;
    private JComboBox categoryCombo;
    private JComboBox subCategoryCombo;
    private static JTextField dateField;
    private JTextField descriptionField;
    private JTextField milesField;
    protected JTextField valueField;
    private JTextField nameField;
    private JButton clearButton;
    private Document xmlDocument;
    private static String selectedId;
    private JTextField recipientField;
    private JTextField addressField;
    private JComboBox organizationCombo;
    private JRadioButton giftRadio;
    private JRadioButton lossRadio;
    public static JPanel mainPanel;
    public static JPanel cardPanel;
    private JPanel selectedPanel;
    private JPanel textPanel;
    public DonationTree dataModel;
    private int pendingCount;
    private String addToOpeFlag = "";
    private static String infoText = "";
    protected Vector giftRows;
    protected Vector artItems;
    protected Vector artItems2;
    protected LinkedHashMap donationMap;
    private LinkedHashMap entryMap = new LinkedHashMap();
    private JTextField[] descFields;
    private JTextField[] nameFields;
    private JTextField[] artQtyFields;
    private JTextField[] artDescFields;
    private JTextField[] artFmvFields;
    private JTextField[] stockDescFields;
    private JTextField[] stockValueFields;
    private JComboBox[] dateCombos;
    private JComboBox[] typeCombos;
    private JComboBox[] artTypeCombos;
    private JComboBox[] stockTypeCombos;
    private JButton[] browseButtons;
    /**
     * The starting value 999 matches no item type, so nothing is added until a type is chosen.
     */
    public static int itemType = 999;
    public static boolean active = true;
    private boolean autoSaveFlag = false;
    public boolean changed = false;
    public static boolean forceSave = false;
    /**
     * Static, so the number survives between calls and edits reuse it.
     */
    static String entryNumber = "";

    /**
     * Builds the donation header row and one item row per entered item from the panel's inputs,
     * adds each through addDonationRow, then optionally records drop-off mileage.
     */
    public final void addNonCashDonation() {
        // Item layout: 0-2 category path, 3 description, 4 and 5 detail fields such as quantity, 6
        // value, 7 flag or type, 8 valuation method.
        Vector<String> item = new Vector();


        String zxValue = "";


        // Base row layout: 0 charity, 1 date, 2 category, 3 valuation method or type, 4 total
        // value, 5 subcategory or description, 6 organization, 7 recipient, 8 address, 9 gift/loss
        // code, 10 flag or holding type.
        Vector baseRow = new Vector();
        baseRow.add(0, "" + charityCombo.getSelectedItem());
        baseRow.add(1, dateField.getText());
        String nextCount = "";
        // An edited entry keeps its number; a new one takes the next free number
        if (changed) {
            nextCount = entryNumber;
            // Leaves the shared counter one below the edited entry's number, in step with the
            // new-entry branch, which hands out count + 1.
            UiResources.count = Integer.parseInt(entryNumber);
            UiResources.count--;
        } else {
            nextCount = String.valueOf(UiResources.count + 1);
            entryNumber = nextCount;
        }
        try {
            // An empty category selection throws here and ends the method in the outer catch with
            // no rows added.
            if (categoryCombo.getSelectedItem().equals("Bulk Donation")) {
                baseRow.add(2, "" + categoryCombo.getSelectedItem());
                baseRow.add(3, "" + subCategoryCombo.getSelectedItem());
                baseRow.add(4, "" + valueField.getText());
                baseRow.add(5, "" + nameField.getText());
                baseRow.add(6, "" + (organizationCombo == null ? "Not Necessary" : organizationCombo.getSelectedItem()));
                // A blank recipient is stored as "Various"; a missing field is stored as "Not
                // Necessary".
                baseRow.add(7, "" + (recipientField == null ? "Not Necessary" : (recipientField.getText().trim().equals("") ? "Various" : recipientField.getText())));
                baseRow.add(8, "" + (addressField == null ? "Not Necessary" : addressField.getText()));
                // "G" marks a gift, "L" a loss, and "" neither.
                baseRow.add(9, "" + (giftRadio == null ? "Not Necessary" : giftRadio.isSelected() ? "G" : lossRadio.isSelected() ? "L" : ""));
                baseRow.add(10, "No");
                // A bulk donation has a single item, with only the name filled at index 3.
                for (int i = 0; i < 9; i++) {
                    if (i == 3) {
                        item.add(i, "" + nameField.getText());
                    } else {
                        item.add(i, "");
                    }
                }
                addDonationRow(baseRow, item);
            } else {
                // Types 0 and 3 are both treated as clothing and household items; 1 is stock and 2
                // is art. Any other value adds no rows.
                if (itemType == 3 || itemType == 0) {
                    baseRow.add(2, "Clothing/Household Items");
                    String defaultSubCategory = "";
                    double totalValue = 0.0;
                    if (this.donationMap != null && this.donationMap.size() > 0) {
                        Iterator iter = donationMap.keySet().iterator();
                        while (iter.hasNext()) {
                            Vector v = (Vector) this.donationMap.get(iter.next());
                            if (v != null) {
                                for (int i = 0; i < v.size(); i++) {
                                    Vector row = (Vector) v.get(i);
                                    // Rows with fewer than seven elements add nothing to the
                                    // total.
                                    if (row.size() > 6) {
                                        String hsvValue = (String) row.get(6);
                                        // A leading "$" and any commas are stripped before
                                        // parsing, so "$1,250.00" adds 1250.0. Text that still
                                        // fails to parse ends the whole method in the outer catch.
                                        if (hsvValue.startsWith("$")) {
                                            hsvValue = hsvValue.substring(1);
                                        }
                                        hsvValue = hsvValue.replaceAll(",", "");
                                        totalValue += Double.parseDouble(hsvValue);
                                    }
                                }
                            }
                        }
                        if (giftRows != null) {
                            for (int i = 0; i < giftRows.size(); i++) {
                                Vector v = (Vector) this.giftRows.get(i);
                                String fmv = (String) v.get(1);
                                String desc = (String) v.get(3);
                                if (desc.startsWith("$")) {
                                    desc = desc.substring(1);
                                }
                                desc = desc.replaceAll(",", "");

                                // Gift rows hold quantity in element 1 and unit value in element
                                // 3; only element 3 may carry "$" and commas, so element 1 must
                                // parse as a plain number. Example: "2" and "$15.00" add 30.0.
                                totalValue += Double.parseDouble(fmv) * Double.parseDouble(desc);
                            }
                        }
                        iter = donationMap.keySet().iterator();
                        while (iter.hasNext()) {
                            Vector v = (Vector) this.donationMap.get(iter.next());
                            if (v != null) {
                                // The subcategory is inferred from map rows only when there are no
                                // gift rows. Within one map entry, rows sharing element 3 keep it,
                                // and mixed rows fall back to the generic category.
                                if (this.giftRows == null || this.giftRows.size() == 0) {
                                    for (int i = 0; i < v.size(); i++) {
                                        Vector HSV_ROW = (Vector) v.get(i);
                                        if (i == 0) {
                                            defaultSubCategory = (String) HSV_ROW.get(3);
                                        } else if (!defaultSubCategory.equals((String) HSV_ROW.get(3))) {
                                            defaultSubCategory = "Clothing/Household Items";
                                            break;
                                        }
                                    }
                                }
                                if (defaultSubCategory.equals("")) {
                                    defaultSubCategory = "Clothing/Household Items";
                                }
                                for (int i = 0; i < v.size(); i++) {
                                    Vector HSV_ROW = (Vector) v.get(i);
                                    baseRow.add(3, "Comp Retail Value");

                                    // Every row of this donation carries the combined total of all
                                    // map rows and gift rows, not its own value.
                                    baseRow.add(4, DProUtility.formatCurrency("" + totalValue));
                                    baseRow.add(5, defaultSubCategory);
                                    baseRow.add(6, "" + (organizationCombo == null ? "Not Necessary" : organizationCombo.getSelectedItem()));
                                    baseRow.add(7, "" + (recipientField == null ? "Not Necessary" : (recipientField.getText().trim().equals("") ? "Various" : recipientField.getText())));
                                    baseRow.add(8, "" + (addressField == null ? "Not Necessary" : addressField.getText()));
                                    baseRow.add(9, "" + (giftRadio == null ? "" : giftRadio.isSelected() ? "G" : lossRadio.isSelected() ? "L" : ""));
                                    baseRow.add(10, "No");
                                    item.add(0, "" + HSV_ROW.get(0));
                                    item.add(1, "" + HSV_ROW.get(1));

                                    item.add(2, "" + HSV_ROW.get(2));
                                    item.add(3, "" + HSV_ROW.get(3));
                                    item.add(4, ""  + HSV_ROW.get(4));
                                    item.add(5, "" + HSV_ROW.get(5));
                                    item.add(6, "" + HSV_ROW.get(6));
                                    item.add(7, "No");
                                    item.add(8, "Comp Retail Value");
                                    addDonationRow(baseRow, item);
                                }
                            }
                        }
                        if (this.giftRows != null) {
                            // Gift rows set the subcategory only when the map pass left it unset.
                            if (defaultSubCategory.equals("")) {
                                for (int i = 0; i < this.giftRows.size(); i++) {
                                    Vector HSV_ROW = (Vector) this.giftRows.get(i);
                                    if (i == 0) {
                                        defaultSubCategory = (String) HSV_ROW.get(0);
                                    } else if (!defaultSubCategory.equals((String) HSV_ROW.get(0))) {
                                        defaultSubCategory = "Clothing/Household Items";
                                        break;
                                    }
                                }
                            }
                            if (defaultSubCategory.equals("")) {
                                defaultSubCategory = "Clothing/Household Items";
                            }
                            for (int i = 0; i < this.giftRows.size(); i++) {
                                Vector HSV_ROW = (Vector) this.giftRows.get(i);
                                baseRow.add(3, "" + HSV_ROW.get(4));
                                baseRow.add(4, DProUtility.formatCurrency("" + totalValue));
                                baseRow.add(5, defaultSubCategory);
                                baseRow.add(6, "" + (organizationCombo == null ? "Not Necessary" : organizationCombo.getSelectedItem()));
                                baseRow.add(7, "" + (recipientField == null ? "Not Necessary" : (recipientField.getText().trim().equals("") ? "Various" : recipientField.getText())));
                                baseRow.add(8, "" + (addressField == null ? "Not Necessary" : addressField.getText()));
                                baseRow.add(9, "" + (giftRadio == null ? "" : giftRadio.isSelected() ? "G" : lossRadio.isSelected() ? "L" : "0"));
                                baseRow.add(10, "No");
                                if (HSV_ROW.size() > 5) {
                                    // Element 5, when present, is a tree path. The root at index 0
                                    // is skipped and up to three levels below it fill path[1..3].
                                    // Example: root/Clothing/Men/Shirts gives Clothing, Men,
                                    // Shirts; a path with only one level below the root leaves the
                                    // last two blank.
                                    Object[] nodes = ((TreePath) HSV_ROW.get(5)).getPath();
                                    String[] path = new String[4];
                                    path[0] = "";
                                    for (int j = 0; j < path.length; j++) {
                                        path[j] = "";
                                    }
                                    // Levels deeper than three below the root are dropped.
                                    int size = nodes.length > 4 ? 4 : nodes.length;

                                    for (int j = 1; j < size; j++) {
                                        path[j] = nodes[j].toString();
                                    }

                                    item.add(0, path[1]);
                                    item.add(1, path[2]);
                                    item.add(2, path[3]);
                                } else {
                                    // Gift rows without a tree path are filed under "Other" at all
                                    // three levels.
                                    item.add(0, "Other");
                                    item.add(1, "Other");
                                    item.add(2, "Other");
                                }
                                // Gift row mapping: element 0 becomes the description, element 2
                                // item slot 4, element 1 the quantity, element 3 the value, and
                                // element 4 the valuation method, also written to baseRow slot 3.
                                item.add(3, "" + HSV_ROW.get(0));
                                item.add(4, "" + HSV_ROW.get(2));
                                item.add(5, "" + HSV_ROW.get(1));
                                item.add(6, "" + HSV_ROW.get(3));
                                item.add(7, "No");
                                item.add(8, "" + HSV_ROW.get(4));
                                addDonationRow(baseRow, item);
                            }
                        }
                    } else if (this.giftRows != null) {
                        double totalGiftValue = 0.0;
                        for (int i = 0; i < this.giftRows.size(); i++) {
                            Vector v = (Vector) this.giftRows.get(i);
                            String fmv = (String) v.get(3);
                            String qty = (String) v.get(1);
                            String giftValue = (String) v.get(3);
                            if (giftValue.startsWith("$")) {
                                giftValue = giftValue.substring(1);
                            }
                            giftValue = giftValue.replaceAll(",", "");
                            totalGiftValue += Double.parseDouble(qty) * Double.parseDouble(giftValue);
                        }
                        if (defaultSubCategory.equals("")) {
                            for (int i = 0; i < this.giftRows.size(); i++) {
                                Vector v = (Vector) this.giftRows.get(i);
                                if (i == 0) {
                                    defaultSubCategory = (String) v.get(0);
                                } else if (!defaultSubCategory.equals((String) v.get(0))) {
                                    defaultSubCategory = "Clothing/Household Items";
                                    break;
                                }
                            }
                        }
                        if (defaultSubCategory.equals("")) {
                            defaultSubCategory = "Clothing/Household Items";
                        }
                        for (int i = 0; i < this.giftRows.size(); i++) {
                            Vector v = (Vector) this.giftRows.get(i);
                            baseRow.add(3, "" + v.get(4));
                            baseRow.add(4, "" + DProUtility.formatCurrency("" + totalGiftValue));
                            // With one gift row its own element 0 names the donation; with several
                            // the generic category is used.
                            baseRow.add(5, this.giftRows.size() > 1 ? "Clothing/Household Items" : v.get(0));
                            baseRow.add(6, "" + (organizationCombo == null ? "Not Necessary" : organizationCombo.getSelectedItem()));
                            baseRow.add(7, "" + (recipientField == null ? "Not Necessary" : (recipientField.getText().trim().equals("") ? "Various" : recipientField.getText())));
                            baseRow.add(8, "" + (addressField == null ? "Not Necessary" : addressField.getText()));
                            baseRow.add(9, "" + (giftRadio == null ? "" : giftRadio.isSelected() ? "G" : lossRadio.isSelected() ? "L" : "0"));
                            baseRow.add(10, "No");
                            if (v.size() > 5) {
                                Object[] nodes = ((TreePath) v.get(5)).getPath();
                                String[] path = new String[4];
                                path[0] = "";
                                for (int j = 0; j < path.length; j++) {
                                    path[j] = "";
                                }

                                int size = nodes.length > 4 ? 4 : nodes.length;

                                for (int j = 1; j < size; j++) {
                                    path[j] = nodes[j].toString();
                                }
                                item.add(0, path[1]);
                                item.add(1, path[2]);
                                item.add(2, path[3]);
                            } else {
                                item.add(0, "Other");
                                item.add(1, "Other");
                                item.add(2, "Other");
                            }
                            item.add(3, "" + v.get(0));
                            item.add(4, "" + v.get(2));
                            item.add(5, "" + v.get(1));
                            item.add(6, "" + v.get(3));
                            item.add(7, "No");
                            item.add(8, "" + v.get(4));
                            addDonationRow(baseRow, item);
                        }
                    }
                }
                if (itemType == 1) {
                    baseRow.add(2, "Stock/Bonds/MutualFunds");

                    // Stock rows are rebuilt from the input fields only when both the list and the
                    // fields exist. Rows still showing the placeholder description, or with a
                    // value of "", "0.00" or "$0.00", are left out.
                    if (this.artItems != null) {
                        if (this.stockDescFields != null) {
                            this.artItems = new Vector();
                            for (int i = 0; i < this.stockDescFields.length; i++) {
                                if (!this.stockDescFields[i].getText().equals("[Enter Description]")) {
                                    if ((!this.stockValueFields[i].getText().equals("")) && (!this.stockValueFields[i].getText().trim().equals("0.00")) && (!this.stockValueFields[i].getText().trim().equals("$0.00"))) {
                                        Vector _row = new Vector();
                                        _row.add(this.stockDescFields[i].getText());
                                        _row.add(this.stockValueFields[i].getText());
                                        _row.add(this.stockTypeCombos[i].getSelectedItem());
                                        this.artItems.add(_row);
                                    }
                                }
                            }
                        }
                        double totalValue = 0.0;
                        String typeCode = "";
                        for (int i = 0; i < this.artItems.size(); i++) {
                            Vector v = (Vector) this.artItems.get(i);
                            String fmvStr = (String) v.get(1);
                            if (fmvStr.startsWith("$")) {
                                fmvStr = fmvStr.substring(1);
                            }
                            fmvStr = fmvStr.replaceAll(",", "");
                            // Stock values are summed without a quantity.
                            totalValue += Double.parseDouble(fmvStr);
                            // The type code is the first row's type, or "Various" once any row
                            // differs.
                            if (i == 0) {
                                typeCode = (String) v.get(2);
                            } else if (!((String) v.get(2)).equals(typeCode)) {
                                typeCode = "Various";
                            }
                        }
                        for (int i = 0; i < this.artItems.size(); i++) {
                            Vector v = (Vector) this.artItems.get(i);
                            baseRow.add(3, "Fair Market Value");

                            // Dollar signs are removed from the formatted total before it is
                            // stored.
                            baseRow.add(4, "" + DProUtility.formatCurrency("" + totalValue).replaceAll("\\$", ""));
                            // A single holding is named by its own description; several are named
                            // by the category.
                            baseRow.add(5, this.artItems.size() > 1 ? "Stock/Bonds/MutualFunds" : v.get(0));
                            baseRow.add(6, "" + (organizationCombo == null ? "Not Necessary" : organizationCombo.getSelectedItem()));
                            baseRow.add(7, "" + (recipientField == null ? "Not Necessary" : (recipientField.getText().trim().equals("") ? "Various" : recipientField.getText())));
                            baseRow.add(8, "" + (addressField == null ? "Not Necessary" : addressField.getText()));
                            baseRow.add(9, "" + (giftRadio == null ? "" : giftRadio.isSelected() ? "G" : lossRadio.isSelected() ? "L" : ""));
                            baseRow.add(10, "" + typeCode);

                            item.add(0, "Stock/Bonds/MutualFunds");
                            item.add(1, "Stock/Bonds/MutualFunds");
                            item.add(2, "Stock/Bonds/MutualFunds");
                            item.add(3, "" + v.get(0));
                            item.add(4, "");
                            item.add(5, "");
                            item.add(6, "" + v.get(1));
                            item.add(7, "" + v.get(2));

                            item.add(8, "Fair Market Value");
                            addDonationRow(baseRow, item);
                        }
                    }
                }
                if (itemType == 2) {
                    baseRow.add(2, "Art/Collectibles");
                    if (this.artItems2 != null) {
                        if (this.artDescFields != null) {
                            this.artItems2 = new Vector();
                            for (int i = 0; i < this.artDescFields.length; i++) {
                                if (!this.artDescFields[i].getText().equals("[Enter Description]")) {
                                    // Art rows need both a quantity and a value; a blank in either
                                    // drops the row.
                                    if ((!this.artFmvFields[i].getText().equals("")) && (!this.artQtyFields[i].getText().equals(""))) {
                                        Vector _row = new Vector();
                                        _row.add(this.artDescFields[i].getText());
                                        _row.add(this.artQtyFields[i].getText());
                                        _row.add(this.artFmvFields[i].getText());
                                        _row.add(this.artTypeCombos[i].getSelectedItem());
                                        this.artItems2.add(_row);
                                    }
                                }
                            }
                        }
                        double totalValue = 0.0;
                        String typeCode = "";
                        for (int i = 0; i < this.artItems2.size(); i++) {
                            Vector v = (Vector) this.artItems2.get(i);
                            String qty = (String) v.get(1);
                            String fmv = (String) v.get(2);
                            if (fmv.startsWith("$")) {
                                fmv = fmv.substring(1);
                            }
                            fmv = fmv.replaceAll(",", "");
                            // Art rows add quantity times unit value. Example: quantity "3" at
                            // "$1,200" adds 3600.0.
                            totalValue += Double.parseDouble(qty) * Double.parseDouble(fmv);
                            if (i == 0) {
                                typeCode = (String) v.get(3);
                            } else if (!((String) v.get(3)).equals(typeCode)) {
                                typeCode = "Various";
                            }
                        }
                        for (int i = 0; i < this.artItems2.size(); i++) {
                            Vector v = (Vector) this.artItems2.get(i);
                            // For art the type code goes in baseRow slot 3, where stock rows put
                            // it in slot 10.
                            baseRow.add(3, "" + typeCode);
                            baseRow.add(4, DProUtility.formatCurrency("" + totalValue).replaceAll("\\$", ""));
                            baseRow.add(5, this.artItems2.size() > 1 ? "Art/Collectibles" : v.get(0));
                            baseRow.add(6, "" + (organizationCombo == null ? "Not Necessary" : organizationCombo.getSelectedItem()));
                            baseRow.add(7, "" + (recipientField == null ? "Not Necessary" : (recipientField.getText().trim().equals("") ? "Various" : recipientField.getText())));
                            baseRow.add(8, "" + (addressField == null ? "Not Necessary" : addressField.getText()));
                            baseRow.add(9, "" + (giftRadio == null ? "" : giftRadio.isSelected() ? "G" : lossRadio.isSelected() ? "L" : ""));
                            baseRow.add(10, "No");

                            item.add(0, "Art/Collectibles");
                            item.add(1, "Art/Collectibles");
                            item.add(2, "Art/Collectibles");
                            item.add(3, "" + v.get(0));
                            item.add(4, "");
                            item.add(5, "" + v.get(1));
                            item.add(6, "" + v.get(2));
                            item.add(7, "No");
                            item.add(8, "" + v.get(3));
                            addDonationRow(baseRow, item);
                        }
                    }
                }

            }
            this.autoSaveFlag = false;
            // The flag is reread from the account settings only for new entries; edits reuse the
            // value left by the previous call, and it stays "" until read once.
            if (isNewEntry()) {

                addToOpeFlag = DProUtility.getAttributeValues(DPro.document.dom.getElementsByTagName("UsrAcc").item(0), "addToOPE").elementAt(0).toString();
            }
            // Optionally record the trip to the drop-off as a mileage expense
            if (addToOpeFlag.equals("Yes")) {
                Vector v = new Vector();
                // Any failure while recording mileage is swallowed here; the donation rows added
                // above stay in place.
                try {
                    String zeanNumber = findExpenseEntry("" + charityCombo.getSelectedItem(), dateField.getText(), selectedId);

                    ConfirmDialog2 dd = null;
                    int confResult = 0;
                    // "-1" means no matching expense entry. The question is asked only for an
                    // existing expense on an entry that is not new; with no dialog the entry goes
                    // ahead without asking.
                    if ((!zeanNumber.equals("-1")) && (!isNewEntry())) {
                        dd = new ConfirmDialog2(DPro.instance, true, "Error Message", "<html><body>Entry in Expenses & mileage already exists. <br>Do U wish to add it anyways?</body></html>", 2);
                    }

                    if (dd == null || dd.getResult().equalsIgnoreCase("YES")) {
                        // The text is compared literally: only "0.0" skips the mileage entry, and
                        // other spellings of zero still record one.
                        if (!milesField.getText().equals("0.0")) {
                            v.add("" + charityCombo.getSelectedItem());
                            v.add(DateUtil.parseDate(dateField.getText()));
                            v.add("Travel to drop-off item donation.");
                            v.add(milesField.getText());
                            v.add("Mileage");
                            v.add("0.00");
                            v.add("-1");
                            v.add("");
                            v.add("");
                            v.add("");
                            // A selected entry's id takes precedence, so the expense links to that
                            // entry rather than to the number worked out above.
                            if (selectedId != null && !selectedId.equals("")) {
                                nextCount = selectedId;
                            }
                            v.add("" + nextCount);
                            // && binds tighter than ||, so this takes the update path when an
                            // entry is selected, or when the miles field is blank whatever the
                            // selection.
                            if (selectedId != null && !selectedId.equals("") || milesField.getText().trim().equals("")) {
                                // When the update finds nothing, the mileage entry is only
                                // re-saved if an existing one is tied to this number; otherwise
                                // nothing is stored.
                                if (!ExpensesAndMileage.updateEntry(v)) {
                                    String entryNum = (String) entryMap.get(nextCount);
                                    NodeList list1 = DPro.document.dom.getElementsByTagName("OPE");
                                    zxValue = ExpensesAndMileage.findZXByOverride(nextCount);

                                    if (!zxValue.equals("")) {
                                        ExpensesAndMileage.removeEntriesByZX(list1.item(0), zxValue);
                                        ExpensesAndMileage.removeEntriesByZX(list1.item(1), zxValue);
                                        ExpensesAndMileage.saveEntry(v);
                                        entryNumber = nextCount;
                                    }
                                }
                            } else {
                                // Entries already tied to this number are removed from the first
                                // two OPE elements before saving, so adding again replaces rather
                                // than duplicates.
                                zxValue = ExpensesAndMileage.findZXByOverride(nextCount);
                                if (!zxValue.equals("")) {
                                    NodeList list1 = DPro.document.dom.getElementsByTagName("OPE");
                                    ExpensesAndMileage.removeEntriesByZX(list1.item(0), zxValue);
                                    ExpensesAndMileage.removeEntriesByZX(list1.item(1), zxValue);
                                }
                                ExpensesAndMileage.saveEntry(v);
                                entryNumber = nextCount;

                            }
                        }

                    }

                } catch (Exception e) {
                }



            }
            // The totals table is refreshed after the rows are added, even when the mileage step
            // was skipped or failed.
            DPro.instance.totalTable = DProTotalTable.getInstance(DPro.instance);





        } catch (Exception e) {
            // Only the method name is logged; the exception itself is not recorded.
            logger.info("NonCashPanel :: addNonCashDonation()");
        }
    }

}
