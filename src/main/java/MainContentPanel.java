import javax.swing.JPanel;

/**
 * The main window's lower area that holds its left and right panels. DPro lays it out.
 */
public class MainContentPanel extends JPanel {
}
