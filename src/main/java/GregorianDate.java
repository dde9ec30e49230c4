/**
 * Holds a Gregorian year, month and day; the calc and hour arguments are accepted but not stored.
 */
final class GregorianDate {

    public GregorianDate(AstroCalc calc, int year, int month, double day, double hour) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int year;
    public int month;
    public double day;
}
