/*
 * Modal calendar that lets the user pick a day and returns it as MM/dd/yyyy text. selectDate seeds
 * the result and the shown month, then blocks in setVisible until a day button or Cancel hides the
 * dialog. showMonth rebuilds the grid for the month held in month, and the arrow buttons step that
 * month back and forward.
 */
import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Modal month calendar. selectDate shows it and returns the chosen day as "MM/dd/yyyy".
 */
public class DatePickerDialog extends JDialog implements ActionListener {

    /**
     * While browsing, month is pinned to day 1, so stepping from a 31-day month never rolls past a
     * shorter one. The day is set only once the user picks one.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
    private SimpleDateFormat monthFormat = new SimpleDateFormat("MMMM yyyy");
    private Calendar month = Calendar.getInstance();
    private JLabel monthLabel = new JLabel("", JLabel.CENTER);
    private JPanel daysPanel = new JPanel(new GridLayout(7, 7));
    private JButton previousButton = new JButton("<");
    private JButton nextButton = new JButton(">");
    private JButton cancelButton = new JButton("Cancel");
    /**
     * This is the value selectDate returns. It starts as the incoming date, so Cancel or closing
     * the dialog hands that date back.
     */
    private String result = "";

    public DatePickerDialog(Frame owner, String title, int n) {
        this(owner, title);
    }

    /** Builds the calendar; it shows only when selectDate is called. */
    public DatePickerDialog(Frame owner, String title) {
        // The true flag makes the dialog modal, which lets selectDate block in setVisible until
        // the dialog is hidden.
        super(owner, title, true);
        JPanel topPanel = new JPanel(new BorderLayout());
        topPanel.add(previousButton, BorderLayout.WEST);
        topPanel.add(monthLabel, BorderLayout.CENTER);
        topPanel.add(nextButton, BorderLayout.EAST);
        JPanel bottomPanel = new JPanel();
        bottomPanel.add(cancelButton);
        previousButton.addActionListener(this);
        nextButton.addActionListener(this);
        cancelButton.addActionListener(this);
        getContentPane().add(topPanel, BorderLayout.NORTH);
        getContentPane().add(daysPanel, BorderLayout.CENTER);
        getContentPane().add(bottomPanel, BorderLayout.SOUTH);
        setSize(300, 260);
        setResizable(false);
    }

    /**
     * Shows the month of date (today if null) and waits for a day. Cancel or closing returns date
     * formatted, or "" if it is null.
     */
    public final String selectDate(Date date, boolean b) {
        result = (date == null) ? "" : dateFormat.format(date);
        month.setTime(date == null ? new Date() : date);
        month.set(Calendar.DAY_OF_MONTH, 1);
        showMonth();
        setLocationRelativeTo(getOwner());
        setVisible(true);
        return result;
    }

    private void showMonth() {
        monthLabel.setText(monthFormat.format(month.getTime()));
        daysPanel.removeAll();
        String[] weekDays = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};
        for (int i = 0; i < weekDays.length; i++) {
            daysPanel.add(new JLabel(weekDays[i], JLabel.CENTER));
        }
        // This is the number of blank cells before day 1. Calendar.SUNDAY is 1, so a month that
        // starts on Wednesday (4) gives 3 blanks, and day 1 lands in the fourth cell.
        int first = month.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        // The 42 cells fill six rows under the weekday row. That is enough for a 31-day month
        // starting on Saturday (6 blanks + 31 = 37). Cells outside 1..days get empty labels so the
        // columns stay aligned.
        for (int i = 0; i < 42; i++) {
            int day = i - first + 1;
            if (day >= 1 && day <= days) {
                JButton dayButton = new JButton(String.valueOf(day));
                dayButton.setMargin(new Insets(0, 0, 0, 0));
                dayButton.setActionCommand(String.valueOf(day));
                dayButton.addActionListener(this);
                daysPanel.add(dayButton);
            } else {
                daysPanel.add(new JLabel());
            }
        }
        daysPanel.revalidate();
        daysPanel.repaint();
    }

    public final void actionPerformed(ActionEvent e) {
        if (e.getSource() == previousButton) {
            month.add(Calendar.MONTH, -1);
            showMonth();
        } else if (e.getSource() == nextButton) {
            month.add(Calendar.MONTH, 1);
            showMonth();
        } else {
            // Any source other than the arrows and Cancel is a day button, and its action command
            // is the day number set in showMonth.
            if (e.getSource() != cancelButton) {
                month.set(Calendar.DAY_OF_MONTH, Integer.parseInt(e.getActionCommand()));
                result = dateFormat.format(month.getTime());
            }
            setVisible(false);
        }
    }
}
