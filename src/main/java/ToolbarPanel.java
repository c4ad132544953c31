import javax.swing.JPanel;

/**
 * The bar under the Save and Close strip, shown until an account's tabs replace it. DPro lays it out.
 */
public class ToolbarPanel extends JPanel {
}
