/*
 * Keeps one shared undecorated, non-modal window that lists six captions with right-aligned
 * amounts. The constructor lays out a null-layout panel once. refresh fills the values array from
 * DProTotalTable and then calls populate, which copies the values into valueLabels by index and
 * places the window relative to the owning frame. The close button only hides the window, so
 * getInstance keeps returning the same one.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

/**
 * Drop-down window behind the summary bar's details button: the totals per kind of donation that
 * make up Total Deductions, and the Est. Tax Savings, as DProTotalTable computes them.
 */
public class SummaryDialog extends JDialog implements ActionListener {

    /**
     * Created on the first getInstance call. Later calls ignore the frame passed to getInstance,
     * but refresh takes it again.
     */
    private static SummaryDialog instance;

    private DPro frame;
    /**
     * Indexed like the captions: 0 money, 1 items, 2 stocks, 3 expenses and mileage, 4 total
     * deductions, 5 tax savings. Each shows $0.00 until refresh.
     */
    private String[] values = { "$0.00", "$0.00", "$0.00", "$0.00", "$0.00", "$0.00" };
    private JLabel[] valueLabels = new JLabel[values.length];

    public static final SummaryDialog getInstance(DPro pro) {
        if (instance == null) {
            instance = new SummaryDialog(pro);
        }
        return instance;
    }

    private SummaryDialog(DPro pro) {
        super(pro, false);
        frame = pro;
        String[] captions = { "Money Donations", "Item Donations", "Stocks", "Expenses & Mileage", "Total Deductions", "Est. Tax Savings" };

        JPanel panel = new JPanel();
        panel.setLayout(null);
        panel.setBackground(Color.decode("#f7f4e3"));
        panel.setBorder(new LineBorder(UiResources.borderColor));
        // The height is 30 plus 20 per row, so 30 + 6 × 20 = 150, and the last row, from y 120 to
        // 140, fits inside it.
        panel.setBounds(0, 0, 250, 30 + captions.length * 20);

        JButton closeButton = new JButton(UiResources.closeButtonIcon);
        closeButton.setBounds(230, 4, UiResources.closeButtonIcon.getIconWidth(), UiResources.closeButtonIcon.getIconHeight());
        closeButton.setOpaque(false);
        closeButton.setBorder(null);
        closeButton.setContentAreaFilled(false);
        closeButton.addActionListener(this);
        panel.add(closeButton);

        for (int i = 0; i < captions.length; i++) {
            JLabel caption = new JLabel(captions[i] + ":");
            caption.setFont(new Font("Arial", Font.BOLD, 12));
            caption.setBounds(10, 20 + i * 20, 130, 20);
            panel.add(caption);
            valueLabels[i] = new JLabel(values[i], JLabel.RIGHT);
            valueLabels[i].setFont(new Font("Arial", Font.PLAIN, 12));
            valueLabels[i].setBounds(140, 20 + i * 20, 100, 20);
            panel.add(valueLabels[i]);
        }

        getContentPane().setLayout(null);
        getContentPane().add(panel);
        setUndecorated(true);
        setSize(panel.getWidth(), panel.getHeight());
    }

    /**
     * Recomputes the totals from the open account file and shows them.
     */
    public final void refresh(DPro pro) {
        frame = pro;
        // Amounts 0 to 3 are read from DProTotalTable's static totals after this call and turned
        // into text with Double.toString before formatting.
        Vector rows = DProTotalTable.buildTotalRows(DPro.systemSettings.stateOptionsDocument);
        values[0] = DProUtility.formatCurrency(Double.toString(DProTotalTable.cashTotal));
        values[1] = DProUtility.formatCurrency(Double.toString(DProTotalTable.itemsTotal));
        values[2] = DProUtility.formatCurrency(Double.toString(DProTotalTable.stockTotal));
        values[3] = DProUtility.formatCurrency(Double.toString(DProTotalTable.expensesTotal));
        // The same two values the summary bar's table shows; none when the totals failed.
        if (rows.size() == 2) {
            values[4] = (String) ((Vector) rows.get(0)).get(0);
            values[5] = (String) ((Vector) rows.get(1)).get(0);
        } else {
            values[4] = "";
            values[5] = "";
        }
        populate();
    }

    /**
     * Puts the values into their labels and places the window under the summary bar.
     */
    public final void populate() {
        for (int i = 0; i < values.length; i++) {
            valueLabels[i].setText(values[i]);
        }
        // The window's right edge sits 20 pixels inside the frame's right edge. For example, a
        // frame at x 100 that is 1000 wide gives 100 + 1000 − 250 − 20 = 830.
        setLocation(frame.getX() + frame.getWidth() - getWidth() - 20, frame.getY() + 100);
    }

    public final void actionPerformed(ActionEvent e) {
        // The window is hidden, not disposed, so its labels and values remain for the next
        // refresh.
        setVisible(false);
    }
}
