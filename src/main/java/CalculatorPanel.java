import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The Tools section: Quick Value Check (page 0), Printable Value Sheet (page 1) and Tax Tips
 * (page 2).
 */
public class CalculatorPanel extends JPanel implements ChangeListener {

    /**
     * Static and shared, and created only once because the constructor runs once.
     */
    public static JTabbedPane tabs;

    /** Holds the tabs; DPro's resize code sets its height. */
    public static JPanel mainPanel;

    public static CalculatorPanel instance;

    private JFrame frame;
    private JTabbedPane mainTabbedPane;
    private JPanel parentPanel;
    private ValueCheck valueCheck;
    private TaxToolsPanel taxToolsPanel;

    /**
     * Only the first call uses its arguments. Later calls return the same section as it was left.
     */
    public static final CalculatorPanel getInstance(JFrame frame, JTabbedPane tabbedPane, JPanel parentPanel) {
        if (instance == null) {
            instance = new CalculatorPanel(frame, tabbedPane, parentPanel);
        }
        return instance;
    }

    private CalculatorPanel(JFrame frame, JTabbedPane tabbedPane, JPanel parentPanel) {
        this.frame = frame;
        this.mainTabbedPane = tabbedPane;
        this.parentPanel = parentPanel;
        setBackground(new Color(192, 192, 196));
        setBorder(null);
        setLayout(null);

        valueCheck = new ValueCheck(parentPanel);
        taxToolsPanel = new TaxToolsPanel(parentPanel);
        tabs = new JTabbedPane();
        tabs.addTab("Quick Value Check", valueCheck);
        // Page 1 is built each time it is selected, as CategorySelectionPanel.create expects.
        tabs.addTab("Printable Value Sheet", new JPanel());
        tabs.addTab("Tax Tips", taxToolsPanel);
        tabs.setBorder(null);
        tabs.addChangeListener(this);

        mainPanel = new JPanel(new BorderLayout());
        mainPanel.setBounds(0, 4, ScreenSize.contentSize.width, ScreenSize.contentSize.height);
        mainPanel.add(tabs, BorderLayout.CENTER);
        add(mainPanel);
    }

    /**
     * Installs the page for the selected index. The value sheet puts its print button in the
     * frame's right panel, so the other pages empty it.
     */
    public final void stateChanged(ChangeEvent e) {
        DPro.rightPanel.removeAll();
        if (tabs.getSelectedIndex() == 1) {
            tabs.setComponentAt(1, CategorySelectionPanel.create(frame, mainTabbedPane, parentPanel));
        }
        DPro.rightPanel.repaint();
        DPro.contentPanel.repaint();
    }
}
