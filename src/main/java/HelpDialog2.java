import java.awt.Color;
import java.awt.Font;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

/**
 * Small borderless notice shown while the open account file is written to disk. The constructor
 * shows it, saves DPro.document and closes it again. With exit true the application ends after
 * the save, which is how the exit paths save before quitting.
 */
public class HelpDialog2 extends JDialog {

    public HelpDialog2(JFrame owner, boolean modal) {
        this(owner, modal, false);
    }

    public HelpDialog2(JFrame owner, boolean modal, boolean exit) {
        super(owner, modal);

        JLabel messageLabel = new JLabel("Saving...", SwingConstants.CENTER);
        messageLabel.setFont(new Font("Arial", Font.BOLD, 12));
        messageLabel.setOpaque(true);
        messageLabel.setBackground(Color.decode("#f7f4e3"));
        messageLabel.setBorder(new LineBorder(UiResources.borderColor));

        getContentPane().add(messageLabel);
        setUndecorated(true);
        setSize(200, 50);
        setLocationRelativeTo(owner);
        setVisible(true);
        messageLabel.paintImmediately(messageLabel.getBounds());

        DPro.document.save();
        dispose();

        if (exit) {
            System.exit(0);
        }
    }
}
