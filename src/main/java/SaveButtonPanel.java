import javax.swing.JPanel;

/**
 * The strip along the top of the main window that holds the Save and Close button. DPro lays it out.
 */
public class SaveButtonPanel extends JPanel {
}
