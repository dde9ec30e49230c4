/**
 * Holds a Hijri year, month and day; the calc argument is accepted but not stored.
 */
final class HijriDate {

    public HijriDate(AstroCalc calc, int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int year;
    public int month;
    public int day;
}
