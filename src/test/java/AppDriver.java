import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Test helper: starts the program as DPro.main does, from the data folder, and finds and clicks
 * what a user would. System.exit is trapped so that exit paths can be tested; the settings file
 * that the program rewrites is put back afterwards.
 */
public final class AppDriver {

    static final File SETTINGS = new File(UiResources.paths[5]);
    static byte[] settings;
    static volatile Integer exitStatus;

    private AppDriver() {
    }

    /** Starts DPro.main on its own thread and answers the start-up update reminder with No. */
    static void start(final String... args) throws Exception {
        startWithoutReminder(args);
        JDialog reminder = dialog("We recommend you check for program updates");
        click(button(reminder, UiResources.noIcon));
        waitFor(new Callable() {
            public Object call() {
                return DPro.instance != null && DPro.instance.isShowing() ? Boolean.TRUE : null;
            }
        });
    }

    /** Starts DPro.main on its own thread, as it is, without answering anything. */
    static Thread startWithoutReminder(final String... args) throws Exception {
        if (settings == null) {
            settings = Files.readAllBytes(SETTINGS.toPath());
        }
        new File(System.getProperty("user.home"), "Documents").mkdirs();
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(Permission perm) {
            }

            public void checkExit(int status) {
                exitStatus = new Integer(status);
                throw new SecurityException("exit " + status);
            }
        });
        Thread main = new Thread(new Runnable() {
            public void run() {
                try {
                    DPro.main(args);
                } catch (SecurityException exit) {
                    // System.exit was called
                }
            }
        });
        main.setDaemon(true);
        main.start();
        return main;
    }

    /** Fails when a panel between the component and the main tabs cuts off its lower edge. */
    static void notCut(Component c) {
        for (Container a = c.getParent(); a != DPro.instance.tabbedPane; a = a.getParent()) {
            java.awt.Rectangle r = SwingUtilities.convertRectangle(c.getParent(), c.getBounds(), a);
            org.junit.Assert.assertTrue(r + " in " + a.getHeight(), r.y + r.height <= a.getHeight());
        }
    }

    /**
     * Writes a small account file (the template DPro.newAccount starts from, with a name, filing
     * status, income tier and one charity) to a new temporary folder and returns its path.
     */
    static String account() throws Exception {
        File dir = Files.createTempDirectory("account").toFile();
        File f = new File(dir, "Test Account.d07");
        Files.write(f.toPath(), ("<UsrAcc name=\"Pat Doe\" verNo=\"\" fName=\"Pat\" mName=\"\" lName=\"Doe\" tbi=\"2\""
                + " suffix=\"\" filingstatus=\"Single\" ssn=\"\" som=\"X\" valUpdID=\"2007.0\" ZX=\"0\">"
                + "<Advisor Charities=\" \" Other=\" \" ZX=\"1\"/><Organizations ZX=\"2\">"
                + "<Organization name=\"Red Cross\" addr=\"Springfield, IL\" miles=\"12\" ZX=\"3\"/></Organizations>"
                + "<Year yr=\"2007\" ZX=\"4\"><Cash ZX=\"5\"/><NonCash ZX=\"6\"/><OPE ZX=\"7\"/><OtherD ZX=\"8\"/></Year>"
                + "<Year yr=\"2008\" ZX=\"9\"><Cash ZX=\"10\"/><NonCash ZX=\"11\"/><OPE ZX=\"12\"/><OtherD ZX=\"13\"/></Year>"
                + "</UsrAcc>").getBytes("UTF-8"));
        return f.getPath();
    }

    /** Puts back the settings file as it was before the program rewrote it, and lets exit work. */
    static void restore() throws Exception {
        System.setSecurityManager(null);
        if (settings != null) {
            Files.write(SETTINGS.toPath(), settings);
        }
    }

    static Object waitFor(Callable probe) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            Object o = null;
            try {
                o = probe.call();
            } catch (RuntimeException e) {
                // not there yet
            }
            if (o != null) {
                SwingUtilities.invokeAndWait(new Runnable() {
                    public void run() {
                    }
                });
                return o;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("timed out waiting");
    }

    /** The showing dialog whose title or text holds the given words. */
    static JDialog dialog(final String words) throws Exception {
        return (JDialog) waitFor(new Callable() {
            public Object call() {
                Window[] windows = Window.getWindows();
                for (int i = windows.length - 1; i >= 0; i--) {
                    if (windows[i] instanceof JDialog && windows[i].isShowing()) {
                        JDialog d = (JDialog) windows[i];
                        if ((d.getTitle() != null && d.getTitle().indexOf(words) != -1) || text(d).indexOf(words) != -1) {
                            return d;
                        }
                    }
                }
                return null;
            }
        });
    }

    /** All visible text below c, tags removed, white space folded. */
    static String text(Container c) {
        StringBuffer sb = new StringBuffer();
        List all = all(c, Component.class);
        for (int i = 0; i < all.size(); i++) {
            Object o = all.get(i);
            if (o instanceof JLabel) {
                sb.append(((JLabel) o).getText()).append(' ');
            } else if (o instanceof AbstractButton) {
                sb.append(((AbstractButton) o).getText()).append(' ');
            } else if (o instanceof JTextComponent) {
                sb.append(((JTextComponent) o).getText()).append(' ');
            }
        }
        return sb.toString().replaceAll("<[^>]*>", " ").replaceAll("&nbsp;", " ").replaceAll("\\s+", " ");
    }

    static List all(Component c, Class type) {
        List found = new ArrayList();
        if (type.isInstance(c)) {
            found.add(c);
        }
        if (c instanceof Container) {
            Component[] children = ((Container) c).getComponents();
            for (int i = 0; i < children.length; i++) {
                found.addAll(all(children[i], type));
            }
        }
        return found;
    }

    /** The button below c that shows the given icon. */
    static AbstractButton button(Container c, Icon icon) {
        List buttons = all(c, AbstractButton.class);
        for (int i = 0; i < buttons.size(); i++) {
            if (((AbstractButton) buttons.get(i)).getIcon() == icon) {
                return (AbstractButton) buttons.get(i);
            }
        }
        throw new AssertionError("no button with icon " + icon);
    }

    /** The button below c whose text holds the given words. */
    static AbstractButton button(Container c, String words) {
        List buttons = all(c, AbstractButton.class);
        for (int i = 0; i < buttons.size(); i++) {
            String t = ((AbstractButton) buttons.get(i)).getText();
            if (t != null && t.replaceAll("<[^>]*>", "").indexOf(words) != -1) {
                return (AbstractButton) buttons.get(i);
            }
        }
        throw new AssertionError("no button " + words);
    }

    /** Clicks later on the event thread, since a click may open a modal dialog that blocks. */
    static void click(final AbstractButton b) throws Exception {
        later(new Runnable() {
            public void run() {
                b.doClick();
            }
        });
    }

    /** Runs r later on the event thread and waits until it is done or has opened a modal dialog. */
    static void later(Runnable r) throws Exception {
        SwingUtilities.invokeLater(r);
        Thread.sleep(300);
        edt(new Runnable() {
            public void run() {
            }
        });
    }

    static void edt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    static void type(final JTextComponent field, final String text) throws Exception {
        edt(new Runnable() {
            public void run() {
                field.requestFocusInWindow();
                field.setText(text);
            }
        });
    }

    static void select(final JComboBox combo, final Object item) throws Exception {
        edt(new Runnable() {
            public void run() {
                combo.setSelectedItem(item);
            }
        });
    }

    /** The button below c with the given component name (dialog buttons swap icons on focus). */
    static AbstractButton buttonNamed(Container c, String name) {
        List buttons = all(c, AbstractButton.class);
        for (int i = 0; i < buttons.size(); i++) {
            if (name.equals(((AbstractButton) buttons.get(i)).getName())) {
                return (AbstractButton) buttons.get(i);
            }
        }
        throw new AssertionError("no button named " + name);
    }

    /** The component below c with the given component name (row fields are named by kind and row). */
    static Component named(Container c, String name) {
        List found = all(c, Component.class);
        for (int i = 0; i < found.size(); i++) {
            if (name.equals(((Component) found.get(i)).getName())) {
                return (Component) found.get(i);
            }
        }
        throw new AssertionError("no component named " + name);
    }

    /** The label below c that shows the given icon (tab headers are icon labels). */
    static JLabel label(Container c, Icon icon) {
        List labels = all(c, JLabel.class);
        for (int i = 0; i < labels.size(); i++) {
            if (((JLabel) labels.get(i)).getIcon() == icon) {
                return (JLabel) labels.get(i);
            }
        }
        throw new AssertionError("no label with icon " + icon);
    }

    /** Clicks a label later on the event thread, as its mouse listener would see it. */
    static void click(final JLabel l) throws Exception {
        later(new Runnable() {
            public void run() {
                l.dispatchEvent(new java.awt.event.MouseEvent(l, java.awt.event.MouseEvent.MOUSE_CLICKED,
                        System.currentTimeMillis(), 0, 1, 1, 1, false));
            }
        });
    }

    /** Traps System.exit again, as start does, for a test that goes on with the running program. */
    static void trapExit() {
        exitStatus = null;
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(Permission perm) {
            }

            public void checkExit(int status) {
                exitStatus = new Integer(status);
                throw new SecurityException("exit " + status);
            }
        });
    }
}
