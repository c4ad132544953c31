/*
 * Shows a borderless dialog with an icon title strip, a scrollable message that may be HTML and a
 * close button, centred over the main DPro window. The dialog listens to its own parts. Pressing
 * and dragging the title strip moves it, and hovering or focusing either button swaps in a
 * rollover icon and hand cursor. Clicking either button, or pressing Enter on it, hides the dialog
 * and records in result which one was used. All layout uses absolute bounds derived from
 * dialogWidth and dialogHeight, which must be set before anything is positioned, and the
 * constructor makes the dialog visible itself.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.LineBorder;

public class HelpDialog extends JDialog implements ActionListener,
		MouseMotionListener, MouseListener, FocusListener, KeyListener {

	/**
	 * Records how the dialog was closed: "No" for the title-strip button and "CLOSE" for the
	 * bottom button; it stays "Yes" until one of them is used.
	 */
	private String result = "Yes";

	public JFrame owner;
	/**
	 * Pointer position inside the title strip at the last press, used as the drag anchor.
	 */
	int pressX;
	int pressY;
	int dialogHeight;
	int dialogWidth;

	/**
	 * When modal is true, the final setVisible(true) blocks, so the constructor returns only after
	 * a button hides the dialog. The message becomes JLabel text, so it may be HTML.
	 */
	public HelpDialog(JFrame owner, boolean modal, String title, String mesage) {

		super(owner, title, modal);

		this.owner = owner;

		// wider dialog on Mac OS
		if (System.getProperty("os.name").toLowerCase().lastIndexOf("mac") != -1) {
			// Non-Mac systems get 350 pixels below; every later bound is derived from this width.
			dialogWidth = 440;
		} else if (System.getProperty("os.name").toLowerCase().lastIndexOf(
				"mac") == -1) {
			dialogWidth = 350;
		}

		dialogHeight = 200;

		// The window is dialogWidth + 1 wide, matching contentPanel1's bounds below.
		setSize(new Dimension(dialogWidth + 1, dialogHeight));

		JLabel topLabel = new JLabel();

		if (System.getProperty("os.name").toLowerCase().lastIndexOf("mac") != -1) {
			topLabel.setIcon(UiResources.titleBarImage);
		} else if (System.getProperty("os.name").toLowerCase().lastIndexOf(
				"mac") == -1) {
			topLabel.setIcon(UiResources.titleBarImage);
		}

		topLabel.setBounds(0, -1, dialogWidth - 1, 20);
		topLabel.setOpaque(false);
		topLabel.setBorder(null);

		JLabel title2 = new JLabel(title);
		title2.setBounds(15, 0, 200, 20);
		title2.setFont(new Font("Arial", Font.BOLD, 12));
		topLabel.add(title2);

		JPanel titlePalette = new JPanel();
		titlePalette.setLayout(null);
		titlePalette.setBounds(1, 1, dialogWidth - 1, 19);
		titlePalette.add(topLabel);
		// Only the title strip gets the motion listener, so drags elsewhere do not move the
		// dialog.
		titlePalette.addMouseMotionListener(this);
		titlePalette.addMouseListener(this);
		titlePalette.setBorder(null);

		JButton exitButton = new JButton(UiResources.closeIcon);
		exitButton.setName("Close");
		// getWidth() is read after setSize, so on a 351-pixel window the close icon ends 4 pixels
		// in from the right edge.
		exitButton.setBounds(getWidth() - UiResources.closeIcon.getIconWidth() - 4, 3,
				UiResources.closeIcon.getIconWidth(), UiResources.closeIcon.getIconHeight());
		exitButton.setOpaque(false);
		exitButton.setBorder(null);
		exitButton.setContentAreaFilled(false);
		exitButton.addMouseListener(this);
		exitButton.addActionListener(this);
		exitButton.addFocusListener(this);
		exitButton.addKeyListener(this);

		topLabel.add(exitButton);

		JPanel bodyPanel = new JPanel();
		bodyPanel.setLayout(null);
		bodyPanel.setBounds(1, 19, dialogWidth - 1, dialogHeight - 20);
		bodyPanel.setBackground(Color.decode("#f7f4e3"));

		JLabel messageLabel = new JLabel();
		messageLabel.setText(mesage);
		messageLabel.setBackground(UiResources.messageBackground);

		JPanel messageLabel2 = new JPanel();
		messageLabel2.add(messageLabel);
		messageLabel2.setFont(new Font("Arial", Font.PLAIN, 9));
		messageLabel2.setBackground(UiResources.messageBackground);

		JScrollPane textScrollPanel = new JScrollPane(
				ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

		textScrollPanel.setBounds(12, 7, dialogWidth - 19, 130);
		textScrollPanel.setBackground(Color.red);
		textScrollPanel.getViewport().add(messageLabel2);
		textScrollPanel.setBorder(null);
		textScrollPanel.setPreferredSize(new Dimension(dialogWidth - 20, 115));
		textScrollPanel.setAutoscrolls(true);

		bodyPanel.add(textScrollPanel);

		JButton close = new JButton(UiResources.closeButtonIcon);
		close.setBounds(getWidth() / 2, dialogHeight - 81, UiResources.closeButtonIcon
				.getIconWidth(), UiResources.closeButtonIcon.getIconHeight());
		// This second setBounds replaces the first. x centres the icon on half the window width,
		// and y = 17 - height/2 places it near the middle of the 39-pixel bottom strip it is added
		// to.
		close.setBounds(getWidth() / 2 - UiResources.closeButtonIcon.getIconWidth()
				/ 2, 17 - UiResources.closeButtonIcon.getIconHeight() / 2, UiResources.closeButtonIcon
				.getIconWidth(), UiResources.closeButtonIcon.getIconHeight());

		close.setOpaque(false);
		close.setBorder(null);
		close.setContentAreaFilled(false);
		close.addMouseListener(this);
		close.addActionListener(this);
		close.addFocusListener(this);
		close.addKeyListener(this);
		// This name differs from the title button's "Close" only in case; closeByButton relies on
		// that case-sensitive difference.
		close.setName("CLOSE");

		JLabel bottomPalette = new JLabel();

		if (System.getProperty("os.name").toLowerCase().lastIndexOf("mac") != -1) {
			bottomPalette.setIcon(UiResources.bottomBarImage);
		} else if (System.getProperty("os.name").toLowerCase().lastIndexOf(
				"mac") == -1) {
			bottomPalette.setIcon(UiResources.bottomBarImage);
		}

		bottomPalette.setBounds(0, dialogHeight - 55, dialogWidth, 39);
		bottomPalette.add(close);
		bodyPanel.add(bottomPalette);

		JPanel contentPanel1 = new JPanel();
		contentPanel1.setLayout(null);
		contentPanel1.setBounds(0, 0, dialogWidth + 1, dialogHeight);
		contentPanel1.add(titlePalette);
		contentPanel1.add(bodyPanel);
		contentPanel1.setBorder(new LineBorder(UiResources.borderColor));

		getContentPane().setLayout(null);
		setResizable(true);
		getContentPane().add(contentPanel1);
		setUndecorated(true);
		// Only the bottom button is listed for the focus policy.
		Component components[] = { close };

		setFocusTraversalPolicy(new ArrayFocusTraversalPolicy(this,
				components));
		// Centres on DPro.instance rather than the owner argument: for a 1000-wide main window at
		// x 100, a 351-wide dialog goes to 100 + 500 - 175 = 425.
		setLocation(DPro.instance.getX()
				+ (DPro.instance.getWidth() / 2 - getWidth() / 2),
				DPro.instance.getY()
						+ DPro.instance.getHeight() / 2
						- getHeight() / 2);
		setVisible(true);
	}

	/**
	 * Shifts the dialog by a delta from its current location; mouseDragged supplies the pointer's
	 * movement relative to the press point.
	 */
	public final void moveBy(int offsetX, int offsetY) {
		setLocation(getLocation().x + offsetX, getLocation().y + offsetY);
	}

	public final void actionPerformed(ActionEvent e) {

		if (e.getSource() instanceof JButton) {
			closeByButton((JButton) e.getSource());
		}
	}

	/**
	 * Event coordinates are relative to the title strip, which moves with the dialog, so
	 * subtracting the press point gives the remaining distance and the pointer stays on the same
	 * spot of the strip.
	 */
	public final void mouseDragged(MouseEvent e) {
		moveBy(e.getX() - pressX, e.getY() - pressY);
	}

	public final void mousePressed(MouseEvent e) {
		pressX = e.getX();
		pressY = e.getY();
	}

	public final void mouseMoved(MouseEvent e) {
	}

	public final void mouseReleased(MouseEvent e) {
	}

	/**
	 * The instanceof check ignores the title strip, which also reports enter and exit events here.
	 */
	public final void mouseExited(MouseEvent e) {
		if (e.getSource() instanceof JButton) {
			restoreIcon((JButton) e.getSource());
		}
	}

	public final void mouseClicked(MouseEvent e) {
	}

	public final void mouseEntered(MouseEvent e) {

		if (e.getSource() instanceof JButton) {
			highlightIcon((JButton) e.getSource());
		}
	}

	/**
	 * Chooses the normal icon from the current one, so one method serves both buttons; a button
	 * showing neither rollover icon is left unchanged.
	 */
	public final void restoreIcon(JButton button) {
		if (button.getIcon().equals(UiResources.closeRolloverIcon)) {
			button.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			button.setIcon(UiResources.closeIcon);
			return;
		} else if (button.getIcon().equals(UiResources.closeButtonRolloverIcon)) {
			button.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			button.setIcon(UiResources.closeButtonIcon);
			return;
		}
	}

	public final void highlightIcon(JButton button) {
		if (button.getIcon().equals(UiResources.closeIcon)) {
			button.setCursor(new Cursor(Cursor.HAND_CURSOR));
			button.setIcon(UiResources.closeRolloverIcon);
			return;
		} else if (button.getIcon().equals(UiResources.closeButtonIcon)) {
			button.setCursor(new Cursor(Cursor.HAND_CURSOR));
			button.setIcon(UiResources.closeButtonRolloverIcon);
		}
	}

	/**
	 * Both name checks run; a button with any other name does nothing.
	 */
	public final void closeByButton(JButton button) {
		if (button.getName().equals("Close")) {
			result = "No";
			setVisible(false);
		}

		if (button.getName().equals("CLOSE")) {
			result = "CLOSE";
			setVisible(false);
		}
	}

	/**
	 * Keyboard focus gives the same highlight as hovering.
	 */
	public final void focusGained(FocusEvent e) {
		if (e.getSource() instanceof JButton) {
			highlightIcon((JButton) e.getSource());
		}
	}

	public final void focusLost(FocusEvent e) {
		if (e.getSource() instanceof JButton) {
			restoreIcon((JButton) e.getSource());
		}
	}

	/**
	 * Enter on a focused button closes the dialog as a click would.
	 */
	public final void keyPressed(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ENTER && e.getSource() instanceof JButton) {
			closeByButton((JButton) e.getSource());
		}
	}

	public final void keyReleased(KeyEvent e) {
	}

	public final void keyTyped(KeyEvent e) {

	}
}
