/*
 * Declares a date-formatting contract. It renders epoch millis, a Date or a Calendar either to a
 * new String or by appending to a caller-supplied StringBuffer. It also reports the pattern, time
 * zone and locale used.
 */
package almetia.sandungamx.almetia.libs.sqlite.date;

import java.text.FieldPosition;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public interface DatePrinter {

    public abstract String format(long millis);

    public abstract String format(Date date);

    public abstract String format(Calendar calendar);

    public abstract StringBuffer format(long millis, StringBuffer buf);

    public abstract StringBuffer format(Date date, StringBuffer buf);

    public abstract StringBuffer format(Calendar calendar, StringBuffer buf);

    public abstract String getPattern();

    public abstract TimeZone getTimeZone();

    public abstract Locale getLocale();

    /**
     * The Object overload has the same signature as java.text.Format.format.
     */
    public abstract StringBuffer format(Object obj, StringBuffer buf, FieldPosition pos);
}
