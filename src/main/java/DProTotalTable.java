import java.awt.Component;
import java.util.Collections;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;

/**
 * The table that displays totals and donations.
 */

public class DProTotalTable extends JTable {

  /** An instance of the class. */
  public static DProTotalTable instance = null;

  /** Totals of the 2007 and 2008 contributions. */
  public static double cashTotal, itemsTotal, expensesTotal, stockTotal, grandTotal;

  /** The names of the columns. */
  private static Vector columnNames;

  /** Logger for this class */
  final static Logger logger = Logger.getLogger(DProTotalTable.class);

  /**
   * Creates the table rows: the grand total of the 2007 and 2008 contributions
   * and the formatted tax total.
   */
  public static final Vector buildTotalRows(Document doc) {

    // Returns two single-cell rows: the formatted grand total, then the tax total. If an exception
    // is thrown, it is empty.
    Vector totalCo2008Vec = new Vector();
    try {

      // Every category is summed over both 2007 and 2008. The static totals are overwritten on
      // each call and can be left partly updated when a later sum throws.
      cashTotal = TaxCalculator.sumCash(DPro.document.xmlDocument, "2007");
      cashTotal += TaxCalculator.sumCash(DPro.document.xmlDocument, "2008");
      itemsTotal = TaxCalculator.sumItems(DPro.document.xmlDocument, "2007");
      itemsTotal += TaxCalculator.sumItems(DPro.document.xmlDocument, "2008");
      expensesTotal = TaxCalculator.sumExpenses(DPro.document.xmlDocument, "2007");
      expensesTotal += TaxCalculator.sumExpenses(DPro.document.xmlDocument, "2008");
      stockTotal = TaxCalculator.sumStock(DPro.document.xmlDocument, "2007");
      stockTotal += TaxCalculator.sumStock(DPro.document.xmlDocument, "2008");
      // mileage counts toward the expenses total
      expensesTotal += TaxCalculator.sumMileage(DPro.document.xmlDocument, "2007") + TaxCalculator.sumMileage(DPro.document.xmlDocument, "2008");
      // For example, cash 100 + items 50 + expenses 20 including mileage + stock 30 gives 200.
      grandTotal = cashTotal + itemsTotal + expensesTotal + stockTotal;
      // Double.toString turns 200 into "200.0" before currency formatting.
      String grandTotalF = DProUtility.formatCurrency(new Double(grandTotal).toString());

      // Only this total uses the doc argument; parentheses are stripped from it, so "(12.34)"
      // becomes "12.34".
      String i_tax_form_A = TaxCalculator.formatTotal(doc, DPro.document
          .getContributionTag(), DPro.document.getDeductionTag(), DPro.document.getValueTag(),
          DPro.document.getTotalTag()).replaceAll("\\(", "").replaceAll("\\)", "");

      Vector totalCo2007 = null;
      Vector totalCo2008Row = null;

      totalCo2008Row = new Vector();
      totalCo2007 = new Vector();

      totalCo2007.add(grandTotalF);
      totalCo2008Row.add("" + i_tax_form_A);

      // Both rows are added only after every total is computed, so a failure never leaves just one
      // row.
      totalCo2008Vec.add(totalCo2007);
      totalCo2008Vec.add(totalCo2008Row);
    }

    catch (Exception e) {
      // Failures are logged with their cause and never reach the caller.
      logger.error("Exception in DProTotalTable.getTable()", e);
    }
    return totalCo2008Vec;
  }

  public final void refresh() {
    // Totals are always recomputed; the tax savings take their rates from the state options document.
    Vector contribVector = buildTotalRows(DPro.systemSettings.stateOptionsDocument);
    
    if (contribVector == null) {
      contribVector = new Vector();
     }
    if (contribVector.size() <= 0) {
      contribVector.add(new Vector(Collections.singletonList("$0.00")));
      contribVector.add(new Vector(Collections.singletonList("$0.00")));
     }
    if (contribVector.size() > 0) {
      ((DefaultTableModel) DProTotalTable.instance.getModel()).setDataVector(contribVector, columnNames);
      ((DefaultTableModel) DProTotalTable.instance.getModel()).fireTableDataChanged();
      // The enclosing panels are repainted as well, so the new totals show at once.
      DProTotalTable.instance.repaint();
      DPro.rightPanel.repaint();
      DPro.contentPanel.repaint();
     }
   }

  /**
   * Used for singelton patten .
   * 
   * @param jf
   *          The parent frame of the table.
   * @return The the table.
   */
  public static final DProTotalTable getInstance(JFrame jf) {
    // This lazy singleton has no locking, so it must only be called from one thread; the jf
    // argument is not used.
    if (instance == null) {
      instance = new DProTotalTable();

      ((JLabel) DProTotalTable.instance.getDefaultRenderer(String.class)).setHorizontalAlignment(SwingConstants.RIGHT);

      // Create column names
      columnNames = new Vector();
      // A single column with an empty header, so each row shows one value.
      columnNames.add("");
      ((DefaultTableModel) DProTotalTable.instance.getModel()).setDataVector(buildTotalRows(DPro.systemSettings.stateOptionsDocument),
          columnNames);
      ((DefaultTableModel) DProTotalTable.instance.getModel()).fireTableDataChanged();
     }
    else {
      // Later calls return the same table after recomputing its totals.
      DProTotalTable.instance.refresh();
     }
    return instance;
   }

  /**
   * Replaces the cell property of the table with this one that right-justifies
   * the text and shows it as a tooltip.
   * 
   * @param renderer
   *          Renderer for the cell
   * @param row
   *          Row of the cell in the table.
   * @param col
   *          Column of the cell in the table.
   */
  public final Component prepareRenderer(TableCellRenderer renderer, int row, int col) {
    // The tooltip repeats the full cell text even when the column clips it; the cell value must be
    // a String and the renderer a JLabel.
    Component c = super.prepareRenderer(renderer, row, col);
    if (c instanceof JComponent) {
      JComponent jc = (JComponent) c;
      jc.setToolTipText((String) getValueAt(row, col));
      ((JLabel) jc).setHorizontalAlignment(SwingConstants.RIGHT);
     }
    return c;
   }

 }
