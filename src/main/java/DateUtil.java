import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date and amount helpers. Dates are stored and shown as MM/dd/yyyy. Typed dates may use '-' or
 * ' ' for '/', or be eight digits without separators, as in DProUtility.validateTaxYearDate.
 */
public class DateUtil {

    /** amountMagnitude result for an amount over $10 million, and compareAmount's for one over its limit */
    public static final int AMOUNT_TOO_LARGE = 6;
    /** milesMagnitude result for 10,000 miles or more */
    public static final int MILES_TOO_LARGE = 10;

    private static final String DATE_PATTERN = "MM/dd/yyyy";

    private static Date read(String value) {
        if (value == null) {
            return null;
        }
        value = value.trim().replaceAll("-", "/").replaceAll(" ", "/");
        if (value.indexOf('/') == -1 && value.length() == 8) {
            value = value.substring(0, 2) + "/" + value.substring(2, 4) + "/" + value.substring(4);
        }
        // four digit years only
        if (!value.matches("\\d{1,2}/\\d{1,2}/\\d{4}")) {
            return null;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_PATTERN);
        sdf.setLenient(false);
        try {
            return sdf.parse(value);
        } catch (ParseException e) {
            return null;
        }
    }

    public static Date parseDate(String value) {
        return read(value);
    }

    public static boolean isValidDate(String value) {
        return read(value) != null;
    }

    /**
     * The date as MM/dd/yyyy, or "" when the text is no date.
     */
    public static String normalizeDate(String value) {
        Date d = read(value);
        return d == null ? "" : new SimpleDateFormat(DATE_PATTERN).format(d);
    }

    /**
     * The date as MM/dd/yyyy; text that is no date comes back unchanged.
     */
    public static String formatDate(String value) {
        Date d = read(value);
        return d == null ? value : new SimpleDateFormat(DATE_PATTERN).format(d);
    }

    public static String toDisplayFormat(String value) {
        return formatDate(value);
    }

    public static String toStorageFormat(String value) {
        return formatDate(value);
    }

    /**
     * MM/dd/yyyy becomes yyyy/MM/dd, which sorts as text in date order; fromSortableDate turns it
     * back into the same text.
     */
    public static String toSortableDate(String value) {
        String[] parts = value.split("/");
        if (parts.length != 3) {
            return value;
        }
        return parts[2] + "/" + parts[0] + "/" + parts[1];
    }

    public static String fromSortableDate(String value) {
        String[] parts = value.split("/");
        if (parts.length != 3) {
            return value;
        }
        return parts[1] + "/" + parts[2] + "/" + parts[0];
    }

    /**
     * True when the first date is not after the second, or when either is no date.
     */
    public static boolean isOnOrBefore(String first, String second) {
        Date d1 = read(first);
        Date d2 = read(second);
        if (d1 == null || d2 == null) {
            return true;
        }
        return !d1.after(d2);
    }

    /**
     * Whole days from the second date to the first; 0 when either is no date.
     */
    public static long daysBetween(String later, String earlier) {
        Date d1 = read(later);
        Date d2 = read(earlier);
        if (d1 == null || d2 == null) {
            return 0;
        }
        // rounded, so a change of daylight saving time does not lose a day
        return Math.round((d1.getTime() - d2.getTime()) / (1000.0 * 60 * 60 * 24));
    }

    private static double readAmount(String value) {
        return Double.parseDouble(value.replaceAll("\\$", "").replaceAll(",", "").trim());
    }

    public static int amountMagnitude(String value) {
        try {
            return readAmount(value) > 10000000 ? AMOUNT_TOO_LARGE : 0;
        } catch (Exception e) {
            return 0;
        }
    }

    public static int milesMagnitude(String value) {
        try {
            return readAmount(value) >= 10000 ? MILES_TOO_LARGE : 0;
        } catch (Exception e) {
            return 0;
        }
    }

    public static int compareAmount(String value, double limit) {
        try {
            return readAmount(value) >= limit ? AMOUNT_TOO_LARGE : 0;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * The amount as 1,234.50; text that is no amount comes back unchanged.
     */
    public static String formatAmount(String value) {
        try {
            return new DecimalFormat("#,##0.00").format(readAmount(value));
        } catch (Exception e) {
            return value;
        }
    }
}
