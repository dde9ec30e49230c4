/**
 * Holds the sun's times and position for one day; the calc and Julian day arguments are accepted
 * but not stored.
 */
final class SunData {

    public SunData(AstroCalc calc, double sunrise, double transit, double sunset,
            double rightAscension, double declination, int flag, double julianDay) {
        this.sunrise = sunrise;
        this.transit = transit;
        this.sunset = sunset;
        this.rightAscension = rightAscension;
        this.declination = declination;
        this.flag = flag;
    }

    public double sunrise;
    public double transit;
    public double sunset;
    public double rightAscension;
    public double declination;
    public int flag;
}
