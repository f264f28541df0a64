/*
 * Declares a date-parsing contract: turn text into a Date, either from the whole string with a
 * checked ParseException or from a ParsePosition, and report the pattern, time zone and locale it
 * uses.
 */
package almetia.sandungamx.almetia.libs.sqlite.date;

import java.text.ParseException;
import java.text.ParsePosition;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public interface DateParser {

    public abstract Date parse(String source)
        throws ParseException;

    public abstract Date parse(String source, ParsePosition pos);

    public abstract String getPattern();

    public abstract TimeZone getTimeZone();

    public abstract Locale getLocale();

    public abstract Object parseObject(String source)
        throws ParseException;

    /**
     * Mirrors the java.text.Format parseObject signatures.
     */
    public abstract Object parseObject(String source, ParsePosition pos);
}
